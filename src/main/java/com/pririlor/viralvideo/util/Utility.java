package com.pririlor.viralvideo.util;

import android.content.Context;
import android.widget.Toast;

import com.pririlor.viralvideo.database.DatabaseHelper;
import com.pririlor.viralvideo.model.HeartVideoModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

    /**
     * The 11-character video id after "watch?v=" (or "&v="), "youtu.be/" or "embed/".
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([A-Za-z0-9_-]{11})");

    /**
     * The id that MainActivity stored under "device_unique_id", or "" before it has run.
     */
    public static String getDeviceId(Context context) {
        return PreferenceConnector.readString(context, "device_unique_id", "");
    }

    /**
     * Returns "" when the link holds no video id.
     */
    public static String getYoutubeId(String link) {
        if (link == null) {
            return "";
        }
        Matcher matcher = YOUTUBE_ID.matcher(link);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Whether the favourites table holds a video with this categoriesId.
     */
    public static boolean checkIsHeart(DatabaseHelper databaseHelper, String categoriesId) {
        for (HeartVideoModel model : databaseHelper.getAllVideo()) {
            if (model.getCatId() != null && model.getCatId().equals(categoriesId)) {
                return true;
            }
        }
        return false;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
