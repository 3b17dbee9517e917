package br.com.allavio.veloster.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite database; each build replaces the database opened before. Tables are
 * created by Veloster when a repository is made.
 */
public class VelosterDroid extends SQLiteOpenHelper {

	/**
	 * Every Veloster shares this; it stays null until build runs.
	 */
	static SQLiteDatabase database;

	private VelosterDroid(Context context) {
		// Version stays 1, so onUpgrade never runs; the schema comes from Veloster's CREATE TABLE
		// IF NOT EXISTS.
		super(context, "veloster.db", null, 1);
	}

	public static void build(Context context) {
		// Closes the previous connection first, so repeated builds leave only one open.
		if (database != null)
			database.close();
		database = new VelosterDroid(context).getWritableDatabase();
	}

	/**
	 * Empty because each entity's table is created by Veloster.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
