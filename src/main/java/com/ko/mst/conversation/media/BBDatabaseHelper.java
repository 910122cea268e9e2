package com.ko.mst.conversation.media;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ko.android.debug.DebugFlags;
import com.ko.android.debug.DebugLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Read-only SQLite database shipped in assets as parts under the BBCoreData folder and copied once
 * into the app's databases directory. It is version 1 and onCreate/onUpgrade do nothing, so the
 * schema comes only from the copied file.
 */
public class BBDatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    private SQLiteDatabase database ;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to
     * the application assets and resources.
     *
     * @param context the context
     */
    public BBDatabaseHelper(Context context) {
        super(context, getDbName(), null, 1);
        this.context = context;
    }

    public static String getDbName() {
        return "BBCoreData";
    }


    private boolean checkDatabaseExists() {
        Log.i("BBDatabaseHelper", "checkDataBaseExists...");
        SQLiteDatabase checkDB = null;
        try {
            // Directory plus name, e.g. <app databases folder>/BBCoreData. getDatabasePath
            // already ends in a slash.
            String myPath = getDatabasePath() + getDbName();
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        } catch (SQLiteException e) {
            // database does't exist yet.
        }
        // Any SQLiteException counts as "not there". The handle is closed at once because only
        // existence matters.
        if (checkDB != null) checkDB.close();
        return checkDB != null;
    }

    private void copyDatabaseFromAssets() throws IOException {
        // list the asset parts of the database in order
        String[] files = context.getAssets().list(getDbName());
        // Parts are joined in lexicographic name order, so names must sort correctly: part10 sorts
        // before part2 unless the numbers are zero-padded.
        Arrays.sort(files); 
        String outFileName = getDatabasePath() + getDbName();
 
        // open the empty database as the output stream
        OutputStream output =  new FileOutputStream(outFileName);
 
        // transfer bytes from the input files to the output file
        byte[] buffer = new byte[1024];
        int length;
        
        for (int i=0; i < files.length; ++i) {
            InputStream input = context.getAssets().open(getDbName() + "/" +files[i]);
            // read returns -1 at end of stream, and the loop stops there.
            while ((length = input.read(buffer))>0){
               output.write(buffer, 0, length);
            }
            output.flush();
            input.close();
            DebugLog.debug("input file index : " + i);
        }
 
        // Close the streams
        output.close();
        Log.i("KoLog", "Copy file: " + outFileName);

    }

    /**
     * Return the path of the database
     * @return Return the path of the database
     */
    public String getDatabasePath() {
            return context.getDatabasePath(getDbName()).getParent() + "/";
    }

    
    public void onCreate(SQLiteDatabase db) {
    }


    public void onUpgrade(SQLiteDatabase db,
                    int oldVersion, int newVersion) {
    }

    /**
     * Creates an empty database on the system and rewrites it with your own database.
     * */
    public void createDatabase() {
            boolean dbExist = checkDatabaseExists();
            DebugFlags.isEnabled();
            if(!dbExist) {
                    // Opening through the helper first creates the databases directory and a
                    // database file, which the copy then overwrites.
                    this.getReadableDatabase();
                    try {
                            this.copyDatabaseFromAssets();
                    } catch (IOException e) {
                            // A failed copy throws Error rather than an Exception, so callers
                            // catching Exception will not catch it.
                            throw new Error("Error copying database");
                    }
            }
    }

    @Override
    public synchronized void close() {
            // Closes the handle from openDatabase as well as the helper's own.
            if(database != null)
                    database.close();
            super.close();
    }

    public SQLiteDatabase openDatabase() {
            // Each call opens a new read-only handle and replaces the stored one. Callers close
            // the handle they get back.
            database = SQLiteDatabase.openDatabase(getDatabasePath() + getDbName(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            return database;
    }

	
}
