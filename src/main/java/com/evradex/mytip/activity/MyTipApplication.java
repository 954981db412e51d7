/*
 * Application singleton that sets up process-wide services and holds the ordering state shared
 * between screens. onCreate stores the instance for getInstance and creates the empty menu, Kouwei
 * and history collections. It also opens the print and app databases, starts JPush, the speech
 * utility, the image loader and the crash handler, and resolves the video and picture folders.
 * Screens read and change the public fields directly, while clearMenuList and clearHistoryMenuList
 * empty parts of that state. savePath downloads a URL into a local file.
 */
package com.evradex.mytip.activity;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_MenuPlan;
import com.evradex.model.sqlite.DBConnect;
import com.evradex.mytip.activity.certification.CertificationResultActivity;
import com.evradex.mytip.activity.orderManager.OrderBookDetailActivity;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.mytip.db.PrintSQLiteHelper2;
import com.evradex.mytip.exception.CrashExceptionHandler;
import com.evradex.mytip.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyTipApplication extends Application {

	private static final String TAG = "euler";

	/**
	 * 记录已点菜单
	 */
	public LinkedHashMap<String, Object> saveMenuList;
	public List<Ykc_MenuItem> menuAddList;//加价类修改格式
	public List<Ykc_MenuItem>  menuLimitList;//限量修改格式
	public List<Ykc_MenuPlan>  MenuPlan;
	public PrintSQLiteHelper2 dbHelper;
	public LinkedHashMap<String, Object> saveMenuListZeng;// 存 增 菜
	public Map<String, List<Ykc_KouweiBean>> KouweiMenuList;// 口味
	public Map<String, List<Ykc_KouweiBean>> KouweiMenuListZeng;// 口味增菜
	public Map<String, List<Ykc_KouweiBean>> KouweiMenuAddList;// 口味加价类菜
	public Map<String, List<Ykc_KouweiBean>> KouweiMenuLimitList;// 口味限量加价菜
	public Map<String,List<Ykc_KouweiBean>> HistoryKouweiMenuList;
	public Map<String, Object> HistorysaveMenuList;
	public Map<String, String> sumMaps;
	public DiancaiListBean diancailistbean;
	public OrderBookDetailActivity orderReserveDetailActivity;
	public CertificationResultActivity mCertificationResultActivity;// 认证结果页
	/**
	 * Static and assigned in onCreate, so null until the application has been created.
	 */
	public static File sVideoRecoderFile;
	public static File sTakePictureFile;
	private static final String APATCH_PATH = "/out.apatch";
	private static final String APATCH_PATH1 = "/out1.apatch";
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static MyTipApplication sInstance;
	/**
	 * Obtained at class load, but only configured once initImageLoader runs from onCreate.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("MyTipApplication  ==> create");
		sInstance = this;
		// Every collection is created here, so screens can use these fields without null checks
		// once the application exists.
		sumMaps = new HashMap<String, String>();
		saveMenuList = new LinkedHashMap<String, Object>();
		saveMenuListZeng = new LinkedHashMap<String, Object>();
		HistorysaveMenuList=new HashMap<String, Object>();
		KouweiMenuList = new HashMap<String, List<Ykc_KouweiBean>>();
		KouweiMenuListZeng = new HashMap<String, List<Ykc_KouweiBean>>();
		KouweiMenuAddList = new HashMap<String, List<Ykc_KouweiBean>>();
		KouweiMenuLimitList= new HashMap<String, List<Ykc_KouweiBean>>();
		MenuPlan= new ArrayList<Ykc_MenuPlan>();
		HistoryKouweiMenuList=new HashMap<String, List<Ykc_KouweiBean>>();
		diancailistbean = new DiancaiListBean();
		menuAddList=new ArrayList<Ykc_MenuItem>();
		menuLimitList=new ArrayList<Ykc_MenuItem>();
		dbHelper = PrintSQLiteHelper2.getInstance(this);
		System.out.println("saveMenuList  ==> saveMenuList  "+saveMenuList.size());
		// 极光推送
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		//语音

		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
		initImageLoader(getApplicationContext());
		CrashExceptionHandler crashHandler = CrashExceptionHandler.getInstance();
		crashHandler.init(this);
		DBConnect.getInstance(this);

		sVideoRecoderFile = FileHelper
				.getFile(this.getApplicationContext(), "YkcMytipAppData/ipcamera/videos/");
		sTakePictureFile = FileHelper
				.getFile(this.getApplicationContext(), "YkcMytipAppData/ipcamera/pictures/");
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static MyTipApplication getInstance() {
		return sInstance;
	}

	/**
	 * Clears only the two saved-menu maps; the Kouwei maps, plans and history keep their contents.
	 */
	public void clearMenuList() {
		saveMenuList.clear();
		saveMenuListZeng.clear();
	}
	/**
	 * Empties only HistorysaveMenuList; HistoryKouweiMenuList is left as it is.
	 */
	public void clearHistoryMenuList(){
		HistorysaveMenuList.clear();
	}

	public static void initImageLoader(Context context) {
		// Loader threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3. Only one size per image is
		// kept in memory, disk cache file names are MD5 hashes, LIFO loads the most recently
		// queued image first, and debug logging is on.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove
				// for release app
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 把菜品的url路径变为本地路径
	 * 
	 * @param pathName
	 * @param _urlStr
	 */
	public void savePath(String pathName, String _urlStr) {
		// Any existing file is deleted before downloading, so after a failed download the old copy
		// is gone and a partly written file can remain.
		File file = new File(pathName);
		if (file.exists()) {
			file.delete();
		}
		InputStream is = null;
		OutputStream os = null;
		try {
			URL url = new URL(_urlStr);
			URLConnection con = url.openConnection();
			// The length is only printed; reading continues until end of stream, so an unknown
			// length of -1 does not matter.
			int contentLength = con.getContentLength();
			System.out.println("长度 :" + contentLength);
			is = con.getInputStream();
			// Copies in 1024-byte chunks, writing only len bytes each pass so the last short chunk
			// is not padded.
			byte[] bs = new byte[1024];
			int len;
			os = new FileOutputStream(pathName);
			// 开始读取
			while ((len = is.read(bs)) != -1) {
				os.write(bs, 0, len);
			}
			// 完毕，关闭所有链接
			os.close();
			is.close();
		} catch (Exception e) {
			// Errors are only printed, so callers get no result or exception that tells success
			// from failure.
			e.printStackTrace();
		} finally {
			// Closing again here also covers the exception path; each stream has its own try so a
			// failed close of one still lets the other close.
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
