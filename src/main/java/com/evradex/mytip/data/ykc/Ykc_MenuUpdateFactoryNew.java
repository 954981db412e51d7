/*
 * Refreshes the local menu tables for one merchant from the server. downLoadDataFromServer fetches
 * the whole menu through Cyd_MenuData.getMenuAll, then rebuilds the MENU_TYPE table from the
 * bean's result1 list and the MENU_BASIC_INFO table from result2 through dbExcute. Progress
 * strings go to the caller's callback while this runs, and finished is called once both tables are
 * done. The remaining methods append text lines to a file, creating its directory and file first.
 */
package com.evradex.mytip.data.ykc;

import android.content.Context;
import android.util.Log;

import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.sqlite.DBConnect;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_LogUtil;
import com.evradex.model.xml.BaseXmlParse_menu;
import com.evradex.model.xml.XmlSqlSet;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class Ykc_MenuUpdateFactoryNew {

    /**
     * Table names are appended directly to this prefix, so its trailing space keeps the statement
     * valid.
     */
    String dropSql = "DROP TABLE IF EXISTS ";
    List<String> urls = new ArrayList<>();
    Ykc_LogUtil log = new Ykc_LogUtil(getClass().getName());
    /**
     * Passed to Cyd_MenuData.getMenuAll, where it is posted as branchid.
     */
    String merchantID;
    /**
     * Handed to each DBConnect.execNonQuery call.
     */
    Context context;

    /**
     * downing receives each progress message as it happens; finished receives this factory after
     * both tables have been rebuilt.
     */
    public interface UpdateTableCallBackNew {
        void downing(String str);

        void finished(Ykc_MenuUpdateFactoryNew updateFactory);
    }

    public Ykc_MenuUpdateFactoryNew(String merchantID, Context context) {
        this.merchantID = merchantID;
        this.context = context;
    }

    public Ykc_ModeBean downLoadDataFromServer(UpdateTableCallBackNew updateTableCallBack) {
        // getMenuAll never returns null, so the rebuild below runs even when the request failed
        // and the bean was left unparsed.
        Ykc_ModeBean bean = Cyd_MenuData.getMenuAll(merchantID);
        updateTableCallBack.downing("开始下载菜品类别数据");
        // The two tables are rebuilt one after the other, each fully dropped, recreated and filled
        // before the next starts.
        downLoadMenuType(updateTableCallBack, bean.getList("result1"));
        updateTableCallBack.downing("开始下载菜品基本信息数据");
        downLoadMenuBasicInfo(updateTableCallBack, bean.getList("result2"));
        // finished is called on the calling thread before the bean is returned.
        updateTableCallBack.finished(this);
        return bean;
    }

    private void downLoadMenuType(UpdateTableCallBackNew callBack, List<BaseBeanJson> resultList) {
        dbExcute(resultList, Ykc_Constant.MENU_TYPE, callBack);
    }

    private void downLoadMenuBasicInfo(UpdateTableCallBackNew updateTableCallBack, List<BaseBeanJson> resultList) {
        dbExcute(resultList, Ykc_Constant.MENU_BASIC_INFO, updateTableCallBack);
    }


    // Drops the table, recreates it and inserts the rows generated from the list
    private void dbExcute(List<BaseBeanJson> barrayList, String strTableName, UpdateTableCallBackNew callBack) {

        BaseXmlParse_menu menubasic = new BaseXmlParse_menu();
        XmlSqlSet xmlsql = new XmlSqlSet();
        // The SQL is generated before the drop, so the table is dropped only once generation has
        // returned.
        xmlsql = menubasic.getSQLString(strTableName, barrayList);

        DBConnect.execNonQuery(dropSql + strTableName, context);

        callBack.downing(strTableName + "表删除成功");

        DBConnect.execNonQuery(xmlsql.getStrCreatSql().toString(), context);

        callBack.downing(strTableName + "表创建成功");

        // An empty insert string skips both the insert and its progress message, leaving the
        // recreated table empty.
        if (!xmlsql.getStrInsertSql().toString().equals("")) {
            DBConnect.execNonQuery(xmlsql.getStrInsertSql().toString(), context);
            callBack.downing(strTableName + "数据插入成功");
        }
    }

    private void initData(String str) {
        String filePath = "/sdcard/Test/";
        String fileName = "log.txt";
        writeTxtToFile(str, filePath, fileName);
    }


    public void writeTxtToFile(String strcontent, String filePath, String fileName) {
        // Creates the directory and file ahead of the append; the exists check below only acts if
        // that creation did not succeed.
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        // Each entry ends with CRLF.
        String strContent = strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();

            }
            // In "rwd" mode every update to the file content is written synchronously to storage.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                // Seeking to the current length makes each write an append rather than overwriting
                // from the start.
                raf.seek(file.length());
                // getBytes also uses the platform default charset.
                raf.write(strContent.getBytes());
            } finally {
                // Closed in finally so the handle is released even when the write throws.
                raf.close();
            }
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        // Only the last directory of filePath is created, since makeRootDirectory uses mkdir
        // rather than mkdirs.
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates a single level; a missing parent is left to the mkdirs call in
                // writeTxtToFile.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

}
