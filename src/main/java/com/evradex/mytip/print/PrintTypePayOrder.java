/*
 * Builds the checkout receipt (结账联) for one printer as a list of PrintContentItem entries, each
 * holding a font size, a bold flag and text. The constructor takes the header and total values
 * from the feed's sumMap, the dish rows from its food collection and the copy count from the
 * printer item. payOrderString lays out the header, the dish table, the total and a cut entry in
 * mContentlist, then adds that whole block to mReturnContentlist once per configured copy. Dish
 * rows are padded by hand into 32-column columns, and set-menu children are kept in
 * saveMenuPlanList by plan id so they print under their parent row.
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
 * 结主账单
 * 
 */
public class PrintTypePayOrder {
	/**
	 * The content lists and saveMenuPlanList are only ever appended to, never cleared, so a second
	 * call to payOrderString or repayOrderString adds to what the first call produced.
	 */
	private List<PrintContentItem> mContentlist;// 打印内容集合
	private PrinterItem mPrinterItem;
	private String strDeptName;
	private int intType;
	private HashMap<String, String> sumMap;
	private static final String DIVIDING = "————————————————\n";
	private PrintFoodFeed foodFeedCollect;
	public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList; // 缓存套菜明细信息
	/**
	 * Set to true when any row's price is printed as 时价; getmenu resets it at the start of each
	 * run.
	 */
	boolean flag = false;
	List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();
	private List<CouponItem> payInfoList = new ArrayList<CouponItem>();

	public PrintTypePayOrder(PrinterFeed mPrinterFeedItem) {
		foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
		sumMap = mPrinterFeedItem.getSumMap();
		mPrinterItem = mPrinterFeedItem.getPrinteritem();
		strDeptName = mPrinterItem.getStrName();
		mContentlist = new ArrayList<PrintContentItem>();
		saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
		payInfoList = mPrinterFeedItem.getList();
	}

	public List<PrintContentItem> repayOrderString() {

		// Sets the type and then builds the same content that payOrderString builds.
		intType = 1;
		payOrderString();
		return mReturnContentlist;
	}

	private void putPrintContentItem(String size, String bold, String str) {
		PrintContentItem mContentItem = new PrintContentItem();
		mContentItem.put("FontSize", size);
		mContentItem.put("FontBold", bold);
		mContentItem.put("FondData", str);
		mContentlist.add(mContentItem);
	}

	private void putCutPrintContentItem() {
		PrintContentItem mContentItem = new PrintContentItem();
		mContentItem.put("Type", "2");
		mContentlist.add(mContentItem);
	}

	public List<PrintContentItem> payOrderString() {
		// 标题
		String strNumber = Common.setMiddleStr(sumMap.get("restaurantname"),
				Constant.FONT_BOLD, 32) + "\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD,
				strNumber);

		strNumber = "\n" + Common.setMiddleStr("结账联", Constant.FONT_NORMAL, 32)
				+ "\n\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strNumber);

		strNumber = "桌位：";
		strNumber += sumMap.get("tabletypename");
		strNumber += sumMap.get("tablespecies");
		strNumber += "\n";
		// The table history line is added only when PrintCommon turns tablehis into non-empty
		// text.
		if (!PrintCommon.getTableHis(sumMap.get("tablehis")).equals("")) {
			strNumber += PrintCommon.getTableHis(sumMap.get("tablehis")) + "\n";
		}
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL,
				strNumber);

		// The label has no newline, so the order number in the next item follows it.
		strNumber = "单号：";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
				strNumber);
		strNumber = sumMap.get("paymentnumber");
		strNumber += "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strNumber);

		strNumber = sumMap.get("consumtime");
		strNumber += "  操作：" + sumMap.get("waitercashcode");
		strNumber += "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strNumber);

		strNumber = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strNumber);

		strNumber = "菜名            单价  数量  金额\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
				strNumber);

		strNumber = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strNumber);

		getCollectMenu();

		// strNumber still holds DIVIDING from the column-header block, so this item prints a
		// divider line before 总计：.
		strNumber += "总计：";
		strNumber += sumMap.get("sum");
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strNumber);

		strNumber = "\n";
		strNumber += DIVIDING;

		strNumber += "\n\n\n\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				strNumber);

		putCutPrintContentItem();
		// Sets how many copies are made: null or empty gives 0 and an empty result, and
		// non-numeric text makes parseInt throw NumberFormatException.
		String strJieNum = mPrinterItem.getStrJieCount();
		int intJieNum = 0;
		if (strJieNum != null && !strJieNum.equals(""))
			intJieNum = Integer.parseInt(strJieNum);

		for (int i = 0; i < intJieNum; i++) {
			// Each copy adds the same item objects again rather than new ones.
			mReturnContentlist.addAll(mContentlist);
		}
		return mReturnContentlist;
	}

	// 收银菜品
	private void getCollectMenu() {
		// Grouping has to run first, because getPlan reads the children that getCollectPlanList
		// stores in saveMenuPlanList.
		String resultString = getmenu(getCollectPlanList(foodFeedCollect
				.getList()));
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				resultString);
	}

	/**
	 * 根据相应的数据打印菜品
	 * 
	 * @param printList
	 * @return
	 */
	private String getmenu(List<PrintFoodItem> printList) {
		// 返回结果
		String returnString = "";
		String str = " ";
		String space = " ";
		String space1 = "";
		flag = false;
		// An empty list prints the single row 无.
		if (printList.size() != 0) {
			for (int i = 0; i < printList.size(); i++) {
				String strNumber = printList.get(i).getNumber(); // 份数
				String price = printList.get(i).getPrice();// 单价

				String danni = "";

				if (printList.get(i).getCallup() != null
						&& "1".equals(printList.get(i).getCallup())) {
					danni += "(叫起)";
				}
				String result = printList.get(i).getName(); // 名称

				result += danni;
				if (printList.get(i).getCode() != null) {
					result = printList.get(i).getCode().trim() + result;
				}

				String remark = printList.get(i).getRemark(); // 备注

				String gg = printList.get(i).getGuige(); // 规格
				String superCode = printList.get(i).getSummary(); // 金额

				int resultCount1 = Common.getLength(result);
				// A zero price with a remark other than the text "null" is printed as 时价 (market
				// price).
				if (price != null && price.equals("0")
						&& !remark.equals("null")) {
					flag = true;
					price = "时价";
				}
				int resultCount2 = (Common.getLength(price) - 1);
				// This works out to 6 minus the price length; str starts with one space and gains
				// countPrice-1 more. If getLength gives 4 for "12.5", countPrice is 2 and the pad
				// is 2 spaces, with at least 1 always.
				int countPrice = 10 - resultCount2 - 5;
				String result4 = price;
				// 这里补足，还要加上分割时候的空格
				for (int j = 1; j < countPrice; j++) {

					str += " ";
				}
				result4 += str;
				result4 += strNumber;

				resultCount2 = Common.getLength(strNumber);
				// The quantity is padded to 5 columns: for "1" the pad is 4, so the loop adds 3
				// spaces.
				countPrice = 5 - resultCount2;

				// 这里补足单位
				for (int j = 1; j < countPrice; j++) {
					space1 += " ";
				}
				result4 += space1;
				result4 += superCode;
				result4 += "\n";

				gg = PrintCommon.replaceAll(gg);
				remark = PrintCommon.replaceAll(remark);

				if (gg != null && !gg.equals("") && !gg.equals("null")) {
					result4 += gg.replace("|", " ") + "\n";
				}

				remark = remark.replaceAll("\t", "");
				if (remark != null && !remark.equals("")) {
					result4 += "备注:" + remark + "\n";
				}

				// The name pad starts with one space and gains countName-1 more. A 20-wide name
				// gets 64-20-15=29 spaces and ends at column 49, one full 32-column row plus 17,
				// so the price starts on the next row at the same column as short names.
				if (resultCount1 > 15) {
					int countName = 64 - resultCount1 - 15;
					for (int j = 1; j < countName; j++) {
						space += " ";
					}
					String result1 = result;
					result1 += space;
					result1 += result4;

					returnString += result1;
				} else {
					// For short names the pad reaches column 17: a 10-wide name gets 7 spaces.
					int countName = 32 - resultCount1 - 15;
					for (int j = 1; j < countName; j++) {
						space += " ";
					}
					String result1 = result;
					result1 += space;
					result1 += result4;

					returnString += result1;
				}

				// A set dish (isplan "1") is followed by its indented children.
				if (printList.get(i).getIsplan() != null
						&& printList.get(i).getIsplan().equals("1")) {
					// 套菜明细
					returnString += getPlan(printList.get(i));
				}
				// The padding strings grow with +=, so they must be reset, or the next row would
				// inherit this row's spaces.
				str = " ";
				space = " ";
				space1 = "";

			}

		} else {
			returnString = "无";
			returnString += "\n";
		}

		return returnString;
	}

	/**
	 * Top-level rows keep their input order. Items with a non-blank planID are left out and
	 * grouped by planID in saveMenuPlanList, in the order each id first appears.
	 */
	private List<PrintFoodItem> getCollectPlanList(
			List<PrintFoodItem> feedCollectList) { // 下面代码是将套餐类下的子菜品归类到套餐名的下面
		List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();

		Log.i("feedCollectList", feedCollectList.size() + "");
		for (int i = 0; i < feedCollectList.size(); i++) {
			PrintFoodItem foodItem = feedCollectList.get(i);
			Log.i(foodItem.getName(), foodItem.getPlanID() + "");

			if (foodItem.getPlanID() == null
					|| foodItem.getPlanID().trim().equals("")) { // 不是套内的菜
				collentPlanList.add(foodItem);
			} else { // 是套内的菜
				List<PrintFoodItem> planList = saveMenuPlanList.get(foodItem
						.getPlanID());
				if (planList == null) {
					planList = new ArrayList<PrintFoodItem>();
					planList.add(foodItem);
					saveMenuPlanList.put(foodItem.getPlanID(), planList);
				} else {
					planList.add(foodItem);
				}
			}
		}

		Log.i("saveMenuPlanList", saveMenuPlanList.size() + "");

		return collentPlanList;
	}

	private String getPlan(PrintFoodItem printFoodItem) {
		String result = "";
		int rowCount_row = 23;
		Log.i("printFoodItem.getMenucode()", printFoodItem.getMenucode() + "");
		// Looks up children by the parent's menucode, so a set dish's menucode must equal its
		// children's planID. A missing entry leaves menuPlanItems null and the loop throws.
		List<PrintFoodItem> menuPlanItems = saveMenuPlanList.get(printFoodItem
				.getMenucode());
		for (PrintFoodItem fooditem : menuPlanItems) {
			String strItem = "";
			String space = " ";
			if (fooditem != null) {
				// Children are indented 8 spaces, and their quantity is padded to column 23: a
				// 4-wide name becomes 12 wide and gets 11 spaces.
				String name = "        " + fooditem.getName();

				int countSpace = rowCount_row - Common.getLength(name);
				for (int i = 1; i < countSpace; i++) {
					space += " ";
				}
				String strNum = fooditem.getNumber();

				strItem += name;
				strItem += space;
				strItem += strNum;
				result += strItem + "\n";

			}
		}
		return result;
	}

	/**
	 * Whole values drop the fraction: 3.0 gives "3" and 2.5 gives "2.5".
	 */
	public static String getNum(double num) {
		String numStr = "";
		int numInt = (int) num;
		if (num == numInt) {
			numStr = numInt + "";
		} else {
			numStr = num + "";
		}
		return numStr;
	}

	private String clearSpecialChar(String base64String) {
		// \s already matches \r, \n and \t, so every whitespace character is removed, and the trim
		// that follows removes no further whitespace.
		Pattern p = Pattern.compile("\\s|\\r|\\n|\\t");
		Matcher m = p.matcher(base64String);
		String after = m.replaceAll("");
		String reps = after.trim();
		return reps;
	}
}
