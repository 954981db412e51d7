/*
 * Installs itself as the process-wide default handler for uncaught exceptions, so that any crash
 * is reported and the app then shuts down. init must run first, because uncaughtException reads
 * preferences, resources and package info through the stored context. On a crash it gathers the
 * stored branch number and user name, the app version and device details, and passes them with the
 * throwable to the mail utility. It then shows a toast from a helper thread that has its own
 * Looper, waits five seconds and kills the process.
 */
package com.evradex.mytip.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_EmailUtil;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.util.AppActivityManager;

import java.io.IOException;
import java.nio.channels.NotYetConnectedException;

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG_LOG = CrashExceptionHandler.class
			.getSimpleName();
	private static CrashExceptionHandler sInstance;
	/**
	 * Holds the handler that was installed before init; uncaughtException never passes crashes on
	 * to it.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mActivity;

	public static CrashExceptionHandler getInstance() {
		if (sInstance == null) {
			sInstance = new CrashExceptionHandler();
		}
		return sInstance;
	}

	/**
	 * Calling this a second time saves this same instance as the previous handler, because it is
	 * already the default by then.
	 */
	public void init(Context activity) {
		mActivity = activity;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 未捕获的Exception方法回调
	 */
	@Override
	public void uncaughtException(Thread thread, final Throwable ex) {

		ex.printStackTrace();
		String branchId = Ykc_SharedPreferencesTool.getData(mActivity, "number");// 门店编号
		String username = Ykc_SharedPreferencesTool.getData(mActivity, "Wt_userName");// 用户名

		// Stays empty if the package lookup below fails, so the report then carries just "_v"
		// before the platform text.
		String versionModel = "";// 应用版本号

		final String appname = mActivity.getResources().getString(
				R.string.app_name);

		try {
			PackageInfo packageInfo = mActivity.getPackageManager()
					.getPackageInfo(mActivity.getPackageName(), 0);
			versionModel = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {

			// 机型,SDK,系统版本
			String Release = Build.MODEL + "," + Build.VERSION.SDK + ","
					+ Build.VERSION.RELEASE;
			Ykc_EmailUtil.sendErrorMailByJavaMail(mActivity, ex, branchId,
					username, appname + "/" + branchId, "_v" + versionModel
					+ "_安卓_" + Release);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// The crashing thread may be the main thread, whose Looper no longer runs, so the toast is
		// shown from a new thread that prepares and loops its own Looper.
		new Thread() {
			public void run() {
				Looper.prepare();
				if (ex instanceof NotYetConnectedException) {
					Toast.makeText(mActivity, "连接异常，请确保网络或视频正常连接",
							Toast.LENGTH_LONG).show();
				} else {
					System.out
							.println("errorAndroid-------------------------"
									+ ex.getMessage() + "errorAndroid-------"
									+ "------------------" + ex.getLocalizedMessage());
					Toast.makeText(mActivity, "亲爱的用户，" + appname
							+ "出了点小问题，我们正在处理，请你稍后再来！", Toast.LENGTH_LONG)
							.show();
					// Only the non-connection case closes the open activities before the process
					// is killed.
					AppActivityManager.finishAll();
				}

				Looper.loop();

			}
		}.start();
		// The five-second pause gives the toast thread time to show its message before the kill;
		// an interrupt just ends the wait early.
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {

		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);

	}

}
