/*
 * Shows the local print queue in two tabs: a polled list of queued orders that can be marked as
 * served, and a list of failed print jobs that can be reprinted by hand. The queue tab first
 * fetches the branch's AutoPrint setting, then starts a timer that reloads every order from the
 * shared SQLite helper each two seconds. Marking an order served calls dangkouData.orderHua, flags
 * the row locally, speaks a pickup call through TTS and restarts the queue flow. Background work
 * runs through WaitThreadToUpdate, whose thread callback stores results by key for the UI callback
 * to read back with get.
 */
package com.evradex.mytip.activity.orderManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_PrintUtils;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.adapter.OrderPrintAdapter;
import com.evradex.mytip.adapter.OrderSalesHisAdapter;
import com.evradex.mytip.data.dangkouData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.db.PrintSQLiteHelper2;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.TTSUtils;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 打印队列
 */
public class PrintOrderQueneActivity extends AbstractActivity implements OrderPrintAdapter.ManuallyRePrintListener{
	public static int requestCode = 0x01;
	/**
	 * Selected tab, 1 for the queue and 2 for failures; being static it outlives the instance, so
	 * initViewListener reopens the last tab, and onDestroy resets it to -1.
	 */
	public static int types = -1;
	public IActResultCallback actResultCallback;
	private ListView mListview;
	private View mLine;
	private Button mBack;
	private ImageView mRefresh;
	private TextView mTitleTv;
	private TextView daichuli;
	private TextView lishi;
	private OrderSalesHisAdapter adapter;
	private OrderPrintAdapter erradapter;
	private PrintSQLiteHelper2 dbHelper;
	private TimerTask mTimerTask;
	private Timer mTimer;
	/**
	 * Counts finished announcements of the current pickup call; the handler stops speaking once it
	 * reaches 2.
	 */
	private int time = 0;
	/**
	 * Set from the server's AutoPrint flag and handed to each freshly built queue adapter.
	 */
	private boolean autoPrint = false;
	private TTSUtils mTts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_sales_layout);
		init();
	}

	@Override
	public void initData() {
		// The helper belongs to the application instance, so this screen reads and updates the
		// same database as the rest of the app.
		dbHelper = MyTipApplication.getInstance().dbHelper;
	}

	@Override
	public void initView() {
		mLine = findViewById(R.id.top_line);
		mTitleTv = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mTitleTv.setText(getString(R.string.str_home_frag_print));
		daichuli = (TextView) findViewById(R.id.order_undo_btn);
		lishi = (TextView) findViewById(R.id.order_history_btn);
		daichuli.setText("打印列表");
		lishi.setText("失败列表");
		mListview = (ListView) findViewById(R.id.order_listView1);
		mRefresh = (ImageView) findViewById(R.id.top_refresh);
		mRefresh.setVisibility(View.GONE);
		findViewById(R.id.right_goto_order).setVisibility(View.GONE);
	}
	/**
	 * Fetches the AutoPrint setting in the background, and only on a "0" error code (re)starts the
	 * two-second queue poller; any other code is shown as a toast and no polling starts.
	 */
	private void refreshListData() {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				// A closed screen starts no polling: onDestroy has already cancelled the timer.
				if (isFinishing()) {
					return;
				}
				final Ykc_ModeBean bean = (Ykc_ModeBean) get("bean");
				if ("0".equals(bean.get("error"))) {
					// Only the exact string "1" turns automatic printing on; any other value turns
					// it off.
					String autoPrintFlag = bean.getMap("result")
							.get("AutoPrint").toString();
					if ("1".equals(autoPrintFlag)) {
						autoPrint = true;
					} else {
						autoPrint = false;
					}
					// Cancelling the old timer first keeps repeated refreshes from stacking
					// several pollers on the same list.
					if (mTimer != null) {
						mTimer.cancel();
					}
					mTimer = new Timer();
					mTimerTask = new TimerTask() {

						@Override
						public void run() {
							getPrintQuene();
						}
					};
					// Runs at once and then every 2000 ms on the Timer's own thread; each tick
					// hands the database read to a new WaitThreadToUpdate, so UI work still
					// happens in invokeOnUi.
					mTimer.schedule(mTimerTask, 0, 2000);
				} else {
					Toast.makeText(PrintOrderQueneActivity.this, bean.get("error"), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void invokeOnThread() {
				final String  branchid = Ykc_SharedPreferencesTool
						.getData(PrintOrderQueneActivity.this, "number");
				final String waiterID = Ykc_SharedPreferencesTool
						.getData(PrintOrderQueneActivity.this, "userid");
				// Reads the branch number and user id saved in preferences and asks the server for
				// the bean whose result map carries AutoPrint.
				Ykc_ModeBean bean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);
				put("bean", bean);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
		
	}
	@Override
	public void initViewData() {
		mLine.setVisibility(View.GONE);
	}
	/**
	 * One polling tick: reads all queued orders off the main thread, then replaces the list
	 * adapter.
	 */
	private void getPrintQuene() {
		WaitThreadToUpdate.onThreadUpdateCallBack pinterData = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				List<BaseBeanJson> data = (List<BaseBeanJson>) get("data");
				// A new adapter per tick carries the latest autoPrint value along with the fresh
				// rows.
				adapter = new OrderSalesHisAdapter(PrintOrderQueneActivity.this);
				adapter.setData(data);
				adapter.setAutoPrint(autoPrint);
				// Maps a tapped row position back to its order and marks that order served.
				adapter.setManuallyCookListener(p -> orderHua((BaseBeanJson) adapter.getItem(p)));
				mListview.setAdapter(adapter);
			}
			
			@Override
			public void invokeOnThread() {
				List<BaseBeanJson> data = dbHelper.queryAllOrder();
				put("data", data);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, false);
		wttu.setCallBacks(pinterData);
		wttu.start();
	}
	/**
	 * Stops queue polling by cancelling the timer and putting in an unscheduled one, then loads
	 * the failed print jobs once.
	 */
	private void getPrintQueneError() {
		if (isFinishing()) {
			return;
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		WaitThreadToUpdate.onThreadUpdateCallBack pinterData = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				List<BaseBeanJson> data = (List<BaseBeanJson>) get("data");
				erradapter = new OrderPrintAdapter(PrintOrderQueneActivity.this,data);
				// Reprint requests from the failure rows come back to onMauallyRePrint on this
				// activity.
				erradapter.setManuallyRePrintListener(PrintOrderQueneActivity.this);
				mListview.setAdapter(erradapter);
			}
			
			@Override
			public void invokeOnThread() {
				List<BaseBeanJson> data = dbHelper.queryPrintError();
				put("data", data);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, false);
		wttu.setCallBacks(pinterData);
		wttu.start();
	}
	@Override
	public void initViewListener() {
		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling settles the poller is cancelled, so the queue stops refreshing
				// until a tab is tapped again.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (mTimer != null) {
						mTimer.cancel();
					}
					mTimerTask = null;
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		mRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The refresh icon, hidden in initView, would simply rerun the queue tab.
				daichuli.performClick();
			}
		});
		daichuli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				types = 1;
				daichuli.setSelected(true);
				lishi.setSelected(false);
				refreshListData();
			}
		});
		lishi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				types = 2;
				daichuli.setSelected(false);
				lishi.setSelected(true);
				getPrintQueneError();
			}
		});
		// The opening tab follows the static types value, so a failure tab left open last time is
		// shown again.
		if (2 == types) {
			lishi.performClick();
		} else {
			daichuli.performClick();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
		// The poller and any speech engine are stopped here so neither outlives the screen.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimerTask = null;
		if (mTts != null) {
			mTts.release();
		}
		// Resetting makes the next opening start on the queue tab.
		types = -1;
	}

	/**
	 * Marks one order served on the server, then on success updates the local row and posts a
	 * pickup announcement to the handler.
	 */
	private void orderHua(final BaseBeanJson orderItem) {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				// The reply string is turned into an int by Common.getInts; only a positive value
				// counts as success.
				if (Common.getInts(get("ret").toString()) > 0) {
					Toast.makeText(PrintOrderQueneActivity.this, "出餐成功", Toast.LENGTH_SHORT)
							.show();
					// The call number is the order serial when present, otherwise the last three
					// characters of the order code, e.g. "A00123" gives "123"; with neither, the
					// spoken text is just "请取餐".
					String QCCode = "";
					if (orderItem.get("Order_Serial") != null
							&& !"".equals(orderItem.get("Order_Serial"))) {
						QCCode = orderItem.get("Order_Serial");
					} else if (orderItem.get("Order_OrderCode") != null
							&& !"".equals(orderItem.get("Order_OrderCode"))) {
						QCCode = orderItem.get("Order_OrderCode").substring(
								orderItem.get("Order_OrderCode").length()-3);
					}
					// The local row is keyed by order code and gets hua state "1".
					dbHelper.updateHua(
							orderItem.get("Order_OrderCode").toString(), "1");
					Message msg = new Message();
					Bundle b = new Bundle();
					String speakStr = "请" + QCCode + "取餐";
					b.putString("str", speakStr);
					b.putString("OrderCode", orderItem.get("Order_OrderCode"));
					msg.setData(b);
					// what 1 is the only case the handler acts on.
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Toast.makeText(PrintOrderQueneActivity.this, "出餐失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
			
			@Override
			public void invokeOnThread() {
				String  bid = Ykc_SharedPreferencesTool.getData(
						PrintOrderQueneActivity.this, "number");
				String ret = dangkouData.orderHua(bid, orderItem.get("Order_OrderCode"));
				put("ret", ret);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
		
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so messages are
	 * handled on the main thread where the TTS engine and list are touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle b = msg.getData();
				final String str = b.getString("str");
				final String OrderCode = b.getString("OrderCode");
				// Announce the pickup twice, then release the speech engine. An engine still
				// speaking an earlier announcement is released first.
				if (mTts != null) {
					mTts.release();
				}
				time = 0;
				mTts = new TTSUtils(PrintOrderQueneActivity.this, str, new TTSUtils.SpeakCallback() {

					@Override
					public void onFinish() {
						// The first finish repeats the call and the second releases the engine, so
						// each pickup is announced twice.
						time++;
						if (time < 2) {
							mTts.speend(str);
						} else {
							mTts.release();
							time = 0;
						}
					}
				});
				// The follow-up message for the order goes out on its own thread; its result is
				// not used.
				new Thread(new Runnable() {

					@Override
					public void run() {
						
						final String bid = Ykc_SharedPreferencesTool.getData(PrintOrderQueneActivity.this, "number");
						dangkouData.orderHuaSendMsg(bid, OrderCode);
						
					}
				}).start();
				// Restarting the flow reloads AutoPrint and restarts the poller, which the scroll
				// listener may have stopped.
				refreshListData();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onMauallyRePrint(final int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("是否确认补打印该订单？");
		dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final BaseBeanJson printItem = (BaseBeanJson) erradapter.getItem(position);
				// The print waits seconds for the printer, so it runs off the main thread.
				WaitThreadToUpdate.onThreadUpdateCallBack printCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

					@Override
					public void invokeOnThread() {
						String ret = Ykc_PrintUtils.printScoketAuto(printItem.get("tq_printip"), "1000", printItem.get("tq_printtext"));
						if (ret != null && !"".equals(ret)) {
							
							// A reply is read as "prefix:message"; "打印成功" after the first colon
							// sets the local job to state "2", anything else to "3", and an empty
							// or null reply leaves it unchanged.
							if ("打印成功".equals(ret.split(":")[1])) {
								dbHelper.updatePrintGUID(printItem.get("tq_guid").toString(), "2");
								// The flag is set only on success, so only a successful reprint is
								// reported to the server.
								put("printed", true);
							} else {
								dbHelper.updatePrintGUID(printItem.get("tq_guid").toString(), "3");
							}
						} 
					}

					@Override
					public void invokeOnUi() {
						if (get("printed") != null) {
							updatePrintQuene(printItem);
						}
						// The failure list is reloaded whether or not the reprint worked, so a job
						// no longer in the failure query drops out.
						getPrintQueneError();
					}
				};
				new WaitThreadToUpdate(PrintOrderQueneActivity.this).setCallBacks(printCallBack).start();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				daichuli.performClick();
			}
		});
		dialog.create();
		dialog.show();
	}
	/**
	 * Tells the server the queue entry with this tq_guid was printed, then reloads the failure
	 * list; after a successful reprint the list is thus loaded twice.
	 */
	private void updatePrintQuene(final BaseBeanJson orderItem) {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				getPrintQueneError();
			}
			
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(PrintOrderQueneActivity.this, "number");
				String ret = dangkouData.SetPrintQueueState(bid, orderItem.get("tq_guid"));
				put("ret", ret);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
}
