/*
 * Builds a printable ticket as a list of PrintContentItem entries. payOrderString reads the table
 * name, time, operator and dish name from the sum map taken in the constructor. It appends styled
 * text entries and a final cut entry to mContentlist, then copies them into mReturnContentlist,
 * which callers receive. The remaining helpers lay out fixed-width dish rows: getCollectPlanList
 * groups set-meal sub-items into saveMenuPlanList, and getPlan reads that map when getmenu meets a
 * set-meal item, so the grouping has to run before the layout.
 */
package com.evradex.mytip.print;

import android.util.Log;

import com.evradex.model.util.PrintContentItem;
import com.evradex.model.bean.CouponItem;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 催菜单
 *
 */
public class PrintTypeCuiCaiPayOrder {

    /**
     * Full-width dashes that separate the header from the dish name; printed bold at normal size.
     */
    private static final String DIVIDING = "————————————————\n";
    private PrintFoodFeed foodFeedCollect;
    private List<PrintContentItem> mContentlist;
    private HashMap<String, String> sumMap;
    /**
     * getmenu resets this to false at the start of each call.
     */
    boolean flag = false;
    /**
     * Receives a copy of every entry in mContentlist at the end of payOrderString; both public
     * build methods return this list.
     */
    List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();
    private PrinterItem mPrinterItem;
    /**
     * Set to 1 by repayOrderString; payOrderString does not read it.
     */
    private int intType;

    private List<CouponItem> payInfoList = new ArrayList<CouponItem>();

    private String strDeptName;
    /**
     * Set-meal sub-items keyed by plan ID, filled by getCollectPlanList and read by getPlan;
     * LinkedHashMap keeps each plan ID in the order it was first seen.
     */
    public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;

    /**
     * Reads the food collection, sum map, printer item and coupon list from the feed; the
     * department name is taken from the printer item, so getPrinteritem must not return null here.
     */
    public PrintTypeCuiCaiPayOrder(PrinterFeed mPrinterFeedItem) {
        foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
        sumMap = mPrinterFeedItem.getSumMap();
        mPrinterItem = mPrinterFeedItem.getPrinteritem();
        strDeptName = mPrinterItem.getStrName();
        mContentlist = new ArrayList<PrintContentItem>();
        saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
        payInfoList = mPrinterFeedItem.getList();
    }

    /**
     * Produces the same entries as payOrderString but sets intType to 1 first, and returns the
     * mReturnContentlist field itself.
     */
    public List<PrintContentItem> repayOrderString() {
        intType = 1;
        payOrderString();
        return mReturnContentlist;
    }

    /**
     * Appends one styled text entry to mContentlist: key is a font size constant, value a weight
     * constant, content the text with its own trailing newline.
     */
    private void putPrintContentItem(String key, String value, String content) {
        PrintContentItem mPrinterItem = new PrintContentItem();
        mPrinterItem.put("FontSize", key);
        mPrinterItem.put("FontBold", value);
        mPrinterItem.put("FondData", content);
        mContentlist.add(mPrinterItem);
    }

    /**
     * An entry carrying only Type 2 and no text; payOrderString adds it as the last entry, after
     * all header lines.
     */
    private void putCutPrintContentItem() {
        PrintContentItem mPrinterItem = new PrintContentItem();
        mPrinterItem.put("Type", "2");
        mContentlist.add(mPrinterItem);
    }

    /**
     * Entries are added in printed order: table line, time and operator line, divider, dish name,
     * divider, cut.
     */
    public List<PrintContentItem> payOrderString() {
        // 头部
        String strHead = "";
        String strhao = "催";
        // Table name on the left and the marker on the right, padded by Common.setLeftRightStr to
        // width 18 for the size-one font, against width 30 on the normal-size line below.
        strHead += Common.setLeftRightStr(sumMap.get("Table_Name"), strhao, 18) + "\n";
        putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, strHead);
        strHead = Common.setLeftRightStr(sumMap.get("Book_UpTime"), "操作："
                + sumMap.get("Book_WaiterNum"), 30) + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strHead);
        strHead = DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strHead);
        // A missing Menu_Name key prints as the text null, because string concatenation turns a
        // null into null.
        strHead = sumMap.get("Menu_Name") + "\n";
        putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, strHead);
        strHead = DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strHead);
        // 尾部
        putCutPrintContentItem();

        for (PrintContentItem item : mContentlist) {
            mReturnContentlist.add(item);
        }
        return mReturnContentlist;
    }

    /**
     * 菜品
     */
    private void getCollectMenu() {
        // Lays out the whole food collection as one normal-size text block; getCollectPlanList
        // must have filled saveMenuPlanList first, or getPlan finds no group for set-meal items.
        String printMenuString = getmenu(foodFeedCollect.getList());
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, printMenuString);
    }

    /**
     * Builds one row per item with the name column, then price, quantity and unit, each separated
     * by spaces counted from Common.getLength; an empty list yields the single line 无.
     */
    private String getmenu(List<PrintFoodItem> mlist) {
        String mString = "";
        String strFont = " ";
        String strSize = " ";
        String strRemark = "";
        flag = false;

        if (mlist.size() != 0) {
            for (int i = 0; i < mlist.size(); i++) {
                String strNumber = mlist.get(i).getNumber();
                String strPrice = mlist.get(i).getPrice();
                String strTempName = mlist.get(i).getName();
                String strName;
                // 菜份号
                if (mlist.get(i).getCode() != null && !mlist.get(i).getCode().trim().equals("")) {
                    strName = mlist.get(i).getCode().trim() + " " + strTempName;
                } else {
                    strName = "--- " + strTempName;
                }

                String strUnit = mlist.get(i).getSummary();
                int lenTempName = Common.getLength(strName);
                // Price length is counted one short, which widens the gap by one: a price of
                // length 4 gives lenPrice 3 and byteSize 10-3-5 = 2, so strSize, starting at one
                // space, grows to two.
                int lenPrice = Common.getLength(strPrice) - 1;
                int byteSize = 10 - lenPrice - 5;

                String strTemp = strPrice;
                for (int k = 1; k < byteSize; k++) {
                    strSize += " ";
                }
                strTemp += strSize;
                strTemp += strNumber;

                int lenNumber = Common.getLength(strNumber);
                int lenUnit = Common.getLength(strUnit);
                // Quantity and unit share a 10-wide field: number length 1 and unit length 2 give
                // byteUnit 7, so strRemark gets 6 spaces; when byteUnit is 1 or less it stays
                // empty.
                int byteUnit = 10 - lenNumber - lenUnit;

                for (int k = 1; k < byteUnit; k++) {
                    strRemark += " ";
                }
                strTemp += strRemark;
                strTemp += strUnit;
                strTemp += "\n";
                String temp = "    ";
                if (!temp.trim().equals("")) {
                    temp += "\n";
                    strTemp += temp;
                }
                String tempPlan = "";
                // Names longer than 15 use a 64-wide budget: length 20 gives byteName 29 and
                // strFont 27 spaces. Shorter names use 32: length 10 gives byteName 7 and 7
                // spaces. strFont never drops below one space.
                if (lenTempName > 15) {
                    int lenName = 64;
                    int byteName = 0;
                    byteName = lenName - lenTempName - 15;
                    for (int k = 1; k < byteName - 2; k++) {
                        strFont += " ";
                    }

                    tempPlan += strName;
                    tempPlan += strFont;
                    tempPlan += strTemp;
                } else {
                    int lenName = 32;
                    int byteName = 0;
                    byteName = lenName - lenTempName - 15;
                    for (int k = 1; k < byteName; k++) {
                        strFont += " ";
                    }

                    tempPlan += strName;
                    tempPlan += strFont;
                    tempPlan += strTemp;
                }
                mString += tempPlan;

                // Only items whose isplan is exactly 1 get their sub-items printed beneath the
                // row.
                if (mlist.get(i).getIsplan() != null && mlist.get(i).getIsplan().equals("1")) {
                    mString += getPlan(mlist.get(i));
                }

                // The padding loops append to these strings rather than reassign them, so they
                // must be reset here or the next row inherits this row's spaces.
                strFont = " ";
                strSize = " ";
                strRemark = "";

            }
        } else {
            mString = "无";
            mString += "\n";
        }

        return mString;
    }

    /**
     * Items with a non-blank plan ID are added to saveMenuPlanList under that ID in input order;
     * the rest are returned. The map is never cleared, so calling twice with the same list adds
     * each sub-item twice.
     */
    private List<PrintFoodItem> getCollectPlanList(List<PrintFoodItem> feedCollectList) {
        List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
        Log.i("feedCollectList", feedCollectList.size() + "");
        // 汇总套餐二级菜品
        for (int i = 0; i < feedCollectList.size(); i++) {
            PrintFoodItem printFoodItem = feedCollectList.get(i);
            Log.i(printFoodItem.getName(), printFoodItem.getPlanID() + "");
            if (printFoodItem.getPlanID() != null
                    && !printFoodItem.getPlanID().trim().equals("")) {
                List<PrintFoodItem> printFoodItems = saveMenuPlanList.get(printFoodItem
                        .getPlanID());
                if (printFoodItems == null) {
                    printFoodItems = new ArrayList<PrintFoodItem>();
                    printFoodItems.add(printFoodItem);
                    saveMenuPlanList.put(printFoodItem.getPlanID(), printFoodItems);
                } else {
                    printFoodItems.add(printFoodItem);
                }
            } else {
                collentPlanList.add(printFoodItem);
            }
        }
        Log.i("saveMenuPlanList", saveMenuPlanList.size() + "");
        return collentPlanList;
    }

    /**
     * Returns one line per sub-item in the group for this item, with an eight-space indent and the
     * quantity after the name.
     */
    private String getPlan(PrintFoodItem printFoodItem) {
        String string = "";
        int space = 23;
        Log.i("printFoodItem.getMenucode()", printFoodItem.getMenucode() + "");
        // The map is keyed by plan ID but looked up by menu code, so the two must hold the same
        // values; a missing key gives null and the for-each throws NullPointerException.
        List<PrintFoodItem> printFoodItems = saveMenuPlanList.get(printFoodItem.getMenucode());

        for (PrintFoodItem fooditem : printFoodItems) {
            String strTemp = "";
            String strSize = " ";
            // Null entries in a group are skipped and add no line.
            if (fooditem != null) {
                String strName = "        " + fooditem.getName();
                int lenName = Common.getLength(strName);
                // strSize starts at one space and gains byteSize-1 more: an indented name of
                // length 12 gives 11 spaces, so the quantity starts at column 23; names of length
                // 22 or more get a single space.
                int byteSize = space - lenName;
                for (int k = 1; k < byteSize; k++) {
                    strSize += " ";
                }
                String strNumber = fooditem.getNumber();
                strTemp += strName;
                strTemp += strSize;
                strTemp += strNumber;
                string += strTemp + "\n";

            }

        }

        return string;
    }

    /**
     * Drops the fraction only when the value is whole: 3.0 gives 3 and 2.5 gives 2.5; values
     * outside int range fail the comparison after the cast and print in double form.
     */
    public static String getNum(double number) {
        int num = (int) number;
        return number == num ? num + "" : number + "";
    }

    private String clearSpecialChar(String tar) {
        // 替换 \t 回车符(\r) 换行符(\n) 换页符(\f) 空白
        Pattern p = Pattern.compile("\\s|\\r|\\n|\\t");
        Matcher m = p.matcher(tar);
        String tmp = m.replaceAll("");
        return tmp.trim();
    }

}
