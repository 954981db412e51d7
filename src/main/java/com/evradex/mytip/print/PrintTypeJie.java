/*
 * Builds the printable content of a checkout receipt as a list of PrintContentItem entries, each
 * holding font size, boldness and text, or a paper-cut marker. The constructor takes the order
 * summary map, the collected dish list, the printer settings and the coupon payment list from one
 * PrinterFeed. payOrderString writes the header, dish table, totals, discount, payment breakdown
 * and address in that order, then copies the whole block once per configured copy.
 * getCollectPlanList moves set-meal components into saveMenuPlanList before getmenu runs, and
 * getPlan reads that map back to print each set's contents under its parent dish. Output
 * accumulates in instance lists, so a second payOrderString call on the same object appends to
 * what the first produced.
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

public class PrintTypeJie {

	/**
	 * Order fields looked up by key. payOrderString calls methods directly on the values for
	 * OnlineType, HandCouponValue, CouponedPrice, Book_CateID and OnlineBankPayAmount, so those
	 * keys must be present.
	 */
	private HashMap<String, String> sumMap;
	private PrintFoodFeed foodFeedCollect;
	private List<PrintContentItem> mContentlist;
	private PrinterItem mPrinterItem;
	private String strDeptName;
	private int intType;// 0 正常 1 重复

	/**
	 * Sixteen em-dash characters followed by a newline, used as the divider row.
	 */
	private static final String DIVIDING = "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n";
	/**
	 * Keyed by plan ID, in insertion order. getCollectPlanList fills it and getPlan reads it by
	 * the parent dish's menucode.
	 */
	public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;// 保存整单的套餐产品
	/**
	 * Set true by getmenu when any dish in the current table shows "时价" in place of its price.
	 */
	boolean flag = false;
	/**
	 * Receives the entries of mContentlist once per printed copy.
	 */
	List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();

	private List<CouponItem> payInfoList = new ArrayList<CouponItem>();

	/**
	 * All inputs are read once here; later methods only read these fields and never go back to the
	 * feed.
	 */
	public PrintTypeJie(PrinterFeed mPrinterFeedItem) {
		this.foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
		this.sumMap = mPrinterFeedItem.getSumMap();
		this.mPrinterItem = mPrinterFeedItem.getPrinteritem();
		this.strDeptName = mPrinterItem.getStrName();
		mContentlist = new ArrayList<PrintContentItem>();
		this.saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
		this.payInfoList=mPrinterFeedItem.getList();
	}

	/**
	 * Sets intType to 1 and then renders exactly the same content as payOrderString.
	 */
	public List<PrintContentItem> repayOrderString() {
		intType = 1;
		return payOrderString();
	}

	/**
	 * Text entry; the three key names are used exactly as written here.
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
	 * Entry with Type "2" and no text. It is added after the address, so each copy in the returned
	 * list ends with it.
	 */
	private void putCutPrintContentItem() {
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("Type", "2");
		mContentlist.add(printContentItem);
	}

	public List<PrintContentItem> payOrderString() {// 打印结账单
		// 标题第2行
		String strTitle2 = sumMap.get("restaurantname");
		// Restaurant name centred within a 32-column row.
		String print = Common.setMiddleStr(strTitle2, Constant.FONT_BOLD, 32)
				+ "\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);

		// 标题第3行
		String strTitle3 = "结账联";
		print = "\n" + Common.setMiddleStr(strTitle3, Constant.FONT_NORMAL, 32)
				+ "\n\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 标题第4行
			print = "桌位：";
			// Table type and table name share one large-font entry with the history line, which is
			// added only when PrintCommon returns a non-empty history.
			print += sumMap.get("tabletypename") + sumMap.get("tablespecies")
					+ "\n";

		// 历史消息
		if(!PrintCommon.getTableHis(sumMap.get("tablehis")).equals("")){
			print += PrintCommon.getTableHis(sumMap.get("tablehis"))+"\n";
		}

		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print);

		// 标题第5行 单号
		print = "单号：";
		// The label is bold and the number is normal weight, so they go out as two separate
		// entries.
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
				print);
		print = sumMap.get("paymentnumber") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 标题第6行日期操作
		print = sumMap.get("consumtime");
		print += "  操作：";
		print += sumMap.get("waitercashcode");
		print += "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 分隔线
		print = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		
		print = "菜名            单价  数量  金额\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD,
				print);
		print = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);
		// 获取汇总产品
		getCollectMenu();
		// 总价
		print += "总计：";
		String strSum = sumMap.get("sum");
		print += strSum + "元";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);
		
		
		// 费用汇总
		print = "\n";
		print += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);
		// 服务费
		print = "";
		String sum = "";
		// Defaults to "0" when missing, because it is the base for a rate-type service fee.
		if (sumMap.get("sum") == null) {
			sum = "0";
		} else {
			sum = sumMap.get("sum");
		}
		String servicefee = "";
		if (!(sumMap.get("servicefee") == null || sumMap.get("servicefee")
				.equals("") || sumMap.get("servicefee").equals("0"))) {
			servicefee += "服务费：";
			String strServiceFee = "";
			if (sumMap.get("servicefee") == null) {
				strServiceFee = "0";
			} else {
				strServiceFee = sumMap.get("servicefee");
			}

			// Type "1" treats the fee as a rate on the sum. For example, rate 0.1 and sum 200 give
			// 20.0, which Common.getNum then formats.
			if (sumMap.get("servicefeetype") != null
					&& sumMap.get("servicefeetype").equals("1")) {
				double dbservieFee = Double.parseDouble(strServiceFee);
				double dbpay = Double.parseDouble(sum);
				strServiceFee = Common.getNum(dbservieFee * dbpay);
			}
			servicefee += strServiceFee + "元\n";
		}
		print += servicefee;

		// "-1" prints a rate as a tenths discount, so "0.8" becomes "8.0折". "-2" prints a fixed
		// reduction parsed as a double, so "15" becomes "15.0". "0" prints no discount. Any other
		// value prints the NCouponLabel text.
		String OnlineType = sumMap.get("OnlineType");
		if (OnlineType.equals("-1")) {
			String strCoupon = sumMap.get("HandCouponValue");
			if (!strCoupon.trim().equals("")) {
				strCoupon = (Double.parseDouble(strCoupon) * 10) + "折";
			}
			print += "优惠：现场折扣" + strCoupon + "\n";
		} else if (OnlineType.equals("-2")) {
			String strCoupon = sumMap.get("HandCouponValue");
			print += "优惠：现场减免" + Double.parseDouble(strCoupon) + "\n";
		} else if (OnlineType.equals("0")) {
			print += "优惠：无\n";
		} else {
			String strCoupon = sumMap.get("NCouponLabel");
			print += "已选优惠：" + strCoupon + "\n";
		}

		// 折扣的总费用
		print += "优惠后金额：";
		// When CouponedPrice parses to zero, the raw sum string is printed. Otherwise the parsed
		// double is printed, so "188" appears as "188.0".
		print += (Double.parseDouble(sumMap.get("CouponedPrice")) == 0) ? sumMap
				.get("sum") : Double.parseDouble(sumMap.get("CouponedPrice"));
		print += "\n";
		print += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 应收
		print = "\n";
		print += "应收：";
		print += sumMap.get("payamount") + "\n";
		// 实收
		print += "实收：";
		String strRealPay = Ykc_Common.getNum(Ykc_Common.getDouble((sumMap.get("realpay"))));
		print += strRealPay;
		print += "\n\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);

		// 在线支付金额
		print = "";
		// Shown only when Book_CateID is not "1". The comparison is on the text, so only the exact
		// string "0" suppresses the amount.
		if (!sumMap.get("Book_CateID").equals("1")) {
			if (!sumMap.get("OnlineBankPayAmount").equals("0")) {
				print += "已在线支付：" + sumMap.get("OnlineBankPayAmount") + "\n";
			}
		}

		// 实收金额 现金收款
		String strCashRealPay = "";
		if (sumMap.get("cashpaycurr") == null) {
			strCashRealPay = "0";
		} else {
			strCashRealPay = sumMap.get("cashpaycurr");
		}
		Log.i("strCashRealPay", "|" + strCashRealPay + "|");
		// Cash and change share one line. Cash 100 with change 12 gives "现金100元  找零12元\n". Cash
		// without change ends with a bare newline. When both are "0", nothing is printed.
		print += strCashRealPay.equals("0") ? "" : ("现金" + strCashRealPay
				+ "元" + "  ");

		// 找零 现金收款
		String strCashOddPay = "";
		if (sumMap.get("cashpayzero") == null) {
			strCashOddPay = "0";
		} else {
			strCashOddPay = sumMap.get("cashpayzero");
		}
		Log.i("strCashOddPay", "|" + strCashOddPay + "|");
		print += strCashOddPay.equals("0") ? (strCashRealPay.equals("0") ? ""
				: "\n") : ("找零" + strCashOddPay + "元" + "\n");

		String strBankCardPay = "";
		if (sumMap.get("bankcardpay") == null) {
			strBankCardPay = "0";
		} else {
			strBankCardPay = sumMap.get("bankcardpay");
		}
		Log.i("strBankCardPay", "|" + strBankCardPay + "|");
		print += strBankCardPay.equals("0") ? ""
				: ("银行卡" + strBankCardPay + "元" + "\n");

		String PayPreAmount = "";
		if (sumMap.get("PayPreAmount") == null) {
			PayPreAmount = "0";
		} else {
			PayPreAmount = sumMap.get("PayPreAmount");
		}
		Log.i("PayPreAmount", "|" + PayPreAmount + "|");
		print += PayPreAmount.equals("0") ? ""
				: ("储值卡" + PayPreAmount + "元" + "\n");

		// 挂账
		String strCashPayUP = "";
		if (sumMap.get("cashpayup") == null) {
			strCashPayUP = "0";
		} else {
			strCashPayUP = sumMap.get("cashpayup");
		}
		Log.i("strCashPayUP", "|" + strCashPayUP + "|");
		String strBeaizhu = "";
		// The hang-up note is appended in parentheses only when the hang-up amount is not "0" and
		// the note, once whitespace is stripped, is not "0".
		if (!strCashPayUP.equals("0") && sumMap.get("HandupBeizhu") != null
				&& !clearSpecialChar(sumMap.get("HandupBeizhu")).equals("0")) {
			strBeaizhu = "(" + sumMap.get("HandupBeizhu") + ")";
		}
		print += (strCashPayUP.equals("0") ? "" : ("挂账" + strCashPayUP + "元"
				+ strBeaizhu + "\n"));

		// 代金券
		String CashCouponAmount = "";
		if (sumMap.get("Order_CashCouponAmount") == null) {
			CashCouponAmount = "0";
		} else {
			CashCouponAmount = sumMap.get("Order_CashCouponAmount");
		}
		print += (CashCouponAmount.equals("0") ? "" : ("代金券" + CashCouponAmount
				+ "元" + "\n"));

		// Coupons without BookPay_CouponFix print nothing. A fix of zero settles at use count
		// times PadCoupon, so 3 × 25 gives "结算75.0元". Any other fix prints the fix itself as the
		// settlement. A missing label prints as "0".
		for (CouponItem couponItem : payInfoList) {
			String strTuanPayLabel = "";
			if (couponItem.get("BookPay_CouponFix") != null) {
				if (couponItem.get("BookPay_Label") == null) {
					strTuanPayLabel = "0";
				} else {
					strTuanPayLabel = couponItem.get("BookPay_Label");
				}
				if (Double.parseDouble(couponItem.get("BookPay_CouponFix")) == 0) {
					double dbTuanPayUP = 0;
					String strTuanPayUPNumber = "";
					if (couponItem.get("BookPay_CouponUseCount") == null) {
						strTuanPayUPNumber = "0";
					} else {
						strTuanPayUPNumber = couponItem
								.get("BookPay_CouponUseCount");
					}
					String strTuanPayPadCoupon = "";
					if (couponItem.get("BookPay_PadCoupon") == null) {
						strTuanPayPadCoupon = "0";
					} else {
						strTuanPayPadCoupon = couponItem
								.get("BookPay_PadCoupon");
					}
					dbTuanPayUP = Double.parseDouble(strTuanPayUPNumber)
							* Double.parseDouble(strTuanPayPadCoupon);
					strTuanPayLabel += "结算" + dbTuanPayUP + "元";
				} else {
					String strTuanPayUPNumber = "";
					if (couponItem.get("BookPay_CouponFix") == null) {
						strTuanPayUPNumber = "0";
					} else {
						strTuanPayUPNumber = couponItem.get("BookPay_CouponFix");
					}
					double dbTuanPayUP = Double
							.parseDouble(strTuanPayUPNumber);
					strTuanPayLabel += "结算" + dbTuanPayUP + "元";
				}
				print += strTuanPayLabel + "\n";
			}

		}
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		print = DIVIDING;
		print += "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		// 地址
		String strAdress = "";
		if (sumMap.get("address") == null) {
			strAdress = "";
		} else {
			strAdress = sumMap.get("address");
		}
		print = strAdress;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);

		//添加切纸
		putCutPrintContentItem();

		//判断打印份数
		String strJieNum = mPrinterItem.getStrJieCount();
		int intJieNum = 0;
		if(strJieNum!=null&&!strJieNum.equals(""))
			intJieNum = Integer.parseInt(strJieNum);
		for (int i = 0; i < intJieNum; i++) {
			mReturnContentlist.addAll(mContentlist);
		}

		return mReturnContentlist;
	}

	/**
	 * Set components are split out first because getmenu's call to getPlan needs saveMenuPlanList
	 * already filled.
	 */
	private void getCollectMenu() {
		// 获取汇总产品
		String print = "";
		List<PrintFoodItem> collectList = foodFeedCollect.getList();
		List<PrintFoodItem> collentPlanList = getCollectPlanList(collectList);
		print = getmenu(collentPlanList);
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL,
				print);
	}

	/**
	 * Lays out each dish on 32-column rows as name, padding, price, quantity and amount, then adds
	 * spec, remark and set contents below it. The padding loops add spaceSize−1 spaces to a
	 * starting pad, so an entry's gap is never under its starting length.
	 */
	private String getmenu(List<PrintFoodItem> printList) {
		String returnString = "";
		String space = " ";
		String spaceTwo = " ";
		String spaceThree = "";
		int spaceSize = 0;
		flag = false;
		if (printList.size() != 0) {
			for (int i = 0; i < printList.size(); i++) {
				String amount = printList.get(i).getNumber();
				String price = printList.get(i).getPrice();
				String strCallUp = "";
				if (printList.get(i).getCallup() != null
						&& "1".equals(printList.get(i).getCallup())) {
					strCallUp = "(叫起)";
				}
				String name = (printList.get(i).getName()) + strCallUp;
				if (printList.get(i).getCode() != null) {
					name = printList.get(i).getCode().trim() + name;
				}
				String remark = printList.get(i).getRemark();
				String guige = printList.get(i).getGuige();
				String summary = printList.get(i).getSummary();
				int nameLength = Common.getLength(name);
				// A zero price with a remark other than the text "null" is printed as "时价".
				if (price != null && price.equals("0") && !remark.equals("null")) {
					flag = true;
					price = "时价";
				}
				int priceLength = Common.getLength(price) - 1;
				// The gap after the price is 6 minus the price length, with a minimum of one
				// space. For example, "28" gets 4 spaces.
				spaceSize = 10 - priceLength - 5;
				for (int i1 = 1; i1 < spaceSize; i1++) {
					spaceTwo = spaceTwo + " ";
				}
				price += spaceTwo;
				price += amount;

				int amountLength = Common.getLength(amount);
				// The gap after the quantity is 4 minus the quantity length. For example, "1" gets
				// 3 spaces.
				spaceSize = 5 - amountLength;
				for (int i1 = 1; i1 < spaceSize; i1++) {
					spaceThree = spaceThree + " ";
				}
				price = price + spaceThree + summary + "\n";

				guige = PrintCommon.replaceAll(guige);
				remark = PrintCommon.replaceAll(remark);

				if (guige != null && !guige.equals("")
						&& !guige.equals("null")) {
					price = price + guige.replace("|", " ") + "\n";
				}
				// Tabs are removed from the remark. Spec separators "|" become spaces above.
				remark = remark.replaceAll("\t", "");
				if (remark != null && !remark.equals("")) {
					price = price + "备注:" + remark + "\n";
				}
				String result = "";
				// For a name up to 15 long, the pad is 17 minus its length, so an 8-long name gets
				// 9 spaces and the price starts at 17. For a longer name the pad is 49 minus its
				// length, so a 20-long name gets 29 spaces, which puts the price at offset 17 of
				// the next 32-column row.
				if (nameLength > 15) {
					spaceSize = 64;
					spaceSize = spaceSize - nameLength - 15;
					for (int i1 = 1; i1 < spaceSize; i1++) {
						space = space + " ";
					}
					result = name + space + price;

				} else {
					spaceSize = 32 - nameLength - 15;
					for (int i1 = 1; i1 < spaceSize; i1++) {
						space = space + " ";
					}
					result = name + space + price;

				}
				returnString += result;
				// Set meals flagged "1" get their component lines appended directly beneath them.
				if (printList.get(i).getIsplan() != null
						&& printList.get(i).getIsplan().equals("1")) {
					returnString += getPlan(printList.get(i));
				}
				// The pads grow inside the loops, so they are reset for the next row.
				space = " ";
				spaceTwo = " ";
				spaceThree = "";

			}
		} else {
			// An empty dish list prints the single line "无".
			returnString = "无";
			returnString += "\n";
		}
		return returnString;
	}

	/**
	 * Items with a non-blank plan ID go into saveMenuPlanList under that ID, and all other items
	 * are returned. For example, [A(""), B("P1"), C("P1")] returns [A] and leaves {P1:[B,C]}. The
	 * map is never cleared, so repeated calls keep adding to it.
	 */
	private List<PrintFoodItem> getCollectPlanList(
			List<PrintFoodItem> feedCollectList) {// 取整单中的汇总的套餐
		List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
		Log.i("feedCollectList", feedCollectList.size() + "");
		for (int i = 0; i < feedCollectList.size(); i++) {
			PrintFoodItem foodItem = feedCollectList.get(i);
			Log.i(foodItem.getName(), foodItem.getPlanID() + "");
			// 套餐类别判断--没有套餐类别为非套餐产品
			if (foodItem.getPlanID() != null
					&& !foodItem.getPlanID().trim().equals("")) {
				// 以套餐ID为key值，取套餐产品
				List<PrintFoodItem> planList = saveMenuPlanList.get(foodItem
						.getPlanID());
				if (planList == null) {// 说明还没有存进去过 那么需要new list对象
					planList = new ArrayList<PrintFoodItem>();
					planList.add(foodItem);
					saveMenuPlanList.put(foodItem.getPlanID(), planList);

				} else {// 说明已经有了 那么直接获取list对象然后添加就好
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
	 * Components are found by the parent's menucode, which therefore must match the components'
	 * plan ID. Each line is an 8-space indent plus the name, padded so the quantity starts at
	 * column 23. An indented name of length 14 gets 9 spaces, and one of length 22 or more gets a
	 * single space.
	 */
	private String getPlan(PrintFoodItem printFoodItem) {// 如果产品是套餐，解析套餐内产品
		String result = "";
		Log.i("printFoodItem.getMenucode()", printFoodItem.getMenucode() + "");
		// 根据产品编号key值获取对应套餐产品list
		List<PrintFoodItem> menuPlanItems = saveMenuPlanList.get(printFoodItem
				.getMenucode());
		if (menuPlanItems != null && menuPlanItems.size() > 0) {
			int intLength = 23;

			for (PrintFoodItem fooditem : menuPlanItems) {
				String strItem = "";
				String space = " ";
				if (fooditem != null) {
					String strName = "        " + fooditem.getName();
					int spaceSizeTwo = intLength - Common.getLength(strName);
					for (int i1 = 1; i1 < spaceSizeTwo; i1++) {
						space = space + " ";
					}
					String strNum = fooditem.getNumber();
					strItem += strName;
					strItem += space;
					strItem += strNum;
					result += strItem + "\n";
				}
			}
		}
		return result;

	}

	/**
	 * Whole values drop the ".0", so 12.0 gives "12" and 12.5 gives "12.5". Values outside int
	 * range fail the equality test after the cast and keep the double form.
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
	 * Removes every whitespace character, since \s already covers the other alternatives, so a
	 * note such as " 0\n" compares equal to "0".
	 */
	private String clearSpecialChar(String str) {
		String regEx = "\\s|\\r|\\n|\\t";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

}
