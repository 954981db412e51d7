/*
 * Builds the checkout receipt (结账联) for one order as a list of PrintContentItem entries, most
 * holding a font size, a boldness flag and text, plus one cut entry at the end. The constructor
 * takes the order's food list, a string header map, the printer settings and a coupon list from a
 * PrinterFeed. payOrderString then appends, in order, the header, the item lines, totals, the
 * discount, the payment breakdown, a divider and the address, ending with a cut. Before the item
 * lines are written, getCollectMenu moves set-meal sub-items into saveMenuPlanList so that getmenu
 * can print them under their parent through getPlan. The finished block is added to
 * mReturnContentlist once per copy that the printer settings ask for.
 */
package com.evradex.mytip.print;

import android.util.Log;

import com.evradex.model.util.PrintContentItem;
import com.evradex.model.util.Ykc_Common;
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
 * 结账联打印
 */
public class PrintTypeJieTwo {
    /**
     * Divider printed between receipt sections.
     */
    private static final String DIVIDING = "-----------------------------------------------\n";
    private PrintFoodFeed foodFeedCollect;//点单实体
    /**
     * Header values as strings. paymentnumber (at least three characters), OnlineType,
     * HandCouponValue for types -1/-2, CouponedPrice, Book_CateID and OnlineBankPayAmount are
     * dereferenced without null checks, so they must be present.
     */
    private HashMap<String, String> sumMap;//抬头实体
    private PrinterItem mPrinterItem;//打印机实体
    private String strDeptName;
    private int intType;
    private List<PrintContentItem> mContentlist;
    /**
     * Neither this list nor mContentlist is cleared, so each further payOrderString call on the
     * same instance appends to what earlier calls left.
     */
    private List<PrintContentItem> mReturnContentlist;

    /**
     * Set-meal sub-items keyed by plan ID in arrival order. getCollectPlanList fills it and
     * getPlan reads it, so it must be filled before getmenu runs.
     */
    public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;
    /**
     * Reset at the start of getmenu and set true once any zero-priced item is printed as 时价.
     */
    boolean flag = false;
    /**
     * Replaced in the constructor by the feed's list; the coupon settlement loop in payOrderString
     * walks it.
     */
    private List<CouponItem> payInfoList = new ArrayList<CouponItem>();

    public PrintTypeJieTwo(PrinterFeed mPrinterFeedItem) {
        this.mReturnContentlist = new ArrayList<PrintContentItem>();
        this.foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
        this.sumMap = mPrinterFeedItem.getSumMap();
        this.mPrinterItem = mPrinterFeedItem.getPrinteritem();
        this.strDeptName = mPrinterItem.getStrName();
        this.mContentlist = new ArrayList<PrintContentItem>();
        this.saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
        this.payInfoList = mPrinterFeedItem.getList();


    }

    /**
     * Sets intType to 1, then builds exactly the same content as payOrderString.
     */
    public List<PrintContentItem> repayOrderString() {
        this.intType = 1;
        return payOrderString();
    }


    /**
     * 添加一段带字号和粗细的打印内容
     */
    private void putPrintContentItem(String fontSize, String fontBold, String strContent) {
        PrintContentItem mPrintContentItem = new PrintContentItem();
        mPrintContentItem.put("FontSize", fontSize);
        mPrintContentItem.put("FontBold", fontBold);
        mPrintContentItem.put("FondData", strContent);
        mContentlist.add(mPrintContentItem);
    }

    /**
     * 切纸
     */
    private void putCutPrintContentItem() {
        PrintContentItem mPrintContentItem = new PrintContentItem();
        // A cut entry carries only Type "2" and no font or text keys.
        mPrintContentItem.put("Type", "2");
        mContentlist.add(mPrintContentItem);
    }

    public List<PrintContentItem> payOrderString() {

        // Restaurant name centred across a width of 50, in the large bold font.
        String print = Common.setMiddleStr(sumMap.get("restaurantname"), Constant.FONT_BOLD, 50) + "\n";
        putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);
        print = "\n" + Common.setMiddleStr("结账联", Constant.FONT_NORMAL, 50) + "\n\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        // A value that is only a newline is blanked so that the table label below does not break
        // across lines.
        if ("\n".equals(sumMap.get("tabletypename"))) {
            sumMap.put("tabletypename", "");
        }
        if ("\n".equals(sumMap.get("tablespecies"))) {
            sumMap.put("tablespecies", "");
        }
        // Table type and species on the left, last three characters of paymentnumber on the right,
        // e.g. "A1234567" gives "567".
        print = Common.setLeftRightStr(sumMap.get("tabletypename") + sumMap.get("tablespecies"), sumMap.get("paymentnumber").substring(sumMap.get("paymentnumber").length() - 3), 50, true) + "\n";
        // The table history line is added only when PrintCommon.getTableHis returns a non-empty
        // string.
        if (!PrintCommon.getTableHis(sumMap.get("tablehis")).equals("")) {
            print += PrintCommon.getTableHis(sumMap.get("tablehis")) + "\n";
        }
        putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print);
        print = "单号：";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        print = sumMap.get("paymentnumber") + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);

        // Consumption time on the left, operator code on the right.
        print = Common.setLeftRightStr(sumMap.get("consumtime"), "操作：" + sumMap.get("waitercashcode"), 50) + "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);

        print = DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
        print = "编号 菜名              单价      数量      金额\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
        print = DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);

        // Item lines go between the column header above and the total below.
        getCollectMenu();

        //总计
        print = DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
        print = "总计：";
        print += sumMap.get("sum") + "元";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);

        print = "\n";

        print += DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
        print = "";

        String strService = "";

        String strPrice = "";
        String strsum = "";
        // A missing sum becomes "0" so that the ratio-based service fee below can still parse it.
        if (sumMap.get("sum") == null) {
            strsum = "0";
        } else {
            strsum = sumMap.get("sum");
        }

        // The service fee line is printed only when the value is non-null, non-empty and not the
        // literal "0".
        if (sumMap.get("servicefee") == null || sumMap.get("servicefee").equals("") || sumMap.get("servicefee").equals("0")) {

        } else {
            strService += "服务费：";
            if (sumMap.get("servicefee") == null) {
                strPrice = "0";
            } else {
                strPrice = sumMap.get("servicefee");
            }
            // 收费类型为1时按比例计算
            if (sumMap.get("servicefeetype") != null && sumMap.get("servicefeetype").equals("1")) {
                double dbservieFee = Double.parseDouble(strPrice);
                double dbpay = Double.parseDouble(strsum);
                strPrice = Common.getNum(dbservieFee * dbpay);
            }
            strService += strPrice + "元\n";
        }
        print += strService;

        // OnlineType chooses the discount line: "-1" is an on-site rate, "-2" an on-site
        // deduction, "0" none, and any other value prints NCouponLabel.
        String OnlineType = sumMap.get("OnlineType");
        if (OnlineType.equals("-1")) {
            String strCoupon = sumMap.get("HandCouponValue");
            if (!strCoupon.trim().equals("")) {
                // The rate is stored as a fraction and shown in tenths, e.g. "0.8" gives 8.0 and
                // prints "8.0折". A blank value leaves the label with no figure.
                double pv = Double.parseDouble(strCoupon) * 10;
                strCoupon = pv + "折";
            }
            print += "优惠：现场折扣" + strCoupon + "\n";
        } else if (OnlineType.equals("-2")) {
            String strCoupon = sumMap.get("HandCouponValue");

            // Parsed to double, so "20" prints as "20.0". A blank value would throw here.
            print += "优惠：现场减免" + Double.parseDouble(strCoupon) + "\n";
        } else if (OnlineType.equals("0")) {
            print += "优惠：无\n";
        } else {
            String strCoupon = sumMap.get("NCouponLabel");
            print += "已选优惠：" + strCoupon + "\n";
        }
        // A CouponedPrice of zero falls back to the raw sum string; otherwise the parsed double is
        // printed, e.g. "180" shows "180.0".
        print += "优惠后金额：" + (Double.parseDouble(sumMap.get("CouponedPrice")) == 0 ? sumMap.get("sum") : Double.parseDouble(sumMap.get("CouponedPrice"))) + "\n";

        print += DIVIDING;
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        print = "\n";

        print += "应收：";

        print += sumMap.get("payamount") + "\n";

        print += "实收：";

        print += Ykc_Common.getNum(Ykc_Common.getDouble(sumMap.get("realpay"))) + "\n\n";
        // Amount due and amount received use the large bold font.
        putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);
        print = "";
        // Online payment is listed only when Book_CateID is not "1" and the amount is not the
        // literal "0".
        if (!sumMap.get("Book_CateID").equals("1")) {
            if (!sumMap.get("OnlineBankPayAmount").equals("0"))
                print += "已在线支付：" + sumMap.get("OnlineBankPayAmount") + "\n";
        }

        String strCashRealPay = "0";//现金实收
        String strCashOddPay = "0";//零钱找零
        String strCashPayUP = "0";//挂账
        String strBankCardPay = "0";//银行卡


        //现金实收
        if (sumMap.get("cashpaycurr") == null) {
            strCashRealPay = "0";
        } else {
            strCashRealPay = sumMap.get("cashpaycurr");
        }
        Log.i("strCashRealPay", "|" + strCashRealPay + "|");
        // Only the exact string "0" hides the cash line; the other amounts below are compared the
        // same way, except PayPreAmount.
        print += strCashRealPay.equals("0") ? "" : "现金" + strCashRealPay + "元" + "  ";


        //零钱找零

        if (sumMap.get("cashpayzero") == null) {
            strCashOddPay = "0";
        } else {
            strCashOddPay = sumMap.get("cashpayzero");
        }
        Log.i("strCashOddPay", "|" + strCashOddPay + "|");
        // Cash and change share a line. Non-zero change prints "找零…元" and a newline; zero change
        // after non-zero cash just ends the cash line; both zero print nothing.
        print += strCashOddPay.equals("0") ? strCashRealPay.equals("0") ? "" : "\n" : "找零" + strCashOddPay + "元" + "\n";


        //银行卡

        if (sumMap.get("bankcardpay") == null) {
            strBankCardPay = "0";
        } else {
            strBankCardPay = sumMap.get("bankcardpay");
        }
        Log.i("strBankCardPay", "|" + strBankCardPay + "|");
        print += strBankCardPay.equals("0") ? "" : "银行卡" + strBankCardPay + "元" + "\n";

        //储值卡
        String PayPreAmount = "0";
        if (sumMap.get("PayPreAmount") == null) {
            PayPreAmount = "0";
        } else {
            PayPreAmount = sumMap.get("PayPreAmount");
        }
        // Stored value is run through Common.getDouble and Common.getNum before the "0" test.
        PayPreAmount = Common.getNum(Common.getDouble(PayPreAmount));
        Log.i("PayPreAmount", "|" + PayPreAmount + "|");
        print += PayPreAmount.equals("0") ? "" : "储值卡" + PayPreAmount + "元" + "\n";


        //挂账

        if (sumMap.get("cashpayup") == null) {
            strCashPayUP = "0";
        } else {
            strCashPayUP = sumMap.get("cashpayup");
        }
        Log.i("strCashPayUP", "|" + strCashPayUP + "|");
        String strBeaizhu = "";
        // The on-account remark is appended in parentheses only when the amount is non-zero and
        // the remark, with all whitespace removed, is not "0".
        if (!strCashPayUP.equals("0") && sumMap.get("HandupBeizhu") != null && !clearSpecialChar(sumMap.get("HandupBeizhu")).equals("0")) {
            strBeaizhu = "(" + sumMap.get("HandupBeizhu") + ")";
        }
        print += strCashPayUP.equals("0") ? "" : "挂账" + strCashPayUP + "元" + strBeaizhu + "\n";


        String CashCouponAmount = "0";
        //代金券

        if (sumMap.get("Order_CashCouponAmount") == null) {
            CashCouponAmount = "0";
        } else {
            CashCouponAmount = sumMap.get("Order_CashCouponAmount");
        }
        print += CashCouponAmount.equals("0") ? "" : ("代金券" + CashCouponAmount) + "元" + "\n";

        //优惠券结算
        for (CouponItem couponItem : payInfoList) {

            // Only entries that carry BookPay_CouponFix are treated as coupons; other payment
            // entries are skipped.
            if (couponItem.get("BookPay_CouponFix") != null) {//一定要判断是否优惠券

                String strTuanPayLabel = "";
                String CouponUseCount = "0";
                String PadCoupon = "0";

                // TuanPayLabel
                if (couponItem.get("BookPay_Label") == null) {
                    // A missing label becomes "0", so the line then reads "0结算…元".
                    strTuanPayLabel = "0";
                } else {
                    strTuanPayLabel = couponItem.get("BookPay_Label");
                }
                // A CouponFix of zero means group-buy: count times unit value, e.g. 2 × "50"
                // prints "结算100.0元". Otherwise the fixed value itself is printed.
                if (Double.parseDouble(couponItem.get("BookPay_CouponFix")) == 0) {
                    //团购
                    if (couponItem.get("BookPay_CouponUseCount") == null) {
                        CouponUseCount = "0";
                    } else {
                        CouponUseCount = couponItem.get("BookPay_CouponUseCount");
                    }

                    if (couponItem.get("BookPay_PadCoupon") == null) {
                        PadCoupon = "0";
                    } else {
                        PadCoupon = couponItem.get("BookPay_PadCoupon");
                    }

                    double dbTuanPayUP = Double.parseDouble(CouponUseCount) * Double.parseDouble(PadCoupon);
                    strTuanPayLabel += "结算" + dbTuanPayUP + "元";
                } else {

                    String sCoupon = couponItem.get("BookPay_CouponFix") == null ? "0" : couponItem.get("BookPay_CouponFix");
                    double dbTuanPayUP = Double.parseDouble(sCoupon);
                    strTuanPayLabel += "结算" + dbTuanPayUP + "元";
                }

                print += strTuanPayLabel + "\n";
            }
        }


        // The payment block is added even when no payment line was produced.
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        print = DIVIDING;
        print += "\n";
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        if (sumMap.get("address") == null) {
            print = "";
        } else {
            print = sumMap.get("address");
        }
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);

        // The cut follows the address, so every copy appended below ends with its own cut.
        putCutPrintContentItem();
        int intNum = 0;
        // Copy count from the printer settings. Null or empty gives zero copies and an empty
        // result; a non-numeric value throws NumberFormatException.
        String strJiecount = mPrinterItem.getStrJieCount();
        if (strJiecount == null || strJiecount.equals("")) {
        } else {
            intNum = Integer.parseInt(strJiecount);
        }

        for (int i = 0; i < intNum; i++) {
            // addAll appends the same PrintContentItem references for every copy.
            mReturnContentlist.addAll(mContentlist);
        }
        return mReturnContentlist;
    }

    /***
     * 汇总菜品并加入打印内容
     */
    private void getCollectMenu() {
        String builderCollectMenu = "";
        // Grouping runs first so that saveMenuPlanList is ready when getmenu asks getPlan for
        // sub-items.
        List<PrintFoodItem> PrintFoodItems = getCollectPlanList(foodFeedCollect.getList());
        builderCollectMenu = getmenu(PrintFoodItems);
        putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, builderCollectMenu);
    }

    /**
     * Builds one text block of item lines plus any spec/remark lines and set-meal sub-items, or
     * "无" when no items remain after grouping.
     */
    private String getmenu(List<PrintFoodItem> foodFeedlist) {
        String returnString = "";
        // Padding buffers start at one space, one space and empty; they are reset at the end of
        // each iteration because the loops only append.
        String strSpance3 = " ";
        String strSpance10 = " ";
        String strSpance5 = "";

        flag = false;
        if (foodFeedlist.size() != 0) {
            for (int iCount = 0; iCount < foodFeedlist.size(); iCount++) {
                String strNumber = foodFeedlist.get(iCount).getNumber();
                String strPrice = foodFeedlist.get(iCount).getPrice();

                String strCode = "";
                String strCallUp = "";

                if (foodFeedlist.get(iCount).getCallup() != null && "1".equals(foodFeedlist.get(iCount).getCallup())) {
                    strCallUp = "(叫起)";
                }
                String strName = foodFeedlist.get(iCount).getName() + strCallUp;
                // A missing or blank dish code prints as "---".
                if (foodFeedlist.get(iCount).getCode() == null || foodFeedlist.get(iCount).getCode().trim().equals("")) {
                    strCode = "---";
                } else {
                    strCode = foodFeedlist.get(iCount).getCode().trim();
                }
                strName = strCode + " " + strName;
                String remark = foodFeedlist.get(iCount).getRemark();
                String guige = foodFeedlist.get(iCount).getGuige();
                String strCount = foodFeedlist.get(iCount).getSummary();
                int intNameLength = Common.getLength(strName);
                // A zero price is replaced by 时价 unless the remark is the literal string "null".
                // The remark must be non-null here.
                if (strPrice != null && strPrice.equals("0") && !remark.equals("null")) {
                    flag = true;
                    strPrice = "时价";
                }
                // The price gap gets intSpance10 − 1 extra spaces on top of the initial one. If
                // Common.getLength("12") is 2, then 9 − 1 = 8 and the gap is 8 spaces.
                int intPriceLength = Common.getLength(strPrice) - 1;
                int intSpance10 = (14 - intPriceLength) - 5;
                String spance10 = strPrice;
                for (int j = 1; j < intSpance10; j++) {
                    strSpance10 += " ";
                }
                spance10 += strSpance10;
                spance10 += strNumber;
                int intCountLength = Common.getLength(strNumber);
                int intPriceCount = Common.getLength(strCount);
                // Pads between quantity and amount so that the amount ends at a fixed offset.
                // Lengths 1 and 4 give 10, which adds 9 spaces.
                int intSpance5 = (15 - intCountLength) - intPriceCount;
                for (int j = 1; j < intSpance5; j++) {
                    strSpance5 += " ";
                }
                spance10 += strSpance5;
                spance10 += strCount;
                spance10 += "\n";

                guige = PrintCommon.replaceAll(guige);
                remark = PrintCommon.replaceAll(remark);
                String strBeiZhu = "    ";
                if (guige != null && !guige.equals("") && !guige.equals("null")) {
                    // Pipes separating spec values print as spaces.
                    guige = guige.replace("|", " ");
                    strBeiZhu += guige;
                }
                remark = remark.replaceAll("\t", "");
                if (remark != null && !remark.equals("")) {
                    if (!strBeiZhu.trim().equals("")) {
                        strBeiZhu += "  ";
                    }
                    strBeiZhu += remark;
                }

                // The indented spec/remark line is added only when something besides the
                // four-space indent was collected.
                if (!strBeiZhu.trim().equals("")) {
                    strBeiZhu += "\n";
                    spance10 = spance10 + strBeiZhu;
                }
                String addName = "";
                // 菜名过长时按两行宽度补齐空格
                if (intNameLength > 20) {
                    int intSpance0 = 50 * 2 - intNameLength - 27;
                    for (int j = 1; j < intSpance0; j++) {
                        strSpance3 += " ";
                    }
                    addName = strName;
                    addName += strSpance3;
                    addName += spance10;
                    returnString += addName;
                } else {

                    int intSpance3 = 25 * 2 - intNameLength - 27;
                    for (int j = 1; j < intSpance3; j++) {
                        strSpance3 += " ";
                    }
                    addName = strName;
                    addName += strSpance3;
                    addName += spance10;
                    returnString += addName;
                }
                Log.i("getIsplan", "|" + foodFeedlist.get(iCount).getIsplan() + "|");
                // A set-meal parent (isplan "1") is followed by its sub-items.
                if (foodFeedlist.get(iCount).getIsplan() != null && foodFeedlist.get(iCount).getIsplan().equals("1")) {
                    String strPlan = getPlan(foodFeedlist.get(iCount));
                    returnString += strPlan;
                }
                strSpance3 = " ";
                strSpance10 = " ";
                strSpance5 = "";

            }
        } else {
            returnString = "无";
            returnString += "\n";
        }
        return returnString;
    }


    /**
     * 把套餐子项按套餐ID归集，返回非套餐子项的菜品
     */
    private List<PrintFoodItem> getCollectPlanList(List<PrintFoodItem> feedCollectList) {
        // An item with a non-blank plan ID is appended to that ID's list in saveMenuPlanList;
        // every other item is returned for normal printing.
        List<PrintFoodItem> foodFeed = new ArrayList<PrintFoodItem>();

        for (int iCount = 0; iCount < feedCollectList.size(); iCount++) {

            PrintFoodItem foodItem = feedCollectList.get(iCount);
            if (foodItem.getPlanID() != null && !foodItem.getPlanID().trim().equals("")) {
                List<PrintFoodItem> foodItemPlanlist = saveMenuPlanList.get(foodItem.getPlanID());
                if (foodItemPlanlist == null) {
                    foodItemPlanlist = new ArrayList<PrintFoodItem>();
                    foodItemPlanlist.add(foodItem);
                    saveMenuPlanList.put(foodItem.getPlanID(), foodItemPlanlist);
                } else {
                    foodItemPlanlist.add(foodItem);
                }
            } else {
                foodFeed.add(foodItem);
            }
        }
        return foodFeed;
    }


    /**
     * Sub-items are looked up by the parent's menucode, so a sub-item's planID must equal its
     * parent's menucode. Each one is indented eight spaces and padded to width 33 before its
     * quantity; a name of width 14 gets 19 spaces, and a name of width 33 or more gets one.
     */
    private String getPlan(PrintFoodItem printFoodItem) {
        String strReturn = "";
        String strItem = "";
        int intLength = 33;

        String menucode = printFoodItem.getMenucode();
        List<PrintFoodItem> ItemPlanlist = saveMenuPlanList.get(menucode);
        if (ItemPlanlist != null && ItemPlanlist.size() > 0) {
            String strName;

            for (PrintFoodItem fooditem : ItemPlanlist) {
                strItem = "";
                String strSpance5 = " ";
                // Null sub-items are skipped.
                if (fooditem != null) {
                    strName = "        " + fooditem.getName();
                    int intLength1 = Common.getLength(strName);

                    int intSpance5 = intLength - intLength1;

                    for (int j = 1; j < intSpance5; j++) {
                        strSpance5 += " ";
                    }
                    String strNum = fooditem.getNumber();
                    strItem += strName;
                    strItem += strSpance5;
                    strItem += strNum;
                    strReturn += strItem + "\n";
                }
            }
            return strReturn;
        } else {
            return strReturn;
        }
    }

    /**
     * Drops the ".0" from whole values, e.g. 5.0 gives "5" and 5.5 gives "5.5". Beyond int range
     * the cast saturates, the comparison fails and the plain double text is returned.
     */
    public static String getNum(double f) {
        int fi = (int) f;

        if (f == fi) {
            return fi + "";
        } else {
            return f + "";
        }
    }

    /**
     * Removes every whitespace character, not just those at the ends, e.g. " 0 \n" becomes "0".
     * Used by the on-account remark check.
     */
    private String clearSpecialChar(String temp) {
        // 清除空白字符
        String regEx = "\\s|\\r|\\n|\\t";
        Pattern pPattern = Pattern.compile(regEx);
        Matcher mMatcher = pPattern.matcher(temp);
        temp = mMatcher.replaceAll("");
        temp = temp.trim();
        return temp;
    }
}
