package com.garlanex.components.util.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The envelope of a paged list reply: code and message, and as data one page of the list with its
 * page number and page size.
 */
public class BaseListDataModel<T> {
    private int code;
    private String message;
    private Result<T> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result<T> getData() {
        return data;
    }

    public static class Result<T> {
        @SerializedName("page_number")
        private int pageNumber;
        @SerializedName("per_page")
        private int perPage;
        private List<T> data;

        public List<T> getData() {
            return data;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public int getPerPage() {
            return perPage;
        }
    }
}
