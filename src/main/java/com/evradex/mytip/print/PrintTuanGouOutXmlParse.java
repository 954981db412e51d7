/*
 * SAX handler that turns a print XML document into a list of PrinterFeed objects, one per row
 * element. startElement records in currentState which element is open, characters stores that
 * element's text and resets the state, and endElement attaches the row's PrinterItem, sumMap and
 * the shared foodFeedCollect to the row's PrinterFeed. Printer settings are stored as plain text,
 * while order fields pass through Ykc_Base64Util.decodeBase64_Common before going into sumMap. The
 * delaytime text is kept apart and read through getWaitTime, and the rows through
 * getPrinterFeedList once parsing ends.
 */
package com.evradex.mytip.print;

import android.util.Log;

import com.evradex.model.util.Ykc_Base64Util;
import com.evradex.model.bean.CouponItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PrintTuanGouOutXmlParse  extends DefaultHandler {
    
    /**
     * Grows by one PrinterFeed at each closing row tag and is never cleared, so reusing a handler
     * for a second document appends to the first document's results.
     */
    private List<PrinterFeed> printerFeedList = new ArrayList<PrinterFeed>();
   
	   
	private static final int ROOT = 0;
	
	private static final int FORM = 1;
	
	private static final int DELAYTIME = 2;
	

	
	
	private static final int PRINTSET = 10;
	private static final int PRINTSET_IP = 11;
	private static final int PRINTSET_PART= 12;
	private static final int PRINTSET_PARTNAME= 13;
	private static final int PRINTSET_KIND = 14;
	private static final int BranchName = 21;
	private static final int TuanGouOrder_Num=22;
	private static final int TuanGou_Title=23;
	private static final int TuanGouOrder_MemberName=24;
	private static final int TuanGouOrder_PostMobile=25;
	private static final int TuanGouOrder_UseState=26;
	private static final int TuanGouOrder_BuyCount=27;
	private static final int TuanGouOrder_TotelAmount=28;
	private static final int TuanGouOrder_PayAmount=29;
	private static final int TuanGouOrder_UpTime=30;
	private static final int TuanGou_FromTime=31;
	private static final int TuanGou_EndTime=32;
	private static final int NowTime=33;
	/**
	 * Replaced at every row start, so each PrinterFeed keeps its own map.
	 */
	HashMap<String, String> sumMap;
	
	PrinterItem printerItem;
	PrintFoodItem foodItem;
	PrintFoodItem foodItemCollect;
	PrinterFeed printerFeed;
	
	/**
	 * Created once in startDocument and given to every PrinterFeed, so all rows share one feed and
	 * every collectRow adds to it.
	 */
	PrintFoodFeed foodFeedCollect;
	String time;
	private CouponItem couponItem;
	
    final int RSS_NAME = 1; 
    final int RSS_PRICE = 2;
   
    /**
     * Names the element whose text the next characters call should store; ROOT means text is
     * ignored, which also drops whitespace between tags.
     */
    int currentState = ROOT; 
    
    public List<PrinterFeed> getPrinterFeedList() { 
        return printerFeedList; 
    }
    
    public String getWaitTime() { 
        return time; 
    }
    

	@Override
	public void startDocument() throws SAXException {
		// Gives text before the first row objects to land in, though the next row start replaces
		// printerItem, sumMap and printerFeed and drops what they held.
		printerFeed = new PrinterFeed();
		printerItem = new PrinterItem();
		foodItem = new PrintFoodItem();
		foodItemCollect = new PrintFoodItem();
		foodFeedCollect = new PrintFoodFeed();
		sumMap = new HashMap<String, String>();
		couponItem = new CouponItem();
		   
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {  
		  // Matching uses localName with equals, so element names must match exactly, including
		  // case.
		  if (localName.equals("root")) { 
			  currentState = ROOT; 
		  } else if (localName.equals("delaytime")) { 
		        currentState = DELAYTIME;
    	 }else if (localName.equals("row")) { 
             printerItem = new PrinterItem();
             sumMap = new HashMap<String, String>();
             printerFeed = new PrinterFeed();
         }
		  else if (localName.equals("printset")) { 
			        // A printset replaces the row's PrinterItem, so the IP, part, name and kind
			        // that follow belong to it; a second printset in one row discards the first.
			        printerItem = new PrinterItem();
			  }
			   else if (localName.equals("IP")) { 
				    currentState = PRINTSET_IP; 
				 }else if (localName.equals("BranchPrint_Part")) { 
					    currentState = PRINTSET_PART; 
				 }else if (localName.equals("BranchPrint_Name")) { 
					    currentState = PRINTSET_PARTNAME; 
				 }else if (localName.equals("Kind")) { 
					    currentState = PRINTSET_KIND;
				 }
		    else if (localName.equals("BranchName")) { 
		    	currentState = BranchName;
		    } else if (localName.equals("TuanGouOrder_Ordercode")) { 
		    	currentState = TuanGouOrder_Num;
		    }else if (localName.equals("TuanGou_Title")) { 
		    	currentState = TuanGou_Title;
		    }else if (localName.equals("TuanGouOrder_MemberName")) { 
		    	currentState = TuanGouOrder_MemberName;
		    }else if (localName.equals("TuanGouOrder_Mobile")) { 
		    	currentState = TuanGouOrder_PostMobile;
		    }else if (localName.equals("TuanGouOrder_UseState")) { 
		    	currentState = TuanGouOrder_UseState;
		    }else if (localName.equals("TuanGouOrder_BuyCount")) { 
		    	currentState = TuanGouOrder_BuyCount;
		    }else if (localName.equals("TuanGouOrder_TotelAmount")) { 
		    	currentState = TuanGouOrder_TotelAmount;
		    }else if (localName.equals("TuanGouOrder_PayAmount")) { 
		    	currentState = TuanGouOrder_PayAmount;
		    }else if (localName.equals("TuanGouOrder_UpTime")) { 
		    	currentState = TuanGouOrder_UpTime;
		    }else if (localName.equals("TuanGou_FromTime")) { 
		    	currentState = TuanGou_FromTime;
		    }else if (localName.equals("TuanGou_EndTime")) { 
		    	currentState = TuanGou_EndTime;
		    }else if (localName.equals("NowTime")) { 
		    	currentState = NowTime;
		    	
		    }

		    else { 
		        // Any element not listed above falls back to ROOT, so its text is ignored.
		        currentState = ROOT; 
	      }
			
		

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {  
		
		// SAX may split one element's text across several calls; each case below resets
		// currentState to ROOT, so only the first piece is stored.
		String theString = new String(ch, start, length);  
		
		switch (currentState) { 
	       case DELAYTIME:
	           // The delay text is stored as it is, without Base64 decoding.
	           this.time = theString;
	           currentState = ROOT; 
	           break;
	       case PRINTSET_IP:
	           printerItem.setStrIP(theString);
	           currentState = ROOT; 
	           break;
	       case PRINTSET_PART:
	           printerItem.setStrPart(theString);
	           currentState = ROOT; 
	           break;
	       case PRINTSET_PARTNAME:
	           printerItem.setStrName(theString);
	           currentState = ROOT; 
	           break;
	       case PRINTSET_KIND:
	           printerItem.setStrPrinterKind(theString);
	           currentState = ROOT; 
	           break;
		       case BranchName:
			       sumMap.put("BranchName", Ykc_Base64Util.decodeBase64_Common(theString));
			           currentState = ROOT; 
			           break;
			       case TuanGouOrder_Num:
				       // The key differs from the element name: TuanGouOrder_Ordercode text is
				       // stored under "TuanGouOrder_Num".
				       sumMap.put("TuanGouOrder_Num", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break; 
				       case TuanGou_Title:
				       sumMap.put("TuanGou_Title", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
				       case TuanGouOrder_MemberName:
				       sumMap.put("TuanGouOrder_MemberName", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
				       case TuanGouOrder_PostMobile:
				       // Likewise, TuanGouOrder_Mobile text is stored under
				       // "TuanGouOrder_PostMobile".
				       sumMap.put("TuanGouOrder_PostMobile", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
				       case TuanGouOrder_UseState:
				       sumMap.put("TuanGouOrder_UseState", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
				       case TuanGouOrder_BuyCount:
				       sumMap.put("TuanGouOrder_BuyCount", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
				       case TuanGouOrder_TotelAmount:
				       sumMap.put("TuanGouOrder_TotelAmount", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
				       case TuanGouOrder_PayAmount:
				       sumMap.put("TuanGouOrder_PayAmount", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
				       case TuanGouOrder_UpTime:
					   sumMap.put("TuanGouOrder_UpTime", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
			           case TuanGou_FromTime:
					   sumMap.put("TuanGou_FromTime", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
				       case TuanGou_EndTime:
					   sumMap.put("TuanGou_EndTime", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
				       case NowTime:
					   sumMap.put("NowTime", Ykc_Base64Util.decodeBase64_Common(theString));
				           currentState = ROOT; 
				           break;
				       default:
				           break;

	    } 
	}

	 @Override 
     public void endElement(String uri, String localName, String qName) 
             throws SAXException {   
		
		
	    // Reset at every closing tag, so text after it is ignored until the next known element
	    // opens.
	    currentState = ROOT;
	    if (localName.equals("collectRow")) {      
	        // Adds the same foodItemCollect object each time, since it is created only in
	        // startDocument.
	        foodFeedCollect.addItem(foodItemCollect);
         }else  if (localName.equals("row")) {      
             // The row's parts are attached and listed only here, so a row element that never
             // closes adds nothing to the list.
             printerFeed.setPrinteritem(printerItem);
             printerFeed.setFoodFeedCollect(foodFeedCollect);
             printerFeed.setSumMap(sumMap);
             Log.e("sumMap",sumMap.size() +"--");
             printerFeedList.add(printerFeed);
          } 
	       
    } 
	 @Override
	 public void endDocument() throws SAXException {
	       
    }

}
