// Stand-in for ORMLite's SQLCipher helper flavour of OrmLiteSqliteOpenHelper (the constructor that
// takes a key). Same name as ormlite-android's class, which it replaces on the class path, so the
// jar's OpenHelperManager (which calls only the Context constructor of the subclass and close())
// works with it. No encryption: the key is passed on and not used. Data are stored through
// Android's own SQLite (an Android SQLiteOpenHelper for the same path and version, opened lazily
// on first use) and the ORM work is handed to ormlite-android's AndroidConnectionSource and DAOs.
package com.j256.ormlite.android.apptools;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class OrmLiteSqliteOpenHelper {
	protected AndroidConnectionSource connectionSource;
	private final OpenHelper openHelper;

	public OrmLiteSqliteOpenHelper(Context context, String databaseName,
			android.database.sqlite.SQLiteDatabase.CursorFactory factory, int databaseVersion, String key) {
		openHelper = new OpenHelper(context, databaseName, factory, databaseVersion);
		connectionSource = new AndroidConnectionSource(openHelper);
	}

	public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

	public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion);

	public ConnectionSource getConnectionSource() {
		return connectionSource;
	}

	public void close() {
		openHelper.close();
		connectionSource.close();
	}

	@SuppressWarnings("unchecked")
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
		Dao<T, ?> dao = DaoManager.createDao(getConnectionSource(), clazz);
		return (D) dao;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <D extends RuntimeExceptionDao<T, ?>, T> D getRuntimeExceptionDao(Class<T> clazz) {
		try {
			Dao<T, ?> dao = getDao(clazz);
			return (D) new RuntimeExceptionDao(dao);
		} catch (SQLException e) {
			throw new RuntimeException("Could not create RuntimeExcepitionDao for class " + clazz, e);
		}
	}

	/**
	 * Runs one of our callbacks while the database is being opened. The connection source would
	 * otherwise ask the Android helper for the database again, which is still opening, so the
	 * database being opened is saved as its connection for the duration.
	 */
	private void withOpeningDatabase(android.database.sqlite.SQLiteDatabase db, Runnable callback) {
		DatabaseConnection conn = connectionSource.getSpecialConnection();
		boolean saved = false;
		if (conn == null) {
			conn = new AndroidDatabaseConnection(db, true);
			try {
				connectionSource.saveSpecialConnection(conn);
			} catch (SQLException e) {
				throw new IllegalStateException("Could not save the connection being opened", e);
			}
			saved = true;
		}
		try {
			callback.run();
		} finally {
			if (saved)
				connectionSource.clearSpecialConnection(conn);
		}
	}

	private class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(final android.database.sqlite.SQLiteDatabase db) {
			withOpeningDatabase(db, new Runnable() {
				@Override
				public void run() {
					OrmLiteSqliteOpenHelper.this.onCreate(new SQLiteDatabase(db), connectionSource);
				}
			});
		}

		@Override
		public void onUpgrade(final android.database.sqlite.SQLiteDatabase db, final int oldVersion, final int newVersion) {
			withOpeningDatabase(db, new Runnable() {
				@Override
				public void run() {
					OrmLiteSqliteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), connectionSource, oldVersion, newVersion);
				}
			});
		}
	}
}
