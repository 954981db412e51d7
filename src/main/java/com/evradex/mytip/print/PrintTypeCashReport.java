/*
 * Builds a printable cash-register summary from a PrinterFeed. The constructor takes a map of
 * totals, the printer settings and a list of payment items. cashReportString joins labeled,
 * right-aligned lines into one text block and stores it as a single normal-font entry followed by
 * a cut entry in mContentlist. It then returns that pair repeated as many times as the printer's
 * report count says; each call appends to mContentlist again.
 */
package com.evradex.mytip.print;

import android.util.Log;

import com.evradex.model.util.PrintContentItem;
import com.evradex.model.bean.CouponItem;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrintTypeCashReport {

	/**
	 * Frames the header and footer; DIVIDING separates the sections inside the report.
	 */
	private static final String DIVIDINGSTAR = "*******************************\n";
	private static final String DIVIDING = "————————————————\n";
	/**
	 * Report totals keyed by name; most missing keys print as "0", while the header fields and
	 * print time print blank.
	 */
	private HashMap<String, String> sumMap;
	private PrinterItem mPrinterItem;
	boolean flag = false;
	private List<PrintContentItem> mContentlist;
	List<CouponItem> payInfoList = new ArrayList<CouponItem>();

	public PrintTypeCashReport(PrinterFeed mPrinterFeedItem) {
		this.sumMap = mPrinterFeedItem.getSumMap();
		this.mPrinterItem = mPrinterFeedItem.getPrinteritem();
		this.payInfoList = mPrinterFeedItem.getList();
		mContentlist = new ArrayList<PrintContentItem>();
	}

	/**
	 * Appends one styled text entry; cashReportString passes the whole report body here as a
	 * single string.
	 */
	private void putPrintContentItem(String fontSize, String fontBold,
			String strContent) {
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("FontSize", fontSize);
		printContentItem.put("FontBold", fontBold);
		printContentItem.put("FondData", strContent);
		mContentlist.add(printContentItem);
	}

	// 切纸
	private void putCutPrintContentItem() {
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("Type", "2");
		mContentlist.add(printContentItem);
	}

	/**
	 * Maps null or "" to "" and returns anything else unchanged, so the header lines print a blank
	 * instead of "null".
	 */
	private String getTheStringValue(String strValue) {

		String strReturnValue = "";
		if (strValue != null && !strValue.equals("")) {
			strReturnValue = strValue;
		}
		return strReturnValue;
	}

	/**
	 * 打印收银报表
	 * */
	public List<PrintContentItem> cashReportString() {
		String strContent = "";
		// The branch label is centered by Common.setMiddleStr, and the time range follows between
		// star dividers.
		strContent += Common.setMiddleStr(
				getTheStringValue(sumMap.get("branchLabel")),
				Constant.FONT_NORMAL, 32) + "\n";
		strContent += DIVIDINGSTAR;
		strContent += "开始时间：" + getTheStringValue(sumMap.get("startTime"))
				+ "\n";
		strContent += "结束时间：" + getTheStringValue(sumMap.get("endTime"))
				+ "\n";
		strContent += DIVIDINGSTAR;
		// Each amount defaults to "0" so a missing key prints as "0元" rather than "null元".
		String strConsumpAmount = (sumMap.get("totalAmount") == null) ? "0"
				: sumMap.get("totalAmount");
		// Common.setRightStr gets the label as well as the value, so the line layout can account
		// for the label's width.
		strContent = strContent
				+ "消费总金额："
				+ Common.setRightStr(strConsumpAmount + "元", "消费总金额：")
				+ "\n";
		String strPayAmount = (sumMap.get("payAmount") == null) ? "0" : sumMap
				.get("payAmount");
		strContent = strContent
				+ "应收总金额："
				+ Common.setRightStr(strPayAmount + "元", "应收总金额：")
				+ "\n";
		String strrealAmount = (sumMap.get("realAmount") == null) ? "0" : sumMap
				.get("realAmount");
		strContent = strContent
				+ "实收总金额："
				+ Common.setRightStr(strrealAmount + "元", "实收总金额：")
				+ "\n";
		String strMemberCount = (sumMap.get("MemberCount") == null) ? "0" : sumMap
				.get("MemberCount");
		strContent = strContent
				+ "总人数："
				+ Common.setRightStr(strMemberCount + "人", "总人数：")
				+ "\n";
		String strMemberAvg = (sumMap.get("MemberAvg") == null) ? "0" : sumMap
				.get("MemberAvg");
		strContent = strContent
				+ "人均消费："
				+ Common.setRightStr(strMemberAvg + "元", "人均消费：")
				+ "\n";
		String strOrderCount = (sumMap.get("orderCount") == null) ? "0" : sumMap
				.get("orderCount");
		// The order count is the only figure here printed without a unit suffix.
		strContent = strContent
				+ "订单总数："
				+ Common.setRightStr(strOrderCount, "订单总数：")
				+ "\n";
		String strPayAmountAvg = (sumMap.get("payAmountAvg") == null) ? "0" : sumMap
				.get("payAmountAvg");
		strContent = strContent
				+ "每单均消费："
				+ Common.setRightStr(strPayAmountAvg + "元", "每单均消费：")
				+ "\n";
		strContent += DIVIDING;
		String strCouponamount = (sumMap.get("couponamount") == null) ? "0"
				: sumMap.get("couponamount");
		strContent = strContent
				+ "优惠总金额："
				+ Common.setRightStr(strCouponamount + "元", "优惠总金额：")
				+ "\n";
		String strdazhe = (sumMap.get("dazhe") == null) ? "0"
				: sumMap.get("dazhe");
		strContent = strContent
				+ "打折："
				+ Common.setRightStr(strdazhe + "元", "打折：")
				+ "\n";
		String strjianmian = (sumMap.get("jianmian") == null) ? "0"
				: sumMap.get("jianmian");
		strContent = strContent
				+ "减免："
				+ Common.setRightStr(strjianmian + "元", "减免：")
				+ "\n";
		String strRemoveZero = (sumMap.get("removeZero") == null) ? "0"
				: sumMap.get("removeZero");
		strContent = strContent
				+ "抹零："
				+ Common.setRightStr(strRemoveZero + "元", "抹零：")
				+ "\n";
		strContent += DIVIDING;
		strContent = strContent + "实收明细：" + "\n";
		String strCashpay = (sumMap.get("cashpay") == null) ? "0" : sumMap
				.get("cashpay");
		strContent = strContent
				+ "现金："
				+ Common.setRightStr(strCashpay + "元", "现金：")
				+ "\n";


		String strCashUp = (sumMap.get("cashUp") == null) ? "0"
				: sumMap.get("cashUp");
		strContent = strContent
				+ "挂账："
				+ Common.setRightStr(strCashUp + "元", "挂账：")
				+ "\n";
		String strCashBank = (sumMap.get("cashBank") == null) ? "0"
				: sumMap.get("cashBank");
		strContent = strContent
				+ "银行卡："
				+ Common.setRightStr(strCashBank + "元", "银行卡：")
				+ "\n";

		String strAnyCard ="";

		Log.i("payInfoList",payInfoList.size()+"");
		// Adds one line per payment item, using that item's own label and amount.
		for (CouponItem couponItem : payInfoList) {
			// A missing label prints as "0：".
			String strTuanPayLabel = (couponItem.get("BookPay_Label") == null) ? "0"
					: couponItem.get("BookPay_Label") ;
					String strTuanPayLabel_value = strTuanPayLabel+"：";

					String strTuanPayUP = (couponItem.get("BookPay_PadCoupon") == null) ? "0"
							: couponItem.get("BookPay_PadCoupon");

							// An amount that clearSpecialChar reduces to "" prints as "0元".
							if(Common.clearSpecialChar(strTuanPayUP).equals("")){
								strTuanPayUP = "0";
							}else{
								strTuanPayUP = Common.clearSpecialChar(strTuanPayUP);
							}
							strTuanPayUP = strTuanPayUP+"元";
							strTuanPayUP  = Common.setRightStr(strTuanPayUP, strTuanPayLabel_value);
							// The newline goes only between entries, so the block has no trailing
							// newline; the "\n" before the divider below supplies it.
							if(!strAnyCard.equals("")){
								strAnyCard = strAnyCard+"\n"+strTuanPayLabel_value + strTuanPayUP;
							}else{
								strAnyCard = strAnyCard+ strTuanPayLabel_value + strTuanPayUP;
							}
		}
		strContent =strContent+strAnyCard;
		strContent += "\n"+DIVIDING;

		strContent = strContent + "实收总金额：";
		String strRealPayTotal = (sumMap.get("realPayTotal") == null) ? "0"
				: sumMap.get("realPayTotal");
		// The value is omitted only when the total is exactly "0" (including when missing), so
		// "0.00" would still print.
		strContent += (("0".equals(strRealPayTotal)) ? "\n" : Common.setRightStr(
				strRealPayTotal + "元", "实收总金额：") + "\n");

		strContent += DIVIDING;
		strContent += "打印时间：";
		// Unlike the amounts, a missing print time leaves the line blank.
		String strPrintTime = (sumMap.get("printtime") == null) ? "" : sumMap
				.get("printtime");
		strContent += strPrintTime + "\n";
		strContent += DIVIDINGSTAR;

		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strContent);
		// 切纸
		putCutPrintContentItem();
		// A null or empty count gives 0 copies and an empty list; a non-numeric count makes
		// Integer.parseInt throw NumberFormatException.
		String strDCNum = mPrinterItem.getStrReportCount();
		int intDCNum = 0;
		if (strDCNum != null && !strDCNum.equals("")) {
			intDCNum = Integer.parseInt(strDCNum);
		}
		List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();
		for (int i = 0; i < intDCNum; i++) {
			// The same entry objects are added each time, so a count of 2 yields [text, cut, text,
			// cut].
			mReturnContentlist.addAll(mContentlist);
		}
		return mReturnContentlist;
	}

	/**
	 * Drops ".0" from whole numbers: 3.0 gives "3" and 3.5 gives "3.5". Values outside int range
	 * saturate in the cast, fail the comparison and print in double form, so 1e10 gives "1.0E10".
	 */
	public static String getNum(double num) {
		int intnum = (int) num;
		return (num == intnum) ? "" + intnum : "" + num;
	}
}
