/*
 * Opens one SQLite file, in a chosen folder or the app's database folder, and keeps the open
 * handle for reuse. getWritableDatabase creates the folder and file when needed and runs onCreate
 * or onUpgrade in one transaction when the stored version differs. getReadableDatabase falls back
 * to a read-only open when that fails. Both are synchronized, so mDatabase is replaced only under
 * the helper's lock.
 */
package com.evradex.model.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * 存储卡上的数据库
 * <p>
 * Works like SQLiteOpenHelper, but the file lies in the folder given by setFilerPath, which the
 * subclass sets in its constructor after super(). The folder is read when the database is first
 * opened.
 */
public abstract class SDSQLiteOpenHelper {
	private final Context mContext;
	private final String mName;
	private final SQLiteDatabase.CursorFactory mFactory;
	private final int mNewVersion;
	private String mPath;
	private SQLiteDatabase mDatabase;

	public SDSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		mContext = context;
		mName = name;
		mFactory = factory;
		mNewVersion = version;
	}

	/**
	 * 设置数据库文件所在的目录
	 */
	public void setFilerPath(String path) {
		mPath = path;
	}

	private File getDatabaseFile() {
		// Without setFilerPath the file is the app's own database path for mName.
		return mPath == null ? mContext.getDatabasePath(mName) : new File(mPath, mName);
	}

	/**
	 * 打开可写的数据库，没有时创建；版本不同时调用 onCreate 或 onUpgrade
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		// A cached handle is reused only while it is open and writable; a read-only one left by
		// getReadableDatabase leads to a new writable open.
		if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
			return mDatabase;
		}
		File file = getDatabaseFile();
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, mFactory);
		int version = db.getVersion();
		// Stored version 0 means a new file, so onCreate runs; stored 1 with mNewVersion 2 runs
		// onUpgrade(db, 1, 2). If either throws, the transaction ends unsuccessful, so neither the
		// tables nor the version change.
		if (version != mNewVersion) {
			db.beginTransaction();
			try {
				if (version == 0) {
					onCreate(db);
				} else {
					onUpgrade(db, version, mNewVersion);
				}
				db.setVersion(mNewVersion);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		// Closes an earlier handle, such as a read-only one, so one handle stays open.
		if (mDatabase != null && mDatabase != db) {
			mDatabase.close();
		}
		mDatabase = db;
		return db;
	}

	/**
	 * 打开数据库：先试可写，不行时只读打开
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			// An already open handle is returned as is.
			if (mDatabase != null && mDatabase.isOpen()) {
				return mDatabase;
			}
			mDatabase = SQLiteDatabase.openDatabase(getDatabaseFile().getPath(), mFactory,
					SQLiteDatabase.OPEN_READONLY);
			return mDatabase;
		}
	}

	/** 数据库第一次创建时建表 */
	public abstract void onCreate(SQLiteDatabase db);

	/** 数据库版本升级 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
