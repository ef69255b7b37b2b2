/*
 * Gson fills a folder from JSON, mapping folder_id onto folderId, and FolderBean wraps the list
 * found under data.
 */
package com.garlanex.components.h5editor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One of the user's image folders: its id and name.
 */
public class FolderModel {
    @SerializedName("folder_id")
    private int folderId;
    private String name;

    public int getFolder_id() {
        return folderId;
    }

    public String getName() {
        return name;
    }

    /** The reply listing the user's image folders. */
    public static class FolderBean {
        /**
         * Null when the reply has no data key, since Gson leaves absent fields at their default.
         */
        private List<FolderModel> data;

        public List<FolderModel> getData() {
            return data;
        }
    }
}
