package com.ko.mst.conversation.history.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ko.android.util.LocaleUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file copied from assets. Its schema comes only from that file, since
 * onCreate and onUpgrade just log.
 */
public class ConversationDbHelper extends SQLiteOpenHelper {
	private static String TAG = "DBHelper"; // Tag just for the LogCat window
	private Context context;
	private SQLiteDatabase database;

	public ConversationDbHelper(Context context) {
		super(context, getDatabaseFileName(), null, 1);
		this.context = context;
	}

	/**
	 * The file name follows the current locale. After a locale change the other file is used and
	 * is copied on the next prepareDatabase.
	 */
	public static String getDatabaseFileName() {
		if (LocaleUtils.isSimplifiedChinese()) {
			return "Conversation_Cns.sqlite";
		} else {
			return "Conversation_Cnt.sqlite";
		}
	}

	// Check for existence of database.
	private boolean checkDatabaseExists() {
		// Existence is tested by opening read-write. Any SQLiteException is printed and treated as
		// "absent".
		SQLiteDatabase db = null;

		try {
			String databaseFilePath = getDatabasePath() + getDatabaseFileName();
			db = SQLiteDatabase.openDatabase(databaseFilePath, null,
					SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		if (db != null)
			db.close();

		return db != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 */
	private void copyDatabaseFromAssets() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(getDatabaseFileName());

		// Path to the just created empty db
		String outFileName = getDatabasePath() + getDatabaseFileName();

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// Transfer bytes from the inputFile to the outputFile
		byte[] buffer = new byte[1024];
		int length;
		// Stops on -1 at end of stream, and also on a zero-length read.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	// Get the database path and name
	public String getDatabasePath() {
		return context.getDatabasePath(getDatabaseFileName()).getParent() + "/";
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 */
	public void prepareDatabase() throws IOException {
		// The copy runs only when the open fails, so an existing file is never replaced.
		// getReadableDatabase runs first so the databases directory and file exist before the copy
		// writes over them.
		boolean dbExist = checkDatabaseExists();
		if (!dbExist) {
			// By calling this method and empty database will be created into
			// the default system path of your application.
			// Then database will be overwritten with that one in assets
			// folder.
			this.getReadableDatabase();
			copyDatabaseFromAssets();
		}
	}

	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	/**
	 * Opens the database read-only.
	 */
	public SQLiteDatabase openDatabase() {
		// Opens a new read-only connection each call, separate from the helper's own.
		String databaseFilePath = getDatabasePath() + getDatabaseFileName();
		return SQLiteDatabase.openDatabase(databaseFilePath, null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "OnDatabaseCreate..");
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "Upgrade..Database...oldVersion:" + oldVersion + "  newVersion:" + newVersion);

	}

}
