/*
 * Builds the print job for a restaurant checkout receipt from one PrinterFeed. The sum map
 * supplies the header, totals and payment amounts, the food feed supplies dish lines, and the
 * coupon list supplies group-buy payment lines. payOrderString appends styled PrintContentItem
 * entries to mContentlist in receipt order, and calls getCollectMenu partway through to format the
 * dishes. It then copies the finished list into mReturnContentlist once per configured copy. These
 * lists are filled and never reset, so each instance serves one receipt.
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

public class PrintTypePayTwo {
	boolean		flag = false;
	/**
	 * Final result: the entries of mContentlist repeated once per copy, so it holds the same item
	 * objects several times.
	 */
	List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();
	private List<CouponItem>   payInfoList = new ArrayList<CouponItem>();// 结算信息
	
	/**
	 * PlanID to sub-items, in insertion order. getCollectPlanList fills it before getmenu reads it
	 * through getPlan, so that order must hold.
	 */
	public LinkedHashMap<String, List<PrintFoodItem>>		saveMenuPlanList;
	
	private static final String DIVIDING = "-----------------------------------------------\n";
	private List<PrintContentItem> mContentlist;
	private HashMap<String, String> sumMap;
	private String strDeptName;
	private PrinterItem mPrinterItem;
	private int intType;  //0 付款  1 重结
	private PrintFoodFeed foodFeedCollect;
	/**
	 * Keeps references to the feed's map, printer item and coupon list. The content and plan
	 * collections start empty.
	 */
	public PrintTypePayTwo(PrinterFeed mPrinterFeedItem) {
		foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
		sumMap = mPrinterFeedItem.getSumMap();
		mPrinterItem = mPrinterFeedItem.getPrinteritem();
		strDeptName = mPrinterItem.getStrName();
		mContentlist = new ArrayList<PrintContentItem>();
		saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
		payInfoList = mPrinterFeedItem.getList();
	}

	/**
	 * Sets intType to 1, then produces exactly the same layout as payOrderString.
	 */
	public List<PrintContentItem> repayOrderString() {
		intType = 1;
		return payOrderString();
	}
	
	/**
	 * Each call adds one styled text segment. Printing follows the order of these calls.
	 */
	private void putPrintContentItem(String fontSize, String fontBold, String strContent) {
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("FontSize", fontSize);
		printContentItem.put("FontBold", fontBold);
		printContentItem.put("FondData", strContent);
		mContentlist.add(printContentItem);
	}
	
	/**
	 * Adds an entry that carries only Type "2", with no font or text keys. payOrderString adds it
	 * once, after the closing padding, so it ends each copy.
	 */
	private void putCutPrintContentItem() {
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("Type", "2");
		mContentlist.add(printContentItem);
	}
	/**
	 * Segments go in this order: name, title, table, number, time and operator, column header,
	 * dishes, total, fees and discount, amounts due and paid, payment breakdown, closing padding.
	 */
	public List<PrintContentItem> payOrderString() {
		// 结算单区域
		String print = "";
		// Restaurant name is centred in a 50-column field.
		print += Common.setMiddleStr(sumMap.get("restaurantname"), Constant.FONT_BOLD, 50) + "\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);
		
		print = "";
		print += "\n"+Common.setMiddleStr("结账联", Constant.FONT_NORMAL, 50) + "\n\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print = "";
		print += sumMap.get("tabletypename") + sumMap.get("tablespecies")+"\n";
		// The table history line appears only when PrintCommon turns tablehis into non-empty text.
		if(!PrintCommon.getTableHis(sumMap.get("tablehis")).equals("")){
			print += PrintCommon.getTableHis(sumMap.get("tablehis"))+"\n";
		}
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print);
		
		// The label entry ends without a newline. The line break comes after the number in the
		// next entry.
		print = "单号：";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print = "";
		print += sumMap.get("paymentnumber") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print = "";
		print += Common.setLeftRightStr(sumMap.get("consumtime"), "操作："+sumMap.get("waitercode"), 50) + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		
		print = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
		print = "编号 菜名              单价      数量      金额\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
		
		print = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
		
		
		// 收集菜品
		getCollectMenu();
		print = "";
		print += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
		print = "总计：";
		print +=  sumMap.get("sum");
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);
		
		
		print = "";
		print += "\n";
		print += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);

		print = "";
		print += "\n";
		
		String strCollectPay = "";
		// A missing sum becomes "0" so that the service fee rate below can still be parsed.
		if(sumMap.get("sum") == null){
			strCollectPay = "0";
		} else {
			strCollectPay = sumMap.get("sum");
		}
		String strServieFee = "";
		// The fee line appears only when servicefee is present, non-empty and not the string "0".
		if(sumMap.get("servicefee") != null && !sumMap.get("servicefee").equals("")&&!sumMap.get("servicefee").equals("0")){
			strServieFee += "服务费：";
			String dbservieFee = "";
			if( sumMap.get("servicefee") == null){
				dbservieFee = "0";
			} else{
				dbservieFee = sumMap.get("servicefee");
			}
			// Type "1" treats servicefee as a rate on the sum. For example, 0.1 with a sum of 200
			// passes 20.0 to Common.getNum. Other types print the stored fee as is.
			if( sumMap.get("servicefeetype") != null && sumMap.get("servicefeetype").equals("1")){
				double dbservieFeeNum = Double.parseDouble(dbservieFee);
				double dbpay = Double.parseDouble(strCollectPay);
				dbservieFee = Common.getNum(dbservieFeeNum*dbpay);
			}
			strServieFee += dbservieFee+"元\n";
		}
		print += strServieFee;
		
		String strCoupon = "";
		// Newlines are removed from the label. A missing label stays null and skips the whole
		// discount block.
		String strcouponlabel = sumMap.get("couponlabel") == null ? null : sumMap.get("couponlabel").replaceAll("\n", "");
		if(strcouponlabel != null && !strcouponlabel.equals("")){
			Log.i("couponlabel", "|"+strcouponlabel+"|");
			strCoupon += "优惠：";
			strCoupon += strcouponlabel;
			// Any couponhandup other than "0" appends couponprice. "1" adds 折 with the cleaned
			// Zhebeizhu note, and "2" adds 元 with the cleaned Jianbeizhu note. For example, label
			// 会员, price 8, handup "1" and note VIP give 优惠：会员8折 (VIP).
			if(sumMap.get("couponhandup") != null && !sumMap.get("couponhandup").equals("0")){
				strCoupon += sumMap.get("couponprice");
			}
			if(sumMap.get("couponhandup") != null && sumMap.get("couponhandup").equals("1")){
				if(sumMap.get("Zhebeizhu") != null && !clearSpecialChar(sumMap.get("Zhebeizhu")).equals("")){
					strCoupon +="折 ("+clearSpecialChar(sumMap.get("Zhebeizhu"))+")";
				}
			}
			if(sumMap.get("couponhandup") != null && sumMap.get("couponhandup").equals("2")){
				if(sumMap.get("Jianbeizhu") != null && !clearSpecialChar(sumMap.get("Jianbeizhu")).equals("")){
					strCoupon +="元 ("+clearSpecialChar(sumMap.get("Jianbeizhu"))+")";
				}
			}
		}
		// The newline is added even when there is no discount. The divider follows only if a fee
		// or a discount was printed.
		print += strCoupon+"\n";
		if(!strCoupon.equals("")||!strServieFee.equals("") ){
			print += DIVIDING;
		}
		
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		// Amount due and amount paid are printed in the larger bold font.
		print = "\n";
		print += "应收：";
		print += sumMap.get("payamount")+"\n";
		print += "实收：";
		print += sumMap.get("realpay")+"\n\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);
		
		
		// Each payment amount defaults to "0" when missing. Its line is left out only when the
		// text is exactly "0", so "0.0" would still print.
		String strCashRealPay = "";
		if(sumMap.get("cashpaycurr") == null){
			strCashRealPay = "0";
		} else {
			strCashRealPay = sumMap.get("cashpaycurr");
		}
		Log.i("strCashRealPay", "|"+strCashRealPay+"|");
		print = "";
		print += strCashRealPay.equals("0")?"":"现金"+strCashRealPay+"元"+"\n";
		
		String strBankCardPay = "";
		if(sumMap.get("bankcardpay") == null){
			strBankCardPay = "0";
		} else {
			strBankCardPay = sumMap.get("bankcardpay");
		}
		Log.i("strBankCardPay", "|"+strBankCardPay+"|");
		print += strBankCardPay.equals("0")?"":"银行卡"+strBankCardPay+"元"+"\n";
		
		
		String strCashPayUP = "";
		if(sumMap.get("cashpayup") == null){
			strCashPayUP = "0";
		} else {
			strCashPayUP = sumMap.get("cashpayup");
		}
		Log.i("strCashPayUP", "|"+strCashPayUP+"|");
		
		String strBeaizhu = "";
		// The note is attached only when the on-account amount is non-zero and the note has
		// non-whitespace content. The note itself is printed uncleaned.
		if(!strCashPayUP.equals("0") && sumMap.get("HandupBeizhu") != null&& !clearSpecialChar(sumMap.get("HandupBeizhu")).equals("")){
				strBeaizhu +="("+sumMap.get("HandupBeizhu")+")";
		}
		
		print += strCashPayUP.equals("0")?"":"挂账"+strCashPayUP+"元" + strBeaizhu + "\n";
		
		// Only coupon items that carry BookPay_CouponFix produce a payment line.
		for(CouponItem couponItem : payInfoList){
			if(couponItem.get("BookPay_CouponFix") != null ){
				String strTuanPayLabel = "";
				if(couponItem.get("BookPay_Label") == null){
					strTuanPayLabel = "0";
				} else {
					strTuanPayLabel = couponItem.get("BookPay_Label");
				}
				String strTuanPayUP = "";
				// CouponFix "0" prints BookPay_PadCoupon as the amount. Any other value multiplies
				// it by BookPay_CouponUseCount, so 50 and 2 pass 100.0 to Common.getNum. A blank
				// field counts as 0, and non-numeric text throws NumberFormatException.
				if(couponItem.get("BookPay_CouponFix").equals("0")){
					String strAmount = "";
					if(couponItem.get("BookPay_PadCoupon") == null){
						strAmount = "0";
					} else {
						strAmount = couponItem.get("BookPay_PadCoupon");
					}
					if(clearSpecialChar(strAmount).equals("")){
						strAmount = "0";
					} else {
						strAmount = clearSpecialChar(strAmount);
					}
					double dbAmount = Double.parseDouble(strAmount);
					strTuanPayUP = Common.getNum(dbAmount);
				} else {
					String strCount = "";
					if(couponItem.get("BookPay_CouponUseCount") == null){
						strCount = "0";
					} else {
						strCount = couponItem.get("BookPay_CouponUseCount");
					}
					if(clearSpecialChar(strCount).equals("")){
						strCount = "0";
					} else {
						strCount = clearSpecialChar(strCount);
					}
					int intCount = Integer.parseInt(strCount);
					
					String strAmount = "";
					if(couponItem.get("BookPay_PadCoupon") == null){
						strAmount = "0";
					} else {
						strAmount = couponItem.get("BookPay_PadCoupon");
					}
					if(clearSpecialChar(strAmount).equals("")){
						strAmount = "0";
					} else {
						strAmount = clearSpecialChar(strAmount);
					}
					double dbAmount = Double.parseDouble(strAmount);
					strTuanPayUP = Common.getNum(dbAmount*intCount);
				}
				
				// A missing label has already defaulted to "0" and is printed that way.
				strTuanPayLabel = strTuanPayLabel.replaceAll("\n", "");
				String strTuanBeaizhu = "";
				if(couponItem.get("BookPay_CouponRec ") != null && !clearSpecialChar(couponItem.get("BookPay_CouponRec ")).equals("")){
						strTuanBeaizhu +="("+couponItem.get("BookPay_CouponRec ")+")";
				}
				Log.i("strTuanPayLabel2", "|"+strTuanPayLabel+"|"+strTuanBeaizhu);
				
				// The line is skipped when the formatted amount is exactly "0".
				print += strTuanPayUP.equals("0")?"":strTuanPayLabel+strTuanPayUP+"元"+strTuanBeaizhu+"\n";
			}
		}
		
		String strCashOddPay = "";
		if(sumMap.get("cashpayzero") == null){
			strCashOddPay = "0";
		} else {
			strCashOddPay = sumMap.get("cashpayzero");
		}
		Log.i("strCashOddPay", "|"+strCashOddPay+"|");
		print += strCashOddPay.equals("0")?"":"找零"+strCashOddPay+"元"+"\n";
		
		
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		
		// A closing divider and four blank lines come before the cut entry.
		print = "";
		print += DIVIDING;
		print += "\n\n\n\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		putCutPrintContentItem();
		
		// The copy count comes from the printer item. Null or empty means zero copies and an empty
		// result, and non-numeric text throws NumberFormatException.
		int intJieNum = 0;
		String strJieNum = mPrinterItem.getStrJieCount();
		if(strJieNum != null && !strJieNum.equals("")){
			intJieNum = Integer.parseInt(strJieNum);
		}
		for(int i=0;i<intJieNum;i++){
			mReturnContentlist.addAll(mContentlist);
		}
		
		return mReturnContentlist;
	}
	/**
	 * Plan sub-items are first split out into saveMenuPlanList. The remaining dishes become one
	 * text entry, with sub-items placed under their parents.
	 */
	private void getCollectMenu() {
		List<PrintFoodItem> list = foodFeedCollect.getList();
		List<PrintFoodItem> printFoodList = getCollectPlanList(list);
		String strMenuItem = getmenu(printFoodList);
		
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strMenuItem);
	}

	


	/**
	 * Each dish becomes a code-and-name column, then price, quantity and subtotal, an optional
	 * indented spec/remark line, and any plan sub-items. An empty list yields "无" plus a newline.
	 */
	private String getmenu(List<PrintFoodItem> printList) {
		String returnString = "";
		String space = " ";
		String spaceTwo = " ";
		String spaceThree = "";
		
		flag = false;
		if (printList.size() != 0) {
			String amount;
			String menuName;
			String summary;
			for (int i = 0; i < printList.size(); i++) {
				amount = printList.get(i).getNumber();
				String price = printList.get(i).getPrice();
				String strCallUp = "";
				if(printList.get(i).getCallup() != null&& "1".equals(printList.get(i).getCallup()))
					strCallUp = "(叫起)";
				menuName = printList.get(i).getName()+strCallUp;
				if(printList.get(i).getCode() != null&& !printList.get(i).getCode().trim().equals("")){
					menuName = printList.get(i).getCode().trim()+" "+menuName;
				}else{
					menuName =  "--- "+menuName;
				}
				String remark = printList.get(i).getRemark();
				String guige = printList.get(i).getGuige();
				summary = printList.get(i).getSummary();

				// 菜品名称
				int nameLength = Common.getLength(menuName);// 菜名字数
				// 菜品金额
				if (price != null && price.equals("0")
						&& !remark.equals("null")) {
					flag = true;
					price = "时价";
				}
				// Price padding adds max(0, 10 - length(price) - 1) spaces to the initial single
				// space. If Common.getLength("28") is 2, spaceSizeTwo is 8 and 8 spaces follow the
				// price.
				int priceSizeOne = Common.getLength(price) - 1;
				int spaceSizeTwo = 14 - priceSizeOne - 5;
				for (int k = 1; k < spaceSizeTwo; k++) {
					spaceTwo += " ";
				}
				price += spaceTwo;
				price += amount;
				// 数量
				int amountLength = Common.getLength(amount);
				// 金额

				int summaryLength = Common.getLength(summary);

				// Quantity "1" and subtotal "28" give spaceSizeThree 12. Eleven spaces are added
				// to an initially empty pad, leaving at least zero between the two columns.
				int spaceSizeThree = 15 - amountLength - summaryLength;
				for (int k = 1; k < spaceSizeThree; k++) {
					spaceThree += " ";
				}
				price += spaceThree;
				price += summary;
				price +="\n";
				guige = PrintCommon.replaceAll(guige);
				remark = PrintCommon.replaceAll(remark);
				String strRemark = "    ";
				// The spec follows a four-space indent.
				if(guige != null && !guige.equals("") && !guige.equals("null")){
					// String.replace is literal, so each pipe is replaced by a space.
					strRemark+=(guige.replace("|", " "));
				}
				// Tabs are removed from the remark, and two spaces separate it from a spec. The
				// line is kept only if something beyond the indent was added.
				remark = remark.replaceAll("\t", "");
				if(remark != null && !remark.equals("")){
					if(!strRemark.trim().equals("")){
						strRemark+="  ";
					}
					strRemark+=remark;
				}
				if(!strRemark.trim().equals("")){
					strRemark+="\n";
					price += strRemark;
				}
				
				String subString = "";
				// Names up to 20 are padded toward 50 - 27 = 23, so a name of length 10 gets 13
				// spaces. Longer names use 100 - 27, so a name of length 22 gets 51 spaces.
				if (nameLength > 20) {
					nameLength = (100 - nameLength - 27);
					for (int j = 1; j < nameLength; j++) {
						space += " ";
					}
					subString = menuName + space;
				} else {
					nameLength = (50 - nameLength - 27);
					for (int j = 1; j < nameLength; j++) {
						space += " ";
					}
					subString = menuName + space;
				}

				
				subString += price;
				returnString += subString;
				
				
				/**
				 * 打印食材Planid字段
				 */
				
				Log.i("getIsplan", "|"+printList.get(i).getIsplan()+"|");
				// Parents with isplan "1" get their grouped sub-items printed directly after their
				// own lines.
				if(printList.get(i).getIsplan() != null && printList.get(i).getIsplan().equals("1")){
					String strPlan = getPlan(printList.get(i));
					returnString += strPlan;
				}
				
				// The pads are built by appending, so they must be reset per dish or they would
				// keep growing.
				space = " ";
				spaceTwo = " ";
				spaceThree = "";
			}

			return returnString;
		} else {
			returnString += "无";
			returnString += "\n";
			return returnString;
		}
	}
	
	
	/**
	 * Items with a non-blank PlanID are removed from the dish list and grouped in input order,
	 * keyed by the PlanID as given. All other items are returned in their original order.
	 */
	private List<PrintFoodItem> getCollectPlanList(List<PrintFoodItem> feedCollectList) {
		List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
		for(int i=0;i<feedCollectList.size();i++){
			PrintFoodItem foodItem = feedCollectList.get(i);
			if(foodItem.getPlanID() != null && !foodItem.getPlanID().trim().equals("")){
				List<PrintFoodItem> planList = saveMenuPlanList.get(foodItem.getPlanID());
				if(planList == null){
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
		return collentPlanList;
	}

	/**
	 * Each sub-item is indented eight spaces and padded with max(1, 33 - length) spaces before its
	 * quantity. A padded name of length 12 gets 21 spaces. Null entries are skipped.
	 */
	private String getPlan(PrintFoodItem printFoodItem) {
		String result = "";
		int intLength = 33;
		// Sub-items are stored by PlanID but looked up by the parent's menucode, so the two values
		// must match. A parent with isplan "1" but no grouped items prints no sub-item lines.
		List<PrintFoodItem> menuPlanItems = saveMenuPlanList.get(printFoodItem.getMenucode());
		if (menuPlanItems == null) {
			return result;
		}
		for (PrintFoodItem fooditem : menuPlanItems) {
			String strItem = "";
			String space = " ";
			if (fooditem != null) {
				String strName = "        " + fooditem.getName();
				int lenName = Common.getLength(strName);
				int lenNameTotal = (intLength - lenName);
				for (int j = 1; j < lenNameTotal; j++
				) {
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
	 * Whole values drop the decimal part, so 20.0 gives "20" and 20.5 gives "20.5". Values outside
	 * int range fail the comparison and print in double form.
	 */
	public static String getNum(double dbMoney) {
		int intMoney = (int) dbMoney;
		if (dbMoney == intMoney) {
			return intMoney + "";
		} else {
			return dbMoney + "";
		}
	}
	/**
	 * Removes every whitespace character, not just the ends, so "8 8" becomes "88". Callers check
	 * for null before calling.
	 */
	private String clearSpecialChar(String str) {
		Pattern p = Pattern.compile("\\s|\\r|\\n|\\t");
		return p.matcher(str).replaceAll("").trim();
	}
}
