/*
 * Builds a printable ticket as a list of PrintContentItem entries from the sum map taken in the
 * constructor. Each payOrderString call empties mContentlist, adds the header lines in printed
 * order and a final cut entry, then copies them into a new mReturnContentlist. getCollectPlanList
 * groups items by code into saveMenuPlanList, and getPlan reads one group back by menu code, so
 * the grouping has to run first.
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
public class PrintTypeCuiCaiPayOrderTwo {

    /**
     * ASCII dashes for the divider lines, printed bold at normal size.
     */
    private static final String DIVIDING = "-----------------------------------------------\n";
    private PrintFoodFeed foodFeedCollect;
    private List<PrintContentItem> mContentlist;
    private HashMap<String, String> sumMap;
    /**
     * Declared here with no code that reads or sets it.
     */
    boolean flag = false;
    /**
     * This list is rebuilt on each payOrderString call.
     */
    List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();
    private PrinterItem mPrinterItem;
    private int intType;

    private List<CouponItem> payInfoList = new ArrayList<CouponItem>();

    private String strDeptName;
    /**
     * Sub-items keyed by item code, filled by getCollectPlanList and read by getPlan; insertion
     * order of codes is kept.
     */
    public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;

    public PrintTypeCuiCaiPayOrderTwo(PrinterFeed mPrinterFeedItem) {
        foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
        sumMap = mPrinterFeedItem.getSumMap();
        mPrinterItem = mPrinterFeedItem.getPrinteritem();
        strDeptName = mPrinterItem.getStrName();
        mContentlist = new ArrayList<PrintContentItem>();
        saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
        payInfoList = mPrinterFeedItem.getList();
    }

    /**
     * Same entries as payOrderString, with intType set to 1 first.
     */
    public List<PrintContentItem> repayOrderString() {
        intType = 1;
        payOrderString();
        return mReturnContentlist;
    }

    private void putPrintContentItem(String key, String value, String content) {
        PrintContentItem mPrinterItem = new PrintContentItem();
        mPrinterItem.put("FontSize", key);
        mPrinterItem.put("FontBold", value);
        mPrinterItem.put("FondData", content);
        mContentlist.add(mPrinterItem);
    }

    private void putCutPrintContentItem() {
        PrintContentItem mPrinterItem = new PrintContentItem();
        mPrinterItem.put("Type", "2");
        mContentlist.add(mPrinterItem);
    }

    public List<PrintContentItem> payOrderString() {
        // Clearing first makes every build start empty, so a repeated call returns only its own
        // entries; a list handed out earlier keeps its contents because a new one is created.
        mContentlist.clear();
        mReturnContentlist = new ArrayList<PrintContentItem>();
        // 头部
        String strHead = "";
        String strhao = "催";
        // Widths 25 for the size-one table line and 50 for the normal-size time and operator line.
        strHead += Common.setLeftRightStr(sumMap.get("Table_Name"), strhao, 25) + "\n";
        putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, strHead);
        strHead = Common.setLeftRightStr(sumMap.get("Book_UpTime"), "操作："
                + sumMap.get("Book_WaiterNum"), 50) + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strHead);

        strHead = DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strHead);
        // A missing Menu_Name key prints as the text null through string concatenation.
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
     * Items with a non-blank code are grouped under that code in input order; items with a null or
     * blank code are returned. The map is not cleared, so repeating the call with the same list
     * adds each item twice.
     */
    private List<PrintFoodItem> getCollectPlanList(List<PrintFoodItem> feedCollectList) {
        List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
        Log.i("feedCollectList", feedCollectList.size() + "");
        // 汇总套餐二级菜品
        for (int i = 0; i < feedCollectList.size(); i++) {
            PrintFoodItem printFoodItem = feedCollectList.get(i);
            Log.i(printFoodItem.getName(), printFoodItem.getCode() + "");
            if (printFoodItem.getCode() != null
                    && !printFoodItem.getCode().trim().equals("")) {
                List<PrintFoodItem> printFoodItems = saveMenuPlanList.get(printFoodItem
                        .getCode());
                if (printFoodItems == null) {
                    printFoodItems = new ArrayList<PrintFoodItem>();
                    printFoodItems.add(printFoodItem);
                    saveMenuPlanList.put(printFoodItem.getCode(), printFoodItems);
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

    private String getPlan(PrintFoodItem printFoodItem) {
        String string = "";
        int space = 23;
        Log.i("printFoodItem.getMenucode()", printFoodItem.getMenucode() + "");
        // A menu code with no group gives null, and the for-each then throws NullPointerException.
        List<PrintFoodItem> printFoodItems = saveMenuPlanList.get(printFoodItem.getMenucode());

        for (PrintFoodItem fooditem : printFoodItems) {
            String strTemp = "";
            String strSize = " ";
            if (fooditem != null) {
                String strName = "        " + fooditem.getName();
                int lenName = Common.getLength(strName);
                // With an indented name of length 12, byteSize is 11 and strSize reaches 11
                // spaces, putting the quantity at column 23; longer names keep one space.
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
     * Whole values print without a fraction (4.0 gives 4); others, or values beyond int range,
     * print as the double text.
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
