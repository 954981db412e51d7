/*
 * Keeps key-value settings in Java properties files under ALBUM_PATH, and makes a daily crash-log
 * file under CRASH_PATH. The file thum.db in ALBUM_PATH holds the merchant ID and name, which
 * getMerhaantID and getBranchName read. getDataFile and saveDataFile re-read that ID on every call
 * to reach ALBUM_PATH + ID + "/DataInfo/ykcPadInfo". creatDataFile must run first: it writes
 * thum.db and seeds that per-merchant file, and until then reads fall back to defaults and saves
 * return false.
 */
package com.evradex.model.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * @Description: 本地文件存储工具类
 */

public class Ykc_FileHelper {

    /**
     * 获取商户ID
     *
     * @return
     */
    public static String getMerhaantID() throws IOException {
        Properties properties = new Properties();
        String s = null;

        // A missing thum.db throws FileNotFoundException to the caller; a file without MERCHANT_ID
        // returns null.
        s = Ykc_Constant.YKC_PAD_Init.ALBUM_PATH + "thum.db";
        FileInputStream fis = new FileInputStream(s);
        properties.load(fis);
        s = (String) properties.get("MERCHANT_ID");
        return s;
    }

    /**
     * 获取商户名称
     *
     * @return
     */
    public static String getBranchName() {
        Properties properties = new Properties();
        String s = null;
        FileInputStream fis = null;
        try {
            s = Ykc_Constant.YKC_PAD_Init.ALBUM_PATH + "thum.db";
            fis = new FileInputStream(s);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // A load failure is only printed, so the lookup below sees just the entries read before it
        // failed.
        try {
            properties.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when thum.db is missing or has no entry for MERCHANT_NAME.
        s = (String) properties.get(Ykc_Constant.YKC_PAD_Init.MERCHANT_NAME);
        return s;
    }

    /**
     * 通过Key得到ykcPadInfo文件内容
     * @param key
     * @return
     */
    public static String getDataFile(String key, String defaultValue) {
        // Starting from defaultValue lets every failure path, and a key absent from the file,
        // return the default.
        String value = defaultValue;
        try {
            Properties mainProperties = new Properties();
            FileInputStream mainInputStream;
            // For example, merchant ID "M1" gives ALBUM_PATH + "M1/DataInfo/ykcPadInfo"; a null ID
            // concatenates as the text "null".
            String mainDirFileName = Ykc_Constant.YKC_PAD_Init.ALBUM_PATH + getMerhaantID() + "/DataInfo/ykcPadInfo";
            mainInputStream = new FileInputStream(mainDirFileName);
            mainProperties.load(mainInputStream);

            value = (String) mainProperties.get(key);
            if (value == null) {
                value = defaultValue;
            }
        } catch (FileNotFoundException ex) {
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 将键值保存到ykcPadInfo文件
     */
    public static boolean saveDataFile(String key, String value)
    {
        String mainDirFileName = "";
        Properties mainProperties = new Properties();
        FileInputStream mainInputStream;
        boolean resFlag = true;

        try
        {
            // The existing file must already exist; saveDataFile only updates it, and a missing
            // file makes it return false.
            mainDirFileName = Ykc_Constant.YKC_PAD_Init.ALBUM_PATH + getMerhaantID() + "/DataInfo/ykcPadInfo";

            mainInputStream = new FileInputStream(mainDirFileName);
            mainProperties.load(mainInputStream);

            Enumeration<?> enu = mainProperties.propertyNames();
            if (enu.hasMoreElements())
            {
                while (enu.hasMoreElements())
                {
                    String elem = enu.nextElement().toString();
                    if (!elem.equals(key)){
                        String value01 = mainProperties.getProperty(elem);
                        mainProperties.put(elem, value01);
                    }
                }
            }
            //修改property文件
            mainProperties.put(key, value);
            // Opening with append set to false truncates the file, and store then rewrites every
            // entry after a comment header that includes a timestamp.
            FileOutputStream fileOutputStream = new FileOutputStream(Ykc_Constant.YKC_PAD_Init.ALBUM_PATH + getMerhaantID() + "/DataInfo/ykcPadInfo", false);
            mainProperties.store(fileOutputStream, "");
        }
        catch (FileNotFoundException fileNotFoundException)
        {
            // This catch also covers a missing thum.db, since getMerhaantID throws the same
            // exception.
            resFlag = false;
            Log.e("LOG_TAG", "文件不能找到", fileNotFoundException);
        }
        catch (IOException ioException)
        {
            resFlag = false;
            Log.e("LOG_TAG", "文件保存异常", ioException);
        }
        return resFlag;
    }

    /**
     * 用来进入程序后创建ykcPadInfo文件
     */
    public static boolean creatDataFile(String mapKey, String mapVal, String merchantID)
    {
        String jiLiuDirFileName, mainDirFileName = "";
        boolean resFlag = true;

        try
        {
            //(1)先判断主目录是否存在
            mainDirFileName = Ykc_Constant.YKC_PAD_Init.ALBUM_PATH + merchantID + "/DataInfo/";
            // mkdirs creates every missing level, so both ALBUM_PATH and the merchant folder are
            // made here.
            File file = new File(mainDirFileName);
            if (!file.exists())
            {
                file.mkdirs();
            }

            jiLiuDirFileName = Ykc_Constant.YKC_PAD_Init.ALBUM_PATH + "thum.db";
            File file02 = new File(jiLiuDirFileName);
            if (!file02.exists())
            {
                file02.createNewFile();
            }
            // thum.db is overwritten with only this one pair, so earlier entries are dropped;
            // getMerhaantID finds an ID only when mapKey is MERCHANT_ID.
            Properties props = new Properties();
            props.put(mapKey, mapVal);
            FileOutputStream o = new FileOutputStream(Ykc_Constant.YKC_PAD_Init.ALBUM_PATH + "thum.db", false);
            props.store(o, "");

            //(2)判断配置文件是否存在,存在就不创建
            mainDirFileName = Ykc_Constant.YKC_PAD_Init.ALBUM_PATH + merchantID + "/DataInfo/ykcPadInfo";
            file = new File(mainDirFileName);
            if (!file.exists())
            {
                file.createNewFile();
                Properties mainProperties = new Properties();
                mainProperties.put(mapKey, mapVal);
                FileOutputStream fileOutputStream = new FileOutputStream(Ykc_Constant.YKC_PAD_Init.ALBUM_PATH + merchantID + "/DataInfo/ykcPadInfo", false);
                mainProperties.store(fileOutputStream, "");
            }
        }
        catch (FileNotFoundException fileNotFoundException)
        {
            // The return value reports whether every file step succeeded; any IOException stops
            // the remaining steps.
            resFlag = false;
            Log.e("LOG_TAG", "文件不能找到", fileNotFoundException);
        }
        catch (IOException ioException)
        {
            resFlag = false;
            Log.e("LOG_TAG", "文件保存异常", ioException);
        }
        return resFlag;
    }

    /**
     * 产生Log日志文件
     * @return
     */
    public static String createLog() throws IOException {
        Date nowTime = new Date();// 创建一个时间对象，获取到当前的时间
        // The pattern yields eight digits for year, month and day, so all calls on the same day
        // share one file.
        final SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd");
        String PATH_LOGCAT = Ykc_Constant.YKC_PAD_Init.CRASH_PATH + time.format(nowTime) + ".txt";

        File file1 = new File(Ykc_Constant.YKC_PAD_Init.CRASH_PATH);
        if (!file1.exists()) {
            // mkdir creates only the last path level, unlike the mkdirs used in creatDataFile.
            file1.mkdir();
        }

        File file = new File(PATH_LOGCAT);
        if (!file.exists()) {
            // A creation failure is only printed, so the path below is returned whether or not the
            // file exists.
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return PATH_LOGCAT;
    }
}
