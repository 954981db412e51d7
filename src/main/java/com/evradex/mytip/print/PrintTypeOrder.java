/*
 * Turns one PrinterFeed into an ordered list of PrintContentItem entries: text lines with font
 * size, bold flag and content, plus cut entries (Type "2") and barcode entries (Type "3").
 * getOrderPrintString drives the work. When the printer item's DC page flag is "1" and the collect
 * feed has items, getCollectString builds a summary receipt into mDCContentlist; when the CF page
 * flag is "1", getSplitString and getSplitMenu build one ticket per dish into mCFContentlist. Each
 * buffer is then appended to mContentlist as many times as its copy count, getCollectPlanList
 * fills saveMenuPlanList before getmenu and getPlan read it, and regetOrderPrintString sets reFlag
 * so ticket titles gain "(补)". None of the lists is cleared, so each build on the same instance
 * appends to what earlier builds left.
 */
package com.evradex.mytip.print;

import android.content.Context;

import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.util.PrintContentItem;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PrintTypeOrder
{   
   /**
    * Reset to false at the start of every getmenu call and set true when a row's price "0" is
    * replaced by "时价".
    */
   boolean flag = false;
   /**
    * Only regetOrderPrintString sets this true and nothing resets it, so every later build on the
    * same instance also marks ticket titles with "(补)".
    */
   boolean reFlag=false;
   private PrinterItem mPrinterItem;
   private PrintFoodFeed foodCFFeed;
   private PrintFoodFeed foodDCFeed;
   /**
    * Its item count decides whether the summary receipt is built at all, and its full list, minus
    * plan sub-items, forms the summary's item rows.
    */
   private PrintFoodFeed foodDCFeedCollect;
   /**
    * Right-hand text on the second header line of every per-dish ticket.
    */
   private String strDeptName;
   /**
    * Order-level values read by key; an absent key yields null, which string concatenation prints
    * as the text "null".
    */
   private HashMap<String, String> sumMap;
   /**
    * Final output: copies of the summary block first, then copies of the per-dish tickets.
    */
   private List<PrintContentItem> mContentlist;
   /**
    * Build buffers for the per-dish tickets and for the summary receipt; getOrderPrintString
    * copies them into mContentlist.
    */
   private List<PrintContentItem> mCFContentlist;
   private List<PrintContentItem> mDCContentlist;
   /**
    * Plan sub-items grouped by plan ID in first-seen order; getCollectPlanList writes it and
    * getPlan reads it with the parent's menu code as the key, so sub-items show under a parent
    * only when that code equals their plan ID.
    */
   public LinkedHashMap<String, List<PrintFoodItem>> saveMenuPlanList;

   private final static String DIVIDING = "————————\n";   

   public PrintTypeOrder(PrinterFeed mPrinterFeedItem)
   {
      // The constructor only copies references out of the feed; no content is built until
      // getOrderPrintString runs.
      foodCFFeed=mPrinterFeedItem.getPrintCFfoodfeed();
      foodDCFeed=mPrinterFeedItem.getPrintDCfoodfeed();
      foodDCFeedCollect=mPrinterFeedItem.getPrintDCColfoodfeed();
      mPrinterItem=mPrinterFeedItem.getPrinteritem();
      sumMap=mPrinterFeedItem.getSumMap();
      strDeptName=mPrinterItem.getStrName();
      reFlag = false;
      mContentlist = new ArrayList<PrintContentItem>();
      mCFContentlist = new ArrayList<PrintContentItem>();
      mDCContentlist = new ArrayList<PrintContentItem>();
      saveMenuPlanList = new LinkedHashMap<String, List<PrintFoodItem>>();
   }   
    
   
   /**系统设置打印补单 
    * @param context 
    * **/  
   public List<PrintContentItem> regetOrderPrintString(Context context)
   {
      // reFlag must be set before the build because getSplitString reads it while composing each
      // ticket title; the returned list is the same mContentlist the build filled.
      reFlag = true;
      getOrderPrintString(context);
      return mContentlist;
   }
   
  
   /**系统设置开台打印 
    * @param context 
    * **/  
   public List<PrintContentItem> getOrderPrintString(Context context)
   { 
      // Example: with DC page "1", DC count "2", CF page "1" and CF count "1", mContentlist holds
      // the summary block twice followed by one set of per-dish tickets. A null or empty count
      // gives zero copies, so the block is built but not output, and a non-numeric count makes
      // Integer.parseInt throw NumberFormatException.
      String strCFPage = mPrinterItem.getStrCFPage();
      String strDCPage = mPrinterItem.getStrDCPage();

      if (strDCPage != null && strDCPage.equals("1") && foodDCFeedCollect.getItemCount() >0)
      {
         getCollectString();
         String strDCNum = mPrinterItem.getStrDCCount();
         int intDCNum = 0;
         if (strDCNum != null && !strDCNum.equals(""))
         {
            intDCNum = Integer.parseInt(strDCNum);
         }
         for (int i = 0; i < intDCNum; i++)
         {
            // addAll adds the same PrintContentItem objects each time, so the copies share entries
            // rather than holding separate ones.
            mContentlist.addAll(mDCContentlist);
         }
      }
      if (strCFPage != null && strCFPage.equals("1"))
      {
         // Adds nothing unless Constant.IsTaocan is true.
         getSplitString(context);
         String strCFNum = mPrinterItem.getStrCFCount();
            int intCFNum = 0;
         if (strCFNum != null && !strCFNum.equals(""))
         {
            intCFNum = Integer.parseInt(strCFNum);
         }
         for (int i = 0; i < intCFNum; i++)
         {
            mContentlist.addAll(mCFContentlist);
         }
      }
      return mContentlist;
   }

   
/**添加打印数据的Map**/   
   private void putPrintContentItem(List<PrintContentItem> mContentlist, String fontSize, String fontBold, String strContent)
   {
      // Text entries carry FontSize, FontBold and FondData and no Type key, which is how they
      // differ from the cut and barcode entries built below.
      PrintContentItem printContentItem = new PrintContentItem();
      printContentItem.put("FontSize", fontSize);
      printContentItem.put("FontBold", fontBold);
      printContentItem.put("FondData", strContent);
      mContentlist.add(printContentItem);
   }
   
   /**添加切纸命令**/   
   private void putCutPrintContentItem(List<PrintContentItem> mContentlist)
   {
      PrintContentItem printContentItem = new PrintContentItem();
      // Every summary block and each non-empty per-dish ticket ends with one of these.
      printContentItem.put("Type", "2");      
      mContentlist.add(printContentItem);
   }

   /**添加一维码命令**/   
   private void putCodePrintContentItem(List<PrintContentItem> mContentlist,String strScanCode)
   {
      PrintContentItem printContentItem = new PrintContentItem();
      // The code text comes from the dish's scan code; expanded plan sub-items get an empty one.
      printContentItem.put("Type", "3");
      printContentItem.put("Code", strScanCode);
      mContentlist.add(printContentItem);
   }

   /**获取所有打印数据**/   
   private void getCollectString()
   {      
      // Header lines are centred in a 32-column width; the restaurant name uses font size one.
      String print=Common.setMiddleStr(sumMap.get("restaurantname"), Constant.FONT_SIZE_ONE,32)+"\n";
      putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print);
      
      print=Common.setMiddleStr(Constant.print_names, Constant.FONT_NORMAL,32)+"\n";
      putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print); 
      // The print count from "Book_PrintCount" is wrapped in the literal text and centred like the
      // lines above.
      print=Common.setMiddleStr("——第"+sumMap.get("Book_PrintCount")+"次打印——", Constant.FONT_NORMAL,32)+"\n";
      putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
      
      print=sumMap.get("tabletypename")+sumMap.get("tablespecies")+"\n";
      // Table history is appended on its own line only when PrintCommon.getTableHis returns
      // non-empty text for it.
      if(!PrintCommon.getTableHis(sumMap.get("tablehis")).equals(""))
      {
    	  print += PrintCommon.getTableHis(sumMap.get("tablehis"))+"\n";
      }
      
      putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, print); 
      
      // Constant.print_names picks one of three header layouts: "现场单", "预定单", or any other value,
      // which falls to the last branch.
      if(Constant.print_names.equals("现场单"))
      {
    	    print="单号：";
           putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
           
           print=sumMap.get("paymentnumber")+"\n";
   	    putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
   	    
   	    // Pickup time sits at the left and the operator number at the right of one 32-column line.
   	    print=Common.setLeftRightStr(sumMap.get("pickuptime"), "操作："+sumMap.get("Book_WaiterNum"), 32)+"\n";
            putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
      }
      else
      {
	      print=Common.setLeftRightStr("单号："+sumMap.get("paymentnumber"), sumMap.get("pickuptime"), 32 )+"\n";
	      putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
	      
          if (Constant.print_names.equals("预定单")) 
	      {
        		print="预定时间："+sumMap.get("ordertime")+"\n";
        		putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        		
        		print="手机号："+sumMap.get("Order_PersonMobile")+"\n";
        	    putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        		
        	    // Seat and party size share one 32-column line, like the order-number line above.
        	    print=Common.setLeftRightStr("桌位："+sumMap.get("tablespecies"), "人数"+sumMap.get("mealnumber"), 32 )+"\n";
                putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
      	    
	      }
          else //外卖单 
          {
        	  print="外卖时间："+sumMap.get("ordertime")+"\n";
        	  putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        	  
        	  print="外卖地址："+sumMap.get("Order_PersonAddr")+"\n";
        	  putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        	  
        	  print="手机号："+sumMap.get("Order_PersonMobile")+"\n";        		
        	  putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, print);
        	} 
	     }
	     
	     print=DIVIDING;
         putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
         print="编号 菜名       单价  数量  金额\n";
         putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
         print=DIVIDING;
         putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
         
         // The grouped add/return section and its "汇总" heading appear only when foodDCFeed has
         // items; the full list from getCollectMenu follows either way.
         if(foodDCFeed.getItemCount() > 0)
         {
	         // This runs before getCollectMenu fills saveMenuPlanList, so on a fresh instance
	         // getPlan finds no sub-items here and plan dishes in the grouped section print
	         // without their contents.
	         getCollecGroupMenu();
	         
	         print="\n汇总：\n";
	         putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);
	         
	         print=DIVIDING;
	         putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
         }

         getCollectMenu();
         
         print=DIVIDING;
         putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
         // The total comes from the "sum" key at font size one with no newline; the next entry
         // starts with "\n" to end the line.
         print="总计：";
         print+=sumMap.get("sum");
         putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, print);
         print="\n";
         print+=DIVIDING;
         putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
         
         // The remark key depends on layout: "orderbeizhu" for 现场单, "Order_PersonIntro" for the
         // others.
         if(Constant.print_names.equals("现场单"))
         {
             print="备注："+sumMap.get("orderbeizhu")+"\n";
         }
         else
         {
             print="备注："+sumMap.get("Order_PersonIntro")+"\n";
         }  
         putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, print);
         // The cut closes the block, so each copy appended in getOrderPrintString ends with its
         // own cut.
         putCutPrintContentItem(mDCContentlist);
   }

   private void getSplitString(Context context)
   { 
	// Nothing is built unless Constant.IsTaocan is true, and an empty CF feed or an empty grouping
	// also returns early.
	if (Constant.IsTaocan)
      {
	      List<PrintFoodItem> printList = new ArrayList<PrintFoodItem>();
		  if (foodCFFeed.getItemCount() == 0)
		  {
		     return;
		  }
		  List<PrintFoodGroup> categorys = getPrintFoodGroupList(foodCFFeed);
	      
	      if (categorys.size() < 1)
	      {
	         return;
	      }
	
	      for (PrintFoodGroup printgroup : categorys)
	      {
	    	 String strTitle = "";
	         // Groups with print time "0" get no marker even though getPrintFoodGroupList titles
	         // them; otherwise "加" or "退" in the title picks "(加)" or "(退)". Example: time "2"
	         // with number "-1" lands in group "2次改单-退菜：" and gets "(退)".
	         if(!printgroup.getPrintTimes().equals("0"))
	         {
	        	 if (printgroup.getPrintTitle().contains("加"))
	        	 {
	        		 strTitle += "(加)";
	        	 }
	        	 else if (printgroup.getPrintTitle().contains("退"))
	        	 {
	        		 strTitle += "(退)";
	        	 }
	         }	
	         //补单补菜时，打印(补)字样
	         if(reFlag)
	    	 {
	    		 strTitle+="(补)";
	    	 }
	         // A fresh three-entry header per group; getSplitMenu copies it in front of every dish
	         // ticket in that group rather than printing it once.
	         List<PrintContentItem> mSplitContentlist = new ArrayList<PrintContentItem>();
	         
	         PrintContentItem printContentItem = new PrintContentItem();
	         // The title becomes table type, table species and markers, then table history when
	         // PrintCommon.getTableHis returns non-empty text; this first entry has no newline.
	         strTitle=sumMap.get("tabletypename")+sumMap.get("tablespecies")+strTitle;
	         if(!PrintCommon.getTableHis(sumMap.get("tablehis")).equals(""))
	         {
	        	 strTitle += PrintCommon.getTableHis(sumMap.get("tablehis"));
	         }
	         
	         printContentItem.put("FontSize", Constant.FONT_SIZE_ONE);
		     printContentItem.put("FontBold", Constant.FONT_BOLD);
		     printContentItem.put("FondData", strTitle);
		     mSplitContentlist.add(printContentItem);
	         
	         // Second header line: the title's length from Common.getLength doubled, together with
	         // the department name, laid out in 32 columns.
	         strTitle=Common.setLeftRightStr(Common.getLength(strTitle)*2, strDeptName,  32);
	         strTitle=strTitle+"\n";
	         
	         PrintContentItem printContentItem1 = new PrintContentItem();
	         printContentItem1.put("FontSize", Constant.FONT_SIZE_NORMAL);
	         printContentItem1.put("FontBold", Constant.FONT_BOLD);
	         printContentItem1.put("FondData", strTitle);
	         mSplitContentlist.add(printContentItem1);
	         
	         // Third header line: pickup time left, operator number right.
	         strTitle=Common.setLeftRightStr(sumMap.get("pickuptime"), "操作："+sumMap.get("Book_WaiterNum"), 32);
	          strTitle=strTitle+"\n";
	          
	          PrintContentItem printContentItem2 = new PrintContentItem();
	          printContentItem2.put("FontSize", Constant.FONT_SIZE_NORMAL);
	          printContentItem2.put("FontBold", Constant.FONT_NORMAL);
	          printContentItem2.put("FondData", strTitle);
	          mSplitContentlist.add(printContentItem2);	              
	         
	         // getSplitMenu may append expanded plan sub-items to this list.
	         printList = printgroup.getList();
	         
	         getSplitMenu(mSplitContentlist,printList,context);
	      }
      }
   }

   /**下单菜名**/   
   private void getSplitMenu(List<PrintContentItem> mSplitContentlist, List<PrintFoodItem> printList, Context context)
   {   
	   // An empty group prints a single "无" line with no header, barcode or cut.
	   String returnString = "";
      if (printList.size()==0)
      {
         returnString = "无";
         returnString=returnString+"\n";
         
         putPrintContentItem(mCFContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, returnString);
      }
      else
      {
         // The loop re-reads size each pass, so sub-items appended for a plan dish are visited
         // later in this same loop and each gets its own ticket, while the plan dish itself prints
         // none. Example: [A (plan), B] with A's entries "x,2" and "y,1" becomes [A, B, X, Y] and
         // prints tickets for B, X and Y in that order.
         for (int i = 0; i < printList.size(); i++)
         {
        	//判断是否为套餐，若是套餐展开为子菜 否则 直接加到打印客单明细中
        	if((printList.get(i).getIsplan())!=null&&(printList.get(i).getIsplan().equals("1")))
        	{
        		// Plan dishes with an empty menu code produce no output.
        		if(!printList.get(i).getMenucode().equals("")){
        		List<String> ids = Ykc_MenuData.getMenuPlanList(printList.get(i).getMenucode(),
    					MyTipApplication.getInstance().MenuPlan);
            		if(!ids.isEmpty()){      	    			
            			for (String idd : ids) {
            				if(!idd.equals("")){
	            				// Each entry is split on commas: the first field is the key passed
	            				// to getMenuPlanItemNew and the second becomes the sub-item's
	            				// quantity; only the first item the lookup returns is used.
	            				String[] items =idd.split(",");
	            				List<Ykc_MenuItem> menlist = Ykc_MenuData.getMenuPlanItemNew(items[0], context);
	                	    	if (menlist != null && menlist.size() > 0) {	            	    		
	                	    		Ykc_MenuItem menuitems = menlist.get(0);
	                				PrintFoodItem item = new PrintFoodItem();		
	                			    // Marked as not a plan so the loop prints it instead of
	                			    // expanding it again; call-up "0" and an empty scan code give
	                			    // it no call-up text and an empty barcode.
	                			    item.setIsplan("0");                		
	                		    	item.setNumber(items[1]);
	                		    	item.setUnit(menuitems.get("Goods_Unit"));
	                		    	item.setPrice(menuitems.get("Goods_Price"));
	                		    	item.setName(menuitems.get("Goods_Name"));
	                		    	item.setCode(menuitems.get("Goods_Code"));
	                		    	item.setRemark(menuitems.get("Goods_Memo"));
	                		    	item.setGuige(menuitems.get("Goods_MultiTaste"));
	            				    item.setCallup("0");
	            				    item.setScanCode("");
	                		    	printList.add(item);
	        					}
            				}	        					
					    }
                 	}
        			}
        	}else{  
		    mCFContentlist.addAll(mSplitContentlist);
		    // 打印每个商品的两个分割线
		    returnString = "————————\n";
			putPrintContentItem(mCFContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, returnString);
			 
        	String amount = printList.get(i).getNumber();
            printList.get(i).getUnit();
            String price = printList.get(i).getPrice();
            String name = printList.get(i).getName();            
            if (printList.get(i).getCode()!=null)
	        {
            	// The code is prefixed with no separator, unlike getmenu, which inserts a space.
            	name=printList.get(i).getCode().trim()+name;
	        }
            
            String remark = printList.get(i).getRemark();
            String guige = printList.get(i).getGuige();
            String strCallUp="";//增加叫起字样
            String callnum="";
            // A null or blank call-up counts as "0"; any other value adds "(等叫n)" after the name,
            // so "2" gives "(等叫2)".
            if((printList.get(i).getCallup()!=null)&&(!printList.get(i).getCallup().trim().equals("")))
 			{
 			   callnum=printList.get(i).getCallup();
 			}
 			else
 			{
 			   callnum="0";
 			}
 			if(!callnum.equals("0"))
 			{
 			   strCallUp+="(等叫"+callnum+")";
 			}
            
			name =(name+strCallUp);
			
			putPrintContentItem(mCFContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, name);
 			
		   	String strUnit="";
		   	
		    if(printList.get(i).getUnit()==null)
		    	strUnit="";
		    else
		    {
		    	strUnit=printList.get(i).getUnit();
		    }
		    //得到吃的人数
		    String mutoneSize="";
		    // Party size shows only when "mealnumber" is set, otherwise the line keeps its leading
		    // space. Example: mealnumber "4", price "28", unit "份", amount "1" gives "\n\n4人 28元/份
		    // x 1\n".
		    if(sumMap.get("mealnumber")!=null&&!sumMap.get("mealnumber").equals(""))
		    {
		    	mutoneSize=sumMap.get("mealnumber")+"人";
		    }
		    returnString = "\n\n"+mutoneSize+" "+price + "元/"+ strUnit +" x "+amount+"\n";
		    //去除菜品介绍的换行符
		    guige = PrintCommon.replaceAll(guige);
		    remark = PrintCommon.replaceAll(remark);
		    
            if(!(guige == null || guige.equals("") || guige.equals("null"))){
           	 	// String.replace is literal, so each | becomes a space.
           	 	returnString += guige.replace("|", " ")+"\n";
            }

	 	    //去除备注中的换行符
	 	    remark = remark.replaceAll("\t", "");
	 	  	// The remark goes on its own line after the guige line, only when non-empty.
	 	  	if (!(remark == null || remark.equals("")))
	 	  	{	                
	 	    	returnString +=  remark+"\n";
	 	  	}
	 	  	putPrintContentItem(mCFContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, returnString);
                 
	 	  	returnString = "————————\n";
		    putPrintContentItem(mCFContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, returnString);
		    //去除整单备注中的换行符
		    String allremark=PrintCommon.replaceAll(sumMap.get("orderbeizhu"));
		    
		    // The whole-order remark from "orderbeizhu" is repeated on every dish ticket, under a
		    // label line.
		    allremark = allremark.replaceAll("\t", "");
		    if (!(allremark == null || allremark.equals("")))
		    {
		    	returnString="整单备注：\n";                  
		        putPrintContentItem(mCFContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, returnString);
		    	returnString=allremark+"\n";                
		        putPrintContentItem(mCFContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_NORMAL, returnString);
		    }
		  	returnString = "\n";
		   	putPrintContentItem(mCFContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, returnString);
		  	// Each ticket ends with a blank line, the dish's barcode and a cut.
		  	putCodePrintContentItem(mCFContentlist, printList.get(i).getScanCode());
		  	
		  	putCutPrintContentItem(mCFContentlist);        	
        }
      }
     }      
   }

 
   /**
    * The argument expression runs getCollectPlanList first, so saveMenuPlanList is filled before
    * getmenu calls getPlan for plan rows; the leading entry holds empty text.
    */
   private void getCollectMenu()
   {
      String result = "";
      putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, result);
      result = getmenu(getCollectPlanList(foodDCFeedCollect.getList()));
      putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result);
   }

   private List<PrintFoodItem> getCollectPlanList(List<PrintFoodItem> feedCollectList)
   {
	  // Items with a non-blank plan ID leave the returned list and go into saveMenuPlanList under
	  // that ID; all others keep their order here. Example: [A, S1 (plan P), S2 (plan P), B]
	  // returns [A, B] and maps P to [S1, S2].
	  List<PrintFoodItem> collentPlanList = new ArrayList<PrintFoodItem>();
      for (int i = 0; i < feedCollectList.size(); i++)
      {
         PrintFoodItem foodItem = feedCollectList.get(i);
         if (foodItem.getPlanID() != null && !foodItem.getPlanID().trim().equals(""))//套餐菜
         {
             //add plan food to HashMap
        	 List<PrintFoodItem> planList = saveMenuPlanList.get(foodItem.getPlanID());
             // The first item for an ID creates its list and later ones append, so duplicates are
             // kept and repeat calls on the same instance add the items again.
             if (planList == null)
             {
                planList = new ArrayList<PrintFoodItem>();
                planList.add(foodItem);
                saveMenuPlanList.put(foodItem.getPlanID(), planList);
             }
             else
             {
                planList.add(foodItem);
             }
          }
          else  
             collentPlanList.add(foodItem);
       }
       return collentPlanList;
   }

   private void getCollecGroupMenu()
   {
       String result = "";
       List<PrintFoodGroup> categorys = new ArrayList<PrintFoodGroup>();
       // Returns with no output when foodDCFeed is empty; otherwise an empty text entry precedes
       // the groups.
       if (foodDCFeed.getItemCount() == 0)
       {
          return;
       }
      
       putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result);

       categorys = getPrintFoodGroupList(foodDCFeed);
       // The "无" line appears when every item has a null or empty number, since
       // getPrintFoodGroupList skips those.
       if (categorys.size() < 1)
       {
    	   result = "无"; 
		   result = result+"\n";
           putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result);
       }
       else
       {
			for (PrintFoodGroup printgroup : categorys)
			{
			   String strTitle = "";
			   // Same marker rule as getSplitString, but as a heading such as "加:\n"; print time
			   // "0" gives an empty heading entry.
			   if(!printgroup.getPrintTimes().equals("0"))
			   {
				   if (printgroup.getPrintTitle().contains("加"))
				   {
					   strTitle +="加:\n";
				   }
				   else if (printgroup.getPrintTitle().contains("退"))
				   {
					   strTitle +="退:\n";
				   }
			   }
			   putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_ONE, Constant.FONT_BOLD, strTitle);
			   
		       strTitle = "————————\n";
		       putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strTitle);

			   // Each group's rows come from getmenu between two dividers.
			   result = getmenu(printgroup.getList());
	           putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_NORMAL, result);
	           
	           strTitle = "————————\n";
		       putPrintContentItem(mDCContentlist, Constant.FONT_SIZE_NORMAL, Constant.FONT_BOLD, strTitle);
			}
       }
   }

   /**
    * Whole values print without a decimal part: 3.0 gives "3" and 2.5 gives "2.5"; the int cast
    * truncates toward zero before the comparison.
    */
   public static String getNum(double f)
   {	
   	int fi;
   	fi = (int) f;
   	if (f == fi)
   	{
   		return String.valueOf(fi);
   	}
   	// 表示需要有小数部份,直接系统自动保留 所以不用再进行处理
   	else
   	{
   		return String.valueOf(f);
   	}
   }

   private List<PrintFoodGroup> getPrintFoodGroupList(PrintFoodFeed foodTempFeed)
   {
	  // Items with a null or empty number are left out. A positive number files the item under
	  // "<time>次改单-加菜：", zero or negative under "<time>次改单-退菜：", found by exact title in a linear
	  // scan, so groups keep first-seen order and take their print time from their first item.
	  // Example: (time 1, 2), (1, -1), (1, 3) make two groups, the 加菜 one holding the first and
	  // third items. A non-numeric number makes Double.parseDouble throw.
	  List<PrintFoodGroup> categorys = new ArrayList<PrintFoodGroup>();
      for (int i = 0; i < foodTempFeed.getItemCount(); i++)
      {
         String time = foodTempFeed.getItem(i).getTime();
         String num = foodTempFeed.getItem(i).getNumber();         
         
         if(num != null && !num.equals(""))
         {
	         if(Double.parseDouble(num)>0)
	        	 num = time + "次改单-加菜：";
	         else
	        	 num = time + "次改单-退菜：";         
	   
	         boolean exist = false;
	         int position = -1;
	         for (int j = 0; j < categorys.size(); j++)
	         {
	            if (categorys.get(j).getPrintTitle().equals(num))
	            {
	               exist = true;
	               position = j;
	               break;
	            }
	         }
	         if (!exist)
	         {
	        	PrintFoodGroup mc = new PrintFoodGroup();
	            mc.setPrintTitle(num); 
	            mc.setPrintTimes(time);
	            mc.getList().add(foodTempFeed.getItem(i));
	            categorys.add(mc);
	         }
	         else
	         {
	        	PrintFoodGroup mc = categorys.get(position);
	            mc.getList().add(foodTempFeed.getItem(i));
	         }	         
      	}
      }
      return categorys;
   } 

   

   private String getmenu(List<PrintFoodItem> printList)
   {
	  // Builds one text block of rows: name and padding, price, padding, amount, padding and
	  // summary, then optional guige and remark lines, then getPlan's sub-item lines for plan
	  // dishes; an empty list yields "无\n".
	  String returnString = "";
      String space = " ";
      String spaceTwo = " ";
      String spaceThree = "";
      // flag is cleared per call, so it only reflects rows of the latest list.
      flag=false;
      if (printList.size() == 0)
      {
         returnString = "无";
         returnString = returnString +"\n";
         return returnString;
      }
      else
      {
         for (int i = 0; i < printList.size(); i++)
         {
            String amount = printList.get(i).getNumber();
            String price = printList.get(i).getPrice();            
			
			String strCallUp="";//增加叫起字样
			String callnum="";
			if((printList.get(i).getCallup()!=null)&&(!printList.get(i).getCallup().trim().equals("")))
			{
			   callnum=printList.get(i).getCallup();
			}
			else
			{
			   callnum="0";
			}
			if(!callnum.equals("0"))
			{
			   strCallUp+="(等叫"+callnum+")";
			}
			
			String name = printList.get(i).getName()+strCallUp;			
			if ((printList.get(i).getCode()!=null)
	            && !(printList.get(i).getCode().trim().equals("")))
			{
				name=printList.get(i).getCode().trim()+" "+name;				
	        }
	        else
	        {
	        	 // Items without a code get "- " in its place so every name keeps a prefix.
	        	 name="- "+name;
	        }
       
            String remark = printList.get(i).getRemark();
            String guige = printList.get(i).getGuige();
            String summary = printList.get(i).getSummary();
           
            int nameLength = Common.getLength(name);
            int priceLength = 0;
            // A price of "0" is shown as "时价" unless the remark is the text "null".
            if(price!=null&&price.equals("0"))
            {
            	if(!remark.equals("null")){
            	flag=true;
            	price="时价";
            	}
            }
            // spaceTwo starts as one space and gains spaceSizeTwo - 1 more. Example: if
            // Common.getLength gives 2 for "28", priceLength is 1, spaceSizeTwo is 4 and four
            // spaces follow the price; when spaceSizeTwo is 1 or less the single starting space
            // remains.
            priceLength = Common.getLength(price) -1;
        	int spaceSizeTwo = 10 - priceLength-5; 
            String after = price;
            for (int j = 1; j < spaceSizeTwo; j++)
            {
               spaceTwo += " ";
            }
            after += spaceTwo;
            after += amount;
            int amountLength = Common.getLength(amount);
            // Amount padding starts empty and gains spaceSizeThree - 1 spaces: an amount of length
            // 1 gets 3 spaces, length 4 or more gets none.
            int spaceSizeThree = 5 - amountLength;
            
            for (int j = 1; j < spaceSizeThree; j++)
            {
               spaceThree = spaceThree + " ";
            }
            after = after + spaceThree;
            after = after + summary;
            after +="\n";
            
		    //去除菜品介绍的换行符
		    guige = PrintCommon.replaceAll(guige);
		    remark = PrintCommon.replaceAll(remark);
            
            if (guige != null && !(guige == null || guige.equals("") || guige.equals("null")))
            {
            	after += guige.replace("|", " ")+"\n";
            }
            
            remark = remark.replaceAll("\t", "");

            if (remark != null && !(remark == null || remark.equals("")))
            {
            	after += "备注:" + remark+"\n";
            }
        
            String result = "";
            
            // Name padding starts as one space and gains spaceSize - 1 more, so name plus padding
            // fills 32 - 15 = 17 columns for names up to 15 long; length 10 gets 7 spaces. Longer
            // names use 64, so length 20 gets 29 spaces and fills 49 = 32 + 17 columns, placing
            // the price at the same offset one 32-column line further on.
            if (nameLength > 15)
            {
            	int spaceSize = 64 - nameLength-15;
            	for (int j = 1; j < spaceSize; j++)
            	{
            		space += " ";
            	}
            	result = name + space;
            	result += after;
            }
			else
			{
				int spaceSize = 32 - nameLength-15;
				for (int j = 1; j < spaceSize; j++)
				{
				   space += " ";
				}
				result = name + space;
				result += after;
			}

            returnString += result;
            
            if((printList.get(i).getIsplan())!=null&&(printList.get(i).getIsplan().equals("1")))//套餐菜
            {
                String planStr = getPlan(printList.get(i));
                returnString += planStr;
            }

            // The pads are built by appending, so they must be reset before the next row.
            space = " ";
            spaceTwo = " ";
            spaceThree = "";
         }
         return returnString;
      }
   }
   private String getPlan(PrintFoodItem printFoodItem)
   {
      String result = "";
      String strName = "";
      String strNum = "";
      int intLength= 23;
    
	  // Sub-items are looked up by the parent's menu code; a missing key returns an empty string.
	  List<PrintFoodItem> menuPlanItems= saveMenuPlanList.get(printFoodItem.getMenucode());
      if (menuPlanItems == null)
      {
    	 return result;
      }
      else
      {
         for (PrintFoodItem fooditem : menuPlanItems)
         {
            String strItem = "";
            String space = " ";
            if (fooditem != null)
            {
               // Each line indents the name by eight spaces and pads to column 23 before the
               // number, adding spaceSizeTwo spaces but at least one. Example: a name of length 4
               // makes strName 12 long, gets 11 spaces and puts the number at column 23. Null
               // entries are skipped.
               strName = "        " + fooditem.getName();
               int spaceSizeTwo = intLength - Common.getLength(strName);
               for (int k = 1; k < spaceSizeTwo; k++)
               {
                  space += " ";
               }
               strNum = fooditem.getNumber();
               strItem += strName;
               strItem += space;
               strItem += strNum;               
               result += strItem+"\n";
            }
         }
      }
      return result;
   }
}
