/*
 * Bound service that, while a client stays bound, polls a server every four seconds for print
 * jobs, stores them in the local SQLite queue and prints pending ones grouped by order code.
 * onBind starts the cycle: on the single-thread mExec it loads print settings, then on the main
 * thread calls getListData and startPrint. getListData fetches on mExec, hands the results to the
 * main thread for storing and printing, and schedules itself again. onUnbind ends the loop by
 * shutting down mExec and deleting the local table.
 */
package com.evradex.mytip.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.evradex.model.bean.Ykc_PrintBean;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_PrintUtils;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.data.dangkouData;
import com.evradex.mytip.data.ykc.Ykc_PrintData;
import com.evradex.mytip.db.PrintSQLiteHelper2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutoPrintService extends Service {
	private String LOG_TAG = "AutoPrintService";
	private Timer mTimer;
	private List<Ykc_PrintBean> printList = new ArrayList<Ykc_PrintBean>();
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * Runs each network fetch in turn; once it is shut down, getListData stops submitting, which
	 * ends polling.
	 */
	private ExecutorService mExec = Executors.newSingleThreadExecutor();
	private List<String> printSet = new ArrayList<String>();
	/**
	 * Posts to the main thread, so database writes and startPrint run there.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private AutoPrintService service;
	private PrintSQLiteHelper2 dbHelper;
	private MyBinder binder = new MyBinder();

	public class MyBinder extends Binder {
		public AutoPrintService getService() {
			return AutoPrintService.this;
		}
	}

	@Override
	public void onCreate() {
		Log.i(LOG_TAG, "onCreate");
		// Uses the application's shared helper rather than opening its own.
		dbHelper = MyTipApplication.getInstance().dbHelper;
		printSet.clear();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(LOG_TAG, "onStartCommand");
		// The system does not recreate the service after killing it; the work only starts from
		// onBind.
		return START_NOT_STICKY;
	}

	/**
	 * Fetches the print queue, stores it locally, prints it and polls again
	 * after four seconds.
	 */
	private void getListData() {
		if (!mExec.isShutdown()) {
			mExec.submit(new Runnable() {

				@Override
				public void run() {
					String bid = Ykc_SharedPreferencesTool.getData(
							getApplicationContext(),
							"number");
					// The helper's queryFinish result is sent with the branch number read from
					// preferences under "number".
					String guids = dbHelper.queryFinish();

					final Ykc_ModeBean bean = dangkouData.GetPrintQueueAuto(
							bid, guids);
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (bean != null) {
								List<BaseBeanJson> OrderList = bean
										.getList("result");
								List<BaseBeanJson> PrintList = bean
										.getList("result2");
								Log.i(LOG_TAG, "getListData----result-OrderList="
										+ (OrderList == null ? null : OrderList.size()));
								Log.i(LOG_TAG,
										"getListData----result2-PrintList="
												+ (PrintList == null ? null : PrintList.size()));

								// "result" rows are stored as orders; each "result2" row becomes
								// one print job keyed by tq_guid, with tq_ordercode passed twice.
								if (OrderList != null && OrderList.size() > 0) {
									for (BaseBeanJson orderItem : OrderList) {
										dbHelper.insert(orderItem);
									}
								}
								if (PrintList != null && PrintList.size() > 0) {

									for (BaseBeanJson b : PrintList) {
										dbHelper.insert(
												String.valueOf(b
														.get("tq_ordercode")),
												"0",
												String.valueOf(b
														.get("tq_printtext")),
												String.valueOf(b
														.get("tq_printip")), "1000",
												"0",
												String.valueOf(b
														.get("tq_ordercode")),
												String.valueOf(b
														.get("tq_printAlias")),
												String.valueOf(b.get("tq_guid")));
									}
								}
							}
							// Runs even when the fetch returned null, and the next poll is queued
							// either way; after shutdown that poll does nothing.
							startPrint();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									getListData();
								}
							}, 4000);
						}
					});

				}
			});
		}

	}

	/**
	 * 开始打印
	 */
	private void startPrint() {
		// Each unprinted order code is printed as one batch: its jobs are marked "1" before
		// sending. Then every entry in Ykc_Constant.printtag is marked "2" when its value equals
		// the success text, and "3" otherwise.
		List<String> ordercodeList = dbHelper.queryUnPrintOrderCode();
		List<BaseBeanJson> list = null;
		for(String ordercode:ordercodeList){
			list = dbHelper.queryUnPrintByOrdercode(ordercode);
			Log.i(LOG_TAG, "getPrintList----list.size=" + list.size());
			for(BaseBeanJson item:list){
				dbHelper.updatePrintGUID(item.get("guid"), "1");
			}
			Ykc_PrintUtils.printScoketAutoNew(list);
			Ykc_Constant.errIPList.clear();
			for(String key:Ykc_Constant.printtag.keySet()){
				if(!"打印成功".equals(Ykc_Constant.printtag.get(key))){
					dbHelper.updatePrintGUID(key, "3");
				}else{
					dbHelper.updatePrintGUID(key, "2");
				}
			}
		}
		}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(LOG_TAG, "onBind,----getList-----START-----");
		if (!mExec.isShutdown()) {
			mExec.submit(new Runnable() {
				@Override
				public void run() {
					String bid = Ykc_SharedPreferencesTool.getData(
							getApplicationContext(),
							"number");
					printList = Ykc_PrintData.PrintGet(bid, "3");
					final Handler handle = new Handler(Looper.getMainLooper());
					handle.post(new Runnable() {

						@Override
						public void run() {
							if (printList.size() > 0) {
								executorService = Executors
										.newFixedThreadPool(printList.size());
							}
							getListData();
							// getListData has only queued its fetch at this point, so this pass
							// prints jobs already in the local table.
							startPrint();
						}
					});
				}
			});
			// Once onUnbind has shut mExec down, a later bind gets null.
			return binder;
		}
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Interrupts a running fetch and discards queued ones; the local print table is then
		// cleared.
		mExec.shutdownNow();
		dbHelper.deleteTable();
		Log.i(LOG_TAG, "onUnbind,----getList-----END-----");
		return false;
	}

	@Override
	public void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		printSet.clear();
		dbHelper.deleteTable();
		super.onDestroy();
	}

}
