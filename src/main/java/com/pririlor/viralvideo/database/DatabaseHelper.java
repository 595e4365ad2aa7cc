/*
 * Keeps saved video entries in one SQLite table and returns them as HeartVideoModel objects.
 * SQLiteOpenHelper runs onCreate the first time the database is opened. When the version changes
 * it runs onUpgrade, which drops the table and builds it again, so every stored row is lost. Each
 * insert, read or delete opens the database itself, and insertVideo, getAllVideo and deleteVideo
 * close it before returning. Callers supply only category id, title, link and category name,
 * because SQLite fills in the id and the timestamp.
 */
package com.pririlor.viralvideo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pririlor.viralvideo.model.HeartVideoModel;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, and that empties
     * the table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "video_db";

    public static final String TABLE_NAME = "heart_video";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CAT_ID = "catId";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_LINK = "link";
    public static final String COLUMN_CAT_NAME = "catName";
    /**
     * The database fills this column from CURRENT_TIMESTAMP when the row is inserted, as UTC text
     * in the form YYYY-MM-DD HH:MM:SS with one-second resolution.
     */
    public static final String COLUMN_TIMESTAMP = "timestamp";

    // Create table SQL query
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_CAT_ID + " TEXT,"
                    + COLUMN_TITLE + " TEXT,"
                    + COLUMN_LINK + " TEXT,"
                    + COLUMN_CAT_NAME + " TEXT,"
                    + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
                    + ")";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The old and new version numbers are ignored, so any version change discards all saved
        // rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);

    }


    /**
     * Neither id nor timestamp is put into the values, so SQLite assigns the next autoincrement id
     * and the current time, and whatever id the model carries is ignored.
     */
    public void insertVideo(HeartVideoModel videoModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_CAT_ID, videoModel.getCatId());
        values.put(COLUMN_TITLE, videoModel.getTitle());
        values.put(COLUMN_LINK, videoModel.getLink());
        values.put(COLUMN_CAT_NAME, videoModel.getCatName());

        // insert row
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Returns rows newest first by timestamp. Rows inserted within the same second tie, and the
     * query does not fix their order. An empty table yields an empty list.
     */
    public ArrayList<HeartVideoModel> getAllVideo() {
        ArrayList<HeartVideoModel> videoList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_TIMESTAMP + " DESC", null);
        // moveToFirst is false for an empty cursor, so the loop body never runs and the list stays
        // empty.
        if (cursor.moveToFirst()) {
            do {
                HeartVideoModel video = new HeartVideoModel();
                // Each column index is looked up by name on every row, so the code does not depend
                // on column order in the table.
                video.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                video.setCatId(cursor.getString(cursor.getColumnIndex(COLUMN_CAT_ID)));
                video.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                video.setLink(cursor.getString(cursor.getColumnIndex(COLUMN_LINK)));
                video.setCatName(cursor.getString(cursor.getColumnIndex(COLUMN_CAT_NAME)));
                video.setTimeStamp(cursor.getString(cursor.getColumnIndex(COLUMN_TIMESTAMP)));

                videoList.add(video);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return videoList;
    }



    /**
     * Gets the count by loading every row and taking the cursor's row count.
     */
    public int getVideoCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }


    /**
     * Matches only the primary key, bound as a string argument, so the model must carry the id
     * that getAllVideo read back from the table.
     */
    public void deleteVideo(HeartVideoModel videoModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_ID + " = ?",
                new String[]{
                        String.valueOf(videoModel.getId())});
        db.close();
    }

    /**
     * Removes every row whose category id equals the given value, which can be more than one row.
     * Returns true when at least one row was deleted.
     */
    public boolean favoriteDelete(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME, COLUMN_CAT_ID + "=" + id, null) > 0;
    }
}
