/*
 * Builds the printable content of a reservation order receipt as a list of PrintContentItem maps.
 * The constructor copies the summary map, food list, printer item and coupon list out of a
 * PrinterFeed. payOrderString then appends items in order: header fields from the summary map, a
 * dish table built by getmenu, total, coupon and online-payment lines, the remark and a closing
 * Type "2" item. It repeats that block once for each copy in the printer's count. Set-meal
 * components come from saveMenuPlanList, which getCollectPlanList fills by grouping items on plan
 * ID.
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

public class PrintTypeReserveOutPayOrder {
	boolean flag = false;
	private int intType;
	/**
	 * Result list: the finished block repeated once per copy, holding the same item objects each
	 * time.
	 */
	List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();
	private PrintFoodFeed foodFeedCollect;
	private List<CouponItem> payInfoList = new ArrayList<CouponItem>();// 优惠信息
	private HashMap<String, String> sumMap;// 汇总信息
	private PrinterItem mPrinterItem;// 打印机
	private List<PrintContentItem> mContentlist;// 封装打印内容
	/**
	 * Groups set-meal component items under their plan ID. It is insertion-ordered and never
	 * cleared, so groups from repeated getCollectPlanList calls accumulate.
	 */
	public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;
	private String strDeptName;
	/**
	 * Sixteen dash characters plus a newline, used as the row separator.
	 */
	private static final String DIVIDING = "————————————————\n";

	public PrintTypeReserveOutPayOrder(PrinterFeed mPrinterFeedItem) {
		super();
		foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
		sumMap = mPrinterFeedItem.getSumMap();
		mPrinterItem = mPrinterFeedItem.getPrinteritem();
		strDeptName = mPrinterItem.getStrName();
		mContentlist = new ArrayList<PrintContentItem>();
		saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
		payInfoList = mPrinterFeedItem.getList();
	}

	/**
	 * Both content lists start empty on each call, so earlier calls leave nothing behind.
	 */
	public List<PrintContentItem> repayOrderString() {
		intType = 1;
		payOrderString();
		return mReturnContentlist;
	}

	/**
	 * The content key is spelled FondData; readers of these items must use that exact key.
	 */
	private void putPrintContentItem(String strSize, String strBold,
			String strcontent) {
		PrintContentItem mPrintContentItem = new PrintContentItem();
		mPrintContentItem.put("FontSize", strSize);
		mPrintContentItem.put("FontBold", strBold);
		mPrintContentItem.put("FondData", strcontent);
		mContentlist.add(mPrintContentItem);
	}

	/**
	 * Adds an item with only a Type key set to "2" and no font or text keys. It is the last item
	 * of each copy.
	 */
	private void putCutPrintContentItem() {
		PrintContentItem mPrintContentItem = new PrintContentItem();
		mPrintContentItem.put("Type", "2");		
		mContentlist.add(mPrintContentItem);
	}

	// 组装预订订单打印内容，按打印份数重复
	public List<PrintContentItem> payOrderString() {
		mContentlist = new ArrayList<PrintContentItem>();
		mReturnContentlist = new ArrayList<PrintContentItem>();
		String strContent = Common.setMiddleStr(sumMap.get("restaurantname"),
				Constant.FONT_SIZE_ONE, 28) + "\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL,
				strContent);

		strContent = Common.setMiddleStr("预订订单", Constant.FONT_NORMAL, 28)
				+ "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strContent);

		strContent = "单号：" + sumMap.get("paymentnumber") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strContent);

		strContent = sumMap.get("datatime") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strContent);

		strContent = "预订时间：" + sumMap.get("sendtime") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strContent);
		
		strContent = "手机：" + sumMap.get("telephone") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strContent);
		
		// Unlike the other fields, tabletypename must be present in sumMap, since trim is called
		// on it; missing keys elsewhere just print as the text null.
		String left="桌位：" + sumMap.get("tabletypename").trim();
		String right="人数：" + sumMap.get("mealnumber");
			
		strContent = Common.setLeftRightStr(left, right, 28) + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strContent);


		strContent =DIVIDING ;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strContent);

		strContent = "编号 菜名       单价  数量  金额\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
				strContent);

		strContent =DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strContent);

		// The whole dish table is added as one content item.
		getCollectMenu();

		strContent = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
				strContent);

		// 总计
		strContent = "总计：";
		strContent += sumMap.get("sum") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD,
				strContent);
		
		
		
		strContent = "已选优惠："+ sumMap.get("NCouponLabel")+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,strContent);
		
		
		strContent = "优惠后金额："+ sumMap.get("CouponedPrice")+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,strContent);
		
		
		strContent = "已在线支付："+ sumMap.get("OnlineBankPayAmount")+"\n";
		
		// The closing divider shares one item with the online-payment line, so both get the same
		// bold style.
		strContent+="————————————————\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,strContent);
		
		strContent = "备注：" + sumMap.get("orderbeizhu") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,strContent);

		putCutPrintContentItem();

		// A null or empty copy count gives zero copies and an empty result; non-numeric text
		// throws NumberFormatException. Of the 18 items built above, a count of "2" returns 36.
		String strJieNum = mPrinterItem.getStrAllCount();
		int i = 0;
		int intJieNum = 0;
		if (strJieNum != null && !strJieNum.equals("")) {
			intJieNum = Integer.parseInt(strJieNum);
		}
		while (i < intJieNum) {
			mReturnContentlist.addAll(mContentlist);
			i++;
		}
		return mReturnContentlist;
	}

	// 组装打印餐品信息
	private void getCollectMenu() {
		String strContent = getmenu(foodFeedCollect.getList());
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strContent);
	}

	/**
	 * 打印菜谱
	 */
	private String getmenu(List<PrintFoodItem> printList) {
		String strContent = "";
		String strNum = "";
		String strCode = " ";
		String strPrice = " ";
		// An empty list prints a single line with 无 in place of the table.
		flag = false;
		if (printList.size() != 0) {
			for (int i = 0; i < printList.size(); i++) {
				String number = printList.get(i).getNumber();
				String price = printList.get(i).getPrice();
				String name = printList.get(i).getName();
				// A blank or missing code gets the prefix "--- " so names without codes still line
				// up.
				if (printList.get(i).getCode() != null
						&& !printList.get(i).getCode().trim().equals("")) {
					name = printList.get(i).getCode().trim() + " " + name;
				} else {
					name = "--- " + name;
				}
				String summary = printList.get(i).getSummary();
				int nameSize = Common.getLength(name);
				String menuString = "";

				// The price is followed by 5 minus (length - 1) spaces, with at least one. If
				// Common.getLength gives 4 for "12.5", priceNum is 2 and two spaces follow.
				int priceSize = Common.getLength(price) - 1;
				int priceNum = 10 - priceSize - 5;
				for (int k = 1; k < priceNum; k++) {
					strPrice = strPrice + " ";
				}
				menuString = menuString + price + strPrice;
				menuString = menuString + number;
				int numSize = Common.getLength(number);
				int sumSize = Common.getLength(summary);
				// The quantity and summary share a ten-column field. With lengths 1 and 4, num is
				// 5 and four spaces go between them; if num is 1 or less, none do.
				int num = 10 - numSize - sumSize;
				for (int k = 1; k < num; k++) {
					strNum = strNum + " ";
				}
				menuString = menuString + strNum;
				menuString = menuString + summary;

				menuString = menuString + "\n";
				// 固定缩进，去空格后为空，因此不会追加
				String strRemark = "    ";
				if (!strRemark.trim().equals("")) {
					strRemark = strRemark + "\n";
					menuString = menuString + strRemark;
				}

				// 名称过长时按两行宽度补齐空格
				if (nameSize > 15) {
					int lineWidth = 4 * 16;
					int padSize = lineWidth - nameSize - 15;
					for (int k = 1; k < padSize - 2; k++) {
						strCode = strCode + " ";
					}
					name = name + strCode;
					name = name + menuString;
				} else {

					int lineWidth = 4 * 8;
					int padSize = lineWidth - nameSize - 15;
					for (int k = 1; k < padSize; k++) {
						strCode = strCode + " ";
					}
					name += strCode;
					name += menuString;
				}

				// Each row is name, padding, price, quantity and summary, in that order, so the
				// name column comes first despite being built last.
				strContent += name;

				// ---------------套餐---------------------------
                if (printList.get(i).getIsplan() != null&& printList.get(i).getIsplan().equals("1")) {
					strContent += getPlan(printList.get(i));
				}
				// The padding buffers accumulate across the loops above, so they must be reset
				// here or later rows would inherit earlier padding.
				strCode = " ";
				strNum = "";
				strPrice = " ";
			}
		}
		else {
			strContent = "无";
			strContent = strContent + "\n";
		}
		return strContent;
	}

	// 统计套餐
	private List<PrintFoodItem> getCollectPlanList(
			List<PrintFoodItem> feedCollectList) {
		List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
		Log.i("feedCollectList", feedCollectList.size() + "");
		// Items with a non-blank plan ID go into saveMenuPlanList under the untrimmed ID. All
		// others are returned in their original order.
		for (int i = 0; i < feedCollectList.size(); i++) {

			PrintFoodItem foodItem = feedCollectList.get(i);
			Log.i(foodItem.getName(), foodItem.getPlanID() + "");
			if (foodItem.getPlanID() != null
					&& !foodItem.getPlanID().trim().equals("")) {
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

	// 得到套餐
	private String getPlan(PrintFoodItem printFoodItem) {
		String strItem = "";
		int spanSize = 23;
		Log.i("printFoodItem.getMenucode()", printFoodItem.getMenucode() + "");
		// Without an entry for this menucode in saveMenuPlanList, no components are printed.
		List<PrintFoodItem> menuPlanItems = saveMenuPlanList
				.get(printFoodItem.getMenucode());
		if (menuPlanItems == null) {
			return strItem;
		}
		for (PrintFoodItem fooditem : menuPlanItems) {
			String strContent = "";
			String strNum = " ";
			// Null entries in a group are skipped without output.
			if (fooditem != null) {
				// Components are indented eight spaces; their quantity is padded to start near
				// column 23. For a content length of 14, num is 9 and nine spaces follow the name.
				strContent = "        " + fooditem.getName();
				int contentSize = Common.getLength(strContent);
				int num = spanSize - contentSize;
				for (int i = 1; i < num; i++) {
					strNum = strNum + " ";
				}
				strItem += strContent;
				strItem += strNum;
				strItem += fooditem.getNumber();
				strItem += "\n";
			}
		}
		return strItem;
	}

	public static String getNum(double f) {
		// Whole values print without a decimal part, so 3.0 gives "3" and 2.5 gives "2.5". Values
		// outside int range saturate in the cast, so 1e10 fails the comparison and prints
		// "1.0E10".
		int fi = (int) f;
		if (f == fi) {
			return fi + "";
		} else {
			return f + "";
		}
	}

	private String clearSpecialChar(String str) {
		// \s already covers the other three alternatives, so every whitespace character anywhere
		// is removed: " a b\n" becomes "ab".
		String regEx = "\\s|\\r|\\n|\\t";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
}
