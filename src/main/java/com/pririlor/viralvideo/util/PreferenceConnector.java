/*
 * Reads and writes string settings in one SharedPreferences file, opened again on each call by its
 * fixed name.
 */
package com.pririlor.viralvideo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's string settings in one private preferences file.
 */
public class PreferenceConnector {

    private static final String PREF_NAME = "viral_video_preferences";

    public static void writeString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a readString right
        // after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
