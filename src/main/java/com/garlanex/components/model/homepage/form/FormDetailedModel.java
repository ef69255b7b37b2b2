package com.garlanex.components.model.homepage.form;

/**
 * The data a legacy presenter hands its view through OnViewDataListener. The code reads no field
 * of it.
 */
public class FormDetailedModel {
}
