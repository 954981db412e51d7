/*
 * Builds the print items for a checkout receipt and returns them as one list. payOrderString
 * appends blocks in print order to mContentlist: a header from sumMap, column titles, the dish
 * lines, the total, blank feed lines and a cut command. getCollectMenu sends set-menu components
 * into saveMenuPlanList, keyed by planID, and keeps the other dishes. getmenu pads each kept dish
 * into columns and calls getPlan to add the components of a set dish. The instance's lists are not
 * reset between calls, so a second payOrderString call on one object appends to the earlier
 * content.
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
import java.util.regex.Pattern;

public class PrintTypePayOrderTwo {

    /**
     * Filled by getCollectPlanList with component items grouped under their planID, in insertion
     * order. getPlan reads it with a main dish's menucode, so that menucode must equal the planID
     * of its components.
     */
    public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;

    private int intType;

    /**
     * Set true in getmenu when a zero price is replaced by the market-price label, and reset at
     * the start of each getmenu call.
     */
    boolean flag = false;
    /**
     * Receives mContentlist once per copy requested by the printer item, so it holds the final,
     * possibly repeated, output.
     */
    List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();


    private PrintFoodFeed foodFeedCollect;
    private HashMap<String, String> sumMap;
    private PrinterItem mPrinterItem;
    private List<PrintContentItem> mContentlist;
    private String strDeptName;

    private static final String DIVIDING = "-----------------------------------------------\n";

    private List<CouponItem> payInfoList = new ArrayList<CouponItem>();

    /**
     * Takes the food list, the summary map, the printer item and the coupon list from the feed;
     * the printer item must be non-null because getStrName is called on it here.
     */
    public PrintTypePayOrderTwo(PrinterFeed mPrinterFeedItem) {
        this.foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
        this.sumMap = mPrinterFeedItem.getSumMap();
        this.mPrinterItem = mPrinterFeedItem.getPrinteritem();
        this.strDeptName = mPrinterItem.getStrName();
        mContentlist = new ArrayList<>();
        saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
        payInfoList = mPrinterFeedItem.getList();

    }

    /**
     * 重打结账联
     */
    public List<PrintContentItem> repayOrderString() {
        // Marks the run as a reprint, then builds exactly the same content as a normal checkout.
        intType = 1;
        return payOrderString();
    }

    /**
     * 小票
     */
    public List<PrintContentItem> payOrderString() {
        // Stays 0 when the printer's count string is null or empty, and then the returned list is
        // empty.
        int intJieNum = 0;
        String print = "";
        // ---0
        print = Common.setMiddleStr(sumMap.get("restaurantname"), Constant.FONT_BOLD, 50)
                + "\n";
        putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);
        // ---1
        print = "\n" + Common.setMiddleStr("结账联",Constant.FONT_NORMAL, 50) + "\n\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        // ---2
        print = sumMap.get("tabletypename") + sumMap.get("tablespecies") + "\n";
        // The table history text is added on its own line only when PrintCommon.getTableHis yields
        // a non-empty string.
        if (!PrintCommon.getTableHis(sumMap.get("tablehis")).equals(""))
            print += PrintCommon.getTableHis(sumMap.get("tablehis")) + "\n";
        putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print);
        // ---3
        print = "单号：";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        // ---4
        String strpaymentnumber = sumMap.get("paymentnumber");
        print = "" + strpaymentnumber + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        // ---5
        print = Common.setLeftRightStr(sumMap.get("consumtime"), "操作：" + sumMap.get("waitercode"), 50) + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        // --6
        print = DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
        // --7 编号 菜名       单价 数量 金额
        print = "编号 菜名              单价      数量      金额\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
        // --8
        print = DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
        // ---9  菜单并且打印方案
        getCollectMenu();
        // ---+1 总计：80.00
        print += "总计：";
        // print still holds DIVIDING from step 8, because getCollectMenu works on its own local
        // string, so this item prints a dividing line followed by the total label and the sum on
        // the same line.
        String scount = sumMap.get("sum");
        print += scount;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        // Ends the total line, then adds a closing divider and four blank lines before the cut.
        print = "\n";
        // --+3
        print += DIVIDING;
        print += "\n\n\n\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        //---+4
        putCutPrintContentItem();
        String strJieCount = mPrinterItem.getStrJieCount();
        if (strJieCount != null && !strJieCount.equals("")) {
            // A non-numeric count string makes Integer.parseInt throw NumberFormatException.
            intJieNum = Integer.parseInt(strJieCount);
        }

        // For a count of "2", the whole receipt, including its cut item, is added twice. The same
        // item objects are referenced by both copies.
        for (int i = 0; i < intJieNum; i++) {
            mReturnContentlist.addAll(mContentlist);
        }
        return mReturnContentlist;
    }


    /**
     * Each call appends one item holding a size, a weight and the text, so the order of calls
     * fixes the print order.
     */
    private void putPrintContentItem(String fontSize, String fontBold, String strContent) {
        PrintContentItem printContentItem = new PrintContentItem();
        printContentItem.put("FontSize", fontSize);
        printContentItem.put("FontBold", fontBold);
        printContentItem.put("FondData", strContent);
        mContentlist.add(printContentItem);
    }

    private void putCutPrintContentItem() {
        PrintContentItem printContentItem = new PrintContentItem();
        printContentItem.put("Type", "2");
        mContentlist.add(printContentItem);
    }


    private void getCollectMenu() {
        String print = "";
        List<PrintFoodItem> list = foodFeedCollect.getList();
        List<PrintFoodItem> collentPlanList = getCollectPlanList(list);
        // 输出菜单
        print = getmenu(collentPlanList);
        // All dish lines, including set components, go out as a single print item in normal font.
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
    }

    private String getmenu(List<PrintFoodItem> printList) {
        String returnString = "", amount = "", summary = "", name = "", price = "", remark = "";
        String strGuIge = "";
        int nameLength, summaryLength, priceLength, amountLength;
        int spaceSize;
        String strSpaceS = " ";
        String strSpaceSTwo = " ";
        String strSpaceSThree = "";

        flag = false;
        if (printList.size() != 0) {
            for (int i = 0; i < printList.size(); i++) {
                amount = printList.get(i).getNumber();
                price = printList.get(i).getPrice();
                String isCallUp = "";
                if (printList.get(i).getCallup() != null)
                    if ("1".equals(printList.get(i).getCallup())) {
                        isCallUp = "(叫起)";
                    }
                name = printList.get(i).getName() + isCallUp;

                // Dishes with no code or a blank code get "--- " in the code column so that the
                // name still starts after a placeholder.
                if (printList.get(i).getCode() == null || printList.get(i).getCode().trim().equals(""))
                    name = "--- " + name;
                else
                    name = printList.get(i).getCode().trim() + " " + name;
                remark = printList.get(i).getRemark();
                strGuIge = printList.get(i).getGuige();
                summary = printList.get(i).getSummary();
                nameLength = Common.getLength(name);

                // A price of "0" becomes the market-price label only when the remark is not the
                // literal text "null".
                if (price != null) {
                    if (price.equals("0")) {
                        if (!remark.equals("null")) {
                            flag = true;
                            price = "时价";
                        }
                    }
                }
                // The price cell gets spaceSize spaces after it, counting the initial space. If
                // getLength gives 5 for "12.00", then priceLength is 4, spaceSize is 14-4-5=5, and
                // 5 spaces follow. If spaceSize is below 1, only the initial space is kept.
                priceLength = Common.getLength(price) - 1;
                spaceSize = 14 - priceLength - 5;
                for (int j = 1; j < spaceSize; j++) {
                    strSpaceSTwo += " ";
                }

                price += strSpaceSTwo;
                price += amount;

                amountLength = Common.getLength(amount);
                summaryLength = Common.getLength(summary);
                // strSpaceSThree starts empty, so it gets spaceSize-1 spaces. With an amount of
                // length 1 and a summary of length 5, spaceSize is 9 and 8 spaces separate the
                // quantity from the amount.
                spaceSize = 15 - amountLength - summaryLength;
                for (int j = 1; j < spaceSize; j++) {
                    strSpaceSThree += " ";
                }
                price += strSpaceSThree;

                price += summary;
                price += "\n";
                // Spec and remark are cleaned first. Then "|" in the spec becomes a space, tabs
                // are removed from the remark, and the two are joined by two spaces on a line
                // indented by four spaces. That line is added only if it has non-blank content.
                strGuIge = PrintCommon.replaceAll(strGuIge);
                remark = PrintCommon.replaceAll(remark);
                String strRemark = "    ";

                if (strGuIge != null && !strGuIge.equals("")
                        && !strGuIge.equals("null"))
                    strRemark += strGuIge.replace("|", " ");

                remark = remark.replaceAll("\t", "");
                if (remark != null && !remark.equals(""))

                {
                    if (!strRemark.trim().equals(""))
                        strRemark += "  ";
                    strRemark += remark;
                }
                if (!strRemark.trim().equals("")) {
                    strRemark += "\n";
                    price += strRemark;
                }
                // The gap after the name is based on 100 for names longer than 20 and on 50
                // otherwise. A name of length 10 gives spaceSize 50-10-27=13, which yields 13
                // spaces. A name of length 22 gives 100-22-27=51 spaces.
                if (nameLength > 20) {

                    spaceSize = 100;
                    spaceSize = spaceSize - nameLength - 27;
                    for (int j = 1; j < spaceSize; j++) {
                        strSpaceS += " ";
                    }
                    name += strSpaceS;
                    name += price;
                } else {

                    spaceSize = 50;
                    spaceSize = spaceSize - nameLength - 27;
                    for (int j = 1; j < spaceSize; j++) {
                        strSpaceS += " ";
                    }
                    name += strSpaceS;
                    name += price;
                }

                returnString += name;
                // 套餐明细
                Log.i("getIsplan", "|" + printList.get(i).getIsplan() + "|");
                // Components are listed under a dish only when its isplan flag is exactly "1".
                if (printList.get(i).getIsplan() != null
                        && printList.get(i).getIsplan().equals("1")
                        ) {
                    returnString += getPlan(printList.get(i));
                }
                // The padding strings grow inside the loop, so they are reset here; otherwise the
                // next dish would inherit the previous gaps.
                strSpaceS = " ";
                strSpaceSTwo = " ";
                strSpaceSThree = "";
            }
        } else {
            // An empty dish list prints the single line "无".
            returnString = "无";
            returnString += "\n";
        }
        return returnString;
    }

    /**
     * Returns only the dishes with a blank or null planID, in their original order. The others are
     * appended to saveMenuPlanList under their planID, and that map is not cleared between calls.
     */
    private List<PrintFoodItem> getCollectPlanList(List<PrintFoodItem> feedCollectList) {
        List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
        for (int i = 0; i < feedCollectList.size(); i++) {
            PrintFoodItem foodItem = feedCollectList.get(i);
            // 判断是否属于套餐
            if (foodItem.getPlanID() == null || foodItem.getPlanID().trim().equals(""))
                collentPlanList.add(foodItem);
            else {
                List<PrintFoodItem> planList = saveMenuPlanList.get(foodItem.getPlanID());
                if (planList == null) {
                    planList = new ArrayList<PrintFoodItem>();
                    planList.add(foodItem);
                    saveMenuPlanList.put(foodItem.getPlanID(), planList);
                } else {
                    planList.add(foodItem);
                }
            }
        }
        return collentPlanList;
    }

    private String getPlan(PrintFoodItem printFoodItem) {
        String result = "";
        int intSpaceSize = 0;
        int intLength = 33;
        // The components come from the group stored under this dish's menucode.
        List<PrintFoodItem> menuPlanItems = saveMenuPlanList.get(printFoodItem.getMenucode());
        for (PrintFoodItem fooditem : menuPlanItems) {
            String strItem = "";
            String strSpace = " ";
            String strNum = "";
            if (fooditem != null) {
                String strName = "        " + fooditem.getName();
                // Each component is indented by 8 spaces and padded so that its quantity starts
                // near column 33. If getLength gives 12 for the indented name, intSpaceSize is 21
                // and 21 spaces precede the number.
                intSpaceSize = intLength - Common.getLength(strName);
                for (int j = 1; j < intSpaceSize; j++) {
                    strSpace += " ";
                }
                strNum = fooditem.getNumber();
                strItem += strName;
                strItem += strSpace;
                strItem += strNum;
                result += strItem + "\n";
            }
        }
        return result;
    }


    /**
     * Drops the fractional part only when the value is whole, so 2.0 gives "2" and 2.5 gives
     * "2.5".
     */
    public static String getNum(double f) {
        int fi = (int) f;
        if (f == fi)
            return new StringBuilder(String.valueOf(fi)).toString();
        return new StringBuilder(String.valueOf(f)).toString();
    }

    // 去除空白字符
    private String clearSpecialChar(String str) {
        // Removes every whitespace character, including those inside the text, not only at the
        // ends.
        Pattern p = Pattern.compile("\\s|\\r|\\n|\\t");
        return p.matcher(str).replaceAll("").trim();
    }
}
