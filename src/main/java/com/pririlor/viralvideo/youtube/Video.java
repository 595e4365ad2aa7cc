package com.pririlor.viralvideo.youtube;

import android.content.Context;

/**
 * One row of a video list. categoriesId is the video's own id on the server.
 */
public class Video {
    public String videoId;
    public String title;
    public String likeCount;
    public String unLikeCount;
    public String isLikeUnLike;
    public String description;
    public String categoriesId;
    public String categoriesName;
    public String link;
    public boolean isFavorite;
    public final Image image = new Image();
    public final VideoBinder binder;

    public Video(Context context) {
        binder = new VideoBinder(context, this);
    }

    /**
     * The thumbnail's address and its size in dp.
     */
    public static class Image {
        public String url;
        public float width;
        public float height;
    }
}
