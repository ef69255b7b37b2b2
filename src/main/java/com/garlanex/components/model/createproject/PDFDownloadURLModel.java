/*
 * Holds the address of an exported PDF, which can be read but has no setter.
 */
package com.garlanex.components.model.createproject;

/**
 * The reply to a PDF export: the address of the PDF the server made of the work.
 */
public class PDFDownloadURLModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
