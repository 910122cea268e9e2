/*
 * Reads audio and picture blobs from the bundled SQLite database, one row per lookup. initialize
 * must run first: it builds the BBDatabaseHelper, which copies the database from assets if it is
 * not on disk yet, and queryRecord uses that helper to open the file. Each query opens and closes
 * its own read-only connection.
 */
package com.ko.mst.conversation.media;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MediaRepository {
	
    private static MediaRepository instance = new MediaRepository();
    private final String audioQuery = "SELECT  ZINDEX, ZDATA FROM ZBBAUDIO WHERE ZINDEX = ? ";
    private final String pictureQuery = "SELECT  ZINDEX, ZDATA FROM ZBBPICTURE WHERE ZINDEX = ? ";
    private BBDatabaseHelper helper;
    private Context context;
    private final int firstColumn = 0;
    private final int secondColumn = 1;
    private final int columnZero = 0;
    private final int columnOne = 1;

    private MediaRepository() {

    }

    /**
     * Column 0 of the cursor is ZINDEX and column 1 is ZDATA, following the SELECT list.
     */
    private MediaRecord buildRecord(Cursor cursor, int dataType) {
        MediaRecord record = new MediaRecord(new Placeholder());

        // A NULL ZINDEX leaves index at 0.
        if (!cursor.isNull(firstColumn))
            record.setIndex(cursor.getInt(firstColumn));

         // Any other type value leaves data null.
         if ( dataType == SoundPlayer.TYPE_AUDIO || dataType == SoundPlayer.TYPE_IMAGE
                 || dataType == SoundPlayer.TYPE_OTHER) {
            if (!cursor.isNull(secondColumn))
                record.setData(cursor.getBlob(secondColumn));
         }
        return record;
    }

    public static MediaRepository getInstance() {
        return instance;
    }

    public MediaRecord queryRecord(int index, int type) {
        MediaRecord result = null;
        SQLiteDatabase db = null;
        try {
            db = helper.openDatabase();
            // TYPE_IMAGE reads from ZBBPICTURE and any other type from ZBBAUDIO; the index is
            // bound as a string argument.
            Cursor cursor = db.rawQuery(type == SoundPlayer.TYPE_IMAGE ? pictureQuery : audioQuery,
                    new String[]{String.valueOf(index)});
            try {
                // Only the first matching row is used; no match leaves result null, as does an
                // SQLException.
                if (cursor.moveToNext()) {
                    result = buildRecord(cursor, type);
                }
            } finally {
                cursor.close();
            }
        } catch (SQLException e) {
            Log.e("sqle", e.getMessage());
        } finally {
            if (db != null)
                db.close();
        }
        return result;
    }

    public void initialize(Context ctx) {
        this.context = ctx;
        helper = new BBDatabaseHelper(ctx);
        helper.createDatabase();
    }
}
