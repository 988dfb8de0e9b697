// Stand-in for SQLCipher's SQLiteDatabase (native, not runnable on the JVM): no encryption, so
// there is no library to load; it wraps the Android SQLiteDatabase that really stores the data.
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {
	/** The Android database this one stands for. */
	public final android.database.sqlite.SQLiteDatabase database;

	public SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
		this.database = database;
	}

	public static void loadLibs(Context context) {
	}
}
