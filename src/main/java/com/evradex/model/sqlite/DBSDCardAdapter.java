/*
 * Opens a SQLite file through a nested helper and runs raw SQL against it, keeping the context,
 * helper and open database in static fields that every method shares. setContext must be called
 * first, since createOrOpeanData uses the context to build the helper, and every query or update
 * calls createOrOpeanData while the helper or database is still null. The helper picks its
 * directory and tables from YKC_TAG, and createOrOpeanData picks the file name for tags 2 and 3.
 * Typed queries all go through doQuery_HashArray and copy each row map into a new bean, while
 * updates run one statement or split a string on a marker.
 */
package com.evradex.model.sqlite;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import com.evradex.model.bean.BaseBean;
import com.evradex.model.bean.Ykc_AdvertItem;
import com.evradex.model.bean.Ykc_BranchDepartment;
import com.evradex.model.bean.Ykc_Collection;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_MenuPageItem;
import com.evradex.model.bean.Ykc_MenuPart;
import com.evradex.model.bean.Ykc_MenuType;
import com.evradex.model.bean.Ykc_PrinterData;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_FileHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 数据适配器对象
 * 
 */
public class DBSDCardAdapter {

	/**
	 * Must be set through setContext before the first open; it is also used to relaunch the app
	 * when no helper can be made.
	 */
	private static Context context;
	/**
	 * Stays null until createOrOpeanData builds it for tag 2 or 3, and query methods treat null as
	 * not yet opened.
	 */
	private static DBOpenHelper dbOpenHelper = null;
	/**
	 * Shared open handle; every query and update returns its empty default when this is still null
	 * after an open attempt.
	 */
	private static SQLiteDatabase mSQLiteDatabase = null;
	public static void setContext(Context mContext){
		context = mContext;
	}
	/**
	 * 创建或打开数据库！
	 */
	public static boolean createOrOpeanData() {

		try {

			// Only tags 2 and 3 choose a file name; any other tag leaves the helper unset, which
			// leads to the relaunch branch below.
			switch (Ykc_Constant.YKC_Init.YKC_TAG) 
			{
			case 2:
				dbOpenHelper = new DBOpenHelper(context,
						"YKCExternalDB", null, 1);
				break;
			case 3:
				dbOpenHelper = new DBOpenHelper(context,
						"YkcCashDB", null, 1);
				break;

			}

			try {
				// 返回一个可写的数据库对象
				if(dbOpenHelper==null)
				{
					// With no helper, the app's launch activity is started with CLEAR_TOP and
					// false is returned, so callers see a null database and return their defaults.
					Intent i = context.getPackageManager()
							.getLaunchIntentForPackage(context.getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
					return false;
				}
				// A SQLiteException from the writable open falls back to a read-only handle, so
				// later updates on it can fail and report false.
				mSQLiteDatabase = dbOpenHelper.getWritableDatabase();
			} catch (SQLiteException e) {
				// 无法打开可写数据库时，返回一个可读的数据库对象
				mSQLiteDatabase = dbOpenHelper.getReadableDatabase();
			}
			// onCreate is called on every open, not only on first creation, and its CREATE TABLE
			// IF NOT EXISTS statements leave existing tables as they are.
			dbOpenHelper.onCreate(mSQLiteDatabase);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 关闭数据库操作
	 */
	public static void closeAll() {
		// The handle is closed but the field keeps its value.
		try {
			if (mSQLiteDatabase != null) {
				mSQLiteDatabase.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}



	/**********************************
	 * 数据库操作
	 * 
	 **********************************/
	private static void closeCursor(Cursor cur) {

		try {
			if (cur != null) 
				cur.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	// 执行查询操作并返回单值的数字类型
	public static int doQuery_OneData(String sql) {
		int dataNumber = 0;
		Cursor _cur = null;
		// Reopens when either the helper or the handle is missing; a failed open leaves the handle
		// null and the method returns 0.
		if (dbOpenHelper == null) {
			createOrOpeanData();
		} else {
			if (mSQLiteDatabase == null) {
				createOrOpeanData();
			}
		}
		try {
			if (mSQLiteDatabase == null) {
				return dataNumber;
			}
			_cur = mSQLiteDatabase.rawQuery(sql, null);

		} catch (SQLException e) {
			e.printStackTrace();
			return dataNumber;
		}
		try {
			_cur.moveToFirst();

			// The body runs at most once: it reads column 0 of the first row and breaks, so an
			// empty result returns 0, while a non-numeric or NULL value makes parseInt throw
			// NumberFormatException.
			while (!_cur.isAfterLast()) {
				dataNumber = Integer.parseInt(_cur.getString(0));
				break;
			}
		} finally {
			closeCursor(_cur);
		}
		return dataNumber;
	}

	// 执行查询操作并返回最后一行的数字
	public static int doQuery_One(String sql) {
		int dataNumber = 0;
		Cursor _cur = null;
		if (dbOpenHelper == null) {
			createOrOpeanData();
		} else {
			if (mSQLiteDatabase == null) {
				createOrOpeanData();
			}
		}
		try {
			if (mSQLiteDatabase == null) {
				return dataNumber;
			}
			_cur = mSQLiteDatabase.rawQuery(sql, null);
		} catch (SQLException e) {
			e.printStackTrace();
			return dataNumber;
		}
		try {
			_cur.moveToFirst();

			// Every row overwrites the result, so rows holding 3, 7 and 9 in column 0 give 9, and
			// no rows give 0.
			while (!_cur.isAfterLast()) {
				dataNumber = Integer.parseInt(_cur.getString(0));
				_cur.moveToNext();
			}
		} finally {
			closeCursor(_cur);
		}
		return dataNumber;
	}

	// 以哈希数组的方式出数据
	public static ArrayList<Hashtable<String, String>> doQuery_HashArray(String sql) {

		Cursor _cur = null;
		ArrayList<Hashtable<String, String>> array = new ArrayList<Hashtable<String, String>>();
		if (dbOpenHelper == null) {
			createOrOpeanData();
		} else {
			if (mSQLiteDatabase == null) {
				createOrOpeanData();
			}
		}
		try {

			if (mSQLiteDatabase == null) {
				return array;
			}
			_cur = mSQLiteDatabase.rawQuery(sql, null);

		} catch (SQLException e) {
			e.printStackTrace();
			return array;
		}
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		_cur.moveToFirst();
		while (!_cur.isAfterLast()) {
			Hashtable<String, String> into = new Hashtable<String, String>();

			for (int i = 0; i < _cur.getColumnCount(); i++) {
				// Each row becomes a map from column name to string; a NULL column value makes
				// Hashtable.put throw NullPointerException.
				String[] columns = _cur.getColumnNames();
				into.put(columns[i], _cur.getString(i));
			}

			array.add(into);

			_cur.moveToNext();
		}

		closeCursor(_cur);

		return array;
	}

	// 返回BaseBean数组结果集
	public static List<BaseBean> doQuery_BaseBeanArray(String sql) {
		// A failed open or a SQLException yields an empty list rather than null, because
		// doQuery_HashArray returns its empty list in those cases.
		List<BaseBean> array = new ArrayList<BaseBean>();
		BaseBean into;

		// Each row's entries are copied into a fresh bean through putAll, one bean per row in
		// cursor order.
		ArrayList<Hashtable<String, String>> hashs = doQuery_HashArray(sql);
		for (int i = 0; i < hashs.size(); i++) {
			Hashtable<String, String> item = hashs.get(i);

			into = new BaseBean();
			into.putAll(item);

			array.add(into);
		}

		return array;
	}
	// 返回Ykc_MenuItem数据结果集
	public static List<Ykc_MenuItem> doQuery_MenuItemArray(String sql) {
		List<Ykc_MenuItem> array = new ArrayList<Ykc_MenuItem>();
		Ykc_MenuItem into;

		ArrayList<Hashtable<String, String>> hashs = doQuery_HashArray(sql);
		for (int i = 0; i < hashs.size(); i++) {
			Hashtable<String, String> item = hashs.get(i);

			into = new Ykc_MenuItem();
			into.putAll(item);

			array.add(into);
		}

		return array;
	}
	// 返回Ykc_MenuType数据结果集
	public static List<Ykc_MenuType> doQuery_MenuTypeArray(String sql) {
		List<Ykc_MenuType> array = new ArrayList<Ykc_MenuType>();
		Ykc_MenuType into;

		ArrayList<Hashtable<String, String>> hashs = doQuery_HashArray(sql);
		for (int i = 0; i < hashs.size(); i++) {
			Hashtable<String, String> item = hashs.get(i);

			into = new Ykc_MenuType();
			into.putAll(item);

			array.add(into);
		}

		return array;
	}
	//获取广告信息数组
	public static ArrayList<Ykc_AdvertItem> doQuery_AdvertItemArray(String sql) {
		ArrayList<Ykc_AdvertItem> array = new ArrayList<Ykc_AdvertItem>();
		Ykc_AdvertItem into;

		ArrayList<Hashtable<String, String>> hashs = doQuery_HashArray(sql);
		for (int i = 0; i < hashs.size(); i++) {
			Hashtable<String, String> item = hashs.get(i);

			into = new Ykc_AdvertItem();
			into.putAll(item);

			array.add(into);
		}

		return array;
	}
	// 返回Ykc_MenuPageItem数组结果集
	public static ArrayList<Ykc_MenuPageItem> doQuery_MenuPageItemArray(String sql) {
		ArrayList<Ykc_MenuPageItem> array = new ArrayList<Ykc_MenuPageItem>();
		Ykc_MenuPageItem into;
		ArrayList<Hashtable<String, String>> hashs = doQuery_HashArray(sql);
		for (int i = 0; i < hashs.size(); i++) {
			Hashtable<String, String> item = hashs.get(i);

			into = new Ykc_MenuPageItem();
			into.putAll(item);

			array.add(into);
		}
		return array;
	}
	// 返回Ykc_BranchDepartment数组结果集
	public static ArrayList<Ykc_BranchDepartment> doQuery_DepartArray(String sql) {
		ArrayList<Ykc_BranchDepartment> array = new ArrayList<Ykc_BranchDepartment>();
		Ykc_BranchDepartment into;
		ArrayList<Hashtable<String, String>> hashs = doQuery_HashArray(sql);
		for (int i = 0; i < hashs.size(); i++) {
			Hashtable<String, String> item = hashs.get(i);

			into = new Ykc_BranchDepartment();
			into.putAll(item);

			array.add(into);
		}
		return array;
	}
	// 返回Ykc_PrinterData数组结果集
	public static ArrayList<Ykc_PrinterData> doQuery_PrinterArray(String sql) {
		ArrayList<Ykc_PrinterData> array = new ArrayList<Ykc_PrinterData>();
		Ykc_PrinterData into;
		ArrayList<Hashtable<String, String>> hashs = doQuery_HashArray(sql);
		for (int i = 0; i < hashs.size(); i++) {
			Hashtable<String, String> item = hashs.get(i);

			into = new Ykc_PrinterData();
			into.putAll(item);

			array.add(into);
		}
		return array;
	}
	// 返回Ykc_MenuPart数组结果集
	public static ArrayList<Ykc_MenuPart> doQuery_MenuPartTypeArray(String sql) {
		ArrayList<Ykc_MenuPart> array = new ArrayList<Ykc_MenuPart>();
		Ykc_MenuPart into;
		ArrayList<Hashtable<String, String>> hashs = doQuery_HashArray(sql);
		for (int i = 0; i < hashs.size(); i++) {
			Hashtable<String, String> item = hashs.get(i);

			into = new Ykc_MenuPart();
			into.putAll(item);

			array.add(into);
		}
		return array;
	}
	/**
	 * Takes the collection SQL and returns one Ykc_Collection per row, or an empty list when the
	 * query cannot run.
	 */
	public static List<Ykc_Collection>  doQuery_collectionArray(
			String collectionSql) {
		List<Ykc_Collection> array = new ArrayList<Ykc_Collection>();
		Ykc_Collection into;
		ArrayList<Hashtable<String, String>> hashs = doQuery_HashArray(collectionSql);
		for (int i = 0; i < hashs.size(); i++) {
			Hashtable<String, String> item = hashs.get(i);

			into = new Ykc_Collection();
			into.putAll(item);

			array.add(into);
		}
		return array;
	}
	// 执行更新操作只有一句话
	public static boolean doUpdate(String sql) {

		// True only after execSQL completes; a missing database or a SQLException gives false.
		boolean result = false;
		if (dbOpenHelper == null) {
			createOrOpeanData();
		} else {
			if (mSQLiteDatabase == null) {
				createOrOpeanData();
			}
		}
		try {
			if (mSQLiteDatabase == null) {
				return result;
			}
			mSQLiteDatabase.execSQL(sql);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;

	}

	// 执行更新操作若有多句话
	public static boolean doUpdates(String sql) {

		boolean result = false;
		if (dbOpenHelper == null) {
			createOrOpeanData();
		} else {
			if (mSQLiteDatabase == null) {
				createOrOpeanData();
			}
		}
		try {
			if (mSQLiteDatabase == null) {
				return result;
			}
			// Statements are separated by the marker, so "DELETE FROM A#@#INSERT INTO A ..." runs
			// two statements in order; the first failure stops the loop and returns false, and no
			// transaction is opened here, so statements that already ran stay applied.
			String[] strSql = sql.split("#@#");
			for (int i = 0; i < strSql.length; i++) {
				// Each statement is echoed to standard output before it runs.
				System.out.print("strSql[i]" + strSql[i]);
				mSQLiteDatabase.execSQL(strSql[i]);
			}
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;

	}

	public static class DBOpenHelper extends SDSQLiteOpenHelper {

		/**
		 * The directory depends on YKC_TAG: the SD-card path for 1, a per-merchant DBInfo folder
		 * under the album path for 2, the cash album path for 3 and an empty path otherwise; it is
		 * created if absent and then passed to setFilerPath after the superclass constructor has
		 * run.
		 */
		public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) throws IOException {
			super(context, name, factory, version);
			String path="";
			switch (Ykc_Constant.YKC_Init.YKC_TAG) {
			case 1:
				path=Environment.getExternalStorageDirectory()+ Ykc_Constant.YKC_Mytip_Init.DB_SD_PATH;
				break;
			case 2:
				String mertChantID=Ykc_FileHelper.getMerhaantID();
				path=Ykc_Constant.YKC_PAD_Init.ALBUM_PATH+mertChantID+"/DBInfo/";
				break;
			case 3:
				path=Ykc_Constant.YKC_Cash_Init.ALBUM_PATH;
				break;
			default:
				break;
			}

			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			setFilerPath(path);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			switch (Ykc_Constant.YKC_Init.YKC_TAG) {
			case 1:
				db.execSQL("CREATE TABLE IF NOT EXISTS VIDEOLIST(ID integer primary key autoincrement," +
						"IP TEXT, POST TEXT,VIDEONAME TEXT,USERNO TEXT,PASSWORD TEXT)");
				db.execSQL("CREATE TABLE IF NOT EXISTS ROOM_INFO(ROOM_ID integer primary key autoincrement, " +
						"ROOM_USER TEXT,ROOM_PWD TEXT,ROOM_NAME TEXT,USERNO TEXT,PWD TEXT)");
				break;
			case 2:
				db.execSQL("CREATE TABLE IF NOT EXISTS MENU_COVER_INFO(Cover_Pic TEXT,Cover_ImgUrl TEXT)");
				db.execSQL("CREATE TABLE IF NOT EXISTS MENU_PART(MPart_ID TEXT,MPart_Name TEXT)");
				db.execSQL("CREATE TABLE IF NOT EXISTS BRANCH_PART(BPart_ID TEXT,BPart_Name TEXT)");
				db.execSQL("CREATE TABLE IF NOT EXISTS PRINTER_INFO(Print_ID TEXT,Print_IP TEXT,Print_Part TEXT," +
						"Menu_Flag TEXT,DianCai_Count TEXT,MCollect TEXT,JieSuan_Count TEXT,CuXiao_Count TEXT,PRINTER_INFO TEXT)");
				db.execSQL("CREATE TABLE IF NOT EXISTS MENU_ADVERT(Adv_ID TEXT,Adv_PicPath TEXT,Adv_Label TEXT,Adv_AtPage TEXT," +
						"Adv_Size2 TEXT,Adv_Size1 TEXT,Adv_Thumb TEXT,Adv_Type TEXT)");
				break;
			case 3:
				db.execSQL("CREATE TABLE IF NOT EXISTS VIDEOLIST(ID integer primary key autoincrement," +
						"IP TEXT, POST TEXT,VIDEONAME TEXT,USERNO TEXT,PASSWORD TEXT)");
				break;
			default:
				break;
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			//更新sqlite文件
			switch (Ykc_Constant.YKC_Init.YKC_TAG) {
			case 1:
				db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS VIDEOLIST(ID integer primary key autoincrement," +
						"IP TEXT, POST TEXT,VIDEONAME TEXT,USERNO TEXT,PASSWORD TEXT)");
				break;
			case 2:
				db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS MENU_COVER_INFO(Cover_Pic TEXT,Cover_ImgUrl TEXT)");
				db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS MENU_PART(MPart_ID TEXT,MPart_Name TEXT)");
				db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS BRANCH_PART(BPart_ID TEXT,BPart_Name TEXT)");
				db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS PRINTER_INFO(Print_ID TEXT,Print_IP TEXT,Print_Part TEXT," +
						"Menu_Flag TEXT,DianCai_Count TEXT,MCollect TEXT,JieSuan_Count TEXT,CuXiao_Count TEXT,PRINTER_INFO TEXT)");
				db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS MENU_ADVERT(Adv_ID TEXT,Adv_PicPath TEXT,Adv_Label TEXT,Adv_AtPage TEXT," +
						"Adv_Size2 TEXT,Adv_Size1 TEXT,Adv_Thumb TEXT,Adv_Type TEXT)");
				break;
			case 3:
				db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS VIDEOLIST(ID integer primary key autoincrement," +
						"IP TEXT, POST TEXT,VIDEONAME TEXT,USERNO TEXT,PASSWORD TEXT)");
				break;
			default:
				break;
			}
		}
	}
}
