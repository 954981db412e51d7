/*
 * Builds the print job for a checkout receipt from one PrinterFeed: header, table and order
 * details, item lines, service fee, discount, amounts due and paid, payment methods and change.
 * The constructor takes the summary map, item feed, printer settings and payment entries from the
 * feed. payOrderString appends PrintContentItem entries to mContentlist, ending with a cut entry.
 * It then copies that list into mReturnContentlist as many times as the printer's count asks.
 * getCollectMenu, getCollectPlanList, getmenu and getPlan turn the item feed into column-aligned
 * text, with set-meal members grouped in saveMenuPlanList and printed under their head item.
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

public class PrintTypePay {

	/**
	 * String values keyed by names such as "sum", "servicefee" and "realpay"; a missing key yields
	 * null, which is printed as the text "null" wherever it is concatenated without a check.
	 */
	private HashMap<String, String> sumMap;
	
	/**
	 * Set to true by getmenu when any item's price "0" is shown as 时价; reset at the start of each
	 * getmenu call.
	 */
	boolean flag = false;
	
	/**
	 * 点餐信息
	 */
	private PrintFoodFeed foodFeedCollect;
	
	private String strDeptName;
	
	private PrinterItem mPrinterItem;
	
	private List<PrintContentItem> mContentlist;
	
	List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();
	
	private int intType;
	
	/**
	 * Sixteen U+2014 dashes and a newline, used as the section rule between receipt blocks.
	 */
	private static final String DIVIDING = "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n";
	
	public PrintTypePay(PrinterFeed mPrinterFeedItem) {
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
	 * Sets intType to 1 and then builds the same receipt through payOrderString.
	 */
	public List<PrintContentItem> repayOrderString(){
		intType = 1;
		payOrderString();
		return mReturnContentlist;
	}
	
	/**
	 * Each text entry carries the font size, bold flag and text under the keys FontSize, FontBold
	 * and FondData.
	 */
	private void putPrintContentItem(String fontSize, String fontBold, String strContent){
		PrintContentItem printContentItem = new PrintContentItem();
		
		printContentItem.put("FontSize", fontSize);
		printContentItem.put("FontBold", fontBold);
		printContentItem.put("FondData", strContent);
		
		mContentlist.add(printContentItem);
	}
	 
	
	/**
	 * An entry whose Type is "2" and which has no text; payOrderString adds it as the final entry
	 * of each receipt copy.
	 */
	private void putCutPrintContentItem(){
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("Type", "2");
		mContentlist.add(printContentItem);
	}
	
	/**
	 * Neither mContentlist nor mReturnContentlist is cleared here, so a second call on the same
	 * instance appends a second receipt after the first.
	 */
	public List<PrintContentItem> payOrderString(){
		String print = "";
		
		print += Common.setMiddleStr(sumMap.get("restaurantname"), Constant.FONT_BOLD, 32) + "\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);
		
		print = "\n" + Common.setMiddleStr("结账联", Constant.FONT_NORMAL, 32) + "\n\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print = "";
		print += "桌位：";
		print += sumMap.get("tabletypename");
		print += sumMap.get("tablespecies") + "\n";
		// The history line is added only when PrintCommon.getTableHis returns a non-empty string.
		if(!PrintCommon.getTableHis(sumMap.get("tablehis")).equals("")){
			print += PrintCommon.getTableHis(sumMap.get("tablehis")) + "\n";
		}
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print);
		
		print = "";
		print += "单号：";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
		
		print = "";
		print += sumMap.get("paymentnumber") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print = "";
		print += sumMap.get("consumtime");
		print += "  操作：";
		print += sumMap.get("waitercashcode") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print = "";
		print += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print = "";				
		print += "菜名            单价  数量  金额\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
		
		print = "";
		print += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);		
		
		getCollectMenu();
		
		// print still holds DIVIDING from the item above, so this entry repeats the dividing line
		// before "总计：" and the sum.
		print += "总计：";
		print += sumMap.get("sum");
		
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print = "\n";
		print += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print = "\n";
		String strService = "";
		String strCoupon = "";
		String totalAmount = "";
		// totalAmount is used only as the base of a percentage service fee below.
		if (sumMap.get("sum") == null){
			totalAmount = "0";
		} else {
			totalAmount = sumMap.get("sum");		
		}
		
		// No service fee line is printed when servicefee is missing, empty or exactly "0".
		if (sumMap.get("servicefee")==null || sumMap.get("servicefee").equals("") || sumMap.get("servicefee").equals("0")) {			
		} else {
			strService += "服务费：";
			String servicefee = "";
			if (sumMap.get("servicefee") == null){
				servicefee = "0";
			} else {
				servicefee = sumMap.get("servicefee");	
			}
			
			// Type "1" treats servicefee as a rate on the total, so 0.1 on a sum of 200 gives 20
			// before Common.getNum formats it. A non-numeric value makes Double.parseDouble throw
			// NumberFormatException.
			if (sumMap.get("servicefeetype") != null){
				if (sumMap.get("servicefeetype").equals("1")){
					double dbservieFee = Double.parseDouble(servicefee);
					double dbpay = Double.parseDouble(totalAmount);
					
					servicefee = Common.getNum(dbservieFee *dbpay);
				} 
			}					
			
			strService += servicefee + "元" + "\n";
		}
		print += strService;
		
		
		
		// Newlines are removed so the discount label stays on the "优惠：" line.
		String strcouponlabel = sumMap.get("couponlabel");
		if (strcouponlabel != null) {
			strcouponlabel = strcouponlabel.replaceAll("\n", "");
		}
		
		if (strcouponlabel == null || strcouponlabel.equals("")){
			
		} else {		
			Log.i("couponlabel", "|" + strcouponlabel + "|");
			
			strCoupon += "优惠：";
			strCoupon += strcouponlabel;
			// couponprice is appended for every couponhandup other than "0", including "1" and
			// "2". For example, "1" with price "8" and remark "会员" gives "优惠：label8折 (会员)".
			if (sumMap.get("couponhandup") != null){
				if (!sumMap.get("couponhandup").equals("0"))
					strCoupon += sumMap.get("couponprice");
			}		    
		    
			if (sumMap.get("couponhandup") != null){
				if (sumMap.get("couponhandup").equals("1")){
					if (sumMap.get("Zhebeizhu") != null){
						if (!clearSpecialChar(sumMap.get("Zhebeizhu")).equals(""))	strCoupon += "折" + " (" + clearSpecialChar(sumMap.get("Zhebeizhu")) + ")";
					}			    	
			    }
			}
			
			if (sumMap.get("couponhandup") != null){
				if (sumMap.get("couponhandup").equals("2")){
				    if (sumMap.get("Jianbeizhu") != null){
				    	if (!clearSpecialChar(sumMap.get("Jianbeizhu")).equals(""))	strCoupon += "元" + " (" + clearSpecialChar(sumMap.get("Jianbeizhu")) + ")";
				    }	
			    }
			}		    
		}
		
		
		
		
			
		// A newline is added even when no discount text was built.
		print += strCoupon + "\n";
		
		// The rule under this block is printed only if a service fee or discount line was
		// produced.
		if (!strCoupon.equals("") || !strService.equals("")){
			print += DIVIDING;
		}
			    
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print = "\n";
		print += "应收：";
		print += sumMap.get("payamount") + "\n";
		
		print += "实收：";
		print += sumMap.get("realpay") + "\n\n";
		
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);
		
		print = "";
		String strCashRealPay = "";
	    // Each payment amount defaults to "0" when missing. Amounts are compared as strings, so
	    // only exactly "0" suppresses a line: "0.00" or "" is still printed.
	    if (sumMap.get("cashpaycurr") == null){
	    	strCashRealPay = "0";
	    } else {
	    	strCashRealPay = sumMap.get("cashpaycurr");
	    }
	    Log.i("strCashRealPay", "|" + strCashRealPay + "|");
	       
	    print += strCashRealPay.equals("0") ? "" : "现金" + strCashRealPay + "元" + "\n";
	    
	    
	    String strBankCardPay = "";
	    if (sumMap.get("bankcardpay") == null){
	    	strBankCardPay = "0"; 
	    } else {
	    	strBankCardPay = sumMap.get("bankcardpay");
	    }
	    Log.i("strBankCardPay", "|" + strBankCardPay + "|");
	    
	    print += strBankCardPay.equals("0") ? "" : "银行卡" + strBankCardPay + "元" + "\n";
	    
	    String strCashPayUP = "";
	    if (sumMap.get("cashpayup") == null){
	    	strCashPayUP = "0"; 
	    } else {
	    	strCashPayUP = sumMap.get("cashpayup");
	    }		    
	    Log.i("strCashPayUP", "|" + strCashPayUP + "|");
	    
	    String strBeaizhu = "";
	    if (!strCashPayUP.equals("0")){
	    	if (sumMap.get("HandupBeizhu") != null){
		    	if (!clearSpecialChar(sumMap.get("HandupBeizhu")).equals("")){
		    		// The remark is shown as stored; clearSpecialChar is used only to decide
		    		// whether it has any content.
		    		strBeaizhu = "(" + sumMap.get("HandupBeizhu") + ")";
		    	}
		    }	
	    }
	       
	    print += strCashPayUP.equals("0") ? "" : "挂账" + strCashPayUP + "元" + strBeaizhu + "\n";
	    
	    // Entries without BookPay_CouponFix are skipped. Fix "0" prints BookPay_PadCoupon as the
	    // amount; any other value multiplies it by BookPay_CouponUseCount, so 50 with a count of 3
	    // prints 150.
	    for (CouponItem couponItem : payInfoList){	
			if (couponItem.get("BookPay_CouponFix") == null){ 
				
			} else {
				String strTuanPayLabel = "";
				String strTuanPayUP = "";
				
				// A missing label becomes the text "0".
				if (couponItem.get("BookPay_Label") == null){
					strTuanPayLabel = "0"; 
			    } else {
			    	strTuanPayLabel = couponItem.get("BookPay_Label");
			    }
				
				
			    if (couponItem.get("BookPay_CouponFix").equals("0")){
			    	if (couponItem.get("BookPay_PadCoupon") == null){
			    		strTuanPayUP = "0";
				    } else {
				    	strTuanPayUP = couponItem.get("BookPay_PadCoupon");
				    }
				    
			    	// Whitespace is stripped before parsing, and a blank value counts as 0.
			    	if (clearSpecialChar(strTuanPayUP).equals("")){
						strTuanPayUP = "0";
					} else {
						strTuanPayUP = clearSpecialChar(strTuanPayUP);
					}		
			    	
			    	strTuanPayUP = Common.getNum(Double.parseDouble(strTuanPayUP));
			    }else {
			    	
			    	String strTuanCount = "0";		    	
			    	if (couponItem.get("BookPay_CouponUseCount") == null){
			    		strTuanCount = "0";
				    } else {
				    	strTuanCount = couponItem.get("BookPay_CouponUseCount");
				    }

			    	if (clearSpecialChar(strTuanCount).equals("")){
			    		strTuanCount = "0";
					} else {
						strTuanCount = clearSpecialChar(strTuanCount);
					}	
			    			    	
			    	// A count that is not an integer makes Integer.parseInt throw
			    	// NumberFormatException.
			    	int intCount = Integer.parseInt(strTuanCount);		    			    	
			    			    	
			    	if (couponItem.get("BookPay_PadCoupon") == null){
			    		strTuanPayUP = "0";
				    } else {
				    	strTuanPayUP = couponItem.get("BookPay_PadCoupon");
				    }
				    
			    	if (clearSpecialChar(strTuanPayUP).equals("")){
						strTuanPayUP = "0";
					} else {
						strTuanPayUP = clearSpecialChar(strTuanPayUP);
					}		
			    	
			    	double dbTuanPayUP = Double.parseDouble(strTuanPayUP);		
			    			    			    
			    	strTuanPayUP =Common.getNum( dbTuanPayUP * intCount);	

			    }
			    
			    strTuanPayLabel = strTuanPayLabel.replaceAll("\n", "");
			    
			    String strTuanBeaizhu = "";
			    
				// The remark is looked up under this exact key string.
				if (couponItem.get("BookPay_CouponRec ") != null){
					if (!clearSpecialChar(couponItem.get("BookPay_CouponRec ")).equals("")){
						strTuanBeaizhu = "(" + couponItem.get("BookPay_CouponRec ") + ")";
					}					
				}    
				Log.i("strTuanPayLabel2", "|" + strTuanPayLabel + "|" + strTuanBeaizhu);
				// The line is skipped only when Common.getNum returns exactly "0".
				print += strTuanPayUP.equals("0") ? "" : strTuanPayLabel + strTuanPayUP + "元" + strTuanBeaizhu + "\n";
			}
			
		}
		
		  String strCashOddPay = "";
		  
		    if (sumMap.get("cashpayzero") == null){
		    	strCashOddPay = "0"; 
		    } else {
		    	strCashOddPay = sumMap.get("cashpayzero");
		    }
		    
		    Log.i("strCashOddPay", "|" + strCashOddPay + "|");
	       
		    print += strCashOddPay.equals("0") ? "" : "找零" + strCashOddPay + "元" + "\n";
		    putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		    print = "";
		    print += DIVIDING;
		    print += "\n\n\n\n";
		    putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		    
		    putCutPrintContentItem();
		    
		    // strJieCount sets how many receipt copies are returned. When it is null or empty, no
		    // copies are made and the returned list is empty. Every copy holds the same
		    // PrintContentItem objects.
		    String strJieNum = mPrinterItem.getStrJieCount();
			int intJieNum = 0;
			
			if (strJieNum != null && !strJieNum.equals("")){
				intJieNum = Integer.parseInt(strJieNum); 
			}
			
			for (int i = 0;i < intJieNum;i++){
				mReturnContentlist.addAll(mContentlist);
			}
		    
			return mReturnContentlist;
		}
	

	/**
	 * Groups set-meal member items by plan ID in insertion order; getCollectPlanList fills it and
	 * getPlan reads it. It is never cleared, so a second build adds the same members again.
	 */
	public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList; // 保存的套餐菜谱
	
	/**
	 * 获取菜品
	 */
	private void getCollectMenu() {
		// Plan members must be grouped before getmenu runs, because getPlan reads the groups while
		// each item line is formatted.
		List<PrintFoodItem> printList = getCollectPlanList(foodFeedCollect
				.getList());
		String result = getmenu(printList);
		
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result);
	}

	/**
	 * 拼装菜品
	 * 
	 * @param printList
	 * @return
	 */
	private String getmenu(List<PrintFoodItem> printList) {
		// Returns "无" and a newline when there are no plain items.
		String returnString = "";
		
		String space = " ";
		String spaceTwo = " ";
		String spaceThree = "";
		
		flag = false;
		
		if (printList.size() != 0) {
			for (int i = 0; i < printList.size(); i++) {
				String amount = printList.get(i).getNumber();//数量
				String price = printList.get(i).getPrice();//单价
				
				String strCallUp = "";
				
				// Items whose callup is "1" are labelled (叫起) after the name, and a non-null code
				// is trimmed and put in front of the name.
				if (printList.get(i).getCallup() != null && "1".equals(printList.get(i).getCallup())){
					strCallUp = "(叫起)";
				}
				
				String name = printList.get(i).getName() + strCallUp ;//品名
				
				if(printList.get(i).getCode() != null )
				{
					name=printList.get(i).getCode().trim()+name;
				}
				
				
				String remark = printList.get(i).getRemark();//备注
				String guige = printList.get(i).getGuige();
				String summary = printList.get(i).getSummary();//金额
				
				int nameLength = Common.getLength(name);
				
				// A price of exactly "0" is shown as 时价 unless the remark is the text "null".
				// remark is dereferenced here and at the tab removal before its null test, so
				// items must carry a non-null remark.
				if (price != null && price.equals("0") && !remark.equals("null")) {
					flag = true;
					price = "时价";
				}
				
				// spaceTwo starts with one space and the loop adds spaceSizeTwo - 1 more, giving
				// at least one space. If Common.getLength("12") is 2, then priceLength is 1,
				// spaceSizeTwo is 4, and four spaces follow the price.
				int priceLength = Common.getLength(price) - 1;
				int spaceSizeTwo = 10 - priceLength - 5;	
				
				for (int j = 1; j < spaceSizeTwo; j++) {
					spaceTwo += " ";
				}
				price += spaceTwo;

				price += amount;
				
				int amountLength = Common.getLength(amount);
				// spaceThree starts empty and gets 4 - amountLength spaces, so a one-character
				// quantity is followed by three spaces.
				int spaceSizeThree = 5 - amountLength;
				
				for(int k = 1; k < spaceSizeThree; k ++){
					spaceThree += " ";
				}
				
				price += spaceThree;

				price += summary;
				
				price += "\n";
				
				guige =  PrintCommon.replaceAll(guige);
				remark =  PrintCommon.replaceAll(remark);
								
				// Spec text goes on its own line, with | separators turned into spaces. Empty
				// values and the text "null" are skipped.
				if (guige != null && !guige.equals("") && !guige.equals("null")) {	
					price += guige.replaceAll("\\|", " ") + "\n";
				}				
				
				remark = remark.replaceAll("\t", "");				
				if (remark != null && !remark.equals("")) {					
					price += "备注:" + remark + "\n";
				}
					
					
				// Short names are padded to a total length of 17, so a name of length 8 gets 9
				// spaces. Longer names are padded to 49, which is 32 plus 17, so the price starts
				// in the same column on the following 32-wide line.
				if (nameLength > 15) {
					int spaceSize = 16 * 4 - nameLength - 15;
					for (int j = 1; j < spaceSize; j++) {
						space += " ";
					}

					name += space;
					name += price;
				} else {
					int spaceSize = 16 * 2 - nameLength - 15;
					for (int j = 1; j < spaceSize; j++) {
						space += " ";
					}

					name += space;
					name += price;
				}
				
				returnString += name;

				// A plan head item (isplan "1") is followed by its member lines, looked up under
				// its menucode.
				if (printList.get(i).getIsplan() != null
						&& printList.get(i).getIsplan().equals("1")) {

					returnString += getPlan(printList.get(i));

				}
				
				 // The padding strings are reset because each loop above appends to them.
				 space = " ";
				 spaceTwo = " ";
				 spaceThree = "";
			}
		} else {
			returnString = "无";
			returnString += "\n";
		}

		return returnString;
	}

	/**
	 * 整理收银点餐信息
	 * 
	 * @param feedCollectList
	 * @return
	 */
	private List<PrintFoodItem> getCollectPlanList(
			List<PrintFoodItem> feedCollectList) {

		// Items with a null or blank plan ID are returned for normal printing. The rest are kept
		// only in saveMenuPlanList and are printed only through a head item whose menucode equals
		// that plan ID; groups with no such head are never printed.
		List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>(); // 正常菜牌

		Log.i("feedCollectList", "" + feedCollectList.size());

		for (int i = 0; i < feedCollectList.size(); i++) {
			PrintFoodItem foodItem = feedCollectList.get(i);
			Log.i(foodItem.getName(), "" + foodItem.getPlanID());

			if (foodItem.getPlanID() == null
					|| foodItem.getPlanID().trim().equals("")) {
				collentPlanList.add(foodItem);
			} else {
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

		Log.i("saveMenuPlanList", "" + saveMenuPlanList.size());

		return collentPlanList;
	}

	/**
	 * 拼装套餐明细
	 * 
	 * @param printFoodItem
	 * @return
	 */
	private String getPlan(PrintFoodItem printFoodItem) {
		// Each member line is indented eight spaces and padded so the quantity starts at length
		// 23. For example, a name of length 4 becomes length 12 and gets 11 spaces, with at least
		// one space always used.
		String result = "";
		
		int intLength = 23;
		
		Log.i("printFoodItem.getMenucode()", "" + printFoodItem.getMenucode());

		List<PrintFoodItem> menuPlanItems = saveMenuPlanList.get(printFoodItem
				.getMenucode());
		// An empty string is returned when no group matches, so the head item prints without
		// member lines.
		if (menuPlanItems == null) {
			return result;
		}
		for (PrintFoodItem fooditem : menuPlanItems) {
			String strItem = "";
			
			String space = " ";
			
			if (fooditem != null) {
				String strName = "        " + fooditem.getName();
				
				int spaceSizeTwo = intLength - Common.getLength(strName);
				for (int k = 1; k < spaceSizeTwo; k++) {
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
	 * Returns the integer text when the value has no fractional part, so 12.0 gives "12" and 12.5
	 * gives "12.5". The int cast saturates outside the int range, so such values keep the double
	 * form, such as "3.0E9".
	 */
	public static String getNum(double value) {		
		int intValue = (int) value;
		return (value == intValue) ?  new StringBuilder(String.valueOf(intValue)).toString() : new StringBuilder(String.valueOf(value)).toString();
	}
	
	private List<CouponItem> payInfoList=new ArrayList<CouponItem>();
	
	/**
	 * Removes every whitespace character, not only the ends, so " a b\n" becomes "ab". A null
	 * input throws NullPointerException, which is why every caller checks for null first.
	 */
	private String  clearSpecialChar(String input)
	{  
       String  regEx="\\s|\\r|\\n|\\t";
       Pattern  p   = Pattern.compile(regEx);  
       Matcher  m   = p.matcher(input);  
       return  m.replaceAll("").trim();
	}
	
	
}
