/*
 * Builds the PrintContentItem list a printer job receives for one order: a summary ticket and one
 * split ticket per dish. The constructor takes the three food feeds, the header map and the
 * printer settings from a PrinterFeed. getOrderPrintString fills mDCContentlist through
 * getCollectString and mCFContentlist through getSplitString. It then copies each list into
 * mContentlist as many times as the printer's copy counts ask. Each entry is a text line with font
 * size and weight, a Type 2 cut marker or a Type 3 code marker. The summary ticket is built first
 * and can blank header values in sumMap that the split tickets read afterward.
 */
package com.evradex.mytip.print;

import android.content.Context;
import android.util.Log;

import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.util.PrintContentItem;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PrintTypeOrderTwo {
	
	/**
	 * Printer settings: the page flags, the copy counts and the department name shown on split
	 * tickets.
	 */
	private PrinterItem mPrinterItem = null;
	/**
	 * foodCFFeed feeds the split tickets, foodDCFeed the grouped add/return section of the
	 * summary, and foodDCFeedCollect the summary's full list; the summary is skipped when
	 * foodDCFeedCollect is empty.
	 */
	private PrintFoodFeed foodCFFeed = null,foodDCFeed = null,foodDCFeedCollect = null;
	/**
	 * Order header values looked up by key, such as restaurantname, paymentnumber, tablespecies,
	 * sum and orderbeizhu.
	 */
	private HashMap<String,String> sumMap = null;
	/**
	 * mDCContentlist holds one copy of the summary ticket, mCFContentlist every split ticket, and
	 * mContentlist the repeated copies returned to the caller.
	 */
	private List<PrintContentItem> mContentlist = null,mCFContentlist=null,mDCContentlist = null;
	private String strDeptName = null;
	/**
	 * Set-menu sub-items from the summary's feed, keyed by plan ID in first-seen order; filled by
	 * getCollectPlanList and read by getPlan.
	 */
	public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList = null;
	
	/**
	 * flag is set by getmenu when a zero price prints as 时价; reFlag adds (补) to every split ticket
	 * title.
	 */
	boolean flag = false,reFlag = false;	
	private final static String DIVIDING = "-----------------------------------------------\n";
	
	
	public PrintTypeOrderTwo(PrinterFeed mPrinterFeedItem){
		this.foodCFFeed = mPrinterFeedItem.getPrintCFfoodfeed();
		this.foodDCFeed = mPrinterFeedItem.getPrintDCfoodfeed();
		this.foodDCFeedCollect = mPrinterFeedItem.getPrintDCColfoodfeed();
		mPrinterItem = mPrinterFeedItem.getPrinteritem();
		this.sumMap = mPrinterFeedItem.getSumMap();
		strDeptName = mPrinterItem.getStrName();
		reFlag = false;
		// The lists are created only here, so each getOrderPrintString call on this instance
		// appends to what earlier calls left.
		mContentlist = new ArrayList<>();
		mCFContentlist = new ArrayList<>();
		mDCContentlist = new ArrayList<>();
		saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
	}
	/**
	 * 返回分单的补打信息
	 * @param context
	 * @return
	 */
	public List<PrintContentItem> regetOrderPrintString(Context context) {
		// Nothing in this class sets reFlag back to false, so later calls on this instance also
		// print (补).
		reFlag = true ;
		return getOrderPrintString(context);
	}
	/**
	 * 返回汇总信息
	 * @param context
	 * @return 汇总信息list
	 */
	public List<PrintContentItem> getOrderPrintString(Context context) {
		// A ticket kind is built only when its page flag equals "1"; null or any other value skips
		// it.
		String strCFPage = mPrinterItem.getStrCFPage() ;
		String strDCPage = mPrinterItem.getStrDCPage() ;		
		int i = 0 ;
		//汇总
		if(strDCPage!= null && strDCPage.equals("1") && foodDCFeedCollect.getItemCount()>0){
			getCollectString();
			String strDCNum = mPrinterItem.getStrDCCount() ;	
			int intDCNum = 0 ;			
			if(strDCNum != null && !strDCNum.equals("")){
				// An empty or null count means zero copies: the ticket is built but never added. A
				// non-numeric count throws NumberFormatException. A count of "2" appends the whole
				// summary list twice.
				intDCNum = Integer.parseInt(strDCNum);
			}			
			for(i=0; i<intDCNum; i++){
				mContentlist.addAll(mDCContentlist);			
			}			
		}
		//分单
		if(strCFPage!= null && strCFPage.equals("1")){
			// The split tickets are built once and repeated as a block, so tickets A and B with a
			// count of 2 come out as A, B, A, B.
			getSplitString(context);
			String strCFNum = mPrinterItem.getStrCFCount() ;
			int intCFNum = 0 ;
			if(strCFNum != null && !strCFNum.equals("")){
				intCFNum = Integer.parseInt(strCFNum);
			}
			for(i=0; i<intCFNum; i++){
				mContentlist.addAll(mCFContentlist);
			}			
			
		}
		return mContentlist;
		
	}
	/**
	 * put值
	 * @param mContentlist list
	 * @param fontSize size
	 * @param fontBold 粗细
	 * @param strContent 内容
	 */
	private void putPrintContentItem(List<PrintContentItem> mContentlist,String fontSize,String fontBold,String strContent){
		// The keys are spelled exactly as they stand, including FondData.
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("FontSize",fontSize);
		printContentItem.put("FontBold",fontBold);
		printContentItem.put("FondData",strContent);
		mContentlist.add(printContentItem);
	}
	/**
	 * put值 切纸
	 * @param mContentlist list
	 */
	private void putCutPrintContentItem(List<PrintContentItem> mContentlist){
		// A cut entry carries only Type 2 and no text.
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("Type","2");
		mContentlist.add(printContentItem);
	}
	private void putCodePrintContentItem(List<PrintContentItem> mContentlist,String strScanCode){
		// Type 3 entry holding the dish's scan code; getSplitMenu adds it just before each split
		// ticket's cut.
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("Type","3");
		printContentItem.put("Code",strScanCode);
		mContentlist.add(printContentItem);
	}

	
	/**
	 * 返回汇总清单
	 */
	private void getCollectString(){
		String print ="";

		// Summary ticket layout: centered header, table and order details, column header, optional
		// grouped section, full item list, total, remark and a final cut.
		print = Common.setMiddleStr(sumMap.get("restaurantname"), Constant.FONT_SIZE_ONE, 50) +"\n";
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print) ;

		print = Common.setMiddleStr(Constant.print_names, Constant.FONT_NORMAL, 50)+"\n";
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
		
		print = Common.setMiddleStr("——第" + sumMap.get("Book_PrintCount")+"次打印——", Constant.FONT_NORMAL, 50) + "\n";
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
		
		// A value that is only a newline is stored back as an empty string in sumMap itself, so
		// the split tickets built afterward also see it blank.
		if("\n".equals(sumMap.get("tabletypename"))){
			sumMap.put("tabletypename", "");
		}
		if("\n".equals(sumMap.get("tablespecies"))){
			sumMap.put("tablespecies", "");
		}
		
		// The table name goes on the left and the last three characters of paymentnumber on the
		// right, so "A12345" gives "345". paymentnumber must be non-null and at least three
		// characters long, or this throws.
		print = Common.setLeftRightStr(sumMap.get("tabletypename")+sumMap.get("tablespecies"), (sumMap.get("paymentnumber")).substring(sumMap.get("paymentnumber").length()-3), 50, true) + "\n";
		
		if(Ykc_CommonUtil.isEmpty(sumMap.get("tablespecies"))){
			
		}

		if(!PrintCommon.getTableHis(sumMap.get("tablehis")).equals("")){
			print += PrintCommon.getTableHis(sumMap.get("tablehis"))+"\n";
		}
		
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print) ;
		
		// The ticket-type string picks the details. 现场单 shows the order number, pickup time and
		// operator. 预定单 shows reservation time, phone, table and party size. Any other value shows
		// time, address and phone.
		if (Constant.print_names.equals("现场单")) {
			print ="单号：";
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
			
			print = sumMap.get("paymentnumber")+"\n";
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
			
			print = Common.setLeftRightStr(sumMap.get("pickuptime"),"操作："+ sumMap.get("Book_WaiterNum"), 50)+"\n";
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
			
		}else if (Constant.print_names.equals("预定单")) {
			print = "预定时间：" + sumMap.get("ordertime")+"\n";
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
			
			print = "手机号：" + sumMap.get("Order_PersonMobile")+"\n";
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
			
			print = Common.setLeftRightStr("桌位：" +sumMap.get("tablespecies"), 
					"人数"+sumMap.get("mealnumber"), 50)+"\n";
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
		}else{
			print = "外卖时间：" + sumMap.get("ordertime")+"\n";
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
			
			print = "外卖地址：" +sumMap.get("Order_PersonAddr")+"\n";
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
			
			print = "手机号：" + sumMap.get("Order_PersonMobile")+"\n";
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print) ;
		}
		print = DIVIDING;
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print) ;
		
		print = "编号 菜名              单价      数量      金额"+"\n";
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print) ;
		
		print = DIVIDING;
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print) ;
		
		
		// The add/return groups are printed only when foodDCFeed has items, followed by a 汇总
		// heading above the full list.
		if(foodDCFeed.getItemCount()>0){
			getCollecGroupMenu();
			print = "\n"+"汇总：" +"\n";
			putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print) ;
			
			print = DIVIDING;
			putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print) ;
			
		}
		// getCollectMenu is what fills saveMenuPlanList, and the grouped section above runs before
		// it, so its getPlan calls see only plan IDs stored earlier.
		getCollectMenu();
		
		print = DIVIDING;
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print) ;
		
		print = "总计：" ;
		print += sumMap.get("sum");
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print) ;
		
		print = "\n" ;
		print += DIVIDING;
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print) ;
		
		// The remark comes from orderbeizhu for 现场单 and from Order_PersonIntro for every other
		// ticket type.
		if (Constant.print_names.equals("现场单")) {
			print = "备注：" + sumMap.get("orderbeizhu") + "\n";
		}else{
			print ="备注：" + sumMap.get("Order_PersonIntro") + "\n";
		}
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print) ;
		putCutPrintContentItem(mDCContentlist);
	}
	
	private void getSplitString(Context context) {
		// Split tickets are built only when Constant.IsTaocan is true; otherwise mCFContentlist
		// stays empty.
		if(Constant.IsTaocan){
			List<PrintFoodGroup> categorys = new ArrayList<PrintFoodGroup>();
			if(foodCFFeed.getItemCount()==0)
				return;
			categorys = getPrintFoodGroupList(foodCFFeed);
			if(categorys.size()<1){
				return ;
			}
			List<PrintContentItem> mSplitContentlist = null;
			for(PrintFoodGroup printgroup:categorys){
				String strTitle = "";
				// Group time "0" gets no marker. Otherwise the title built by
				// getPrintFoodGroupList holds 加 or 退, so time "2" with a negative number gives
				// (退).
				if(!printgroup.getPrintTimes().equals("0")){
					if(printgroup.getPrintTitle().contains("加"))
						strTitle += "(加)";
					else if(printgroup.getPrintTitle().contains("退"))
						strTitle += "(退)";
				}
				if(reFlag){
					strTitle += "(补)";
				}			
				mSplitContentlist = new ArrayList<>();
				
				PrintContentItem printContentItem = new PrintContentItem();
				// The title is table type, table name, markers and table history. For example, a
				// reprint of an added group reads as the table name followed by (加)(补).
				strTitle = sumMap.get("tabletypename")+sumMap.get("tablespecies")+ strTitle;
				if(!PrintCommon.getTableHis(sumMap.get("tablehis")).equals("")){
					strTitle += PrintCommon.getTableHis(sumMap.get("tablehis"));
				}
				printContentItem.put("FontSize",Constant.FONT_SIZE_ONE);
				printContentItem.put("FontBold",Constant.FONT_BOLD);
				printContentItem.put("FondData",strTitle);
				mSplitContentlist.add(printContentItem);
				
				strTitle = Common.setLeftRightStr(Common.getLength(strTitle)*2, strDeptName, 50)+"\n";				
				PrintContentItem printContentItem1 = new PrintContentItem();
				printContentItem1.put("FontSize",Constant.FONT_SIZE_NORMAL);
				printContentItem1.put("FontBold",Constant.FONT_BOLD);
				printContentItem1.put("FondData",strTitle);
				mSplitContentlist.add(printContentItem1);
				
				strTitle = Common.setLeftRightStr(sumMap.get("pickuptime"),"操作："+sumMap.get("Book_WaiterNum"),50) + "\n";
				PrintContentItem printContentItem2 = new PrintContentItem();
				printContentItem2.put("FontSize",Constant.FONT_SIZE_NORMAL);
				printContentItem2.put("FontBold",Constant.FONT_NORMAL);
				printContentItem2.put("FondData",strTitle);
				mSplitContentlist.add(printContentItem2);
				
				// These three header entries are copied in front of every dish ticket this group
				// produces.
				getSplitMenu(mSplitContentlist,printgroup.getList(),context);
			}			
		}
	}
	
	/**
	 * 菜单打印(分单)
	 * @param mSplitContentlist
	 * @param printList
	 * @param context
	 */
	private void getSplitMenu(List<PrintContentItem> mSplitContentlist, List<PrintFoodItem> printList,Context context) {
		String returnString = "" ,print = "";
		// An empty group adds a single 无 line, with no header and no cut.
		if(printList.size()==0){
			returnString = "无" ;
			returnString += "\n";
			putPrintContentItem(mCFContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, returnString) ;
		}else {
			//开始执行产品品份
			for(int i=0;i<printList.size();i++){
				// A set-menu parent prints nothing itself; it expands into its sub-items below.
				if(printList.get(i).getIsplan()!=null && printList.get(i).getIsplan().equals("1")){
					if(!printList.get(i).getMenucode().equals("")){
						//执行产品品份：把套餐子项追加到列表末尾
						List<String> ids = Ykc_MenuData.getMenuPlanList(
								printList.get(i).getMenucode(),
								MyTipApplication.getInstance().MenuPlan);
						if (!ids.isEmpty()) {
							List<Ykc_MenuItem> menlist = null;
							for (String idd : ids) {
								if (!idd.equals("")) {
									// Each plan entry is split on commas. items[0] is the id
									// looked up and items[1] the quantity, so an entry without a
									// comma throws ArrayIndexOutOfBoundsException.
									String[] items = idd.split(",");
									menlist = Ykc_MenuData.getMenuPlanItemNew(
											items[0], context);
									if (menlist != null && menlist.size() > 0) {
										Ykc_MenuItem menuitems = menlist.get(0);
										PrintFoodItem item = new PrintFoodItem();
										item.setIsplan("0");
										item.setNumber(items[1]);
										item.setUnit(menuitems.get("Goods_Unit"));
										item.setPrice(menuitems
												.get("Goods_Price"));
										item.setName(menuitems
												.get("Goods_Name"));
										item.setCode(menuitems.get("Goods_Code"));
										item.setRemark(menuitems.get("Goods_Memo"));
										item.setGuige(menuitems.get("Goods_MultiTaste"));
										item.setCallup("0");
										item.setScanCode("");
										// The loop re-reads printList.size(), so each appended
										// sub-item, marked isplan 0, is reached later in this same
										// loop and gets its own ticket. The caller's group list
										// grows too.
										printList.add(item);
									}
								}
							}
						}
					}
				}else{
					
					//非产品品份
					mCFContentlist.addAll(mSplitContentlist);					
					returnString = DIVIDING;
					putPrintContentItem(mCFContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, returnString) ;

					String amount = printList.get(i).getNumber();// 数量
					String unit = printList.get(i).getUnit();//单位
					String price = printList.get(i).getPrice();// 价格					
					String name = printList.get(i).getName();// 菜名
					if(printList.get(i).getCode()!=null)
						name = printList.get(i).getCode().trim() + name;// 菜名
					
					String remark = printList.get(i).getRemark();// 备注
					String guige = printList.get(i).getGuige();// 规格
					String callnum = "";//等叫
					String strCallUp = "" ;
					// A blank or missing call-up counts as "0". With code "A01" and call-up "2",
					// the name becomes "A01" + name + "(等叫2)".
					if(printList.get(i).getCallup()!=null && !printList.get(i).getCallup().trim().equals("")){
						callnum = printList.get(i).getCallup();
					}else{
						callnum = "0";
					}
					if(!callnum.equals("0")){
						strCallUp = "(等叫" + callnum + ")";
					}
					name = name+strCallUp;
					putPrintContentItem(mCFContentlist,Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, name) ;
					
					unit = printList.get(i).getUnit()==null?"":printList.get(i).getUnit();//单位
					
					String TableCount = "";
					// The party size prints as "N人" only when mealnumber is present.
					if (sumMap.get("mealnumber") == null || sumMap.get("mealnumber")
							.equals("")) {
					} else {
						TableCount = sumMap.get("mealnumber") + "人";
					}
					
					// With mealnumber "4", price "28", unit "份" and amount "2", this reads "4人
					// 28元/份 x 2" after two blank lines.
					print = "\n\n"+TableCount+" " + price + "元/" + unit + " x " + amount + "\n";

					guige = PrintCommon.replaceAll(guige);
					remark = PrintCommon.replaceAll(remark);
					if (guige != null && !guige.equals("") && !guige.equals("null")) {
						// String.replace is literal here. It swaps each "|" for a space.
						print += guige.replace("|", " ") + "\n";
					}
					// Tabs are stripped after PrintCommon.replaceAll, and the remark line is added
					// only when something is left.
					remark = remark.replaceAll("\t", "");
					if (remark != null && !remark.equals("")) {
						print += remark + "\n";
					}

					putPrintContentItem(mCFContentlist,Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print) ;
					
					returnString = DIVIDING;
					putPrintContentItem(mCFContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, returnString) ;
					
					// The whole-order remark is repeated on every dish ticket, not printed once.
					String allremark = PrintCommon.replaceAll(sumMap.get("orderbeizhu"));
					allremark = allremark.replaceAll("\t", "");				
					if (allremark != null && !allremark.equals("")) {
						returnString = "整单备注：" + "\n";
						putPrintContentItem(mCFContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, returnString) ;
						
						returnString = allremark  + "\n";
						putPrintContentItem(mCFContentlist,Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, returnString) ;
					}
					
					returnString = "\n" ;
					putPrintContentItem(mCFContentlist,Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, returnString) ;
					
					//条形码打印
					putCodePrintContentItem(mCFContentlist,printList.get(i).getScanCode());
					putCutPrintContentItem(mCFContentlist);
				}
			} 
		
		}

	}
	private void getCollectMenu() {
		String result = "" ;
		// An empty large bold entry sits before the list as a spacer.
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, result) ;
		
		//组合菜品
		result = getmenu(getCollectPlanList(foodDCFeedCollect.getList()));
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result) ;
	}
	
	private List<PrintFoodItem> getCollectPlanList(List<PrintFoodItem> feedCollectList){
		
		// Items with a non-blank plan ID go to saveMenuPlanList, the rest are returned. For
		// example, A (no ID), B (P1), C (P1) returns [A] and stores P1 → [B, C].
		List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
		for (int i = 0; i < feedCollectList.size(); i++) {
			PrintFoodItem foodItem = feedCollectList.get(i);
			if (foodItem.getPlanID() != null && !foodItem.getPlanID().trim().equals("")) {
				// Nothing here clears the map, so a second call appends the same items again under
				// their IDs.
				List<PrintFoodItem> planList = saveMenuPlanList.get(foodItem.getPlanID());
				if(planList == null){
					planList = new ArrayList<PrintFoodItem>();
					planList.add(foodItem);
					saveMenuPlanList.put(foodItem.getPlanID(), planList);
				}else{
					planList.add(foodItem);
				}				
			} else {
				collentPlanList.add(foodItem);
			}
			
		}
		
		
		return collentPlanList;
	}
	
	private void getCollecGroupMenu() {
		String result = "" ;
		List<PrintFoodGroup> categorys = new ArrayList<PrintFoodGroup>();
		// The caller already checks this; it also stops the method from adding its leading spacer
		// for an empty feed.
		if(foodDCFeed.getItemCount()==0)
			return;
		putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result) ;
		
		categorys = getPrintFoodGroupList(foodDCFeed);
		// No groups means every item had a null or empty number, since getPrintFoodGroupList skips
		// those.
		if(categorys.size()<1){
			result = "无" ;
			result += "\n";
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result) ;
			return ;
		}
		//统类打印
		for(PrintFoodGroup printgroup:categorys){
			String strTitle = "";
			// Group time "0" leaves the heading as an empty entry. Other groups get 加: or 退:.
			if(!printgroup.getPrintTimes().equals("0")){
				if(printgroup.getPrintTitle().contains("加"))
					strTitle += "加:\n";
				else if(printgroup.getPrintTitle().contains("退"))
					strTitle += "退:\n";
			}
			putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, strTitle) ;
			
				strTitle = DIVIDING;
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strTitle) ;
			
			//组合菜品
			result = getmenu(printgroup.getList());
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result) ;
			
			strTitle = DIVIDING;
			putPrintContentItem(mDCContentlist,Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strTitle) ;

		}
		
	}
	/**
	 * 格式化数字
	 * @param f
	 * @return
	 */
	public static String getNum(double f){
		// Whole values drop the fraction, so 3.0 gives "3" and 2.5 gives "2.5". The int cast
		// saturates, so 3e9 fails the comparison and prints as "3.0E9".
		int fi = (int)f ;
		if(f == fi){
			return fi+"" ;
		}else{
			return f+"" ;
		}
	}
	
	/**
	 * 获取分组后的菜品(根据PrintTitle)
	 * @param foodTempFeed
	 * @return list
	 */
	private List<PrintFoodGroup> getPrintFoodGroupList(PrintFoodFeed foodTempFeed) {
		// Groups the feed by change count and direction, keeping groups in first-seen order and
		// items in feed order.
		List<PrintFoodGroup> categorys = new ArrayList<PrintFoodGroup>();
		// 循环点单集合，按改单次数和加/退菜分组
		for (int i = 0; i <foodTempFeed.getItemCount() ; i++) {
			// 临时点单类型
			String time = foodTempFeed.getItem(i).getTime();
			
			String num = foodTempFeed.getItem(i).getNumber();
			
			if(num!=null && !num.equals("")){
				// Positive quantities are additions, zero or negative are returns, and a
				// non-numeric number throws NumberFormatException. Time "1" with number "2" gives
				// the title 1次改单-加菜：.
				if(Double.parseDouble(num)>0){
					num = time+"次改单-加菜：";
				}else {
					num = time+"次改单-退菜：";
				}
				
			}else {
				// Items with no quantity are left out of every group.
				continue;
			}
			
			// 判断点单菜品是否有该类
			boolean exist = false;
			// 分组的键所在的位置
			int position = -1;
			// 遍历分类
			for (int j = 0; j < categorys.size(); j++) {
				// 分类列表中的类名
				if (categorys.get(j).getPrintTitle().equals(num)) {
					// 存在该类
					exist = true;
					// 将该索引值赋给键的位置
					position = j;
					// 跳出循环
					break;
				}
			}
			if (!exist) {
				// 如果不存在
				// 创建分类对象
				PrintFoodGroup mc = new PrintFoodGroup();
				// 并设置类名
				mc.setPrintTitle(num);
				// printTimes keeps the raw time, so callers can skip markers for the first order
				// (time "0").
				mc.setPrintTimes(time);
				// 将该菜添加到该分类对象
				mc.getList().add(foodTempFeed.getItem(i));
				// 并将该分类添加到分类集合
				categorys.add(mc);
			} else {
				// 存在的状况下
				// 取得分类
				PrintFoodGroup mc = categorys.get(position);
				// 将该菜放在该分类
				mc.getList().add(foodTempFeed.getItem(i));
			}
		}
		return categorys;
	}
	
	
	/**
	 * 菜单打印
	 * @param printList
	 * @return
	 */
	private String getmenu(List<PrintFoodItem> printList) {
		// Turns each item into one block: code and name, padded price, amount and summary, an
		// indented spec and remark line, and, for set parents, their sub-items from getPlan. An
		// empty list gives 无.
		String returnString = "" ;
		String remark_OneLine = "" ;
		String result = "";
		String space = " " ,spaceTwo = " " ,spaceThree = "";
		final int mixLength = 14 ;
		// flag is reset on every call, so it reflects only the latest list.
		flag = false;
		if(printList.size()==0){
			returnString = "无" ;
			returnString += "\n";
			return returnString ;
		}else{			
			for(int i=0;i<printList.size();i++){
				String amount = printList.get(i).getNumber();// 数量
				String price = printList.get(i).getPrice();// 价格
				String callnum = "";//等叫
				String strCallUp = "" ;
				if(printList.get(i).getCallup()!=null && !printList.get(i).getCallup().trim().equals("")){
					callnum = printList.get(i).getCallup();
				}else{
					callnum = "0";
				}
				if(!callnum.equals("0")){
					strCallUp = "(等叫" + callnum + ")";
				}
				
				String name = printList.get(i).getName()+strCallUp;// 菜名
				if(printList.get(i).getCode()!=null && !printList.get(i).getCode().trim().equals("")){
					name = printList.get(i).getCode().trim() + " " +name;// 菜名
				}else {
					// Items without a code are marked with "--- " in place of the code.
					name = "--- "+name;
				}
				
				String remark = printList.get(i).getRemark();// 备注
				String guigeOne = printList.get(i).getGuige();
				String summary = printList.get(i).getSummary(); //小计
				int amountLength = Common.getLength(amount);
				int nameLength = Common.getLength(name);
				if(price!=null && price.equals("0")){
					// A price of "0" becomes 时价 unless remark is the literal "null"; remark must
					// be non-null here or this throws.
					if(!remark.equals("null")){
						flag = true;
						price = "时价";
					}
				}
				
				int priceLength = Common.getLength(price)-1;
				
				// If Common.getLength gives 4 for the price, priceLength is 3 and spaceSizeTwo is
				// 6. spaceTwo then grows from one space to six; values of 1 or less leave it at
				// one space.
				int spaceSizeTwo = mixLength-priceLength-5;
				
				for(int k=1;k<spaceSizeTwo;k++){
					spaceTwo += " ";
				}
				result = price+spaceTwo;
				result += amount;
				int summaryLength = Common.getLength(summary);
				// With an amount length of 1 and summary length of 4, spaceSizeThree is 10 and
				// spaceThree gets 9 spaces.
				int spaceSizeThree = 15-amountLength-summaryLength;
				for(int k=1;k<spaceSizeThree;k++){
					spaceThree += " ";
				}
				result += spaceThree+summary;
				result += "\n";				
				
				//左边打印规格和备注
				guigeOne = PrintCommon.replaceAll(guigeOne);
				remark = PrintCommon.replaceAll(remark);
				// The four-space indent is ignored by the trim check below, so the line is added
				// only when a spec or remark exists.
				remark_OneLine = "    ";
				if (guigeOne != null && !guigeOne.equals("") && !guigeOne.equals("null")) {
					// Same literal replacement as in the split tickets: each "|" becomes a
					// space.
					remark_OneLine += guigeOne.replace("|", " ");
				}
				
				remark = remark.replaceAll("\t", "");				
				if (remark != null && !remark.equals("")) {
					if (!remark_OneLine.trim().equals("")) {
						remark_OneLine += "  ";
					}
					remark_OneLine += remark;
				}
				
				if (!remark_OneLine.trim().equals("")) {
					remark_OneLine += "\n";
					result +=remark_OneLine;
				}
				//排版--如果菜名的长度大于18
				if(nameLength>18){					
					int spaceSize = 100;
					spaceSize = spaceSize-nameLength-27;					
					for(int j=1;j<spaceSize-2;j++){
						space += " ";
					}
					name += space;
					name += result;
				}else{
					int spaceSize = 50;
					spaceSize = spaceSize-nameLength-27;					
					for(int j=1;j<spaceSize;j++){
						space += " ";
					}
					name += space;
					name += result;
				}
				
				returnString += name;
				Log.e("getIsplan", "|"+printList.get(i).getIsplan()+"|");
				if(printList.get(i).getIsplan()!=null && printList.get(i).getIsplan().equals("1")){
					returnString += getPlan(printList.get(i));
				}
				// The padding strings grow inside the loop, so they must be reset before the next
				// item.
				space = " " ;
				spaceTwo = " " ;
				spaceThree = "";
			}
		}
		
		return returnString ;
	}
	
	private String getPlan(PrintFoodItem printFoodItem){
		
		String result = "";
		int intLength = 33;
		// The lookup uses the parent's menucode against keys that getCollectPlanList stored as
		// plan IDs; a miss returns an empty string.
		List<PrintFoodItem> menuPlanItems = saveMenuPlanList.get(printFoodItem.getMenucode());
		if (menuPlanItems != null) {
			// 手动添加空格
			/**
			 *		安格斯牛肉      ×1
			 *		雪花牛肉        ×1
			 *		培根            ×1
			 */
			for (PrintFoodItem fooditem : menuPlanItems) {
				String strItem = "" ;
				String space = " ";
				if(fooditem!=null){
					String strName = "        "+fooditem.getName();
					// A name of length 8 plus the 8-space indent is 16 long, so 17 spaces follow
					// and the number starts at column 33; null entries are skipped.
					int spaceSizeTwo = intLength - Common.getLength(strName);
					for(int k=1;k<spaceSizeTwo;k++){
						space += " ";
					}
					String strNum = fooditem.getNumber();
					strItem = strName+space+strNum;
					result += strItem + "\n";
				}
				
			}
			return result;
		} else {
			return result;
		}

	}

}
