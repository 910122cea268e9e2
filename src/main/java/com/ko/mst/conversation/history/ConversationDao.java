/*
 * Reads conversation entries from the content database along with the user's saved progress, and
 * writes that progress back. getAllConversations opens the content database and attaches the user
 * database under the alias userData. It then runs a LEFT JOIN, so entries with no progress row
 * still appear with zero counts. If the attach fails, it falls back to a query that returns the
 * same thirteen columns with constant zeros. readConversation maps each row into a
 * ConversationProgress by the column index fields. saveProgress and the three reset methods write
 * only to the user database. init must run first, because databaseManager stays null until then.
 */
package com.ko.mst.conversation.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.ko.android.debug.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConversationDao {
	/**
	 * Column positions shared by joinSelectSql and plainSelectSql. Both queries must keep their
	 * thirteen columns in this order, because readConversation reads by position, not by name.
	 */
	private final int lastResultTypeIndex = 12;
	private final int wrangTimesIndex = 11;
	private final int correctedTimesIndex = 10;
	private final int learnTimesIndex = 9;
	private final int favoriteLevelIndex = 8;
	private final int exampleJpIndex = 7;
	private final int exampleEnIndex = 6;
	private final int unitNoIndex = 5;	
	private final int unitNameIndex = 4;
	private final int unitIdIndex=3;
	private final int typeNameIndex = 2;
	private final int typeIdIndex=1;
	private final int idIndex=0;
	
	/**
	 * Aliases such as MarkLevel have no effect, since rows are read by index. IFNULL turns each
	 * column of a missing ConversationUser row into 0, so an entry never studied reads as zero
	 * progress.
	 */
	private final String joinSelectSql=
			"SELECT a.id, a.typeId, a.typeName, a.unitId, a.unitName, a.unitNo, a.exampleEn, a.exampleJp, IFNULL(b.favoriteLevel, 0)  MarkLevel, IFNULL(b.learnTimes,0) learnTimes, IFNULL(b.correctedTimes, 0 ) correctedTimes, IFNULL(b.wrangTimes, 0 ) wrangTimes, IFNULL(b.lastResultType, 0 ) lastResultType FROM Conversation a LEFT JOIN ConversationUser b on a.id = b.id";
	
	/**
	 * Used when the user database cannot be attached: the same columns in the same order, with
	 * every progress value fixed at 0.
	 */
	private final String plainSelectSql =
			"SELECT id, typeId, typeName, unitId, unitName, unitNo, exampleEn, exampleJp, 0 favoriteLevel, 0 learnTimes, 0 correctedTimes, 0 wrangTimes, 0 lastResultType FROM Conversation";


	
	/**
	 * Created eagerly as a singleton. Callers reach it through getInstance and must call init
	 * before any database method.
	 */
	private static ConversationDao instance = new ConversationDao();
	private DatabaseManager databaseManager;
	private Context context;

	private ConversationDao() {
		// empty
	}

	public static ConversationDao getInstance() {
		return instance;
	}

	/**
	 * Builds one ConversationProgress from the cursor's current row. A NULL column skips its
	 * setter, leaving that field at its default. The typeName, unitName, exampleEn and exampleJp
	 * columns hold Base64 text and are decoded before they are stored.
	 */
	private ConversationProgress readConversation(Cursor cursor) {
		ConversationProgress entry = new ConversationProgress(new ConversationInfo());
		
		if (!cursor.isNull(idIndex)) {
			entry.setEntryId(cursor.getInt(idIndex));
		}
		if (!cursor.isNull(typeIdIndex)) {
			entry.setCategoryId(cursor.getInt(typeIdIndex));
		}
		if (!cursor.isNull(typeNameIndex)) {
			entry.setTitle(this.decodeBase64(cursor.getString(typeNameIndex)));
		}
		if (!cursor.isNull(unitIdIndex)) {
			entry.setGroupId(cursor.getInt(unitIdIndex));
		}
		if (!cursor.isNull(unitNameIndex)) {
			entry.setGroupName(this.decodeBase64(cursor.getString(unitNameIndex)));
		}
		if (!cursor.isNull(unitNoIndex)) {
			entry.setSortOrder(cursor.getInt(unitNoIndex));
		}
		
		if (!cursor.isNull(exampleEnIndex)) {
			entry.setDescription(this.decodeBase64(cursor.getString(exampleEnIndex)));
		}
		
		if (!cursor.isNull(exampleJpIndex)) {
			entry.setContent(this.decodeBase64(cursor.getString(exampleJpIndex)));
		}

		if (!cursor.isNull(favoriteLevelIndex)) {
			entry.setFavoriteLevel(cursor.getInt(favoriteLevelIndex));
		}

		if (!cursor.isNull(learnTimesIndex)) {
			entry.setLearnTimes(cursor.getInt(learnTimesIndex));
		}
		if (!cursor.isNull(correctedTimesIndex)) {
			entry.setCorrectedTimes(cursor.getInt(correctedTimesIndex));
		}
		if (!cursor.isNull(wrangTimesIndex)) {
			entry.setWrangTimes(cursor.getInt(wrangTimesIndex));
		}
		if (!cursor.isNull(lastResultTypeIndex)) {
			entry.setLastResultType(cursor.getInt(lastResultTypeIndex));
		}

		return entry;
	}

	/**
	 * Decodes with Android's DEFAULT Base64 flags and turns the bytes into a String using the
	 * platform default charset. Base64.decode throws IllegalArgumentException on malformed input.
	 */
	private String decodeBase64(String rawString) {
		return new String(Base64.decode(rawString, Base64.DEFAULT));
	}


	/**
	 * Returns true only if the user database opened for reading and the ATTACH statement ran.
	 * Opening it through its helper first lets SQLiteOpenHelper create the file and run onCreate
	 * when the file does not exist yet. The handle is then closed, because only the file is
	 * needed. A failed open still lets the ATTACH run, but the result stays false.
	 */
	private boolean attachUserDatabase(SQLiteDatabase db) {
		SQLiteDatabase userDb = null;
		boolean canAttachUserDb = true;
		try {
			userDb = databaseManager.getUserDataHelper().getReadableDatabase();
		} catch (SQLException sqle) {
			canAttachUserDb = false;
		}
		if (userDb != null) {
			userDb.close();
		}

		String sql = String.format("ATTACH DATABASE \"%s\" AS userData",
				databaseManager.getUserDataHelper().getUserDatabasePath());

		try {
			db.execSQL(sql);
		} catch (SQLException sqle) {
			canAttachUserDb = false;
		}
		return canAttachUserDb;
	}

	// Sets up the database helper
	public void init(Context context) {
		this.context = context;
		this.databaseManager = new DatabaseManager(context);

		try {
			DatabaseManager manager = this.databaseManager;
			// An IOException while preparing the content database becomes an Error, so the app
			// stops instead of running without data.
			manager.getContentDbHelper().prepareDatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
	}

	/**
	 * Keeps one ConversationUser row per id by deleting the old row and inserting a new one inside
	 * a single transaction. A failure between the two rolls back and keeps the old row. An
	 * SQLException is only logged; the transaction then ends without setTransactionSuccessful and
	 * is rolled back. The database is closed after every call.
	 */
	public void saveProgress(ConversationProgress entry) {
		SQLiteDatabase db = this.databaseManager.getUserDataHelper()
				.getWritableDatabase();
		db.beginTransaction();
		try {
			//need to delete last value firstly
			String whereClause = "id = ?";
			String[] whereArgs = new String[] { String.valueOf(entry.getEntryId()) };
			db.delete("ConversationUser", whereClause, whereArgs);
			
			ContentValues values = new ContentValues();
			values.put("id", entry.getEntryId());
			values.put("favoriteLevel", entry.getFavoriteLevel());
			values.put("learnTimes", entry.getLearnTimes());
			values.put("correctedTimes", entry.getCorrectedTimes());
			values.put("wrangTimes", entry.getWrangTimes());
			values.put("lastResultType", entry.getLastResultType());
			// The "id" argument is the null-column hack, which matters only for an empty
			// ContentValues; here values always has six entries.
			db.insert("ConversationUser", "id", values);
			db.setTransactionSuccessful();
		} catch (SQLException sqle) {
			DebugLog.errorWithTag("sqle", sqle.getMessage());
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Sets learnTimes to 0 in every ConversationUser row. Entries without a row already read as 0
	 * through IFNULL.
	 */
	public void resetLearnTimes() {
		SQLiteDatabase db = this.databaseManager.getUserDataHelper()
				.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("learnTimes", 0);
			db.update("ConversationUser", values, "1 = 1",null);
			db.setTransactionSuccessful();
		} catch (SQLException sqle) {
			DebugLog.errorWithTag("sqle", sqle.getMessage());
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Zeroes both answer counters in one transaction, so they are cleared together or not at all.
	 */
	public void resetCorrectedAndWrongTimes() {
		SQLiteDatabase db = this.databaseManager.getUserDataHelper()
				.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("correctedTimes", 0);
			values.put("wrangTimes", 0);
			db.update("ConversationUser", values, "1 = 1",null);
			db.setTransactionSuccessful();
		} catch (SQLException sqle) {
			DebugLog.errorWithTag("sqle", sqle.getMessage());
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Sets favoriteLevel to 0 in every row and leaves the learn and answer counts as they are.
	 */
	public void resetFavoriteLevels() {
		SQLiteDatabase db = this.databaseManager.getUserDataHelper()
				.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("favoriteLevel", 0);
			db.update("ConversationUser", values, "1 = 1",null);
			db.setTransactionSuccessful();
		} catch (SQLException sqle) {
			DebugLog.errorWithTag("sqle", sqle.getMessage());
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns ConversationProgress items in whatever order SQLite yields, since no ORDER BY is
	 * given. On SQLException the error is logged and the entries read so far are returned, so an
	 * empty list can mean no data or a failure.
	 */
	public List getAllConversations() {
		SQLiteDatabase db = null;
		List entries = new ArrayList();
		
		try {			
			db = this.databaseManager.getContentDbHelper().openDatabase();
			
			boolean canAttachUserDb = attachUserDatabase(db);
			// For example, if the user database cannot be opened, the plain query runs and every
			// entry comes back with zero progress.
			String selectSql = canAttachUserDb? joinSelectSql : plainSelectSql;

			Cursor cursor = db.rawQuery(selectSql, null);
			
			while (cursor.moveToNext()) {
				entries.add(readConversation(cursor));
			}

			cursor.close();
		} catch (SQLException sqle) {
			Log.e("sqlerror", sqle.getMessage());
		}
		if (db != null) {
			db.close();
		}
		return entries;		
	}
}
