/*
 * Keeps one xUtils DbUtils instance in static fields and routes every save, query, drop and raw
 * SQL call through it. Each method first calls getInstance, which on the first call builds the
 * DaoConfig, sets the database name, version and SD-card directory when YKC_TAG is 1, creates that
 * directory and then creates the DbUtils. Static and instance methods share the same static db, so
 * any DBConnect object reaches the same database. Failures are caught and printed, leaving null or
 * empty results, except in findFirst, which passes DbException to its caller.
 */
package com.evradex.model.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Environment;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfoBuilder;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.KeyValue;
import com.lidroid.xutils.exception.DbException;
import com.evradex.model.util.Ykc_Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class DBConnect {

	private static DbUtils db;
	private static DbUtils.DaoConfig config;
	public static void getInstance(Context mContext){

		if(db == null){

			if(config == null){
				 initConfig(mContext);
			}
			initDataSource();
			initDb();

		}
	}
	/**
	 * 创建数据库配置
	 *
	 */
	public static void initConfig(Context mContext){

		config = new DbUtils.DaoConfig(mContext);

	}
	/**
	 * 初始化sqlite文件目录,名称，版本
	 *
	 */
	public static void initDataSource(){

		// Only tag 1 sets name, version and directory; tags 2 and 3 leave the DaoConfig at
		// whatever DbUtils gives it by default.
		switch (Ykc_Constant.YKC_Init.YKC_TAG) {
		case 1:
			config.setDbName(Ykc_Constant.YKC_Mytip_Init.DB_EXTERNAL_NAME_NEW);
			config.setDbVersion(1);
			config.setDbDir(Environment.getExternalStorageDirectory() + Ykc_Constant.YKC_Mytip_Init.DB_SD_PATH);
			break;
		case 2:

			break;
		case 3:

			break;

		}
	}
	/**
	 * 实例化db,若数据库目录不存在，先创建目录
	 *
	 */
	public static void initDb(){
		// The SD-card directory is made whatever the tag is, before DbUtils opens the database.
		File file = new File(Environment.getExternalStorageDirectory() + Ykc_Constant.YKC_Mytip_Init.DB_SD_PATH);
		if(!file.exists()){
			file.mkdirs();
		}
		db = DbUtils.create(config);
		db.configAllowTransaction(true);
	}

	/**
	 * 创建表（若不存在）并保存对象
	 */
	public void createTableIfNotExist(Object bean, Context mContext) {
			// 创建表
			getInstance(mContext);
			try {
				// The table is created before the save so that the insert has a target on first
				// use.
				db.createTableIfNotExist(bean.getClass());
				db.save(bean);
			} catch (DbException e) {
				e.printStackTrace();
			}
	}

	public static void dropTable(Object bean, Context mContext){

		getInstance(mContext);

		try {
			db.dropTable(bean.getClass());
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public static <T> List<T> selectList(Object bean, Context mContext){

		getInstance(mContext);
		List<T> dataList = null;
		try {
			// Returns null, not an empty list, when the query throws.
			dataList = db.findAll(Selector.from(bean.getClass()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	public void save(Object obj, Context mContext){

		getInstance(mContext);

		try {
			db.save(obj);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void saveOrUpdate(Object obj, Context mContext){
		getInstance(mContext);

		try {
			db.saveOrUpdate(obj);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void execNonQuery(String sql, Context mContext) {
		getInstance(mContext);

		try {
			// One string may hold several statements separated by the marker, so "A#--@-#B" runs A
			// and then B, and the first failure stops the rest.
			String[] SqlArray = sql.split("#--@-#");
			for(String nSql : SqlArray){
				db.execNonQuery(nSql);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<Hashtable<String, String>> execQuery(String sql, Context mContext){
		getInstance(mContext);

		Cursor _cur = null;
		ArrayList<Hashtable<String, String>> array = new ArrayList<Hashtable<String,String>>();

		try {
			_cur  = db.execQuery(sql);
			_cur.moveToFirst();
			while(!_cur.isAfterLast()){
				Hashtable<String, String> into = new Hashtable<String, String>();

				for (int i = 0; i < _cur.getColumnCount(); i++) {
					String[] columns = _cur.getColumnNames();
					// A NULL column value makes Hashtable.put throw NullPointerException, which is
					// not caught here.
					into.put(columns[i], _cur.getString(i));
				}

				array.add(into);

				_cur.moveToNext();
			}

			closeCursor(_cur);
		} catch (DbException e) {
			e.printStackTrace();
		}


		return array;
	}
	public static <T> T findFirst(Object bean, Context mContext) throws DbException {

		getInstance(mContext);

		Selector selector = Selector.from(bean.getClass());
		// Builds an equality filter from the bean's non-null fields only, so a bean whose only
		// non-null column is id = 5 finds the first row with id 5, whatever its other columns
		// hold.
		List<KeyValue> keyValueList = SqlInfoBuilder.entity2KeyValueList(db,
				bean);
		if (keyValueList != null) {
			WhereBuilder c = WhereBuilder.b();
			for (KeyValue kv : keyValueList) {
				Object value = kv.value;
				if (value != null) {
					c.and(kv.key, "=", value);
				}
			}
			selector.where(c);
		}

		return db.findFirst(selector);
	}

	private static void closeCursor(Cursor cur){
		try {
			if (cur != null) 
				cur.close(); 

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}



}
