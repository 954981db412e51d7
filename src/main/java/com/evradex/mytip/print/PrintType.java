/*
 * Picks the receipt builder that turns a PrinterFeed into PrintContentItem lines for a given print
 * type number. getString reads the printer kind from the feed's PrinterItem. For types 1, 5, 6, 7,
 * 8, 10 and 11 it uses the class ending in Two when the kind is exactly "80" and the plain class
 * otherwise, while types 2, 3 and 4 ignore the kind. Any other number, including 9, gives an empty
 * list.
 */
package com.evradex.mytip.print;

import android.content.Context;

import com.evradex.model.util.PrintContentItem;

import java.util.ArrayList;
import java.util.List;

/*
 * 打印机共分为：
 * 1 付弟单
 * 2 重打付弟单
 * 3 统计单
 * 4 销售单
 * 5 交账单
 * 6 外卖付弟单
 */
public class PrintType {

	private PrinterFeed mPrinterFeedItem;
	private List<PrintContentItem> mContentlist;
	boolean flag = false;

	public PrintType(PrinterFeed printerFeedItem) {
		this.mPrinterFeedItem =  printerFeedItem;
	};
	
	/**
	 * Expects a feed with a non-null PrinterItem, since its kind is read before the switch.
	 * mContentlist is rebuilt on each call, so an unknown type returns a new empty list rather
	 * than an earlier result.
	 */
	public List<PrintContentItem> getString(int type,Context context) {
		
		mContentlist = new ArrayList<PrintContentItem>();
	    PrinterItem printerItem  = mPrinterFeedItem.getPrinteritem();
        String strPrinterKind = printerItem.getStrPrinterKind();
     
	    
		switch (type) {
		//根据type的值给不同的打印单赋值
		case 1:
			     // A null kind or any kind other than "80" selects the plain PrintTypePay; every
			     // case below that checks the kind follows the same rule.
			     if(strPrinterKind != null && strPrinterKind.equals("80")){
			          PrintTypePayTwo orderPrint =new PrintTypePayTwo(mPrinterFeedItem);
			          mContentlist = orderPrint.payOrderString();
			      }else{
			             PrintTypePay orderPrint =new PrintTypePay(mPrinterFeedItem);
					  mContentlist = orderPrint.payOrderString();
			     }
			
			
			break;
		case 2:
			// Reprints always use PrintTypePay.repayOrderString, whatever the printer kind.
			PrintTypePay orderPrint1 =new PrintTypePay(mPrinterFeedItem);
			  mContentlist = orderPrint1.repayOrderString();
			
			break;
		case 3:
			 //收银机报表打印
			  PrintTypeCashReport cashReportPrint = new PrintTypeCashReport(mPrinterFeedItem);
			  mContentlist = cashReportPrint.cashReportString();
			 
			break;
		case 4:
			
			// 销售报表
			  PrintTypeSaleReport saleReportPrint = new PrintTypeSaleReport(mPrinterFeedItem);
			  mContentlist = saleReportPrint.saleReportString();
			  
			break;
		case 5:
			
		      //交账报表
			     if(strPrinterKind != null && strPrinterKind.equals("80")){
                         PrintTypeJieTwo quitReportPrint = new PrintTypeJieTwo(mPrinterFeedItem);
                         mContentlist = quitReportPrint.payOrderString();
			     }else{
                           PrintTypeJie quitReportPrint = new PrintTypeJie(mPrinterFeedItem);
                           mContentlist = quitReportPrint.payOrderString();
			        }
			  
	       break;
		case 6:
			
			
            //外卖付弟单
			     if(strPrinterKind != null && strPrinterKind.equals("80")){
                          PrintTypeTakeOutPayOrderTwo orderPrint =    
                               new PrintTypeTakeOutPayOrderTwo(mPrinterFeedItem);
                          mContentlist = orderPrint.payOrderString();
                    }else{
                         PrintTypeTakeOutPayOrder takeoutPrint = 
    			                  new PrintTypeTakeOutPayOrder(mPrinterFeedItem);
    			        mContentlist = takeoutPrint.payOrderString();
			     }
      		
			break;
                    case 7:
			
			
             //预订付弟单
			     if(strPrinterKind != null && strPrinterKind.equals("80")){
                          PrintTypeReserveOutPayOrderTwo orderPrint =    
                               new PrintTypeReserveOutPayOrderTwo(mPrinterFeedItem);
                          mContentlist = orderPrint.payOrderString();
                    }else{
                         PrintTypeReserveOutPayOrder takeoutPrint = 
    			                  new PrintTypeReserveOutPayOrder(mPrinterFeedItem);
    			        mContentlist = takeoutPrint.payOrderString();
			    }
          			
			break;
			
			 case 8:
				
				 //点单
					     if(strPrinterKind != null && strPrinterKind.equals("80")){
		                    // Type 8 is the only case that passes context on to its builder.
		                    PrintTypeOrderTwo orderPrint =new PrintTypeOrderTwo(mPrinterFeedItem);
		                    mContentlist = orderPrint.getOrderPrintString(context);

					     }else{
			                 PrintTypeOrder orderPrint =new PrintTypeOrder(mPrinterFeedItem);
			                 mContentlist = orderPrint.getOrderPrintString(context);
					     }
							  
					
					break;

			case 10:
				
				 //团购付弟单
					     if(strPrinterKind != null && strPrinterKind.equals("80")){
                                PrintTypeTuanGouPayOrderTwo orderPrint =    
            				    new PrintTypeTuanGouPayOrderTwo(mPrinterFeedItem);
            			       mContentlist = orderPrint.payOrderString();
					     }else{
			                  PrintTypeTuanGouPayOrder takeoutPrint =
						    new PrintTypeTuanGouPayOrder(mPrinterFeedItem);
						  mContentlist = takeoutPrint.payOrderString();
			                }
				
				break;
				
				
				
				
			case 11:
				
				//催菜单
				     if(strPrinterKind != null && strPrinterKind.equals("80")){
                           PrintTypeCuiCaiPayOrderTwo orderPrint =    
					     new PrintTypeCuiCaiPayOrderTwo(mPrinterFeedItem);
					  mContentlist = orderPrint.payOrderString();
				     }else{
			                PrintTypeCuiCaiPayOrder payPrint = 
			                    new PrintTypeCuiCaiPayOrder(mPrinterFeedItem);
			                mContentlist = payPrint.payOrderString();
				  }
				
				break;
				
				
			// Unknown types, such as 9, return the empty list made at the start of the call.
			default:
				break;
			}
	  
		return mContentlist;
	}
	
	
}
