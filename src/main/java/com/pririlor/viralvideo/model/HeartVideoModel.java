/*
 * Holds one favourite row as plain fields with getters and setters. Instances go into
 * DatabaseHelper.insertVideo and come back from getAllVideo.
 */
package com.pririlor.viralvideo.model;

/**
 * One row of the favourites table.
 */
public class HeartVideoModel {
    private int id;
    /**
     * Utility.checkIsHeart compares this against a video's categoriesId, which is the video's own
     * id; a null value never matches.
     */
    private String catId;
    private String title;
    private String link;
    private String catName;
    private String timeStamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
