package com.evradex.mytip.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_MenuType;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.order.MiddleDiancaiActivity;
import com.evradex.mytip.data.ykc.Yyd_MenuData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * The app's helpers. Those it shares with the model layer hand on to Ykc_Common; the cart, date,
 * chart and permission helpers are here.
 */
public class Common {
	/** Permission id (rolelist of I66_GobalWaiterInfo) that allows reprinting. */
	public static final String REPRINT_ROLE = "77";
	/** Set by getRePrintRole. */
	public static boolean rePrintRole = false;
	/** Summary of the last print run: "0"/"1", then the text (see PrintExcute). */
	public static List<String> printtag;
	/** The ordering screen's total price view. */
	public static TextView diancai_jiage;

	// ---------------------------------------------------------------- shared with Ykc_Common

	public static void closeMethodManager(Context context, View view) {
		Ykc_Common.closeMethodManager(context, view);
	}

	public static boolean checkPhoneNo(String phoneno) {
		return Ykc_Common.checkPhoneNo(phoneno);
	}

	public static boolean isFastDoubleClick() {
		return Ykc_Common.isFastDoubleClick();
	}

	public static int getLength(String text) {
		return Ykc_Common.getLength(text);
	}

	public static double getDouble(String value) {
		return Ykc_Common.getDouble(value);
	}

	public static int getInts(String value) {
		return Ykc_Common.getInts(value);
	}

	public static String getNum(double value) {
		return Ykc_Common.getNum(value);
	}

	public static String getTheStringValue(String value) {
		return Ykc_Common.getTheStringValue(value);
	}

	public static String getTheNumValue(String value) {
		return Ykc_Common.getTheNumValue(value);
	}

	public static String clearSpecialChar(String s) {
		return Ykc_Common.clearSpecialChar(s);
	}

	public static String setMiddleStr(String text, String fontSize, int printerType) {
		return Ykc_Common.setMiddleStr(text, fontSize, printerType);
	}

	public static String setLeftRightStr(String left, String right, int paper) {
		return Ykc_Common.setLeftRightStr(left, right, paper);
	}

	public static String setLeftRightStr(int leftLength, String right, int paper) {
		return Ykc_Common.setLeftRightStr(leftLength, right, paper);
	}

	/** As setLeftRightStr(left, right, paper), for a line printed at double width when big is set. */
	public static String setLeftRightStr(String left, String right, int paper, boolean big) {
		return Ykc_Common.setLeftRightStr(left, right, big ? paper / 2 : paper);
	}

	public static String setRightStr(String text, String left) {
		return Ykc_Common.setRightStr(text, left);
	}

	public static String httpPostoperation(String url, ArrayList<NameValuePair> params) {
		return Ykc_Common.httpPostoperation(url, params);
	}

	/** Groups the beans by their value under name. */
	public static <T extends BaseBeanJson> Map<String, List<T>> getMenuTypeMap2(String name, List<T> beans) {
		Map<String, List<T>> groups = new HashMap<String, List<T>>();
		for (T bean : beans) {
			List<T> group = groups.get(bean.get(name));
			if (group == null) {
				group = new ArrayList<T>();
				groups.put(bean.get(name), group);
			}
			group.add(bean);
		}
		return groups;
	}

	// ---------------------------------------------------------------- numbers and text

	public static String getNum(String value) {
		return getNum(getDouble(value));
	}

	/** At most one decimal: "2.25" gives "2.3", "3.0" gives "3". */
	public static String getNum1Bit(String value) {
		DecimalFormat format = new DecimalFormat("0.#");
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(getDouble(value));
	}

	/** Rounds half up to two decimals. */
	public static double get4(String value) {
		return new BigDecimal(getTheNumValue(value).trim()).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** Two decimals, half up: "12.345" gives "12.35". */
	public static String roundStr(String value) {
		return new BigDecimal(getTheNumValue(value).trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** Drops trailing zeros and a trailing dot: "2.50" gives "2.5", "3.0" gives "3". */
	public static String subZeroAndDot(String s) {
		if (s == null) {
			return "";
		}
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+$", "");
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}

	public static String subZeroAndDotDouble(double d) {
		return subZeroAndDot(new BigDecimal(String.valueOf(d)).toPlainString());
	}

	/** Two digits: 3 gives "03". */
	public static String intToString(int value) {
		return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
	}

	public static int stringToInt(String value) {
		return (int) getDouble(value);
	}

	/** part as a percentage of total, e.g. "12.5%"; "0%" when total is 0. */
	public static String getRat(String part, String total) {
		return getBaifenbi(getDouble(part), getDouble(total));
	}

	public static String getBaifenbi(double part, double total) {
		if (total == 0) {
			return "0%";
		}
		return new DecimalFormat("0.##").format(part * 100 / total) + "%";
	}

	/** True when the comma-separated list holds no non-empty entry. */
	public static boolean isEmptyArr(String csv) {
		return removeEmArr(csv == null ? new String[0] : csv.split(",")).length == 0;
	}

	/** The entries that are not empty, in order. */
	public static String[] removeEmArr(String[] arr) {
		List<String> list = new ArrayList<String>();
		for (String s : arr) {
			if (s != null && !"".equals(s.trim())) {
				list.add(s);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * The gross chart's selected flags, one per line in the order that it draws them: flag 2 also
	 * draws 4, 3 also draws 5, and 6 draws 7, 8, then 6.
	 */
	public static String[] removeEmArrGross(String[] arr) {
		List<String> list = new ArrayList<String>();
		for (String s : removeEmArr(arr)) {
			if ("2".equals(s) || "3".equals(s)) {
				list.add(s);
				list.add("2".equals(s) ? "4" : "5");
			} else if ("6".equals(s)) {
				list.addAll(Arrays.asList("7", "8", "6"));
			} else {
				list.add(s);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	// ---------------------------------------------------------------- dates

	private static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text.trim().replace('/', '-'));
		} catch (ParseException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	private static Calendar calendarOf(String text, String pattern) {
		Calendar c = Calendar.getInstance();
		Date d = parse(text, pattern);
		if (d != null) {
			c.setTime(d);
		}
		return c;
	}

	/** Now as yyyyMMddHHmmss. */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** A day date ("yyyy-MM-dd" or "yyyy/MM/dd") as a Calendar. */
	public static Calendar crecal2(String date) {
		return calendarOf(date, "yyyy-MM-dd");
	}

	public static Calendar crecal3(String date) {
		return calendarOf(date, "yyyy-MM-dd");
	}

	/** A month ("yyyy-MM" or "yyyy/MM") as a Calendar on its first day. */
	public static Calendar crecal4(String date) {
		return calendarOf(date, "yyyy-MM");
	}

	public static int getDaysByYearMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static Date getFirstdayofThisMonth() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	public static Date getEnddayofThisMonth() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return c.getTime();
	}

	/** Whole days from start's day to end's day. */
	public static int getDays(Date end, Date start) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Date e = parse(day.format(end), "yyyy-MM-dd");
		Date s = parse(day.format(start), "yyyy-MM-dd");
		return (int) Math.round((e.getTime() - s.getTime()) / 86400000.0);
	}

	/** Whole days between two "yyyy/MM/dd" (or "yyyy-MM-dd") dates; 0 if one cannot be read. */
	public static int getDays(String end, String start) {
		Date e = parse(end, "yyyy-MM-dd");
		Date s = parse(start, "yyyy-MM-dd");
		if (e == null || s == null) {
			return 0;
		}
		return getDays(e, s);
	}

	/**
	 * Moves a period shown as text one step: mode 2 is a year ("yyyy"), any other mode a month
	 * ("yyyy-MM"); direction 2 is back, 1 forward. "" when the text cannot be read or the step
	 * would pass the current period.
	 */
	public static String getDays(int mode, int direction, String text) {
		if (mode == 2) {
			return getmDays(direction, text);
		}
		Date d = parse(text, "yyyy-MM");
		if (d == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.MONTH, direction == 2 ? -1 : 1);
		if (c.getTime().after(new Date())) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM").format(c.getTime());
	}

	/** Moves a year ("yyyy") back (direction 2) or forward (1); "" past the current year. */
	public static String getmDays(int direction, String year) {
		int y;
		try {
			y = Integer.parseInt(year.trim());
		} catch (Exception e) {
			return "";
		}
		y += direction == 2 ? -1 : 1;
		if (y > Calendar.getInstance().get(Calendar.YEAR)) {
			return "";
		}
		return String.valueOf(y);
	}

	/**
	 * Moves a "yyyy-MM-dd HH:mm:ss" time by days: tag 1 forward ("-1" when that passes the day of
	 * now, given as yyyyMMdd…), otherwise back. "" when a time cannot be read.
	 */
	public static String getDayTime(int tag, String oldTime, String now, int days) {
		Date d = parse(oldTime, "yyyy-MM-dd HH:mm:ss");
		if (d == null || now == null || now.length() < 8) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.DAY_OF_MONTH, tag == 1 ? days : -days);
		if (tag == 1 && new SimpleDateFormat("yyyyMMdd").format(c.getTime()).compareTo(now.substring(0, 8)) > 0) {
			return "-1";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
	}

	/** "yyyy-MM-dd" moved by days. */
	public static String getOldDate(int days, String date) {
		Calendar c = calendarOf(date, "yyyy-MM-dd");
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** False when the "yyyy-MM-dd" date lies after today (or cannot be read). */
	public static boolean checkDayValid(String date) {
		Date d = parse(date, "yyyy-MM-dd");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		return d != null && day.format(d).compareTo(day.format(new Date())) <= 0;
	}

	/** Days from the first time to the second (both "yyyy/MM/dd HH:mm:ss" or with "-"); null if unreadable. */
	public static String diday(String from, String to) {
		Date f = parse(from, "yyyy-MM-dd");
		Date t = parse(to, "yyyy-MM-dd");
		if (f == null || t == null) {
			return null;
		}
		return String.valueOf(getDays(t, f));
	}

	// ---------------------------------------------------------------- the order being taken

	/** Sets GoodsType_Count of each type to the number of its dishes in the current order. */
	public static List<Ykc_MenuType> getMenuTypes(List<Ykc_MenuType> types) {
		if (types == null) {
			return null;
		}
		for (Ykc_MenuType type : types) {
			double count = 0;
			for (Object o : MyTipApplication.getInstance().saveMenuList.values()) {
				Ykc_MenuItem item = (Ykc_MenuItem) o;
				if (type.get("GoodsType_ID") != null && type.get("GoodsType_ID").equals(item.get("Goods_TypeID"))) {
					count += getDouble(item.get("Goods_Number"));
				}
			}
			type.put("GoodsType_Count", getNum(count));
		}
		return types;
	}

	/** The current order's total, e.g. "36.5元"; weighed dishes count by their weights. */
	public static String getCaiJiage() {
		double total = 0;
		MyTipApplication app = MyTipApplication.getInstance();
		for (Object o : app.saveMenuList.values()) {
			Ykc_MenuItem item = (Ykc_MenuItem) o;
			double price = getDouble(item.get("Goods_Price"));
			List<Ykc_KouweiBean> weights = app.KouweiMenuList.get(item.get("Goods_ID"));
			if ("1".equals(item.get("Goods_IsFloat")) && weights != null && !weights.isEmpty()) {
				for (Ykc_KouweiBean bean : weights) {
					total += price * getDouble(bean.get("jinliang"));
				}
			} else {
				total += price * getDouble(item.get("Goods_Number"));
			}
		}
		return getNum(total) + "元";
	}

	/**
	 * Refreshes the ordering screen (tag 1 ordering, 2 adding dishes; both are
	 * MiddleDiancaiActivity): the per-type counts, the dish list, and the total when showPrice is set.
	 */
	public static void ShowMenuTypeCount(int tag, boolean showPrice) {
		if (MiddleDiancaiActivity.mMenuTypeAdatper != null) {
			getMenuTypes(MiddleDiancaiActivity.mMenuTypeAdatper.getData());
			MiddleDiancaiActivity.mMenuTypeAdatper.notifyDataSetChanged();
		}
		if (MiddleDiancaiActivity.mMenuAdatper != null) {
			MiddleDiancaiActivity.mMenuAdatper.notifyDataSetChanged();
		}
		if (showPrice && diancai_jiage != null) {
			diancai_jiage.setText(getCaiJiage());
		}
	}

	// ---------------------------------------------------------------- device, permissions, keyboard

	/** What the server records as the ordering device: model, OS and app version. */
	public static String getPhoneCode(Context context, String version) {
		return "Android " + Build.VERSION.RELEASE + " " + Build.MODEL + " v" + version;
	}

	/** Asks the server (on the caller's thread) whether the waiter may reprint; sets rePrintRole. */
	public static void getRePrintRole(Activity activity) {
		rePrintRole = Yyd_MenuData.getPower(
				Ykc_SharedPreferencesTool.getData(activity, "number"),
				Ykc_SharedPreferencesTool.getData(activity, "userName"), REPRINT_ROLE,
				Ykc_SharedPreferencesTool.getData(activity, "userid"));
	}

	public static void showSoftInput(EditText edit) {
		edit.setFocusable(true);
		edit.setFocusableInTouchMode(true);
		edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void showSoftInputDelay(final View view, long delayMillis) {
		view.postDelayed(new Runnable() {
			public void run() {
				view.requestFocus();
				InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		}, delayMillis);
	}
}
