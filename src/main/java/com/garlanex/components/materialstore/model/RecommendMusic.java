/*
 * Recommended music entry with an id, a name and a nested ReportData that holds a category id, a
 * music id, the song length and the play length. getReportData turns the nested object into JSON
 * text with a musicId key, the shape MaterialsModel.getMusicId reads.
 */
package com.garlanex.components.materialstore.model;

import com.garlanex.components.util.gson.GsonUtil;

public class RecommendMusic {

    private String id;
    private String name;
    private ReportData reportData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Serializes anew on every call; when reportData is null, Gson returns the text null rather
     * than an object, and parsing that as a JSON object fails.
     */
    public String getReportData() {
        return GsonUtil.getDefault().toJson(reportData);
    }

    public static class ReportData {
        private String categoryId;
        private String musicId;
        private int songDuration;
        private int durationOfPlay;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getMusicId() {
            return musicId;
        }

        public void setMusicId(String musicId) {
            this.musicId = musicId;
        }

        public int getSongDuration() {
            return songDuration;
        }

        public void setSongDuration(int songDuration) {
            this.songDuration = songDuration;
        }

        public int getDurationOfPlay() {
            return durationOfPlay;
        }

        public void setDurationOfPlay(int durationOfPlay) {
            this.durationOfPlay = durationOfPlay;
        }
    }
}
