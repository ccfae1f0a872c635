/*
 * Shows the splash layout and fills the flags table synchronously on the main thread. After
 * SPLASH_TIME it starts the dashboard by its action and finishes, so the table is ready before the
 * dashboard opens.
 */
package norlatro.worldflags;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Launcher screen. Creates the FLAGS table on first start, filled from assets/flags.txt (one
 * FLAG_NAME a line), and then opens the Dashboard. A table that already exists keeps its
 * favorites.
 */
public class Splash extends Activity {
	/**
	 * Delay in milliseconds before the dashboard starts; tests advance the looper clock by this
	 * value.
	 */
	static final int SPLASH_TIME = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		try {
			createFlagsTable();
		} catch (IOException e) {
			e.printStackTrace();
		}
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(MyConstants.CLASS_DASHBOARDACTIVITY));
				finish();
			}
		}, SPLASH_TIME);
	}

	private void createFlagsTable() throws IOException {
		SQLiteDatabase sqliteDB = openOrCreateDatabase(MyConstants.DATABASE_NAME, MODE_PRIVATE, null);
		try {
			sqliteDB.execSQL("CREATE TABLE IF NOT EXISTS " + MyConstants.TAG_TABLENAME + " ("
					+ MyConstants.TAG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ MyConstants.TAG_WORDS + " TEXT, " + MyConstants.TAG_ISFAV + " INTEGER)");
			if (DatabaseUtils.queryNumEntries(sqliteDB, MyConstants.TAG_TABLENAME) > 0) {
				return;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("flags.txt")));
			// All inserts commit together at setTransactionSuccessful; an exception before it
			// rolls every row back.
			sqliteDB.beginTransaction();
			try {
				for (String flagName; (flagName = reader.readLine()) != null;) {
					ContentValues row = new ContentValues();
					// trim removes stray spaces and a trailing carriage return; a blank line still
					// inserts a row with an empty name.
					row.put(MyConstants.TAG_WORDS, flagName.trim());
					row.put(MyConstants.TAG_ISFAV, 0);
					sqliteDB.insert(MyConstants.TAG_TABLENAME, null, row);
				}
				sqliteDB.setTransactionSuccessful();
			} finally {
				sqliteDB.endTransaction();
				reader.close();
			}
		} finally {
			// Runs on every path, including the early return for a filled table.
			sqliteDB.close();
		}
	}
}
