/*
 * Builds the print job for a reservation order as a list of PrintContentItem entries, each holding
 * a font size, a bold flag and a text block, followed by one entry with Type "2". The constructor
 * takes the field map, the dish list and the printer settings from a PrinterFeed. payOrderString
 * (or repayOrderString) then appends the header lines, the dish table from getmenu, and the totals
 * and remark to mContentlist. Dishes marked as a set call getPlan, which reads sub-dishes from
 * saveMenuPlanList, so that map must hold them before printing. The finished block is repeated as
 * many times as the printer's all-count setting asks.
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

public class PrintTypeReserveOutPayOrderTwo {

    // 预订订单打印
    private final static String DIVIDING =
            "-----------------------------------------------\n";
    private PrintFoodFeed foodFeedCollect;
    /**
     * Order fields keyed by name, such as restaurantname, paymentnumber and sum. A missing key is
     * concatenated as the text null, except tabletypename, which is trimmed and so must be
     * present.
     */
    private HashMap<String, String> sumMap;
    private List<CouponItem> payInfoList = new ArrayList<CouponItem>();

    private List<PrintContentItem> mContentlist;
    boolean flag = false;
    private PrinterItem mPrinterItem;
    private int intType;
    private String strDeptName;
    /**
     * Sub-dishes of set meals keyed by code. It is filled by getCollectPlanList or directly from
     * outside, and getPlan reads it using a dish's menu code as the key.
     */
    public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;// 保存套餐子菜品
    List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();

    public PrintTypeReserveOutPayOrderTwo(PrinterFeed mPrinterFeedItem) {
        this.foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
        this.sumMap = mPrinterFeedItem.getSumMap();
        mPrinterItem = mPrinterFeedItem.getPrinteritem();
        strDeptName = mPrinterItem.getStrName();

        mContentlist = new ArrayList<PrintContentItem>();
        saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
        payInfoList = mPrinterFeedItem.getList();
    }

    /**
     * Sets intType to 1 and then builds the same content as payOrderString.
     */
    public List<PrintContentItem> repayOrderString() {
        intType = 1;
        return payOrderString();
    }

    /**
     * Appends one text entry under the keys FontSize, FontBold and FondData. The parameter names
     * do not limit the values: callers pass both normal and size-one fonts, and both bold and
     * normal weights.
     */
    private void putPrintContentItem(String FONT_SIZE_ONE, String FONT_BOLD,
                                     String strContent) {
        PrintContentItem mPrintContentItem = new PrintContentItem();
        mPrintContentItem.put("FontSize", FONT_SIZE_ONE);
        mPrintContentItem.put("FontBold", FONT_BOLD);
        mPrintContentItem.put("FondData", strContent);
        mContentlist.add(mPrintContentItem);
    }

    /**
     * Appends an entry that carries only Type "2", with no text or font keys; payOrderString adds
     * it once, after the remark.
     */
    private void putCutPrintContentItem() {
        PrintContentItem mPrintContentItem = new PrintContentItem();
        mPrintContentItem.put("Type", "2");
        mContentlist.add(mPrintContentItem);
    }

    /**
     * Centred titles use a width of 50 and left-right pairs a width of 44. The dish table in
     * between comes from getCollectMenu, and every entry lands in mContentlist in the order of
     * these calls.
     */
    public List<PrintContentItem> payOrderString() {
        String contentString = "";
        contentString = contentString
                + Common.setMiddleStr(sumMap.get("restaurantname"),
                Constant.FONT_SIZE_ONE, 50) + "\n";
        putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL,
                contentString);
        contentString = Common.setMiddleStr("预订订单", Constant.FONT_NORMAL,
                50)
                + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
                contentString);

        contentString = "单号：";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
                contentString);
        contentString = Common.setLeftRightStr(sumMap.get("paymentnumber"),
                sumMap.get("datatime"), 44) + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
                contentString);
        contentString = "预订时间：" + sumMap.get("sendtime") + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
                contentString);
        contentString = "手机：" + sumMap.get("telephone") + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
                contentString);

        // tabletypename is trimmed, so this key must be in sumMap, or the call throws a
        // NullPointerException.
        contentString = Common.setLeftRightStr(
                "桌位：" + sumMap.get("tabletypename").trim(),
                "人数：" + sumMap.get("mealnumber"), 44)
                + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
                contentString);

        contentString = DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
                contentString);
        contentString = "编号 菜名              单价      数量      金额\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
                contentString);
        contentString = DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
                contentString);

        // Adds the whole dish table as a single normal-size, non-bold entry.
        getCollectMenu();

        contentString = DIVIDING;

        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
                contentString);
        // 账单
        contentString = "总计：";
        contentString = contentString + sumMap.get("sum") + "\n";
        putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD,
                contentString);
        contentString = "已选优惠：" + sumMap.get("NCouponLabel") + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
                contentString);
        contentString = "优惠后金额：" + sumMap.get("CouponedPrice") + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
                contentString);
        contentString = "已在线支付：" + sumMap.get("OnlineBankPayAmount") + "\n";
        contentString = contentString + DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
                contentString);
        contentString = "备注：" + sumMap.get("orderbeizhu") + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
                contentString);
        putCutPrintContentItem();

        // 按打印份数重复内容
        String strJieNum = mPrinterItem.getStrAllCount();
        int intJieNum = 0;
        if (strJieNum != null && !strJieNum.equals("")) {
            intJieNum = Integer.parseInt(strJieNum);
        }
        // addAll adds the same PrintContentItem objects on each pass, so the copies share entries
        // rather than duplicating them.
        for (int i = 0; i < intJieNum; i++) {
            mReturnContentlist.addAll(mContentlist);
        }

        return mReturnContentlist;
    }

    private void getCollectMenu() {
        String contentString = getmenu(foodFeedCollect.getList());
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, contentString);
    }

    /**
     * Lays out one row per dish: code or "---", name, padding, price, padding, quantity, padding,
     * summary. It returns "无" plus a newline when the list is empty, and printList must not be
     * null. The padding strings grow inside the loop and are reset at its end, so each row starts
     * again from one space (or from none for the third gap).
     */
    private String getmenu(List<PrintFoodItem> printList) {
        String returnString = "";
        String space = " ";
        String spaceTwo = " ";
        String spaceThree = "";
        int spaceSize, spaceSizeThree;
        flag = false;
        if (printList.size() != 0) {
            for (int i = 0; i < printList.size(); i++) {
                int j = 0, k = 0;
                String amount = printList.get(i).getNumber();
                String price = printList.get(i).getPrice();
                String name = printList.get(i).getName();
                if (printList.get(i).getCode() != null
                        && !printList.get(i).getCode().trim().equals("")) {
                    name = printList.get(i).getCode().trim() + " " + name;
                } else {
                    name = "--- " + name;
                }
                String summary = printList.get(i).getSummary();
                int nameLength = Common.getLength(name);
                int priceLength = Common.getLength(price);
                priceLength -= 1;
                // spaceTwo starts as one space and the loop adds spaceSizeTwo - 1 more, so the gap
                // is spaceSizeTwo spaces and never less than one. If Common.getLength gives 4 for
                // the price, priceLength is 3, spaceSizeTwo is 6, and six spaces follow the price.
                int spaceSizeTwo = 14 - priceLength - 5;
                String after = price;
                for (k = 1; k < spaceSizeTwo; k++) {
                    spaceTwo += " ";
                }
                after += spaceTwo;
                after += amount;
                int amountLength = Common.getLength(amount);

                int summaryLength = Common.getLength(summary);
                // spaceThree starts empty, so the gap after the quantity is spaceSizeThree - 1
                // spaces, or none when that is not positive. Lengths of 1 and 4 for quantity and
                // summary give spaceSizeThree 10 and nine spaces.
                spaceSizeThree = 15 - amountLength - summaryLength;
                for (k = 1; k < spaceSizeThree; k++) {
                    spaceThree += " ";
                }
                after += spaceThree;
                after += summary;
                after += "\n";

                String strRemark = "    ";
                if (!strRemark.trim().equals("")) {
                    strRemark += "\n";
                    after += strRemark;
                }
                // Names longer than 18 get spaceSize - 2 spaces, where spaceSize = 73 -
                // nameLength: a length of 20 gives 51 spaces, so name and gap fill 71 columns.
                // Shorter names get 23 - nameLength spaces (at least 5 here), so a name of length
                // 10 is padded to 23 columns.
                if (nameLength > 18) {
                    spaceSize = 100;
                    spaceSize = spaceSize - nameLength - 27;
                    for (j = 1; j < spaceSize - 2; j++) {
                        space += " ";
                    }
                    name += space;
                    name += after;
                } else {
                    spaceSize = 50 - nameLength - 27;
                    for (j = 1; j < spaceSize; j++) {
                        space += " ";
                    }
                    name += space;
                    name += after;
                }
                returnString += name;
                // A dish whose isplan value is "1" is followed by its sub-dish lines from getPlan.
                if (printList.get(i).getIsplan() != null
                        && printList.get(i).getIsplan().equals("1")) {
                    returnString += getPlan(printList.get(i));
                }
                space = " ";
                spaceTwo = " ";
                spaceThree = "";
            }
        } else {
            returnString = "无";
            returnString += "\n";
            return returnString;
        }
        return returnString;
    }

    /**
     * Splits the list in one pass. Items with a non-blank code are filed into saveMenuPlanList
     * under their untrimmed code, appended to any list already stored there. Items without a code
     * are returned in their original order.
     */
    private List<PrintFoodItem> getCollectPlanList(
            List<PrintFoodItem> feedCollectList) {
        List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
        Log.i("feedCollectList", feedCollectList.size() + "");
        for (int i = 0; i < feedCollectList.size(); i++) {
            PrintFoodItem foodItem = feedCollectList.get(i);
            Log.i(foodItem.getName(), foodItem.getCode() + "");
            if (foodItem.getCode() != null
                    && !foodItem.getCode().trim().equals("")) {
                List<PrintFoodItem> planList = saveMenuPlanList.get(foodItem
                        .getCode());
                if (planList == null) {
                    planList = new ArrayList<PrintFoodItem>();
                    planList.add(foodItem);
                    saveMenuPlanList.put(foodItem.getCode(), planList);
                } else {
                    planList.add(foodItem);
                }
            } else {
                collentPlanList.add(foodItem);
            }
        }
        Log.i("saveMenuPlanList", saveMenuPlanList.size() + "");
        return collentPlanList;
    }

    /**
     * Returns one line per sub-dish stored under the item's menu code, indented eight spaces, with
     * the quantity starting at column 23. The looked-up list is iterated directly, so an entry for
     * that code must exist; null items inside it are skipped.
     */
    private String getPlan(PrintFoodItem printFoodItem) {
        String result = "";
        int intLength = 23;
        Log.i("printFoodItem.getMenucode()", printFoodItem.getMenucode() + "");
        List<PrintFoodItem> menuPlanItems = saveMenuPlanList.get(printFoodItem
                .getMenucode());

        String strName;
        int spaceSizeTwo;
        for (PrintFoodItem fooditem : menuPlanItems) {
            String strItem = "";
            String space = " ";
            if (fooditem != null) {
                strName = "        " + fooditem.getName();
                // The gap is intLength minus the indented name's length, and at least one space: a
                // name of length 4 makes strName 12 long and gets 11 spaces.
                spaceSizeTwo = intLength - Common.getLength(strName);
                for (int k = 1; k < spaceSizeTwo; k++) {
                    space += " ";
                }
                String strNum = fooditem.getNumber();
                strItem += strName;
                strItem += space;
                strItem += strNum;
                result += strItem + "\n";
            }
        }
        return result;
    }

    /**
     * Drops the fraction when the value is whole: 3.0 gives "3" and 2.5 gives "2.5". The cast
     * truncates toward zero before the comparison.
     */
    public static String getNum(double value) {
        int intValue = 0;
        intValue = (int) value;
        return value == intValue ? (intValue + "") : (value + "");
    }

    /**
     * Removes every whitespace character, including line breaks and tabs, from s; s must not be
     * null.
     */
    private String clearSpecialChar(String s) {
        String regEx = "\\s|\\r|\\n|\\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        return m.replaceAll("").trim();
    }

}
