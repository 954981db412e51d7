/*
 * Builds the printable content for a receipt headed 团购认证 as an ordered list of PrintContentItem
 * maps. The constructor pulls the summary map, printer item and dish feed out of a PrinterFeed.
 * payOrderString then reads fixed keys from the summary map, adds one item per text block, and
 * finishes with a Type 2 entry. repayOrderString delegates to it. The private helpers pad dish
 * rows and set-menu sub-rows with spaces; they share saveMenuPlanList, which getCollectPlanList
 * fills and getPlan reads.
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
 * 团购
 */
public class PrintTypeTuanGouPayOrder {
	boolean flag = false;

	private List<PrintContentItem> mContentlist;

	private PrintFoodFeed foodFeedCollect;// 汇总单 ;

	private List<CouponItem> payInfoList = new ArrayList<CouponItem>();

	/**
	 * Values are read by key. A missing key prints as the text "null" in plain lines, but makes
	 * the title and total steps throw.
	 */
	private HashMap<String, String> sumMap;

	private PrinterItem mPrinterItem;

	private String strDeptName;

	/**
	 * Holds dish groups in first-seen key order. getCollectPlanList is its only writer, so that
	 * method must run before getPlan reads it.
	 */
	public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;

	private int intType;
	/**
	 * Sixteen U+2014 characters and a newline. It is added bold three times and in normal weight
	 * once.
	 */
	private final static String DIVIDING = "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n";

	List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();

	/**
	 * mPrinterFeedItem and its printer item must be non-null, because getStrName is called on the
	 * printer item right away.
	 */
	public PrintTypeTuanGouPayOrder(PrinterFeed mPrinterFeedItem) {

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

	/**
	 * Each block becomes one map under the keys FontSize, FontBold and FondData, appended in call
	 * order.
	 */
	private void putPrintContentItem(String fontSize, String fontBold,
			String strContent) {
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("FontSize", fontSize);
		printContentItem.put("FontBold", fontBold);
		printContentItem.put("FondData", strContent);
		mContentlist.add(printContentItem);
	}

	/**
	 * Adds an entry with only Type set to 2 and no font or text keys. payOrderString adds it last.
	 */
	private void putCutPrintContentItem() {
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("Type", "2");
		mContentlist.add(printContentItem);
	}

	/**
	 * Neither mContentlist nor mReturnContentlist is ever reset, so call this once per instance. A
	 * second call returns the first receipt followed by two more copies.
	 */
	public List<PrintContentItem> payOrderString() {

		// 团购认证
		String print = Common.setMiddleStr("团购认证", Constant.FONT_SIZE_ONE, 32)
				+ "\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print);

		// 门店
		print = Common.setMiddleStr(sumMap.get("BranchName"),
				Constant.FONT_SIZE_NORMAL, 32) + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 分割线
		print = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
				print);

		// 名称
		String nr = sumMap.get("TuanGou_Title");

		// A title longer than qty is split into ceil(length / qty) lines. For 30 characters, 30 %
		// 12 = 6 gives qs = 3: characters 0-11 follow the label, then 12-23 and 24-29 each follow
		// six spaces. A title of exactly 12 characters takes the single-line branch.
		int nameLength = nr.length();
		int qty = 12;// 限制每行12个字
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

					// The last chunk runs to the end of the string, so a length of 24 ends with a
					// full 12-character line.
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
		double bb = Double.parseDouble(sumMap.get("TuanGouOrder_BuyCount")
				.equals("") ? "0" : sumMap.get("TuanGouOrder_BuyCount"));
		// A blank amount or count counts as 0, while non-numeric text throws
		// NumberFormatException. Rounding to cents absorbs floating error: 19.9 × 3 is 59.6999…,
		// which becomes 5970 after ×100 and rounding, and prints "总价：59.7元".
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
		mReturnContentlist.addAll(mContentlist);
		return mReturnContentlist;
	}

	/**
	 * 获取汇总单
	 */
	private void getCollectMenu() { // 汇总 menu
		String result = getmenu(foodFeedCollect.getList());
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				result);
	}

	/**
	 * 获取
	 * 
	 * @param printList
	 *            菜品列表
	 * @return String
	 */
	private String getmenu(List<PrintFoodItem> printList) {
		// Builds one line per dish from name, padding, price, padding, amount, padding and
		// summary. The name is prefixed by its trimmed code, or by "--- " when the code is blank.
		// Set-menu sub-rows follow when isplan is "1". An empty list gives the single line "无".
		String returnString = "";
		String space = " ";
		String spaceTwo = " ";
		String spaceThree = "";
		flag = false;

		if (printList.size() == 0) {
			returnString = "无";
			returnString += "\n";
		} else {
			for (int i = 0; i < printList.size(); i++) {

				String amount = printList.get(i).getNumber();
				String price = printList.get(i).getPrice();
				String name = printList.get(i).getName();
				if (printList.get(i).getCode() != null
						&& !printList.get(i).getCode().trim().equals("")) {
					name = printList.get(i).getCode().trim()+ " "
							+ name;
				} else {
					name = "--- " + name;
				}

				String summary = printList.get(i).getSummary();

				int nameLength = Common.getLength(name);

				int priceLength = Common.getLength(price) - 1;// 处理含有小数点的打印格式，在此处车位空为空格长度

				// If Common.getLength("12.5") is 4, priceLength is 3 and spaceSizeTwo is 10 − 3 −
				// 5 = 2. spaceTwo starts with one space and the loop adds one more, so two spaces
				// follow the price.
				int spaceSizeTwo = 10 - priceLength - 5;
				String after = price;

				for (int k = 1; k < spaceSizeTwo; k++) {

					spaceTwo += " ";
				}
				after += spaceTwo;

				after += amount;
				int amountLength = Common.getLength(amount);

				int summaryLength = Common.getLength(summary);

				// spaceThree starts empty. An amount of length 1 with an empty summary gives 9,
				// and the loop adds 8 spaces. A result of 1 or less adds none.
				int spaceSizeThree = 10 - amountLength - summaryLength;

				for (int k = 1; k < spaceSizeThree; k++) {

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

				String result;
				int j;

				int spaceSize;

				// A name of length 10 gives spaceSize 17 − 10 = 7, and the padded name ends at
				// column 17. A name of length 20 gives 64 − 35 = 29, but the loop stops two short,
				// leaving 27 spaces and ending at column 47.
				if (nameLength > 15) {
					spaceSize = 64;
					spaceSize = spaceSize - nameLength - 15;

					// 单品
					for (j = 1; j < spaceSize - 2; j++) {

						space += " ";
					}
					result = name + space;
					result += after;
				} else {
					spaceSize = 32;
					spaceSize = spaceSize - nameLength - 15;

					// 单品
					for (j = 1; j < spaceSize; j++) {

						space += " ";
					}
					result = name + space;
					result += after;
				}

				returnString += result;
				// 判断是否是套餐
				if (printList.get(i).getIsplan() != null
						&& printList.get(i).getIsplan().equals("1")) {

					// getPlan throws unless saveMenuPlanList holds a group under this dish's menu
					// code.
					returnString += getPlan(printList.get(i));
				}

				// The padding strings only grow inside the loops. Without this reset, each row
				// would also carry the previous rows' padding.
				space = " ";
				spaceTwo = " ";
				spaceThree = "";
			}
		}
		return returnString;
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

			Log.i(foodItem.getName(), foodItem.getPlanID() + "");

			// Items with a non-blank plan ID go into saveMenuPlanList under the untrimmed ID, in
			// input order. Every other item is returned in input order.
			if (foodItem.getPlanID() != null
					&& !foodItem.getPlanID().trim().equals("")) {
				// 套餐
				List<PrintFoodItem> planList = saveMenuPlanList.get(foodItem
						.getPlanID());

				if (planList == null) {
					planList = new ArrayList<PrintFoodItem>();
					planList.add(foodItem);
					saveMenuPlanList.put(foodItem.getPlanID(), planList);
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

		// A menu code with no group yields null, and the loop throws NullPointerException. Null
		// entries inside a group are skipped.
		List<PrintFoodItem> menuPlanItems = saveMenuPlanList
				.get(printFoodItem.getMenucode());

		for (PrintFoodItem fooditem : menuPlanItems) {
			String strItem = "";

			String space = " ";

			if (fooditem != null) {
				String strName = "        " + fooditem.getName();
				// Pads the indented name to 23 columns. A 4-column name makes strName 12 long and
				// puts 11 spaces before the number. Once strName reaches 22 columns, only the
				// starting space remains.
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

		// 3.0 gives "3" and 2.5 gives "2.5". Beyond the int range the cast saturates, so 3.0E9
		// fails the comparison and prints "3.0E9".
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

		// \\s already covers tab, newline and carriage return, so every whitespace character is
		// removed wherever it appears: "a b\tc\n" becomes "abc". A null str throws.
		Pattern p = Pattern.compile("\\s|\\r|\\n|\\t");
		Matcher m = p.matcher(str);
		String result = m.replaceAll("");

		return result.trim();
	}

}
