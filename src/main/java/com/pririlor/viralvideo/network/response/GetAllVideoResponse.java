/*
 * Gson maps a getVideo JSON reply onto this class and its nested Data rows through the
 * SerializedName keys, so Java field names may differ from the wire names. Every value arrives as
 * a string, counts included, and a key missing from the reply leaves its field null.
 */
package com.pririlor.viralvideo.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a getVideo reply. status "1" means success; dataCount is the category's total.
 */
public class GetAllVideoResponse {
    @SerializedName("status")
    private String status;
    /**
     * Text such as "20": the whole category's total, not the number of rows on this page.
     */
    @SerializedName("data_count")
    private String dataCount;
    /**
     * Null if the reply has no data key; an empty array gives an empty list.
     */
    @SerializedName("data")
    private ArrayList<Data> videoList;

    public String getStatus() {
        return status;
    }

    public String getDataCount() {
        return dataCount;
    }

    public ArrayList<Data> getVideoList() {
        return videoList;
    }

    /**
     * One video. categoriesId is the video's own id; isLikeUnlike is this device's vote.
     */
    public static class Data {
        @SerializedName("link")
        private String link;
        @SerializedName("title")
        private String title;
        @SerializedName("like_count")
        private String likeCount;
        @SerializedName("unlike_count")
        private String unlikeCount;
        /**
         * An empty string when this device has not voted, as in the replies of the paging test.
         */
        @SerializedName("is_like_unlike")
        private String isLikeUnlike;
        /**
         * Despite the key, this is the video's own id, and the favourites table matches on it.
         */
        @SerializedName("categories_id")
        private String categoriesId;
        @SerializedName("category")
        private String category;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getUnlikeCount() {
            return unlikeCount;
        }

        public String getIsLikeUnlike() {
            return isLikeUnlike;
        }

        public String getCategoriesId() {
            return categoriesId;
        }

        public String getCategory() {
            return category;
        }
    }
}
