/*
 * Keeps a local SQLite queue of print jobs in one table, with one row per job holding an order
 * code, a print count, the text to print and a status string. Callers share one helper through
 * getInstance, add jobs with insert, read pending jobs with query or queryAll, change a row's
 * status with update and purge rows with delete, deletePrinted or deleteTable. Rows whose status
 * is '0' or '3' count as pending for the duplicate check and for both queries, and rows with
 * status '2' are the ones deletePrinted removes.
 */
package com.evradex.mytip.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evradex.mytip.bean.PrintBean;

import java.util.ArrayList;
import java.util.List;

public class PrintSQLiteHelper extends SQLiteOpenHelper {
    /** 数据库名 */
    private final static String DATABASE_NAME = "Print";
    /** 数据库版本 */
    private final static int DATABASE_VERSION = 1;
    /** 表名 */
    private final static String TABLE_NAME = "PrintQuene";
    private static PrintSQLiteHelper dbHelper = null;
    /** new一次PrintSQLiteHelper */
    synchronized public static PrintSQLiteHelper getInstance(Context ctx) {
        if (dbHelper == null) {
            dbHelper = new PrintSQLiteHelper(ctx);
        }
        return dbHelper;
    }

    public PrintSQLiteHelper(Context context) {
        // CursorFactory设置为null,使用默认值
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 清空表内容
     */
    public void deleteTable() {
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "delete from "+TABLE_NAME;
        // Removes every row whatever its status; the table itself stays.
        db.execSQL(sql);
    }

    // 数据库第一次被创建时onCreate会被调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY is the rowid, so SQLite numbers new rows from 1 when insert
        // leaves it out.
        String sql = "CREATE TABLE "+TABLE_NAME+"(_id INTEGER PRIMARY KEY, "
                + "ordercode VARCHAR(100) NOT NULL, orderTimes VARCHAR(100) NOT NULL, "
                + "printContent VARCHAR(2000), status VARCHAR(2))";
        db.execSQL(sql);
    }

    // 如果DATABASE_VERSION值被改为2,系统发现现有数据库版本不同,即会调用onUpgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every queued job is lost on upgrade: the table is dropped and rebuilt empty.
        String sql = "DROP TABLE IF EXISTS "+TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);

    }

    /**
     * 查询表里所有数据
     */
    public Cursor select() {
        // 取得可读数据库实例
        SQLiteDatabase db = this.getReadableDatabase();
        // 查询获得游标
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null,
                null);
        return cursor;
    }

    /**
     * 添加
     */
    public long insert(String ordercode, String orderTimes, String content, String status) {
        String[] keys = new String[]{ordercode};
        // Only a pending row (status '0' or '3') with the same ordercode blocks the insert, so an
        // order whose earlier row has status '2' is queued again.
        PrintBean ret = query(keys);
        if(ret.id>0){
            // 0 marks a skipped duplicate; otherwise db.insert returns the new row id, or -1 if
            // the insert fails.
            return 0;
        }
        long ret2;
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ordercode", ordercode);
        // orderTimes is NOT NULL, so a missing count is stored as "0" rather than failing the
        // insert.
        if(null == orderTimes)
            orderTimes = "0";
        values.put("orderTimes", orderTimes);
        values.put("printContent", content);
        values.put("status", status);
        // 执行添加操作
        ret2 = db.insert(TABLE_NAME, null, values);
        return ret2;
    }

    /**
     * 查询
     */
    public PrintBean query(String[] matchKeys) {
        PrintBean info = new PrintBean();
        SQLiteDatabase db = this.getReadableDatabase();
        // matchKeys must hold one value for the single placeholder; only the first match is read,
        // and with no match the no-argument PrintBean is returned.
        String sql = "SELECT * FROM PrintQuene WHERE ordercode = ? AND status IN ('0','3') ORDER BY ordercode ";

        Cursor cursor = db.rawQuery(sql, matchKeys);

        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String ordercode = cursor.getString(cursor.getColumnIndex("ordercode"));
            String orderTimes = cursor.getString(cursor.getColumnIndex("orderTimes"));
            String content = cursor.getString(cursor.getColumnIndex("printContent"));
            // Status and the remaining fields are set to empty strings, not read from the row.
            info = new PrintBean(id, ordercode, orderTimes, content, "", "", "", "", "", "");
        }
        cursor.close();
        return info;
    }
    /**
     * 查询
     */
    public List<PrintBean> queryAll() {
        List<PrintBean> listInfos = new ArrayList<PrintBean>();
        SQLiteDatabase db = this.getReadableDatabase();
        // status is a VARCHAR column, so SQLite compares the integers as text and this matches '0'
        // and '3', the same rows as query's quoted list.
        String sql = "SELECT * FROM "+TABLE_NAME+" WHERE status IN (0,3) ORDER BY ordercode";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String ordercode = cursor.getString(cursor.getColumnIndex("ordercode"));
            String orderTimes = cursor.getString(cursor.getColumnIndex("orderTimes"));
            String content = cursor.getString(cursor.getColumnIndex("printContent"));
            PrintBean itemInfo = new PrintBean(id, ordercode, orderTimes, content, "", "", "", "", "", "");
            listInfos.add(itemInfo);
        }
        cursor.close();
        return listInfos;
    }

    /**
     * 删除
     */
    public void delete(int id) {
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        // where子句 "?"是条件的参数
        String whereClause = "_id = ?";
        String[] whereArgs = { Integer.toString(id) };
        // 执行删除操作
        db.delete(TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * 删除已打印的数据
     */
    public void deletePrinted() {
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        // where子句
        String whereClause = "status = 2";
        // 执行删除操作
        db.delete(TABLE_NAME, whereClause, null);
    }

    /**
     * 更新
     */
    public void update(int id, String status) {
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        // 更新条件
        String whereClause = "_id = ?";
        String[] whereArgs = { Integer.toString(id) };

        ContentValues values = new ContentValues();
        values.put("status", status);
        // 执行更新操作
        db.update(TABLE_NAME, values, whereClause, whereArgs);
    }
}
