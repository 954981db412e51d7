/*
 * Builds a sales report grouped by menu category as one text block followed by an entry with Type
 * "2", then repeats that pair by the printer's report count. saleReportString writes the branch
 * label, the time range and the column header. It then calls getMenuType for each category's
 * summary line and item lines, and adds the grand total through getMenuLine and the print time.
 * Everything is wrapped in a single normal-size PrintContentItem. Rows follow a 32-column layout:
 * names are padded to 15 columns (47 for long names), with padding placed before the quantity and
 * before the price.
 */
package com.evradex.mytip.print;

import android.util.Log;

import com.evradex.model.util.PrintContentItem;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrintTypeSaleReport {
    private final static String DIVIDINGSTAR =
            "*******************************\n";
    private final static String DIVIDING = "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n";
    private List<PrintContentItem> mContentlist;
    boolean flag = false;
    private HashMap<String, String> sumMap;
    private PrinterItem mPrinterItem;
    PrinterFeed printerFeed;

    public PrintTypeSaleReport(PrinterFeed mPrinterFeedItem) {
        printerFeed = mPrinterFeedItem;
        sumMap = printerFeed.getSumMap();
        mContentlist = new ArrayList<PrintContentItem>();
        mPrinterItem = mPrinterFeedItem.getPrinteritem();
    }

    private void putPrintContentItem(String FONT_SIZE_ONE, String FONT_BOLD,
                                     String strContent) {
        PrintContentItem mPrintContentItem = new PrintContentItem();
        mPrintContentItem.put("FontSize", FONT_SIZE_ONE);
        mPrintContentItem.put("FontBold", FONT_BOLD);
        mPrintContentItem.put("FondData", strContent);
        mContentlist.add(mPrintContentItem);
    }

    private void putCutPrintContentItem() {
        PrintContentItem mPrintContentItem = new PrintContentItem();
        mPrintContentItem.put("Type", "2");
        mContentlist.add(mPrintContentItem);
    }

    /**
     * Turns null or an empty string into "", so a missing key prints nothing instead of the text
     * null.
     */
    private String getTheStringValue(String strValue) {
        String strReturnValue = "";
        if (strValue != null && !strValue.equals("")) {
            strReturnValue = strValue;
        }
        return strReturnValue;
    }

    /**
     * All sections go into one string, so the report becomes a single normal-font text entry. The
     * total line passes allLineCount and allLinePrice straight from sumMap, without
     * getTheStringValue.
     */
    public List<PrintContentItem> saleReportString() {
        String print = "";
        print += Common.setMiddleStr(
                getTheStringValue(sumMap.get("branchLabel")),
                Constant.FONT_NORMAL, 32)
                + "\n";
        print += DIVIDINGSTAR;
        print += "开始时间：";
        print += getTheStringValue(sumMap.get("startTime")) + "\n";
        print += "结束时间：";
        print += getTheStringValue(sumMap.get("endTime")) + "\n";
        print += "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n";
        String strTitle = "品项名称         数量     金额\n";
        print += strTitle;
        print += DIVIDINGSTAR;
        print += getMenuType();
        print += "\n";
        print += getMenuLine("所选品类总计：", sumMap.get("allLineCount"),
                sumMap.get("allLinePrice"))
                + "\n";
        print += "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n";
        print += "打印时间：";
        String strPrintTime = "";
        // A null print time becomes empty text; an empty value passes through unchanged.
        if (sumMap.get("printtime") == null) {
            strPrintTime = "";
        } else {
            strPrintTime = sumMap.get("printtime");
        }
        print += strPrintTime + "\n";
        print += DIVIDINGSTAR;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        putCutPrintContentItem();

        // 按报表份数重复内容
        String strReportNum = mPrinterItem.getStrReportCount();
        Log.i("strReportNum", String.valueOf(strReportNum));
        int intReportNum = 0;
        if (strReportNum != null && !strReportNum.trim().equals("")) {
            intReportNum = Integer.parseInt(strReportNum);
        }
        List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();
        for (int i = 0; i < intReportNum; i++) {
            mReturnContentlist.addAll(mContentlist);
        }
        return mReturnContentlist;
    }

    /**
     * Each category with a non-blank menu type adds its summary line, a dash rule, its item lines
     * from getmenu and a star rule. Blank categories are skipped, and an empty list gives an empty
     * string. The feed and its list must not be null.
     */
    private String getMenuType() {
        String strResult = "";
        PrintFoodTypeFeed printfoodtypefeed = printerFeed
                .getPrintFoodTypeFeed();
        List<PrintFoodType> printerTypeList = printfoodtypefeed
                .getList();
        if (!(printerTypeList.size() < 1)) {
            for (PrintFoodType printertype : printerTypeList) {
                if (printertype.getPrintMenuType() != null
                        && !printertype.getPrintMenuType().trim().equals("")) {
                    strResult += getMenuLine(printertype.getPrintMenuType(),
                            printertype.getPrintTypeCount(),
                            printertype.getPrintTypeAmount()) + "\n";
                    strResult += "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n";
                    strResult += getmenu(printertype.getList());
                    strResult += DIVIDINGSTAR;
                }
            }
        }
        return strResult;
    }

    /**
     * Works like getMenuLine, but for each item. When the code is not null, it is placed directly
     * before the name with no separator, and the unit follows the quantity. An empty list returns
     * "无" and a newline.
     */
    private String getmenu(List<PrintFoodItem> printList) {
        String returnString = "";
        String space = " ";
        String spaceTwo = " ";
        String spaceThree = " ";
        int spaceSize, spaceSizeTwo, spaceSizeThree;
        flag = false;
        if (printList.size() != 0) {
            for (int i = 0; i < printList.size(); i++) {
                String amount = printList.get(i).getNumber();
                String unit = printList.get(i).getUnit();
                String price = printList.get(i).getPrice();
                String name = printList.get(i).getName();
                if (printList.get(i).getCode() != null) {
                    name = printList.get(i).getCode().trim() + name;
                }
                int nameLength = Common.getLength(name);
                int amountLength = Common.getLength(amount);
                // The gap before the quantity is 4 - amountLength spaces, at least one, because
                // the padding starts at one space and the loop adds spaceSizeTwo - 1; a quantity
                // of length 1 gets three spaces. The unit is not counted, so it widens the row.
                spaceSizeTwo = 10 - amountLength - 6;
                String after = "";
                for (int k = 1; k < spaceSizeTwo; k++) {
                    spaceTwo += " ";
                }
                after += spaceTwo;
                after += amount + unit;
                int priceLength = Common.getLength(price);
                // The gap before the price is 9 - priceLength spaces, at least one: a price of
                // length 2 gets seven.
                spaceSizeThree = 9 - priceLength;
                for (int k = 1; k < spaceSizeThree; k++) {
                    spaceThree += " ";
                }
                after += spaceThree;
                after += price + "元";
                after += "\n";

                // Short names get 15 - nameLength spaces (at least one), so a name of length 10
                // reaches column 15. Names longer than 15 get 47 - nameLength spaces, so a name of
                // length 20 reaches column 47, which is 32 + 15.
                if (nameLength > 15) {
                    spaceSize = 64;
                    spaceSize = spaceSize - nameLength - 17;
                    for (int j = 1; j < spaceSize; j++) {
                        space += " ";
                    }
                    name += space;
                    name += after;
                } else {
                    spaceSize = 32 - nameLength - 17;
                    for (int j = 1; j < spaceSize; j++) {
                        space += " ";
                    }
                    name += space;
                    name += after;
                }
                returnString += name;
                // Reset so that the next row's padding starts again from one space.
                space = " ";
                spaceTwo = " ";
                spaceThree = " ";
            }
        } else {
            returnString = "无";
            returnString += "\n";
            return returnString;
        }
        return returnString;
    }

    /**
     * Same rule as in the reservation printer: 4.0 gives "4" and 1.5 gives "1.5".
     */
    public static String getNum(double value) {
        int intValue = 0;
        intValue = (int) value;
        return value == intValue ? (intValue + "") : (value + "");
    }

    /**
     * Formats one summary row from a name, a count and an amount, using the same column rules as
     * getmenu but without a unit. It is static and public, and is used here for the category lines
     * and the grand total.
     */
    public static String getMenuLine(String name, String amount, String price) {
        String space = " ";
        String spaceTwo = " ";
        String spaceThree = " ";
        int spaceSize, spaceSizeTwo, spaceSizeThree;
        int nameLength = Common.getLength(name);
        int amountLength = Common.getLength(amount);
        spaceSizeTwo = 10 - amountLength - 6;
        String after = "";
        for (int k = 1; k < spaceSizeTwo; k++) {
            spaceTwo += " ";
        }
        after += spaceTwo;
        after += amount;
        int priceLength = Common.getLength(price);
        spaceSizeThree = 9 - priceLength;
        for (int k = 1; k < spaceSizeThree; k++) {
            spaceThree += " ";
        }
        after += spaceThree;
        after += price + "元";
        after += "\n";

        if (nameLength > 15) {
            spaceSize = 64;
            spaceSize = spaceSize - nameLength - 17;
            for (int j = 1; j < spaceSize; j++) {
                space += " ";
            }
            name += space;
            name += after;
        } else {
            spaceSize = 32 - nameLength - 17;
            for (int j = 1; j < spaceSize; j++) {
                space += " ";
            }
            name += space;
            name += after;
        }
        return name;
    }

}
