/*
 * Builds the printable content for a receipt headed 团购认证 as an ordered list of PrintContentItem
 * maps. The constructor takes the summary map, printer item and dish feed from a PrinterFeed, and
 * payOrderString reads fixed keys from that map. It centers headings with width argument 50, wraps
 * the title at 21 characters, separates blocks with a hyphen line, and ends with a Type 2 entry.
 * repayOrderString delegates to it. getCollectPlanList groups dishes by code into
 * saveMenuPlanList, which getPlan later reads by menu code.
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

public class PrintTypeTuanGouPayOrderTwo {
	boolean flag = false;

	private List<PrintContentItem> mContentlist;

	private PrintFoodFeed foodFeedCollect;// 汇总单 ;

	private List<CouponItem> payInfoList = new ArrayList<CouponItem>();

	/**
	 * A missing key prints "null" in plain text lines, but a missing title, amount or count
	 * throws.
	 */
	private HashMap<String, String> sumMap;

	private PrinterItem mPrinterItem;

	private String strDeptName;

	/**
	 * getCollectPlanList is the only writer of this map, so it must run before getPlan.
	 */
	public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;

	private int intType;
	private final static String DIVIDING = "-----------------------------------------------\n";

	List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();

	public PrintTypeTuanGouPayOrderTwo(PrinterFeed mPrinterFeedItem) {

		foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
		sumMap = mPrinterFeedItem.getSumMap();
		mPrinterItem = mPrinterFeedItem.getPrinteritem();
		strDeptName = mPrinterItem.getStrName();
		mContentlist = new ArrayList<PrintContentItem>();
		saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();

		payInfoList = mPrinterFeedItem.getList();
	}

	public List<PrintContentItem> repayOrderString() {
		intType = 1;

		payOrderString();

		return mReturnContentlist;
	}

	private void putPrintContentItem(String fontSize, String fontBold,
			String strContent) {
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

	/**
	 * Both content lists keep their items between calls, so call this once per instance. A second
	 * call returns the first receipt followed by two more copies.
	 */
	public List<PrintContentItem> payOrderString() {

		// 团购认证
		String print = Common.setMiddleStr("团购认证", Constant.FONT_SIZE_ONE, 50)
				+ "\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print);

		// 门店
		print = Common.setMiddleStr(sumMap.get("BranchName"),
				Constant.FONT_SIZE_NORMAL, 50) + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 分割线
		print = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
				print);

		// 名称
		String nr = sumMap.get("TuanGou_Title");

		// A 50-character title gives 50 % 21 = 8, so qs = 3. Characters 0-20 follow the label, and
		// 21-41 and 42-49 each follow six spaces. Exactly 21 characters stays on one line.
		int nameLength = nr.length();
		int qty = 21;// 限制每行21个字
		if (nameLength > qty) {
			int qs = 0;
			if (nameLength % qty >= 1) {
				qs = (nameLength / qty) + 1;
			} else {
				qs = (nameLength / qty);
			}

			print = "名称：";
			// 单品内容
			for (int i = 0; i < qs; i++) {

				if (i == 0) {

					print += nr.substring(qty * i, (i + 1) * qty) + "\n";
				} else if (i == qs - 1) {

					print += "      " + nr.substring(qty * i, nr.length())
							+ "\n";
				} else {

					print += "      " + nr.substring(qty * i, (i + 1) * qty)
							+ "\n";
				}
			}
		} else {
			print = "名称：" + sumMap.get("TuanGou_Title") + "\n";
		}
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 分割线
		print = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
				print);

		// 单价
		print = "单价：" + sumMap.get("TuanGouOrder_TotelAmount") + "元" + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 购买份数
		print = "购买份数：" + sumMap.get("TuanGouOrder_BuyCount") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 总价
		double aa = Double.parseDouble(sumMap.get("TuanGouOrder_TotelAmount")
				.equals("") ? "0" : sumMap.get("TuanGouOrder_TotelAmount"));
		// A blank amount or count counts as 0. A missing key or non-numeric text throws. The
		// product is rounded to cents and prints as a double, so 12.5 times 2 gives "总价：25.0元".
		double bb = Double.parseDouble(sumMap.get("TuanGouOrder_BuyCount")
				.equals("") ? "0" : sumMap.get("TuanGouOrder_BuyCount"));
		print = "总价：" + Math.round(aa * bb * 100) / 100.0 + "元" + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);
		// 在线支付；
		print = "在线支付：" + sumMap.get("TuanGouOrder_PayAmount") + "元" + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 分割线
		print = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 会员
		print = "会员：" + sumMap.get("TuanGouOrder_PostMobile") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 购买时间
		print = "购买时间：" + sumMap.get("TuanGouOrder_UpTime") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 分割线
		print = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
				print);

		// 有效期
		print = "有效期：" + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 结束时间
		print = sumMap.get("TuanGou_EndTime") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		putCutPrintContentItem();
		// Copies after the Type 2 entry has been added, so the returned list ends with it.
		mReturnContentlist.addAll(mContentlist);
		return mReturnContentlist;
	}

	/**
	 * 整理菜品，生成方案
	 * 
	 * @param feedCollectList
	 * @return
	 */
	private List<PrintFoodItem> getCollectPlanList(
			List<PrintFoodItem> feedCollectList) {
		List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
		Log.i("feedCollectList", feedCollectList.size() + "");

		for (int i1 = 0; i1 < feedCollectList.size(); i1++) {
			PrintFoodItem foodItem = feedCollectList.get(i1);

			Log.i(foodItem.getName(), foodItem.getCode() + "");

			// Only items with a non-blank code are grouped, keyed by the untrimmed code in
			// first-seen order. Items with the same code keep their input order, and the rest are
			// returned as they came.
			if (foodItem.getCode() != null
					&& !foodItem.getCode().trim().equals("")) {
				// 套餐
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
	 * 获取方案包含的菜品
	 * 
	 * @param printFoodItem
	 *            方案
	 * @return
	 */
	private String getPlan(PrintFoodItem printFoodItem) {
		String result = "";

		int intLength = 23;

		Log.i("printFoodItem.getMenucode()",
				printFoodItem.getMenucode() + "");

		// getPlan finds a group only when this menu code equals a code used as a key above.
		// Otherwise the loop throws NullPointerException.
		List<PrintFoodItem> menuPlanItems = saveMenuPlanList
				.get(printFoodItem.getMenucode());

		for (PrintFoodItem fooditem : menuPlanItems) {
			String strItem = "";

			String space = " ";

			if (fooditem != null) {
				String strName = "        " + fooditem.getName();
				// A 4-column name makes strName 12 long, giving 11 spaces before the number and a
				// 23-column layout. Once strName is 22 columns or more, only the starting space
				// remains.
				int spaceSizeTwo = intLength - Common.getLength(strName);

				for (int k = 1; k < spaceSizeTwo; k++) {

					space = space + " ";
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
	 * 整数去掉小数部分，否则原样输出
	 * 
	 * @param f
	 * @return String
	 */
	public static String getNum(double f) {

		// 4.0 gives "4" and 0.5 gives "0.5". NaN casts to 0 and fails the comparison, so it prints
		// "NaN".
		int fi = (int) f;
		return f == fi ? fi + "" : f + "";

	}

	/**
	 * 去除空白字符
	 * 
	 * @param str
	 * @return
	 */
	private String clearSpecialChar(String str) {

		// Removes every whitespace character anywhere in the string, so "x y\n" becomes "xy". The
		// final trim strips any remaining control characters at the ends.
		Pattern p = Pattern.compile("\\s|\\r|\\n|\\t");
		Matcher m = p.matcher(str);
		String result = m.replaceAll("");

		return result.trim();
	}

}
