/*
 * Keeps two local SQLite tables: a print queue where each row is one print job addressed to a
 * printer IP and identified by a guid, and an order table holding one header row per order id.
 * Jobs and orders are inserted only when their guid or order id is not stored yet, then read back
 * as BaseBeanJson maps or PrintBean objects. Status strings drive the flow: '0' rows are returned
 * as unprinted, '3' rows as print errors and '2' rows as finished, and update or updatePrintGUID
 * move a job between them. queryAllOrder links the two tables through ordercode. It opens the same
 * database name and version as PrintSQLiteHelper.
 */
package com.evradex.mytip.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evradex.model.json.BaseBeanJson;
import com.evradex.mytip.bean.PrintBean;

import java.util.ArrayList;
import java.util.List;

public class PrintSQLiteHelper2 extends SQLiteOpenHelper {
    /** 数据库名 */
    private final static String DATABASE_NAME = "Print";
    /** 数据库版本 */
    private final static int DATABASE_VERSION = 1;
    /** 打印表名 */
    private final static String TABLE_NAME = "PrintQuene";
    /** 主单表名 */
    private final static String TABLE_NAME_ORDER = "OrderQuene";
    private static PrintSQLiteHelper2 dbHelper = null;

    /** new一次PrintSQLiteHelper */
    synchronized public static PrintSQLiteHelper2 getInstance(Context ctx) {
        if (dbHelper == null) {
            dbHelper = new PrintSQLiteHelper2(ctx);
        }
        return dbHelper;
    }

    public PrintSQLiteHelper2(Context context) {
        // CursorFactory设置为null,使用默认值
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 清空表内容
     */
    public void deleteTable() {
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows still waiting ('0') or failed ('3') survive this purge, and so do rows with a NULL
        // status, because NULL NOT IN (...) is not true.
        String sql = "delete from " + TABLE_NAME + " where status NOT IN ('0', '3') ";
        db.execSQL(sql);
        // The order table is emptied entirely, so queryAllOrder returns an empty list until orders
        // are inserted again.
        String sqlorder = "delete from " + TABLE_NAME_ORDER;
        db.execSQL(sqlorder);
    }

    // 数据库第一次被创建时onCreate会被调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        // printip and orderTimes are NOT NULL, so a job without a printer IP makes db.insert fail
        // and return -1.
        String sql = "CREATE TABLE " + TABLE_NAME + "(_id INTEGER PRIMARY KEY, "
                + "ordercode VARCHAR(100) NOT NULL, serail VARCHAR(100), orderTimes VARCHAR(100) NOT NULL, printip VARCHAR(100) NOT NULL, printdelay VARCHAR(100), printContent VARCHAR, printalias VARCHAR(200), guid VARCHAR(50), status VARCHAR(50))";
        db.execSQL(sql);
        // orderid has INTEGER affinity, so numeric text such as "105" is stored as the integer 105
        // and still matches the text key that queryOrder binds.
        String sqlOrder = "CREATE TABLE " + TABLE_NAME_ORDER + "(_id INTEGER PRIMARY KEY, "
                + "orderid INTEGER NOT NULL, ordercode VARCHAR(50) NOT NULL, serail VARCHAR(50), isCooking VARCHAR(50), createTime TIMESTAMP, orderTimes VARCHAR(50) NOT NULL, realPayAmount DECIMAL(18,2) NOT NULL, totalPrice DECIMAL(18,2) NOT NULL, status VARCHAR(50))";
        db.execSQL(sqlOrder);
    }

    // 如果DATABASE_VERSION值被改为2,系统发现现有数据库版本不同,即会调用onUpgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables and all their rows are dropped before onCreate rebuilds them; nothing is
        // migrated.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        String sqlOrder = "DROP TABLE IF EXISTS " + TABLE_NAME_ORDER;
        db.execSQL(sql);
        db.execSQL(sqlOrder);
        onCreate(db);

    }

    /**
     * 查询表里所有数据
     */
    public Cursor select() {
        // 取得可读数据库实例
        SQLiteDatabase db = this.getReadableDatabase();
        // 查询获得游标
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        // The caller owns the returned cursor and must close it.
        return cursor;
    }

    /**
     * 添加
     */
    public long insert(String ordercode, String orderTimes, String content, String printip, String printdelay, String status, String serail, String printalias, String guid) {
        // Android refuses null bind values, so a null guid makes the lookup in query throw instead
        // of inserting.
        String[] keys = new String[]{guid};
        // The guid check covers every status, so a job with this guid that is already finished
        // ('2') is not queued again until deletePrinted or deleteTable removes it.
        int ret = query(keys);//查询guid是否存在
        if (ret > 0) {
            // 0 marks a skipped duplicate; otherwise the new row id, or -1 when db.insert fails,
            // is returned.
            return 0L;
        }
        long ret2;
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ordercode", ordercode);
        // Null orderTimes is stored as "0" to satisfy the NOT NULL column.
        if (null == orderTimes)
            orderTimes = "0";
        values.put("orderTimes", orderTimes);
        values.put("serail", serail);
        values.put("printip", printip);
        values.put("printdelay", printdelay);
        values.put("printContent", content);
        values.put("printalias", printalias);
        values.put("status", status);
        values.put("guid", guid);
        // 执行添加操作
        ret2 = db.insert(TABLE_NAME, null, values);
        return ret2;
    }

    /**
     * 添加(主单)
     */
    public long insert(BaseBeanJson orderItem) {
        // The order is keyed by its "id" value, which goes into orderid; a null value for any NOT
        // NULL column (orderid, ordercode, orderTimes, realPayAmount, totalPrice) makes db.insert
        // return -1.
        String[] keys = new String[]{orderItem.get("id")};
        int ret = queryOrder(keys);//查询orderid是否存在
        // queryOrder returns the existing row's _id, which starts at 1, so any positive result
        // means the order is already stored and nothing is written.
        if (ret > 0) { //不插入
            return 0L;
        }
        long ret2;
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        // 存放数据
        ContentValues values = new ContentValues();
        values.put("orderid", orderItem.get("id"));
        values.put("ordercode", orderItem.get("Order_OrderCode"));
        values.put("serail", orderItem.get("Order_Serial"));
        values.put("createTime", orderItem.get("Order_CreateTime"));
        values.put("orderTimes", orderItem.get("Order_Times"));
        values.put("realPayAmount", orderItem.get("Order_RealPayAmount"));
        values.put("totalPrice", orderItem.get("Order_TotalPrice"));
        values.put("status", orderItem.get("Order_OrderState"));
        values.put("isCooking", orderItem.get("Order_IsCooking"));
        // 执行添加操作
        ret2 = db.insert(TABLE_NAME_ORDER, null, values);
        return ret2;
    }

    /**
     * 查询
     */
    public int query(String[] matchKeys) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the _id of the first row with this guid, or 0 when none exists; matchKeys must
        // hold exactly one value for the placeholder.
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE guid = ? ORDER BY ordercode ";

        Cursor cursor = db.rawQuery(sql, matchKeys);
        int id = 0;

        if (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return id;
    }

    /**
     * 查询(主单)
     */
    public int queryOrder(String[] matchKeys) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same lookup as query, but on orderid in the order table; 0 means the order is not stored
        // yet.
        String sql = "SELECT * FROM " + TABLE_NAME_ORDER + " WHERE orderid = ? ORDER BY orderid ";
        Cursor cursor = db.rawQuery(sql, matchKeys);
        int id = 0;
        if (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return id;
    }

    /**
     * 查询未打印的订单
     */
    public List<String> queryUnPrintOrderCode() {
        List<String> listInfos = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // GROUP BY lists each order code once even when it has several unprinted jobs: three '0'
        // rows for A and one for B give [A, B].
        String sql = "SELECT ordercode FROM " + TABLE_NAME + " WHERE status = '0' GROUP BY ordercode ";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            String ordercode = cursor.getString(cursor.getColumnIndex("ordercode"));
            listInfos.add(ordercode);
        }
        cursor.close();
        return listInfos;
    }

    /**
     * 查询未打印的数据
     */
    public List<BaseBeanJson> queryUnPrint() {
        List<BaseBeanJson> listInfos = new ArrayList<BaseBeanJson>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Each job becomes a map of strings, with _id under "id", so a caller must parse it back
        // to int before passing it to update or delete.
        String sql = "SELECT * FROM PrintQuene WHERE status = '0'";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            BaseBeanJson listInfoJson = new BaseBeanJson();

            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String ordercode = cursor.getString(cursor.getColumnIndex("ordercode"));
            String orderTimes = cursor.getString(cursor.getColumnIndex("orderTimes"));
            String content = cursor.getString(cursor.getColumnIndex("printContent"));
            String printip = cursor.getString(cursor.getColumnIndex("printip"));
            String printdelay = cursor.getString(cursor.getColumnIndex("printdelay"));
            String printalias = cursor.getString(cursor.getColumnIndex("printalias"));
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            String status = cursor.getString(cursor.getColumnIndex("status"));

            listInfoJson.put("id", String.valueOf(id));
            listInfoJson.put("printip", printip);
            listInfoJson.put("printdelay", printdelay);
            listInfoJson.put("printContent", content);
            listInfoJson.put("orderTimes", orderTimes);
            listInfoJson.put("ordercode", ordercode);
            listInfoJson.put("printalias", printalias);
            listInfoJson.put("guid", guid);
            listInfoJson.put("status", status);
            listInfos.add(listInfoJson);
        }
        cursor.close();
        return listInfos;
    }

    /**
     * 根据订单号查询未打印的数据
     */
    public List<BaseBeanJson> queryUnPrintByOrdercode(String ordercode) {
        List<BaseBeanJson> listInfos = new ArrayList<BaseBeanJson>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE status = '0' AND ordercode = ?";
        // String.valueOf turns a null ordercode into the text "null", so a null argument matches
        // only rows whose code is literally "null".
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(ordercode)});

        while (cursor.moveToNext()) {
            BaseBeanJson listInfoJson = new BaseBeanJson();

            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String orderTimes = cursor.getString(cursor.getColumnIndex("orderTimes"));
            String content = cursor.getString(cursor.getColumnIndex("printContent"));
            String printip = cursor.getString(cursor.getColumnIndex("printip"));
            String printdelay = cursor.getString(cursor.getColumnIndex("printdelay"));
            String printalias = cursor.getString(cursor.getColumnIndex("printalias"));
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            String status = cursor.getString(cursor.getColumnIndex("status"));

            listInfoJson.put("id", String.valueOf(id));
            listInfoJson.put("printip", printip);
            listInfoJson.put("printdelay", printdelay);
            listInfoJson.put("printContent", content);
            listInfoJson.put("orderTimes", orderTimes);
            // The map's ordercode is the argument, which equals the row's value because of the
            // WHERE clause.
            listInfoJson.put("ordercode", ordercode);
            listInfoJson.put("printalias", printalias);
            listInfoJson.put("guid", guid);
            listInfoJson.put("status", status);
            listInfos.add(listInfoJson);
        }
        cursor.close();
        return listInfos;
    }

    /**
     * 根据IP查询未打印的数据
     */
    public List<BaseBeanJson> queryUnPrintByIP(String printIP) {
        List<BaseBeanJson> listInfos = new ArrayList<BaseBeanJson>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The list is compared as text ('1', '2'), so jobs with status '0', '3' or any other value
        // are returned, while rows with '1', '2' or NULL are left out: rows with '0', '2' and '3'
        // for this IP yield the '0' and '3' rows, sorted by order code.
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE status NOT IN (1 , 2) AND printip = ? ORDER BY ordercode";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(printIP)});

        while (cursor.moveToNext()) {
            BaseBeanJson listInfoJson = new BaseBeanJson();

            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String ordercode = cursor.getString(cursor.getColumnIndex("ordercode"));
            String orderTimes = cursor.getString(cursor.getColumnIndex("orderTimes"));
            String content = cursor.getString(cursor.getColumnIndex("printContent"));
            String printip = cursor.getString(cursor.getColumnIndex("printip"));
            String printdelay = cursor.getString(cursor.getColumnIndex("printdelay"));
            String printalias = cursor.getString(cursor.getColumnIndex("printalias"));
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            String status = cursor.getString(cursor.getColumnIndex("status"));

            listInfoJson.put("id", String.valueOf(id));
            listInfoJson.put("printip", printip);
            listInfoJson.put("printdelay", printdelay);
            listInfoJson.put("printContent", content);
            listInfoJson.put("orderTimes", orderTimes);
            listInfoJson.put("ordercode", ordercode);
            listInfoJson.put("printalias", printalias);
            listInfoJson.put("guid", guid);
            listInfoJson.put("status", status);
            listInfos.add(listInfoJson);
        }
        cursor.close();
        return listInfos;
    }
    /**
     * Collects failed jobs (status '3') as maps whose keys carry the tq_ prefix, unlike
     * queryUnPrint, and leaves out printdelay and serail.
     */
    public List<BaseBeanJson> queryPrintError() {
        List<BaseBeanJson> listInfos = new ArrayList<BaseBeanJson>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM PrintQuene WHERE status = '3' ORDER BY ordercode";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String ordercode = cursor.getString(cursor.getColumnIndex("ordercode"));
            String orderTimes = cursor.getString(cursor.getColumnIndex("orderTimes"));
            String printip = cursor.getString(cursor.getColumnIndex("printip"));
            String printalias = cursor.getString(cursor.getColumnIndex("printalias"));
            String printContent = cursor.getString(cursor.getColumnIndex("printContent"));
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            String status = cursor.getString(cursor.getColumnIndex("status"));
            BaseBeanJson item = new BaseBeanJson();
            item.put("id", String.valueOf(id));
            item.put("tq_ordercode", ordercode);
            item.put("orderTimes", orderTimes);
            item.put("tq_printip", printip);
            item.put("tq_printAlias", printalias);
            item.put("tq_printtext", printContent);
            item.put("tq_guid", guid);
            item.put("status", status);
            listInfos.add(item);
        }
        cursor.close();
        return listInfos;
    }
    /**
     * 查询所有
     */
    public List<PrintBean> queryAll() {
        List<PrintBean> listInfos = new ArrayList<PrintBean>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads every job of every status into full PrintBean objects, unlike
        // PrintSQLiteHelper.queryAll, which filters by status.
        String sql = "SELECT * FROM PrintQuene ORDER BY ordercode";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String ordercode = cursor.getString(cursor.getColumnIndex("ordercode"));
            String orderTimes = cursor.getString(cursor.getColumnIndex("orderTimes"));
            String content = cursor.getString(cursor.getColumnIndex("printContent"));
            String printip = cursor.getString(cursor.getColumnIndex("printip"));
            String printdelay = cursor.getString(cursor.getColumnIndex("printdelay"));
            String serail = cursor.getString(cursor.getColumnIndex("serail"));
            String printalias = cursor.getString(cursor.getColumnIndex("printalias"));
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            String status = cursor.getString(cursor.getColumnIndex("status"));
            PrintBean itemInfo = new PrintBean(id, ordercode, orderTimes, content, printip, printdelay, serail, printalias, guid, status);
            listInfos.add(itemInfo);
        }
        cursor.close();
        return listInfos;
    }

    /**
     * 查询所有订单
     */
    public List<BaseBeanJson> queryAllOrder() {
        List<BaseBeanJson> listInfos = new ArrayList<BaseBeanJson>();
        SQLiteDatabase db = this.getReadableDatabase();
        // ordercode is VARCHAR, so the DESC sort compares text: "9" comes before "10".
        String sql = "SELECT * FROM OrderQuene ORDER BY ordercode DESC ";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            String ordercode = cursor.getString(cursor.getColumnIndex("ordercode"));
            String serail = cursor.getString(cursor.getColumnIndex("serail"));
            String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
            String totalPrice = cursor.getString(cursor.getColumnIndex("totalPrice"));
            String status = cursor.getString(cursor.getColumnIndex("status"));
            String isCooking = cursor.getString(cursor.getColumnIndex("isCooking"));

            BaseBeanJson orderitem = new BaseBeanJson();
            // Only these header fields are returned; orderid and orderTimes stay in the table.
            orderitem.put("Order_OrderCode", ordercode);
            orderitem.put("Order_Serial", serail);
            orderitem.put("Order_CreateTime", createTime);
            orderitem.put("Order_TotalPrice", totalPrice);
            orderitem.put("Order_RealPayAmount", cursor.getString(cursor.getColumnIndex("realPayAmount")));
            orderitem.put("Order_OrderState", status);
            orderitem.put("Order_IsCooking", isCooking);

            //拼装这个订单下面的所有打印
            String sql_print = "SELECT * FROM " + TABLE_NAME + " WHERE ordercode = ? GROUP BY guid ";
            // One query per order runs while the outer cursor is still open; GROUP BY guid yields
            // one entry per distinct guid, and when several rows share a guid SQLite takes the
            // columns from one of them.
            Cursor cursorPrint = db.rawQuery(sql_print, new String[]{String.valueOf(ordercode)});
            List<BaseBeanJson> printList = new ArrayList<BaseBeanJson>();//存放该订单下所有的打印记录
            while (cursorPrint.moveToNext()) {
                BaseBeanJson item = new BaseBeanJson();
                String printip = cursorPrint.getString(cursorPrint.getColumnIndex("printip"));
                String printalias = cursorPrint.getString(cursorPrint.getColumnIndex("printalias"));
                String printstatus = cursorPrint.getString(cursorPrint.getColumnIndex("status"));
                item.put("tq_printip", printip);
                item.put("tq_printAlias", printalias);
                item.put("tq_state", printstatus);
                printList.add(item);
            }
            cursorPrint.close();
            // The job list is attached under "printList" and is empty when no queued job carries
            // this order code.
            orderitem.putList("printList", printList);
            listInfos.add(orderitem);
        }
        cursor.close();
        return listInfos;
    }

    /**
     * 查询已经完成的打印
     */
    public String queryFinish() {
        StringBuffer sb = new StringBuffer();
        SQLiteDatabase db = this.getReadableDatabase();
        // Under the column's text affinity the literal 2 is compared as '2'.
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE status = 2 ORDER BY ordercode";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            // Each guid is followed by a comma, so two finished jobs give "g1,g2," with a trailing
            // comma, no rows give "", and a null guid is appended as "null,".
            sb.append(guid + ",");
        }
        cursor.close();
        return sb.toString();
    }

    /**
     * 删除
     */
    public void delete(int id) {
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        // where子句 "?"是条件的参数
        String whereClause = "_id = ?";
        // The id is bound as text; an id with no row deletes nothing.
        String[] whereArgs = {Integer.toString(id)};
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
        String[] whereArgs = {Integer.toString(id)};

        ContentValues values = new ContentValues();
        // Only the status column of the row with this _id changes.
        values.put("status", status);
        // 执行更新操作
        db.update(TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * 根据ordercode更新isCooking(主单表)
     */
    public void updateHua(String ordercode, String isCooking) {
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        // 更新条件
        String whereClause = "ordercode = ?";
        // Every order row with this ordercode is updated, because ordercode is not unique in the
        // order table.
        String[] whereArgs = {ordercode};

        ContentValues values = new ContentValues();
        values.put("isCooking", isCooking);
        // 执行更新操作
        db.update(TABLE_NAME_ORDER, values, whereClause, whereArgs);
    }

    /**
     * 根据guid更新打印状态
     */
    public void updatePrintGUID(String guid, String status) {
        // 取得可写数据库实例
        SQLiteDatabase db = this.getWritableDatabase();
        // 更新条件
        String whereClause = "guid = ?";
        // Every job sharing this guid gets the new status; since insert skips known guids, that is
        // normally a single row.
        String[] whereArgs = {guid};

        ContentValues values = new ContentValues();
        values.put("status", status);
        // 执行更新操作
        db.update(TABLE_NAME, values, whereClause, whereArgs);
    }
}
