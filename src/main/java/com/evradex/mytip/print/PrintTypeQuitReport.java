/*
 * Formats dish records (name, count, price, time, reviewer and reason) into fixed-width receipt
 * text. The constructor takes the records, sum map and printer item from a PrinterFeed. getmenuMax
 * and getmenuMin render the same rows in a wide and a narrow layout, padding columns with spaces
 * sized from Common.getLength. putPrintContentItem and putCutPrintContentItem append entries to a
 * shared content list, while getMenuLine and getNum are static helpers that touch no instance
 * state.
 */
package com.evradex.mytip.print;

import com.evradex.model.bean.BaseBean;
import com.evradex.model.util.PrintContentItem;
import com.evradex.mytip.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrintTypeQuitReport
{

	PrinterFeed printerFeed;
	private HashMap<String, String> sumMap;
	/**
	 * Entries are appended in call order, and nothing in this class removes them.
	 */
	private List<PrintContentItem> mContentlist;
	private static final String DIVIDING = "————————————————————————\n";
	private static final String DIVIDING1 = "————————————————\n";
	private static final String DIVIDINGSTAR1 = "********************************\n";
	private static final String DIVIDINGSTAR = "**********************************************\n";
	private PrinterItem mPrinterItem;
	/**
	 * The constructor replaces this with the feed's list, and rows print in that list's order.
	 */
	private List<BaseBean> quitList = new ArrayList<BaseBean>();
	boolean flag = false;

	public PrintTypeQuitReport(PrinterFeed mPrinterFeedItem)
	{
		super();
		printerFeed = mPrinterFeedItem;
		sumMap = printerFeed.getSumMap();
		mContentlist = new ArrayList<PrintContentItem>();
		quitList = mPrinterFeedItem.getBaseBeanList();
		mPrinterItem = mPrinterFeedItem.getPrinteritem();
	}

	private void putPrintContentItem(String fontSize, String fontBold, String strContent)
	{
		PrintContentItem printContentItem = new PrintContentItem();
		printContentItem.put("FontSize", fontSize);
		printContentItem.put("FontBold", fontBold);
		// The text goes under the key FondData, next to the font size and bold flag.
		printContentItem.put("FondData", strContent);

		mContentlist.add(printContentItem);
	}

	private void putCutPrintContentItem()
	{
		PrintContentItem printContentItem = new PrintContentItem();

		// This entry carries only Type 2 and no text, so its place in mContentlist sets where it
		// falls among the text entries.
		printContentItem.put("Type", "2");
		mContentlist.add(printContentItem);
	}

	private String getTheStringValue(String strValue)
	{
		String strReturnValue = "";
		// Null and empty input both come back as an empty string, so callers never receive null.
		if (strValue != null && !strValue.equals(""))
		{
			strReturnValue = strValue;
		}
		return strReturnValue;
	}

	public List<PrintContentItem> quitReportString()
	{
		// Each call returns a new, empty list, separate from mContentlist.
		List<PrintContentItem> mReturnContentlist = new ArrayList<PrintContentItem>();

		return mReturnContentlist;
	}

	private String subStringPoint(String num)
	{
		// Keeps only the text before the first dot, so 12.50 becomes 12 and a value with no dot is
		// returned as is; null input throws.
		if (num.contains("."))
			return num.split("\\.")[0];

		else
			return num;
	}

	private String getmenuMax()
	{
		String returnString = "";
		String space = " ";
		String spaceTwo = " ";
		String spaceThree = " ";
		String spacefour = "";
		String unit = "";
		flag = false;
		// An empty list yields the single line 无 instead of rows.
		if (quitList.size() != 0)
		{
			for (int i = 0; i < quitList.size(); i++)
			{
				BaseBean baseBean = quitList.get(i);
				String amount = subStringPoint(baseBean.get("BookMenu_IsTuiCai"));
				String price = subStringPoint(baseBean.get("BookMenu_Price"));
				String name = baseBean.get("BookMenu_MenuName");
				String time = baseBean.get("BookMenu_UpTime");
				int nameLength = Common.getLength(name);
				// 份数
				int amountLength = Common.getLength(amount);
				// Each pad already holds one space and its loop starts at k = 1, so a pad ends
				// with max(size, 1) spaces. Here that is 4 minus the amount length, so an amount
				// of one unit gets 3 spaces.
				int spaceSizeTwo = 10 - amountLength - 6;
				String after = "";
				for (int k = 1; k < spaceSizeTwo; k++)
				{
					spaceTwo += " ";
				}
				after += spaceTwo;
				after += amount + unit;
				// 金额
				int priceLength = Common.getLength(price);
				// The price pad is 9 minus the price length, so 28 is preceded by 7 spaces. The
				// next loop makes spacefour 5 spaces.
				int spaceSizeThree = 9 - priceLength;

				for (int k = 1; k < spaceSizeThree; k++)
				{
					spaceThree += " ";
				}
				for (int k = 1; k < 6; k++)
				{
					spacefour += " ";
				}
				after += spaceThree;
				// 时间
				after += price + spacefour + "  " + time.substring(time.indexOf("/") + 1, time.length() - 3);
				// A name over 15 units pads to 47 minus its length, so 20 gets 27 spaces. A
				// shorter name pads to 15 minus its length, so 10 gets 5.
				if (nameLength > 15)
				{
					int spaceSize = 64;
					spaceSize = spaceSize - nameLength - 17;
					// 菜品
					for (int j = 1; j < spaceSize; j++)
					{
						space += " ";
					}
					name = name + space;
					name = name + after;

				}
				else
				{
					int spaceSize = 32;
					spaceSize = spaceSize - nameLength - 17;

					for (int j = 1; j < spaceSize; j++)
					{
						space += " ";
					}
					name = name + space;
					name = name + after;
				}

				String cause = PrintCommon.replaceAll(baseBean.get("BookMenu_TCCause"));
				String waiter = PrintCommon.replaceAll(baseBean.get("BookMenu_TCWaiterNum"));
				// Reviewer and reason go on their own line under the row.
				name += "\n审核人：" + waiter;
				name += "   原因：" + cause + "\n";

				returnString += name + "————————————————————————\n";
				// The pads are appended to in place, so they must be reset here or each row would
				// inherit the previous row's spaces.
				space = " ";
				spaceTwo = " ";
				spaceThree = " ";
				spacefour = "";
			}
		}
		else
		{
			returnString = "无";
			returnString += "\n";
		}

		return returnString;
	}

	private String getmenuMin()
	{
		String returnString = "";
		String space = " ";
		String spaceTwo = " ";
		String spaceThree = " ";
		String spacefour = "";
		String unit = "";
		flag = false;
		if (quitList.size() != 0)
		{
			for (int i = 0; i < quitList.size(); i++)
			{
				BaseBean baseBean = quitList.get(i);
				String amount = subStringPoint(baseBean.get("BookMenu_IsTuiCai"));
				String price = subStringPoint(baseBean.get("BookMenu_Price"));
				String name = baseBean.get("BookMenu_MenuName");
				String time = baseBean.get("BookMenu_UpTime");
				int nameLength = Common.getLength(name);
				// 份数
				int amountLength = Common.getLength(amount);
				// Narrow layout: 4 - length - 6 is always negative, so the count pad stays at one
				// space.
				int spaceSizeTwo = 4 - amountLength - 6;
				String after = "";
				for (int k = 1; k < spaceSizeTwo; k++)
				{
					spaceTwo += " ";
				}
				after += spaceTwo;
				after += amount + unit;
				// 金额
				int priceLength = Common.getLength(price);
				// The price pad is 7 minus the price length, so 28 gets 5 spaces, and spacefour
				// becomes 2 spaces.
				int spaceSizeThree = 7 - priceLength;

				for (int k = 1; k < spaceSizeThree; k++)
				{
					spaceThree += " ";
				}
				for (int k = 1; k < 3; k++)
				{
					spacefour += " ";
				}
				after += spaceThree;
				// 时间
				after += price + spacefour + "  " + time.substring(time.indexOf("/") + 1, time.length() - 3);
				// A long name pads to 16 minus its length, which is at most 0 past 15 units, so it
				// keeps one space. A short name pads to 5 minus its length, so 3 gets 2.
				if (nameLength > 15)
				{
					int spaceSize = 22;
					spaceSize = spaceSize - nameLength - 6;
					// 菜品
					for (int j = 1; j < spaceSize; j++)
					{
						space += " ";
					}
					name = name + space;
					name = name + after;

				}
				else
				{
					int spaceSize = 11;
					spaceSize = spaceSize - nameLength - 6;

					for (int j = 1; j < spaceSize; j++)
					{
						space += " ";
					}
					name = name + space;
					name = name + after;
				}
				String cause = PrintCommon.replaceAll(baseBean.get("BookMenu_TCCause"));
				String waiter = PrintCommon.replaceAll(baseBean.get("BookMenu_TCWaiterNum"));
				name += "\n审核人：" + waiter;
				name += "   原因：" + cause + "\n";
				// The shorter divider matches the narrow layout.
				returnString += name + "————————————————\n";
				space = " ";
				spaceTwo = " ";
				spaceThree = " ";
				spacefour = "";
			}
		}
		else
		{
			returnString = "无";
			returnString += "\n";
		}

		return returnString;
	}

	public static String getNum(double f)
	{
		// A whole value prints without a decimal, so 3.0 gives 3 and 2.5 stays 2.5. Values outside
		// int range fail the equality test and keep the double form.
		int fi = (int) f;
		if (f == (double) fi)
			return fi + "";
		else
			return f + "";
	}

	/**
	 * Uses getmenuMax's widths for name, count and price, but adds 元 after the price and ends with
	 * a newline. It has no time, reviewer or divider.
	 */
	public static String getMenuLine(String name, String amount, String price)
	{
		String space = " ";
		String spaceTwo = " ";
		String spaceThree = " ";
		int nameLength = Common.getLength(name);
		// 份数
		int amountLength = Common.getLength(amount);
		int spaceSizeTwo = 10 - amountLength - 6;
		String after = "";
		for (int k = 1; k < spaceSizeTwo; k++)
		{
			spaceTwo += " ";
		}
		after += spaceTwo;
		after += amount;
		// 金额
		int priceLength = Common.getLength(price);
		int spaceSizeThree = 9 - priceLength;

		for (int k = 1; k < spaceSizeThree; k++)
		{
			spaceThree += " ";
		}
		after += spaceThree;
		after += price + "元";
		after += "\n";
		if (nameLength > 15)
		{
			int spaceSize = 64;
			spaceSize = spaceSize - nameLength - 17;
			//菜品
			for (int j = 1; j < spaceSize; j++)
			{
				space += " ";
			}
			name = name + space;
			name = name + after;

		}
		else
		{
			int spaceSize = 32;
			spaceSize = spaceSize - nameLength - 17;

			for (int j = 1; j < spaceSize; j++)
			{
				space += " ";
			}
			name = name + space;
			name = name + after;
		}
		return name;
	}
}
