/*
 * Builds the printable content of a takeout order bill as a list of PrintContentItem entries, each
 * holding a font size, a bold setting and text, or else a paper-cut marker. The constructor takes
 * the summary map, printer settings, dish list and payment list from a PrinterFeed. payOrderString
 * then fills mContentlist in print order with header lines from the summary map, the dish rows
 * built by getmenu, totals, coupon and remark lines, and a cut marker. It then copies that block
 * into mReturnContentlist once per copy count. Set-meal rows are followed by component lines that
 * getPlan reads from saveMenuPlanList, which getCollectPlanList fills.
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

public class PrintTypeTakeOutPayOrder {

	boolean flag = false;
	/**
	 * Neither this list nor mContentlist is ever cleared, so each call to payOrderString appends
	 * to whatever earlier calls added.
	 */
	List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();
	private HashMap<String, String> sumMap;
	private String strDeptName; //部门名称
	private int intType;
	private PrinterItem mPrinterItem;
	private PrintFoodFeed foodFeedCollect;	//点菜时所有相关数据
	private List<CouponItem> payInfoList = new ArrayList<CouponItem>();	//支付信息

	/**
	 * Holds one copy of the bill; the final loop of payOrderString repeats it into
	 * mReturnContentlist.
	 */
	private List<PrintContentItem> mContentlist;

	private static final String DIVIDING = "————————————————\n";//16个全角破折号
	
	/**
	 * Maps a plan ID to its component dishes in insertion order; getPlan looks entries up by a set
	 * item's menu code.
	 */
	public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;

	/**
	 * payInfoList starts as an empty list but is replaced here by the feed's list.
	 */
	public PrintTypeTakeOutPayOrder(PrinterFeed mPrinterFeedItem){
		foodFeedCollect = mPrinterFeedItem.getFoodFeedCollect();
		sumMap = mPrinterFeedItem.getSumMap();
		mPrinterItem = mPrinterFeedItem.getPrinteritem();
		strDeptName = mPrinterItem.getStrName();
		mContentlist = new ArrayList<PrintContentItem>();
		saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
		payInfoList = mPrinterFeedItem.getList();
	}
	
	
	
	/**
	 * Returns the same accumulated list that payOrderString fills.
	 */
	public List<PrintContentItem> repayOrderString(){
		intType = 1;
		payOrderString();
		return mReturnContentlist;
	}
	
	
	/**
	 * Each call appends one entry, so the order of calls is the order of lines on the bill.
	 */
	private void putPrintContentItem(String strFontSize, String strFondBold, String strFondData){
		PrintContentItem item = new PrintContentItem();
		item.put("FontSize", strFontSize);
		item.put("FontBold", strFondBold);
		item.put("FondData", strFondData);
		mContentlist.add(item);
	}
	
	/**
	 * A cut entry carries only the "Type" key and no text or font settings.
	 */
	private void putCutPrintContentItem(){
		PrintContentItem item = new PrintContentItem();
		item.put("Type", "2");
		mContentlist.add(item);
	}

	
	/**
	 * Every value comes from sumMap; a missing key is concatenated as the text "null" rather than
	 * failing.
	 */
	public List<PrintContentItem> payOrderString(){// 外卖账单
		String strPay = new String();
		/*打印店名*/
		strPay += Common.setMiddleStr(sumMap.get("restaurantname"), Constant.FONT_SIZE_ONE, 28);
		strPay += "\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, strPay);
		strPay = "";
		
		/*打印标题*/
		strPay += Common.setMiddleStr("外卖订单", Constant.FONT_NORMAL, 28);
		strPay += "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strPay);
		strPay = "";
		
		//打印<单号>
		strPay += "单号：" + sumMap.get("paymentnumber") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strPay);
		strPay = "";
		//显示<日期时间>
		strPay += sumMap.get("datatime") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strPay);
		strPay = "";
		//打印外卖时间
		strPay += "外卖时间：" + sumMap.get("sendtime") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strPay);
		strPay = "";
		//打印外卖地址
		strPay += "外卖地址：" + sumMap.get("send_addr") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strPay);
		strPay = "";
		//打印手机号码
		strPay += "手机：" + sumMap.get("contelephone") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strPay);
		strPay = "";
		
		strPay += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strPay);
		strPay = "";
		
		strPay += "编号 菜名       单价  数量  金额\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strPay);
		strPay = "";

		
		strPay += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, strPay);
		strPay = "";
		

		/*打印菜名*/
		getCollectMenu();
		strPay = "";

		/*打印底部情况*/
		strPay += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strPay);
		strPay = "";
		//打印合计价格
		String strSum = "总计：";
		// The total uses the larger font, while the coupon and payment lines below it use the
		// normal size.
		strSum += sumMap.get("sum") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, strSum);
		strPay = "";
		//打印优惠券信息
		strPay = "已选优惠：" + sumMap.get("NCouponLabel") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strPay);
		strPay = "";
		strPay = "优惠后金额：" + sumMap.get("CouponedPrice") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strPay);
		strPay = "";
		//打印已在线支付
		strPay = "已在线支付：" + sumMap.get("OnlineBankPayAmount") + "\n";
		strPay += DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strPay);
		strPay = "";
		//打印备注特殊要求
		strPay = "备注：" + sumMap.get("orderbeizhu") + "\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strPay);
		strPay = "";

		// The cut marker ends each copy, so repeated copies are separated on the paper.
		putCutPrintContentItem();
		
		/*打印切纸，并打印张数*/
		String strJieNum = mPrinterItem.getStrAllCount();//	账单的打印张数
		int intJieNum = 0;
		// A null or empty count leaves intJieNum at 0 and the returned list empty; a non-numeric
		// count makes parseInt throw NumberFormatException. With "2", the whole block is added
		// twice.
		if(strJieNum != null && !strJieNum.equals("")){
			intJieNum = Integer.parseInt(strJieNum);
		}
		for(int i = 0; i < intJieNum; i++){
			mReturnContentlist.addAll(mContentlist);
		}
		
		return mReturnContentlist;
	}

	/**
	 * 输出所有菜名。
	 */
	private void getCollectMenu(){
		// All dish rows go into a single entry, in normal font.
		List<PrintFoodItem> menulist = foodFeedCollect.getList();
		String result = getmenu(menulist);
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result);
	}

	/**
	 * 掉用实体字段输出
	 * @param printList 菜单明细功能
	 */
	private String getmenu(List<PrintFoodItem> printList) {
		// Returns "无" plus a newline when the list is empty; otherwise one padded row per dish,
		// each followed by set-meal component lines when the dish is marked as a plan.
		String returnString;//返回的打印字符串
		String space = " "; //菜名+价格之间的空格
		String spaceTwo = " ";
		String spaceThree = "";
		returnString = "";
		flag = false;
		if (printList.size() != 0) {
			for (int i = 0; i < printList.size(); i++) {
				String amount = printList.get(i).getNumber();
				String price = printList.get(i).getPrice();
				String name = printList.get(i).getName();
				// A blank or null code is replaced by "--- " so the name column still starts with
				// a marker.
				if (printList.get(i).getCode() != null  &&  (!printList.get(i).getCode().trim().equals(""))) {
					name =  printList.get(i).getCode().trim() + " " +  name;
				}else{
					name = "--- " +  name;
				}

				String summary = printList.get(i).getSummary();
				
				int nameLength = Common.getLength(name); //用于半角排序

				//打印格式  编号+名字（菜名）+单价+数量+金额
				int priceLength = Common.getLength(price) - 1;
				// The padding before the amount is spaceSizeTwo spaces. If getLength gives 4 for
				// the price, priceLength is 3 and spaceSizeTwo is 2, so one space is added to the
				// starting one; a result of 1 or less keeps the single space.
				int spaceSizeTwo = 10 - priceLength - 5;

				for (int k = 1; k < spaceSizeTwo; k++) {
					spaceTwo+=" ";
				}

				price += spaceTwo;

				price += amount;
				
				int amountLength = Common.getLength(amount);
				int summaryLength = Common.getLength(summary);
				// With amount length 1 and summary length 4, spaceSizeThree is 5 and the loop adds
				// 4 spaces; since spaceThree starts empty, a result of 1 or less adds nothing.
				int spaceSizeThree = 10 - amountLength - summaryLength;
				for (int k = 1; k < spaceSizeThree; k++) {
					spaceThree+=" ";
				}
				price += spaceThree ;
				
				price += summary ;
				price += "\n";

				String strRemark = "";
				strRemark += "    "; //四个空格，为备注标识。
				if (!strRemark.trim().equals("")) {
					strRemark += "\n"; // 打印完备注换行
					price += strRemark;

				}
				int spaceSize;
				
				// For a long name, for example length 20, spaceSize is 64 − 20 − 15 = 29 and 26
				// spaces are added to the starting one. For a short name of length 10, spaceSize
				// is 7 and 6 are added.
				if (nameLength > 15) {
					spaceSize=32 * 2;
					spaceSize = spaceSize - nameLength - 15;
					
					for (int j = 1; j < spaceSize-2; j++) {
						space+=" ";
					}
					name += space;
					name += price;
				} else {
					spaceSize = 32 - nameLength - 15;
					for (int j = 1; j < spaceSize; j++) {
						space+=" ";
					}

					name += space;
					name += price;
				}
				returnString += name;

				// Only dishes whose plan flag is exactly "1" get their component lines.
				if(printList.get(i).getIsplan() !=null && printList.get(i).getIsplan().equals("1")){
					returnString += getPlan(printList.get(i));
				}
				
				// The padding strings are reset so that spaces do not accumulate from one row to
				// the next.
				space = " ";
				spaceTwo = " ";
				spaceThree = "";
			}
			return returnString;
		}
		returnString = "无";
		returnString +="\n";

		return returnString;
	}

	/**
	 * 将套餐菜品按套餐分组
	 * @param feedCollectList 菜品集合
	 * @return 剔除后的数据
	 */
	private List<PrintFoodItem> getCollectPlanList(List<PrintFoodItem> feedCollectList){
		// Items with a non-blank plan ID go into saveMenuPlanList under that ID; the first item
		// creates the list. All others are returned. The map keeps its entries, so a second call
		// appends the same items again.
		List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
		Log.i("feedCollectList",""+feedCollectList.size());
		for(int i=0;i<feedCollectList.size();i++){
			PrintFoodItem foodItem = feedCollectList.get(i);
			Log.i(foodItem.getName(), ""+foodItem.getPlanID());
			if(foodItem.getPlanID() !=null && !foodItem.getPlanID().trim().equals("")){
				List<PrintFoodItem> planList = saveMenuPlanList.get(foodItem.getPlanID());
				if(planList == null){
					planList = new ArrayList<PrintFoodItem>();
					planList.add(foodItem);
					saveMenuPlanList.put(foodItem.getPlanID(), planList);
				}else{
					planList.add(foodItem);
				}
			}else{
				collentPlanList.add(foodItem);
			}
		}
		Log.i("saveMenuPlanList",""+saveMenuPlanList.size());
		return collentPlanList;
	}
	
	/**
	 * 套餐用实体打印
	 * @param printFoodItem 套餐菜品
	 */
	private String getPlan(PrintFoodItem printFoodItem) {
		// When no group is stored for the menu code, the result is an empty string. Null entries
		// are skipped.
		String strReturn = "" ;
		int intLength = 23;
		Log.i("printFoodItem.getMenucode()",""+printFoodItem.getMenucode());
		List<PrintFoodItem> menuPlanItems = saveMenuPlanList.get(printFoodItem.getMenucode());
		if(menuPlanItems == null){
			return strReturn;
		}
		for(PrintFoodItem fooditem : menuPlanItems){
			String strItem = "";
			String space = " ";
			if(fooditem !=null){
				String strName = "        " + fooditem.getName();
				// The padding equals spaceSizeTwo spaces, so the name plus spaces fills 23
				// columns. A name of length 12, including its eight-space indent, gets 11 spaces
				// before the quantity.
				int spaceSizeTwo = intLength - Common.getLength(strName);
				
				for (int k = 1; k < spaceSizeTwo; k++) {
					space+=" ";
				}
				String strNum = fooditem.getNumber();
				
				strItem = strItem + strName + space + strNum;
				strReturn +=  "" + strItem + "\n";
			}
		}
		return strReturn;
	}


	/**
	 *  返回正确格式的餐品数量
	 * @param num
	 * @return
	 */

	public static String getNum(double num){
		// 2.0 gives "2" and 2.5 gives "2.5". Values outside the int range fail the comparison
		// after the cast, so they print in double form.
		int intValue = (int) num;
		if(num == intValue){
			return ""+intValue; 
		}
		return ""+num;
	}
	
	
	/**
	 * Strips all whitespace, including inner spaces, line breaks and tabs, not only the ends.
	 */
	private  String clearSpecialChar(String str){ 
		Pattern p=Pattern.compile("\\s|\\r|\\n|\\t"); 
		return p.matcher(str).replaceAll("").trim();
	}
}
