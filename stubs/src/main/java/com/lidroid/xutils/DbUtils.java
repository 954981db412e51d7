// Small working replacement of xUtils 2's DbUtils (outside code not served), over Android's
// SQLite. A bean class is stored in a table named after it (TableInfo), one column per field;
// values always go in as parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.KeyValue;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	public static class DaoConfig {
		private final Context context;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;
		private String dbDir;

		public DaoConfig(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		/** The folder of the database file; without it the app's database folder is used. */
		public void setDbDir(String dbDir) {
			this.dbDir = dbDir;
		}
	}

	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** One DbUtils per database file. */
	public static synchronized DbUtils create(DaoConfig config) {
		File file = config.dbDir != null ? new File(config.dbDir, config.dbName)
				: config.context.getDatabasePath(config.dbName);
		String path = file.getAbsolutePath();
		DbUtils db = instances.get(path);
		if (db == null) {
			file.getParentFile().mkdirs();
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
			// On opening a database whose stored version differs from the configured one, xUtils
			// runs its upgrade listener or, without one, drops every table before storing the new
			// version. This stub stores the version only for a new database and otherwise leaves
			// the version and the tables as they are.
			if (database.getVersion() == 0) {
				database.setVersion(config.dbVersion);
			}
			db = new DbUtils(database);
			instances.put(path, db);
		}
		return db;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		execNonQuery(TableInfo.get(entityType).createSql());
	}

	public void dropTable(Class<?> entityType) throws DbException {
		execNonQuery("DROP TABLE IF EXISTS " + TableInfo.quote(TableInfo.get(entityType).name));
	}

	/** Inserts the bean's non-null values (creating its table first). */
	public void save(Object entity) throws DbException {
		insert(entity, "INSERT");
	}

	/** Inserts the bean, or replaces the row with the same primary key. */
	public void saveOrUpdate(Object entity) throws DbException {
		insert(entity, TableInfo.get(entity.getClass()).id != null ? "INSERT OR REPLACE" : "INSERT");
	}

	private synchronized void insert(Object entity, String verb) throws DbException {
		TableInfo table = TableInfo.get(entity.getClass());
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (KeyValue kv : table.values(entity)) {
			if (kv.value == null) {
				continue;
			}
			names.append(names.length() == 0 ? "" : ", ").append(TableInfo.quote(kv.key));
			marks.append(marks.length() == 0 ? "?" : ", ?");
			args.add(kv.value);
		}
		String sql = names.length() == 0 ? verb + " INTO " + TableInfo.quote(table.name) + " DEFAULT VALUES"
				: verb + " INTO " + TableInfo.quote(table.name) + " (" + names + ") VALUES (" + marks + ")";
		beginTransaction();
		try {
			database.execSQL(table.createSql());
			database.execSQL(sql, args.toArray());
			setTransactionSuccessful();
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			endTransaction();
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		List<T> list = new ArrayList<T>();
		// When the bean's table does not exist, xUtils returns null without querying. Here the
		// query fails and a DbException is thrown.
		Cursor cursor = query(selector, 0);
		try {
			while (cursor.moveToNext()) {
				list.add((T) TableInfo.get(selector.getEntityType()).read(selector.getEntityType(), cursor));
			}
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** The first matching bean, or null. */
	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		// As in findAll, a missing table gives a DbException here rather than the null that xUtils
		// returns.
		Cursor cursor = query(selector, 1);
		try {
			return cursor.moveToFirst()
					? (T) TableInfo.get(selector.getEntityType()).read(selector.getEntityType(), cursor) : null;
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
	}

	private Cursor query(Selector selector, int limit) throws DbException {
		try {
			return database.rawQuery(selector.toSql(limit), selector.args());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public synchronized void execNonQuery(String sql) throws DbException {
		try {
			database.execSQL(sql);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public Cursor execQuery(String sql) throws DbException {
		try {
			return database.rawQuery(sql, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void beginTransaction() {
		if (allowTransaction) {
			database.beginTransaction();
		}
	}

	private void setTransactionSuccessful() {
		if (allowTransaction) {
			database.setTransactionSuccessful();
		}
	}

	private void endTransaction() {
		if (allowTransaction) {
			database.endTransaction();
		}
	}
}
