/*
 * Builds a takeout order settlement receipt as a list of PrintContentItem entries. Each entry
 * carries a font size, a bold flag and text, or a paper-cut marker. The constructor takes the
 * totals map, the food list and the printer item from one PrinterFeed. payOrderString then writes
 * the header, order details, dish lines from getmenu, totals and a cut, and repeats that block
 * once per copy set on the printer. Set-menu child lines come from saveMenuPlanList, keyed by
 * code, and are printed under each parent dish whose isplan is "1".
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
 * 外卖商品结算  小票二
 */
public class PrintTypeTakeOutPayOrderTwo {
	private static final String DIVIDING = "-----------------------------------------------\n";
	// 用来已选打印
	private List<PrintContentItem> mContentlist;
	// 用来保留
	private List<PrintContentItem> mReturnContentlist;
	// 打印机信息
	private PrinterItem mPrinterItem;
	// 部门名称
	private String strDeptName;
	// 打印的数据信息
	private PrintFoodFeed foodFeedCollect;
	/**
	 * Set to 1 by repayOrderString before it builds the receipt.
	 */
	private int intType;

	// 用来保留打印的菜单套餐
	public LinkedHashMap<String,List<PrintFoodItem>> saveMenuPlanList;

	// 用于总计信息
	private HashMap<String, String> sumMap;
	boolean flag = false;

	/**
	 * Field initializers run before this body, so the payInfoList assigned here replaces the empty
	 * list declared at the bottom of the class.
	 */
	public PrintTypeTakeOutPayOrderTwo(PrinterFeed mPrinterFeedItem) {
		mReturnContentlist= new ArrayList<PrintContentItem>();
		this.foodFeedCollect=mPrinterFeedItem.getFoodFeedCollect();
		this.sumMap=mPrinterFeedItem.getSumMap();
		mPrinterItem = mPrinterFeedItem.getPrinteritem();
		strDeptName=mPrinterItem.getStrName();
		// 用来存储打印信息内容
		mContentlist = new ArrayList<PrintContentItem>();
		saveMenuPlanList=new LinkedHashMap<String, List<PrintFoodItem>>();
		payInfoList = mPrinterFeedItem.getList();

	}

	/**
	 * 返回打印结算信息
	 *
	 * @return
	 */
	public List<PrintContentItem> repayOrderString() {
		intType = 1;
		// payOrderString appends to this same list and returns it, so the assignment keeps the
		// same object.
		mReturnContentlist = payOrderString();
		return mReturnContentlist;
	}

	// 加入打印内容到列表
	@SuppressWarnings("unchecked")
	private void putPrintContentItem(String fontSize, String fontBold, String strContent) {
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("FontSize", fontSize);
		printContentItem.put("FontBold", fontBold);
		// The text goes under the key "FondData", spelled as it stands.
		printContentItem.put("FondData", strContent);
		mContentlist.add(printContentItem);
	}

	// 打印截纸
	@SuppressWarnings("unchecked")
	private void putCutPrintContentItem() {
		PrintContentItem printContentItem = new PrintContentItem();
		// The entry has only a Type of "2" and no text or font keys.
		printContentItem.put("Type", "2");
		mContentlist.add(printContentItem);
	}

	/**
	 * 结算打印
	 *
	 * @return
	 */
	public List<PrintContentItem> payOrderString() {
		String print = "";
		print = Common.setMiddleStr(sumMap.get("restaurantname"), Constant.FONT_SIZE_ONE,50)+"\n";
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print);

		print = Common.setMiddleStr("外卖订单", Constant.FONT_NORMAL, 50)+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);

		print="单号：";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
		
		// The payment number is placed on the left and the date-time on the right, within a width
		// of 43.
		print=Common.setLeftRightStr(sumMap.get("paymentnumber"), sumMap.get("datatime"), 43)+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);

		print = "外卖时间：" + sumMap.get("sendtime")+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print="外卖地址："+sumMap.get("send_addr")+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
		
		print="手机："+sumMap.get("contelephone")+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);

		print=DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);

		print="编号 菜名              单价      数量      金额"+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);

		print=DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);

		getCollectMenu();

		print = DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);

		print="总计：";
		print+=sumMap.get("sum")+"\n";
		// The grand total uses the larger FONT_SIZE_ONE, unlike the other total lines.
		putPrintContentItem(Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);

		print="已选优惠："+sumMap.get("NCouponLabel")+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);

		print="优惠后金额："+sumMap.get("CouponedPrice")+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);

		print="已在线支付："+sumMap.get("OnlineBankPayAmount")+"\n";
		// The online-paid line and the next divider share one entry, so both print in bold.
		print+=DIVIDING;
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);

		print="备注："+sumMap.get("orderbeizhu")+"\n";
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
		
		putCutPrintContentItem();

		// Sets the copy count. If it is null or "", no copy is added and the returned list holds
		// only what it held before. Text that is not a number makes Integer.parseInt throw
		// NumberFormatException.
		String strJieNum = mPrinterItem.getStrAllCount();
		int intJieNum = 0;
		if(strJieNum!=null&&!strJieNum.equals("")){
			intJieNum = Integer.parseInt(strJieNum);
		}
		// With a count of "2", the whole mContentlist block is appended twice. addAll copies
		// references, so both copies share the same entry objects.
		for (int i = 0; i < intJieNum; i++) {
			mReturnContentlist.addAll(mContentlist);
		}
		return mReturnContentlist;
	}

	// 获取打印总计菜单及备注 不分口味
	private void getCollectMenu() {
		// All dishes become one string, written as a single normal-size entry.
		String result =getmenu(foodFeedCollect.getList());
		putPrintContentItem(Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result);

	}

	private String getmenu(List<PrintFoodItem> printList) {
		String returnString = "";
		String space= " ";
		String spaceTwo=" ";
		String spaceThree="";
		flag = false;
		if (printList.size() != 0) {
			for (int i = 0; i < printList.size(); i++) {
					String amount = printList.get(i).getNumber();// 数量
					String price=printList.get(i).getPrice();//单价
					String name = printList.get(i).getName();// 菜名
					// A blank or null code is shown as "--- " so the names still line up after the
					// code column.
					if(printList.get(i).getCode()!=null&&!printList.get(i).getCode().trim().equals("")){
						name=printList.get(i).getCode().trim()+" "+name;
					}else{
						name="--- "+name;
					}
					String summary=printList.get(i).getSummary();//金额
					int nameLength = Common.getLength(name);// 名字长度

					int priceLength= Common.getLength(price)-1;
					// This evaluates to 9 minus priceLength. The loop adds one space fewer than
					// that to the single starting space. For example, a getLength of 5 gives
					// priceLength 4 and spaceSizeTwo 5, so the price is followed by 5 spaces. When
					// the value is 1 or less, only one space remains.
					int spaceSizeTwo = 14 - priceLength-5;
					String after= price;
					for (int k = 1; k < spaceSizeTwo; k++) {
						spaceTwo += " ";
					}
					after+=spaceTwo;
					after+=amount;
					// 数量后面空格长度
					int amountLength = Common.getLength(amount);
					int summaryLength = Common.getLength(summary);
					// If the amount has length 1 and the summary length 5, spaceSizeThree is 9 and
					// 8 spaces are added. spaceThree starts empty, so it can end up with no
					// spaces.
					int spaceSizeThree=15-amountLength-summaryLength;

					for (int k = 1; k < spaceSizeThree; k++) {
						spaceThree += " ";
					}
					after+=spaceThree;
					after+=summary;
					after+="\n";

					String strRemark = "    ";
					if (!strRemark.trim().equals("")) {
						strRemark += "\n";
						after+=strRemark;
					}

					String result = "";
					int spaceSize;
					// For names up to 18 long, the padding is 23 minus the name length, so a
					// length of 10 gives 13 spaces. Longer names get 71 minus their length, so a
					// length of 20 gives 51 spaces.
					if (nameLength > 18) {
						spaceSize = 100 - nameLength - 27;
						for (int j = 1; j < spaceSize - 2; j++) {
							space += " ";
						}
						result=name+space;
						result+=after;
					} else {
						spaceSize = 50 - nameLength - 27;
						for (int j = 1; j < spaceSize; j++) {
							space += " ";
						}
						result=name+space;
						result+=after;
					}
					returnString += result;
					if (printList.get(i).getIsplan() != null
							&& printList.get(i).getIsplan().equals("1") ) {
						returnString += getPlan(printList.get(i));

					}

					// The spacers grow with +=, so they must return to their starting values here.
					// Otherwise each dish would inherit the previous dish's padding.
					space=" ";
					spaceTwo=" ";
					spaceThree="";


			}

			// A non-empty list returns without a trailing newline. Only the empty case gets "无\n".
			return returnString;
		} else {
			returnString= "无";
		}
		returnString += "\n";
		return returnString;
	}

	// 归纳打印总计套餐明细
	private List<PrintFoodItem> getCollectPlanList(List<PrintFoodItem> feedCollectList) {
		List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();// 保存普通的单品
		Log.i("feedCollectList", feedCollectList.size() + "");
		for (int i1 = 0; i1 < feedCollectList.size(); i1++) {
			PrintFoodItem foodItem = feedCollectList.get(i1);// 有代码是套餐的信息
			Log.i(foodItem.getName(), foodItem.getCode() + "");
			// Items with a blank code are returned as plain dishes. The others are grouped under
			// their untrimmed code, and later items are appended to an existing group.
			if(foodItem.getCode()==null||("").equals(foodItem.getCode().trim())){
				collentPlanList.add(foodItem);
				continue;
			}else{
				List<PrintFoodItem> planList = saveMenuPlanList.get(foodItem.getCode());
				if (planList == null){
					planList = new ArrayList<PrintFoodItem>();
					planList.add(foodItem);
					saveMenuPlanList.put(foodItem.getCode(),planList);
				}else{
					planList.add(foodItem);
				}
			}
		}
		Log.i("saveMenuPlanList", saveMenuPlanList.size() + "");
		return collentPlanList;
	}

	// 归纳单品打印套餐明细
	private String getPlan(PrintFoodItem printFoodItem) {
		String result = "";
		int intLength = 23;
		Log.i("printFoodItem.getMenucode()", printFoodItem.getMenucode()+"");
		// The lookup uses the parent's menucode. If nothing is stored under that code, no child
		// lines are printed.
		List<PrintFoodItem> menuPlanItems=saveMenuPlanList.get(printFoodItem.getMenucode());
		if (menuPlanItems == null) {
			return result;
		}
		for (PrintFoodItem fooditem : menuPlanItems) {
				String strItem = "";
				String space = " ";
			if(fooditem!=null){
				String strName="        "+fooditem.getName();
				// The name is indented 8 spaces and padded so the quantity starts near column 23.
				// A name of length 14 gets 9 spaces, and an overlong name still gets one.
				int spaceSizeTwo = intLength - Common.getLength(strName);
				for (int k = 1; k < spaceSizeTwo; k++) {
					space += " ";
				}
				String strNum = fooditem.getNumber();

				strItem += strName;
				strItem += space;
				strItem += strNum;

				result += strItem;
				result += "\n";
			}
		}
		return result;
	}

	// 去除特殊字符
	private String clearSpecialChar(String str) {
		// \s already matches \r, \n and \t. trim then strips any remaining control characters at
		// the ends.
		Pattern p = Pattern.compile("\\s|\\r|\\n|\\t");
		Matcher m = p.matcher(str);
		String strReplace = m.replaceAll("");
		return strReplace.trim();
	}

	/**
	 * A whole value prints without a decimal, so 3.0 gives "3" and 2.5 gives "2.5". Values outside
	 * the int range saturate in the cast, fail the comparison and print as a double, so 1e10 gives
	 * "1.0E10".
	 */
	public static String getNum(double f) {
		int fi = (int) f;
		if (f == fi) {
			return fi + "";
		} else {
			return f + "";
		}
	}

	private List<CouponItem> payInfoList = new ArrayList<CouponItem>();

}
