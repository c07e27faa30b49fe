/*
 * Opens memory.db once per process and creates its three tables if they are absent. It uses the
 * Context handed to Utils, so the first getInstance call needs AppContext.onCreate to have run.
 * Because getInstance is synchronized, concurrent first calls share one instance. Writes go
 * through insertData, updateData and del, which pair column names with values.
 */
package com.pelredor.whatson.memory.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelredor.whatson.memory.utils.Utils;

/**
 * The one database of the app: the number dictionary (num_map), the alphabet dictionary
 * (alphabet_map) and the notes (method). It opens through the context given to Utils.
 */
public class DBManager {

	private static DBManager dbManager;

	private SQLiteDatabase mDB;

	private DBManager() {
		mDB = Utils.getInstance().getCtx().openOrCreateDatabase("memory.db", Context.MODE_PRIVATE, null);
		mDB.execSQL("CREATE TABLE IF NOT EXISTS num_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, first TEXT, sound TEXT, shape TEXT, sense TEXT, cont TEXT, other TEXT)");
		mDB.execSQL("CREATE TABLE IF NOT EXISTS alphabet_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, word TEXT, reason TEXT, cont TEXT)");
		mDB.execSQL("CREATE TABLE IF NOT EXISTS method (_id INTEGER PRIMARY KEY AUTOINCREMENT, num TEXT, title TEXT, sentense TEXT, reason TEXT)");
	}

	public static synchronized DBManager getInstance() {
		if (dbManager == null) {
			dbManager = new DBManager();
		}
		return dbManager;
	}

	public SQLiteDatabase getmDB() {
		return mDB;
	}

	/**
	 * Pairs keys[i] with values[i]: a values array shorter than keys throws
	 * ArrayIndexOutOfBoundsException, and extra values are ignored.
	 */
	private static ContentValues toValues(String[] keys, String[] values) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < keys.length; i++) {
			cv.put(keys[i], values[i]);
		}
		return cv;
	}

	public void insertData(String table, String[] keys, String[] values) {
		mDB.insert(table, null, toValues(keys, values));
	}

	public void updateData(String table, String idColumn, int id, String[] keys, String[] values) {
		// The id is bound as text. Updating num_map by "name" with id 12 matches the row named
		// "12", but id 7 becomes "7" and so matches no row named "07".
		mDB.update(table, toValues(keys, values), idColumn + "=?", new String[] { String.valueOf(id) });
	}

	public void del(String table, String column, int id) {
		mDB.delete(table, column + "=?", new String[] { String.valueOf(id) });
	}
}
