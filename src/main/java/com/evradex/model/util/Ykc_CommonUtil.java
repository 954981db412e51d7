/*
 * Static helpers for normalising null, empty and placeholder strings, escaping HTML, padding and
 * formatting numbers, converting hex and dotted addresses, reading and writing SharedPreferences,
 * collecting device identifiers and screen data, and scaling bitmaps. Many helpers build on one
 * another: isEmpty, isNotEmpty and nvl(Object) go through toString or trim, which use commons-lang
 * trimToEmpty. getTerminalCode joins the three identifier getters, and getBitmapByte runs
 * imageZoom, then zoomImage, then JPEG compression. saveSetting and getPersonalSetting share the
 * "personal_setting" preferences file. Apart from a static logger, the helpers keep no state.
 */
package com.evradex.model.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CommonUtil
 */
public class Ykc_CommonUtil {

	/**
	 * Tag handed to the Ykc_LogUtil instance created on the next lines.
	 */
	private static final String TAG_LOG = "CommonUtil";
	/** ログ出力 */
	private static Ykc_LogUtil sLog = new Ykc_LogUtil(TAG_LOG, true);

	/**
	 * 位置文字列を数値に変換
	 * @param position
	 * @return 空の場合は0
	 */
	public static int convertPosition(String position) {
		int ret = 0;
		// isEmpty also catches whitespace-only text and the literal "null", so both "  " and
		// "null" give 0 instead of a parse error.
		if (isEmpty(position)) {
			return 0;
		}
		// Anything else is parsed as is and is not trimmed: "12" gives 12, but " 7 " passes
		// isEmpty and makes parseInt throw NumberFormatException.
		ret = Integer.parseInt(position);
		return ret;
	}

	/**
	 * HTMLのタグ処理
	 * @param inMessage
	 * @return
	 */
	public static String escapeHtml(String inMessage) {

		if (inMessage == null) {
			return null;
		}

		// Ampersands are replaced first, because every later step adds entities that start with
		// "&". Done after them, "<" would end up as "&amp;lt;".
		if (inMessage.indexOf("&") != -1) {
			inMessage = inMessage.replaceAll("&", "&amp;");
		}
		if (inMessage.indexOf("<") != -1) {
			inMessage = inMessage.replaceAll("<", "&lt;");
		}
		if (inMessage.indexOf(">") != -1) {
			inMessage = inMessage.replaceAll(">", "&gt;");
		}
		if (inMessage.indexOf("\"") != -1) {
			inMessage = inMessage.replaceAll("\"", "&quot;");
		}
		if (inMessage.indexOf("'") != -1) {
			inMessage = inMessage.replaceAll("'", "&#039;");
		}
		if (inMessage.indexOf(" ") != -1) {
			// Spaces are replaced last, and none of the entities added above contains a space. So
			// "a < b" becomes "a&nbsp;&lt;&nbsp;b" with no entity escaped twice.
			inMessage = inMessage.replaceAll(" ", "&nbsp;");
		}

		return inMessage;
	}

	/**
	 * 指定文字削除
	 * @param str
	 * @param delChar
	 * @return
	 */
	public static final String removeChar(String str, char delChar) {
		String change = "";
		// Builds a new string char by char, keeping every char except delChar. A null str throws
		// NullPointerException on length(). Example: removeChar("1,234", ',') gives "1234".
		for (int i = 0; i < str.length(); i++) {
			char tmp = str.charAt(i);
			if (tmp != delChar) {
				change += tmp;
			}
		}

		return change;
	}

	/**
	 * カンマ削除
	 * @param str
	 * @return
	 */
	public static final String removeComma(String str) {
		return removeChar(str, ',');
	}

	/**
	 * コロン削除
	 * @param str
	 * @return
	 */
	public static final String removeColon(String str) {
		return removeChar(str, ':');
	}

	/**
	 * スラッシュ削除
	 * @param str
	 * @return
	 */
	public static final String removeSlash(String str) {
		return removeChar(str, '/');
	}

	/**
	 * 左詰め補正
	 * @param srcString
	 * @param filledString
	 * @param length
	 * @return
	 */
	public static String lpad(String srcString, String filledString, int length) {
		StringBuffer sb = new StringBuffer(srcString);
		// Prepends the whole filler until the length is reached, so a multi-char filler can
		// overshoot: lpad("x","ab",4) gives "ababx". lpad("7","0",3) gives "007". The filler must
		// be non-empty whenever srcString is shorter than length, or the loop never ends.
		while (sb.length() < length) {
			sb.insert(0, filledString);
		}

		return sb.toString();
	}

	/**
	 * データがnullである場合は、空文字列に変換する
	 * @param str
	 * @return nullの場合は空文字列を返す
	 */
	public static String nvl(String str) {
		return nvl(str, "");
	}

	/**
	 * データがnullの場合は、空文字列に変換する
	 * @param obj
	 * @return nullの場合は空文字列を返す
	 */
	public static String nvl(Object obj) {
		return nvl(obj, "");
	}

	/**
	 * データがnullの場合は、nullaltに変換する
	 * @param str
	 * @param nullalt
	 * @return String
	 */
	public static String nvl(String str, String nullalt) {
		return (str != null) ? str : nullalt;
	}

	/**
	 * データがnullの場合は、nullaltに変換する
	 * @param obj
	 * @param nullalt
	 * @return String
	 */
	public static String nvl(Object obj, String nullalt) {
		// Goes through toString, so the result is trimmed: " a " becomes "a". nvl3 below does not
		// trim.
		return (obj != null) ? toString(obj) : nullalt;
	}

	/**
	 * データがnull、或いは空文字の場合は、nullaltに変換する
	 * @param str
	 * @param nullalt
	 * @return String
	 */
	public static String nvl2(String str, String nullalt) {
		// Unlike nvl, an empty string is also replaced: nvl2("", "x") gives "x".
		return (str == null || str.length() == 0) ? nullalt : str;
	}

	/**
	 * データがnullの場合は、nullaltに変換する
	 * @param obj
	 * @param nullalt
	 * @return
	 */
	public static String nvl3(Object obj, String nullalt) {
		return (obj != null) ? obj.toString() : nullalt;
	}

	/**
	 * ----- を空文字列に変換
	 * @param str
	 * @return　String
	 */
	public static String unnvl(String str) {
		// Matches exactly five hyphens. A null argument throws NullPointerException because equals
		// is called on str.
		return (str.equals("-----")) ? "" : str;
	}

	/**
	 * --:-- を空文字列に変換
	 * @param str
	 * @return　String
	 */
	public static String unnvl2(String str) {
		return (str.equals("--:--")) ? "" : str;
	}

	/**
	 * 空文字列や、-----を "0" に変換
	 * @param str
	 * @return　String
	 */
	public static String unnvl3(String str) {
		// Both "" and "-----" become "0". Whitespace-only text is kept, and null throws.
		return (str.length() == 0 || str.equals("-----")) ? "0" : str;
	}

	public static boolean isBitOn(int value, int bit) {
		boolean bRet = false;
		// True only when every bit set in bit is also set in value. isBitOn(6, 2) is true, but
		// isBitOn(6, 3) is false because 6 & 3 is 2. A bit of 0 always gives true.
		if ((value & bit) == bit) {
			bRet = true;
		}
		return bRet;
	}

	/**
	 * 配列を「,」で連結させた文字列を作る
	 * @param strArray
	 * @return 「,」で連結させた文字列
	 */
	public static String makeCsvString(String[] strArray) {
		if (strArray != null) {
			StringBuffer buf = new StringBuffer();
			// The comma goes between elements only: {"a","b"} gives "a,b", and an empty array
			// gives "". A null element is appended as "null".
			for (int i = 0; i < strArray.length; i++) {
				buf.append(strArray[i]);
				if (i != strArray.length - 1) {
					buf.append(","); //$NON-NLS-1$
				}
			}
			return buf.toString();
		} else {
			return null;
		}
	}

	/**
	 * RemoteAddr変換
	 * @param remoteAddr xxx.xxx.xxx.xxx → xxxxxxxxxxxx(12)
	 * @return RemoteAddr
	 */
	public static String convAddr(String remoteAddr) {
		String str[];
		String ret = null;
		DecimalFormat df;

		if (remoteAddr != null) {
			StringBuffer buf = new StringBuffer();
			str = remoteAddr.split("\\.");
			// Input without exactly four dot-separated parts gives null. Each part must parse as
			// an int, or NumberFormatException is thrown.
			if (str == null || (str != null && str.length != 4)) {
				return ret;
			}

			df = new DecimalFormat("000");
			for (int nCnt = 0; nCnt < str.length; nCnt++) {
				buf.append(df.format(Integer.parseInt(str[nCnt])));
			}
			ret = buf.toString();
		}
		return ret;
	}

	/**
	 * RemoteAddr変換
	 * @param remoteAddr xxxxxxxxxxxx(12桁) → xxx.xxx.xxx.xxx
	 * @return RemoteAddr
	 */
	public static String convAddrRev(Long remoteAddr) {
		String ret = null;
		// Zero is the one special case and gives "0" rather than a dotted form.
		if (remoteAddr == 0) {
			ret = "0"; //$NON-NLS-1$
		} else {
			String str = String.valueOf(remoteAddr);

			StringBuffer buf = new StringBuffer();
			buf.append(Integer.parseInt(str.substring(0, 3)));
			buf.append("."); //$NON-NLS-1$
			buf.append(Integer.parseInt(str.substring(3, 6)));
			buf.append("."); //$NON-NLS-1$
			buf.append(Integer.parseInt(str.substring(6, 9)));
			buf.append("."); //$NON-NLS-1$
			buf.append(Integer.parseInt(str.substring(9, 12)));
			ret = buf.toString();
		}

		return ret;
	}

	/**
	 * @param totalDay
	 * @param formatPattern
	 * @return 日付
	 */
	public static String convCardDate2(int totalDay, String formatPattern) {
		GregorianCalendar gcal;
		StringBuilder calsb;
		// totalDay counts days from 2000-01-01. add() rolls over months and years, so 31 gives
		// 2000-02-01.
		gcal = new GregorianCalendar(2000, GregorianCalendar.JANUARY, 1, 0, 0);
		gcal.add(GregorianCalendar.DATE, totalDay);

		calsb = new StringBuilder();
		// Built as year/month/day with no zero padding: 31 days gives "2000/2/1". MONTH is
		// 0-based, hence the +1.
		calsb.append(Integer.toString(gcal.get(GregorianCalendar.YEAR))).append("/")
				.append(Integer.toString(gcal.get(GregorianCalendar.MONTH) + 1)).append("/")
				.append(Integer.toString(gcal.get(GregorianCalendar.DATE)));

		return calsb.toString();
	}

	/**
	 * リスト文字列変換
	 * @param orgstr 　引数
	 * @param len 　最大経
	 * @return String　String
	 */
	public static String convListStr(String orgstr, int len) {
		String str = orgstr;
		// Cuts to len chars and appends "...", so the result can be len + 3 long: ("abcdef", 3)
		// gives "abc...". Text at or under len is returned unchanged.
		if (str.length() > len) {
			str = str.substring(0, len);
			str += "..."; //$NON-NLS-1$
		}
		return str;
	}

	/**
	 * ファイルコピー
	 * @param in 　コピー用元ファイル
	 * @param out 　コピー用ターゲットファイル
	 * @throws Exception
	 */
	public void copyFile(File in, File out) throws Exception {
		// Unlike the other helpers this is an instance method. The nested finally blocks close
		// both streams even when opening the output file or the transfer throws.
		FileInputStream fis = new FileInputStream(in);
		try {
			FileOutputStream fos = new FileOutputStream(out);
			try {
				FileChannel fcin = fis.getChannel();
				FileChannel fcout = fos.getChannel();
				// A single transferTo call copies from position 0 over the input's size measured
				// at this moment.
				fcin.transferTo(0, fcin.size(), fcout);
				fcin.close();
				fcout.close();
			} finally {
				fos.close();
			}
		} finally {
			fis.close();
		}

	}

	/**
	 * 指定のフォーマットで数値をフォーマット
	 *
	 * @param number 数値
	 * @param format フォーマット
	 * @return フォーマットされた結果
	 */
	public static String numFormat(int number, String format) {
		// A new DecimalFormat is built per call with the default locale's symbols: numFormat(42,
		// "0000") gives "0042". An invalid pattern throws IllegalArgumentException.
		DecimalFormat decform = new DecimalFormat(format);
		return decform.format(number);
	}

	/**
	 * 指定のフォーマットで数値をフォーマット
	 * @param number 数値
	 * @param format フォーマット
	 * @return フォーマットされた結果
	 */
	public static String numFormat(long number, String format) {
		DecimalFormat decform = new DecimalFormat(format);
		return decform.format(number);
	}

	/**
	 * 指定のフォーマットで数値をフォーマット
	 * @param number 数値
	 * @param format フォーマット
	 * @return フォーマットされた結果
	 */
	public static String numFormat(float number, String format) {
		DecimalFormat decform = new DecimalFormat(format);
		return decform.format(number);
	}

	/**
	 * 指定のフォーマットで数値をフォーマット
	 * @param number 数値
	 * @param format フォーマット
	 * @return フォーマットされた結果
	 */
	public static String numFormat(double number, String format) {
		DecimalFormat decform = new DecimalFormat(format);
		return decform.format(number);
	}

	/**
	 * データがnullの場合は、空文字列変換
	 * @param str
	 * @return String
	 */
	public static String ncs(String str) {
		return ncs(str, "");
	}

	/**
	 * データがnullの場合は、nullalt変換
	 * @param str
	 * @param nullalt
	 * @return　String
	 */
	public static String ncs(String str, String nullalt) {
		// Behaves the same as nvl(String, String).
		String res = (str != null) ? str : nullalt;
		return res;
	}

	/**
	 * hex → バイナリ変換
	 * @param orgStr
	 * @return byte[]
	 */
	public static byte[] convertHexToBinary(String orgStr) {
		byte[] retData;

		if (orgStr == null) {
			retData = new byte[0];
		} else {
			// Reads two hex chars per byte, so an odd-length string silently drops its last char:
			// "abc" gives one byte.
			int count = orgStr.length() / 2;
			int i;
			retData = new byte[count];
			for (i = 0; i < count; i++) {
				// Each pair is parsed as base 16 and narrowed to a signed byte: "0aff" gives {10,
				// -1}. A non-hex pair throws NumberFormatException.
				int tmp = Integer.parseInt(orgStr.substring(i * 2, i * 2
						+ 2), 16);
				Integer tmpInt = new Integer(tmp);
				retData[i] = tmpInt.byteValue();
			}
		}
		return retData;
	}

	/**
	 * バイナリ→ hex変換
	 * @param data
	 * @return String
	 */
	public static String convertBinaryToHex(byte[] data) {
		// Both null and an empty array give "".
		if (data == null || data.length == 0) {
			return "";
		}

		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < data.length; i++) {

			buf.append(convertBinaryToHex(data[i]));
		}

		return buf.toString();
	}

	/**
	 * バイナリ→hex変換
	 */

	private static String convertBinaryToHex(byte data) {
		// Masking with 0xFF turns a negative byte into 0..255 before formatting, so -1 gives "ff"
		// and not "ffffffff".
		String str = Integer.toHexString(data & 0xFF);
		// Left-pads with zeros and keeps the last two chars: 10 gives "a", then "00a", then "0a".
		// Output is lowercase.
		str = "00" + str;
		return str.substring(str.length() - 2);
	}

	/**
	 * Nullの場合には、Nullを空文字列に変更
	 * @param str
	 */
	public static String trim(String str) {
		return StringUtils.trimToEmpty(str);
	}

	/**
	 * 空文字でないとtrueを返す
	 * @param str
	 */
	public static boolean isNotEmpty(String str) {
		// Whitespace-only text counts as empty. Unlike isEmpty, the literal "null" counts as not
		// empty.
		if ("".equals(trim(nvl(str)))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 空文字でないとtrueを返す
	 * @param obj
	 */
	public static boolean isNotEmpty(Object obj) {
		if ("".equals(trim(nvl(obj)))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 空文字、null、"null"の場合はtrueを返す
	 * @param str
	 */
	public static boolean isEmpty(String str) {
		boolean ret = false;
		// Checks are case-sensitive and untrimmed for the literal: "null" is empty, but " null "
		// and "NULL" are not.
		if ("".equals(trim(nvl(str))) || str == null || "null".equals(str)) {
			ret = true;
		}
		return ret;
	}

	/**
	 * オブジェクトをStringに変換
	 * @param obj
	 */
	public static String toString(Object obj) {
		// String.valueOf output is trimmed, so padded values compare equal to their trimmed form.
		return (obj == null ? "" : trim(String.valueOf(obj)));
	}

	/**
	 * 端末設定保存
	 * @param context
	 * @param path
	 * @param key
	 * @param value
	 */
	public static void saveSettingValue(Context context, String path, String key, String value) {
		SharedPreferences settingInfo = context.getSharedPreferences(path, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingInfo.edit();
		editor.putString(key, value);
		// commit() writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

	/**
	 * 端末設定参照
	 *
	 * @param context
	 * @param path
	 * @param key
	 * @return String
	 */
	public static String getSettingValue(Context context, String path, String key) {
		SharedPreferences settingInfo = context.getSharedPreferences(path, Context.MODE_PRIVATE);
		// Returns null when the key was never saved, unlike getPersonalSetting, which returns "".
		String result = settingInfo.getString(key, null);
		return result;
	}

	/**
	 * チェック文字列内容
	 * @param str
	 * @param expr
	 * @return
	 */
	public static boolean checkString(String str, String expr) {
		// String.matches needs the whole string to match expr, not just part of it. A null str
		// throws.
		return str.matches(expr);
	}

	/**
	 * 携帯番号
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly eleven digits starting with 1, with the second digit and the one after
		// it limited to the listed sets. The pattern is recompiled on every call.
		Pattern p = Pattern.compile("^1(3[\\d]|4[57]|5[012356789]|8[02356789])\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * @param context コンテキスト
	 * @param map 設定情報
	 */
	public static void saveSetting(Context context, Map<String, String> map) {
		// Every entry is put in one editor and written by a single commit, into the same file that
		// getPersonalSetting reads.
		SharedPreferences preferences = context.getSharedPreferences("personal_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		for (String key : map.keySet()) {
			editor.putString(key, map.get(key));
		}
		editor.commit();
	}

	/**
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getPersonalSetting(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences("personal_setting", Context.MODE_PRIVATE);
		// Reads the value once for the log line and again for the result, both with "" as the
		// default.
		Log.d("llh", "preferences.getString(" + key + ", '') = " + preferences.getString(key, ""));
		return preferences.getString(key, "");
	}

	/**
	 * @param data response json
	 */
	public static void getJsonData(Context context, String data) throws JSONException {
		JSONObject getObj = new JSONObject(data);
		JSONArray datasJson = getObj.getJSONArray("datas");
		// getJSONArray throws JSONException when "datas" is missing. An empty array shows a long
		// toast with the given context.
		if (datasJson == null || datasJson.length() == 0) {
			Toast.makeText(context, "user is not useful", Toast.LENGTH_LONG).show();
		} else {
			for (int i = 0; i < datasJson.length(); i++) {
				getObj = datasJson.getJSONObject(i);
			}
			getObj.getString("value");
		}
	}

	public static String getImeiCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String res = tm.getDeviceId();
		// A null id becomes "", so getTerminalCode can join the results without null checks.
		if (res == null || "".equals(res)) {
			res = "";
		}
		return res;
	}

	public static String getImsiCode(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String res = tm.getSubscriberId();
		if (res == null || "".equals(res)) {
			res = "";
		}
		return res;
	}

	/**
	 * MacAddress
	 * @return
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		String res = info.getMacAddress();
		// When the connection info gives no address, the fixed placeholder on the next line is
		// returned instead.
		if (res == null || "".equals(res)) {
			res = "00:00:00:00:00:00";
		}
		return res;
	}

	/**
	 * ANDROID_ID
	 * @param context
	 * @return
	 */
	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}

	/**
	 * 端末コード（IMEI・IMSI・ANDROID_IDのMD5の末尾10桁）
	 * @param context
	 * @return 端末コード
	 */
	public static String getTerminalCode(Context context) throws Exception {
		// Joins the three identifier strings, hashes them with Ykc_MD5.getMd5 and keeps the last
		// ten chars. A null ANDROID_ID is appended as "null". The hash must have at least ten
		// chars, or substring throws.
		String terminal = Ykc_MD5.getMd5(getImeiCode(context) + getImsiCode(context) + getAndroidId(context));
		return terminal.substring(terminal.length() - 10, terminal.length());
	}

	/**
	 * 数字のみを抽出
	 * @param str arg
	 * @return 数字のみの文字列
	 */
	public static String splitStr(String str) {
		String resStr = "";
		if (str != null && str.length() > 0) {
			char[] res = str.toCharArray();
			for (int i = 0; i < res.length; i++) {
				// Keeps only the ASCII digits '0'..'9' in their original order: "a1-2b3" gives
				// "123". A null or empty str gives "".
				if (res[i] >= '0' && res[i] <= '9') {
					resStr += res[i];
				}
			}
		} else {
			resStr = "";
		}
		return resStr;
	}

	/**
	 * サイズ
	 * @param context
	 * @return 高さX幅
	 */
	public static String getSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();

		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		int h = dm.heightPixels;
		int w = dm.widthPixels;
		// Height comes first: a 1080-wide, 1920-high display gives "1920X1080".
		String size = h + "X" + w;
		return size;
	}

	/**
	 * display
	 * @param context
	 * @return 画面対角サイズ（インチ）
	 */
	public static String getDisplay(Context context) {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 幅（ピクセル）
		int height = metric.heightPixels; // 高さ（ピクセル）
		int densityDpi = metric.densityDpi; // 密度（dpi）
		// Diagonal in pixels divided by density gives inches. For example, 1080x1920 at 480 dpi
		// gives sqrt(4852800) ≈ 2202.9, then about 4.589.
		Double diagonal = Math.sqrt(width * width + height * height); // 画面対角
		Double d = diagonal / densityDpi;
		String c = Double.toString(d);
		if (c != null && c.indexOf(".") != -1) {
			// Keeps one digit after the point by cutting, not rounding, so 4.589 becomes "4.5".
			c = c.substring(0, c.indexOf(".") + 2);
		}
		return c;
	}

	/**
	 * OSのバージョン
	 * @return os
	 */
	public static String getOs() {
		String os = android.os.Build.VERSION.RELEASE;
		return os;
	}

	/**
	 * 端末タイプ
	 * @return
	 */
	public static String getModel() {
		String model = android.os.Build.MODEL;
		return model;
	}

	/**
	 * 端末ブランド
	 * @return
	 */
	public static String getBrand() {
		String brand = android.os.Build.MANUFACTURER;
		return brand;
	}

	/**
	   * 半角英文字チェック
	   *
	   * @param param 検査対象文字列
	   * @return true:半角英文字のみ true以外:半角英文字以外の文字を含む
	   */
	public static boolean isAlpha(String param) {

		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		// At least one ASCII letter and nothing else: "" and "abc1" are false. A null param throws
		// NullPointerException.
		return pattern.matcher(param).matches();
	}

	/**
	 * @param bitmap
	 * @return
	 */
	public static byte[] getBitmapByte(Bitmap bitmap, int size) {
		// The longer side is scaled to size before compressing to JPEG at quality 100.
		Bitmap bitmap1 = imageZoom(bitmap, size);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * @param bitMap
	 * @param maxSize
	 * @return
	 */
	public static Bitmap imageZoom(Bitmap bitMap, int maxSize) {
		//将bitmap放至数组中
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		baos.toByteArray();
		int i = maxSize;
		//生成压缩的图片
			float hb = (float) bitMap.getHeight() / bitMap.getWidth();
			int height = 0;
			int width = 0;
			// hb is height over width. A landscape 800x600 image with maxSize 400 has hb 0.75,
			// giving 400x300. A portrait 600x800 image has hb ≈ 1.333, giving 300x400. A square
			// image goes to the else branch and becomes maxSize on both sides.
			if (hb > 1) {
				width = (int) (i / hb);
				height = i;
			} else {
				height = (int) (i * hb);
				width = i;
				}
			return zoomImage(bitMap, width, height);
		}

		/**
		 * @param path
		 * @return
		 */
		public static Bitmap getImageFromSdcard(String path) {
			File file = new File(path);
			// A missing file, a failed open or an undecodable stream gives null. The stream is
			// closed in finally once decoding is done.
			if (file.exists()) {
				FileInputStream fis;
			try {
				fis = new FileInputStream(path);
				try {
					return BitmapFactory.decodeStream(fis);
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			}
			return null;
		}

		/**
		 * @param bgimage
		 * @param newWidth
		 * @param newHeight
		 * @return
		 */
		private static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
			// 获取这个图片的宽和高
			float width = bgimage.getWidth();
			float height = bgimage.getHeight();
			// 创建操作图片用的matrix对象
			Matrix matrix = new Matrix();
			// 计算宽高缩放率
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// 缩放图片动作
			matrix.postScale(scaleWidth, scaleHeight);
			// createBitmap applies the matrix over the full source rectangle. The filter flag true
			// filters the scaled pixels.
			Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
			return bitmap;
	}

/**
 * @param temp
 * @return
 */
	public static Bitmap getBitmapFromByte(byte[] temp) {
		if (temp != null) {
			// A null array gives null. For bytes that cannot be decoded, the result is what
			// decodeByteArray returns.
			Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
			return bitmap;
		} else {
			return null;
		}
	}

}
