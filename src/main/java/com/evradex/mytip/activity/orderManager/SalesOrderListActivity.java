/*
 * Shows the shop's sales orders in two tabs, pending (types 1) and history (types 2), and lets
 * staff serve, accept and reprint orders from the list. The pending tab polls the first page every
 * 5 s through a Timer, while the history tab loads once. Both go through dataCallBack, which
 * fetches on a worker thread and then fills or extends the adapter on the UI thread; currpage,
 * types and isSrollFalg are the paging state they share. When a scroll comes to rest, polling
 * stops, one more page loads if the last page was full, and polling restarts 10 s later. Serving
 * an order posts a message to handler, which reloads the list, speaks the pickup number twice and
 * has the server call it; accepting an order sends its payable amount and, on success, prints the
 * receipt.
 */
package com.evradex.mytip.activity.orderManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_PrintUtils;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.adapter.OrderPrintAdapter;
import com.evradex.mytip.adapter.OrderSalesHisAdapter;
import com.evradex.mytip.data.dangkouData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Ykc_PrintData;
import com.evradex.mytip.data.ykc.Ykc_Print_new_data;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.db.PrintSQLiteHelper2;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.TTSUtils;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.OrderPSPersonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import woyou.aidlservice.jiuiv5.Printer;
import woyou.aidlservice.jiuiv5.PrinterPOS;

/**
 * 销售订单
 * 
 */
public class SalesOrderListActivity extends AbstractActivity implements OrderSalesHisAdapter.ManuallyCookListener,
		OrderSalesHisAdapter.ManuallyPrintListener, OrderPrintAdapter.ManuallyRePrintListener {

	public static int requestCode = 1;										//调用Activity返回的标志

	private View mLine;
	private TextView mTitleTv;
	private Button mBack;
	private ImageView mRefresh;
	private ListView mListview;
	private TextView daichuli, lishi;
	/**
	 * Holds the pending or history orders; each first-page load builds a new one, and later pages
	 * are appended to its list.
	 */
	private OrderSalesHisAdapter adapter = null;
	/**
	 * Lists failed print jobs; onMauallyRePrint reads its rows by position, so it must be set
	 * before a reprint is offered.
	 */
	private OrderPrintAdapter printadapter = null;

	private TTSUtils mTts;
	private PrintSQLiteHelper2 dbHelper; // 打印数据库

	/**
	 * A cancelled Timer cannot be scheduled again, so every start of polling creates a new one;
	 * cancelling it is how the scroll listener, the history tab and onDestroy stop polling.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;

	/**
	 * Static, so it outlives this screen; getRole sets it from the server's MyDistribution flag.
	 */
	public static boolean MyDistribution = false; 							// 是否是我的配送

	/**
	 * Also read on worker threads by dataCallBack; onDestroy resets it to -1, which
	 * initViewListener treats like the pending tab.
	 */
	public static int types = -1; //-1全部，1为待处理订单，2为历史订单
	
	public IActResultCallback actResultCallback;
	private Ykc_ModeBean bean;
	/**
	 * Reaches the adapter only when a first-page load rebuilds it, so a value set by getRole shows
	 * from the next poll on.
	 */
	private boolean autoPrint = false;
	/**
	 * Counts finished readings of the pickup message; it is reset to 0 before each announcement.
	 */
	private int time = 0;

	/**
	 * Page to fetch next. Polling sets it back to 1 on the timer's thread, and dataCallBack
	 * advances it on the UI thread after a successful load.
	 */
	private int currpage = 1;//当前页
	private int selectid = 0;//当前选中条目
	
	/**
	 * True when the last load returned a full page (30 rows on page 1, 6 on later pages), which is
	 * the only case where scrolling loads more.
	 */
	private boolean isSrollFalg = false;	//是否还有更多数据可加载
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_sales_layout);
		init();
		
	}

	@Override
	public void initData() {
		// Shared print database held by the application object; serving and reprinting mark
		// records in it.
		dbHelper = MyTipApplication.getInstance().dbHelper;
		// Runs asynchronously, so the first list load may start before autoPrint and
		// MyDistribution are known.
		getRole();
	}

	@Override
	public void initView() {
		mLine = findViewById(R.id.top_line);
		mTitleTv = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);

		mTitleTv.setText(getString(R.string.str_home_frag_sales));
		
		daichuli = (TextView) findViewById(R.id.order_undo_btn);
		lishi = (TextView) findViewById(R.id.order_history_btn);

		mListview = (ListView) findViewById(R.id.order_listView1);
		mRefresh = (ImageView) findViewById(R.id.top_refresh);
		// The refresh icon is hidden, though its click handler still reopens the pending tab.
		mRefresh.setVisibility(View.GONE);
		findViewById(R.id.right_goto_order).setVisibility(View.GONE);
	}

	/**
	 * 获取自动打印和我的配送
	 * 
	 */
	private void getRole() {

		// The worker part reads the branch id and user id saved at login and fetches the role
		// flags; the UI part reads the result back through put/get.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				
				String branchid = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "userid");

				Ykc_ModeBean bean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);

				put("bean", bean);

			}

			@Override
			public void invokeOnUi() {

				Ykc_ModeBean bean = (Ykc_ModeBean) get("bean");

				// Any error value other than "0" is shown as a toast, and both flags are left
				// unchanged.
				if ("0".equals(bean.get("error"))) {
					
					//判断自动打印
					String autoPrintFlag = bean.getMap("result").get("AutoPrint").toString();		
					
					// Only the exact string "1" turns auto print on; any other value, such as "0",
					// turns it off.
					if("1".equals(autoPrintFlag))
					{
						autoPrint = true;
					}
					else{
						autoPrint = false;
					}
					
					//判断我的配送
					String MyDistributionFlag = bean.getMap("result").get("MyDistribution").toString();

					if ("1".equals(MyDistributionFlag)) 
					{
						MyDistribution = true;
					} 
					else {
						MyDistribution = false;
					}

				} else {
					Toast.makeText(SalesOrderListActivity.this, bean.get("error"), Toast.LENGTH_SHORT).show();
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * 定时刷新
	 * 
	 */
	private void refreshListData() {
		// A closed screen starts no polling: onDestroy has already cancelled the timer.
		if (isFinishing()) {
			return;
		}
		// Cancelling the old timer first keeps a single poll loop running when tabs are tapped
		// repeatedly or serving triggers a refresh.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				// Each tick restarts from page 1, so polling replaces the list with the newest 30
				// orders instead of appending to it; this runs on the Timer's own thread.
				currpage = 1;
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(SalesOrderListActivity.this,false);
				if (types == 1) {
					wttu.setCallBacks(dataCallBack);
				} else {
					wttu.setCallBacks(dataCallBack);
				}
				wttu.start();
			}
		};
		// The first tick runs at once, then one every 5000 ms.
		mTimer.schedule(mTimerTask, 0, 5000);
	}
	

	/**
	 * 获取打印错误队列
	 * 
	 */
	private void getErrorHis() {
		// Polling stops while the error queue is shown, since a poll would set the order adapter
		// on the list again.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimerTask = null;
		
		WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "number");
				// Fetches the branch's failed print jobs; their rows come back under result1.
				Ykc_ModeBean data = Ykc_PrintData.GetPrintQueueError(bid);
				put("data", data);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean data = (Ykc_ModeBean) get("data");
				// A null reply or an empty result1 still installs an adapter with an empty list,
				// so the old orders disappear.
				List<BaseBeanJson> dataList = new ArrayList<BaseBeanJson>();
				if (data != null && data.getList("result1") != null
						&& data.getList("result1").size() > 0) {

					dataList = data.getList("result1");
				}

				printadapter = new OrderPrintAdapter(SalesOrderListActivity.this, dataList);
				printadapter.setManuallyRePrintListener(SalesOrderListActivity.this);

				mListview.setAdapter(printadapter);

			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, false);
		wttu.setCallBacks(dataCallBack);
		wttu.start();
	}

	@Override
	public void initViewData() {
		mLine.setVisibility(View.GONE);
	}

	@Override
	public void initViewListener() {

		// Every listener here uses views found in initView, so this must run after it.
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});

		
		/**
		 * 点击查看详情 
		 */
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// History rows open nothing; rows on the pending or unset tab open the detail
				// screen.
				if (types != 2) {
					// The chosen order is handed over through this static field; the intent
					// carries only the AutoSales flag.
					Constant.ykc_orderitem = (Ykc_OrderList) arg0.getAdapter().getItem(arg2);
					Intent intent = new Intent(SalesOrderListActivity.this, OrderLiveDetailActivity.class);
					intent.putExtra("AutoSales", "1");
					// Request code 2 is the code mStallCallBack checks for the detail screen's
					// fanFlag.
					startActivityForResultWithAnim(intent, 2);
					
					actResultCallback = mStallCallBack;
				}

			}
		});

		/**
		 * 长按订单，如果是待处理订单且未接单，可以取消订单
		 */
		mListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				//Wt_Delete 为 33 时才允许长按操作
				String Wt_Delete = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "Wt_Delete");

				//长按操作
				if("33".equals(Wt_Delete))
				{
					//如果不是 正在进行的订单，正在进行的订单才可以操作   
					if(1 != types)
					{
						// Outside the pending tab the long press is consumed but does nothing.
						return true;
					}

					//获取当前的订单信息
					Ykc_OrderList orderList = (Ykc_OrderList) arg0.getAdapter().getItem(arg2);
					
					//判断订单的Order_IsDone 大于等于 4,表示已经接单，已经在准备餐品的时候就不能取消订单
					if (Ykc_Common.getDouble(orderList.get("Order_IsDone")) >= 4.0) 
					{
						// An Order_IsDone of 4 or more means the order was already taken: 4.0 or
						// 5.0 end here, while 3.0 goes on to the confirm dialog.
						Toast.makeText(SalesOrderListActivity.this, "该订单已经接单不可退单", Toast.LENGTH_SHORT).show();
						return false;
					}
					else
					{
						final AlertDialog.Builder dialog = new AlertDialog.Builder(SalesOrderListActivity.this);
						dialog.setTitle("提示");
						dialog.setMessage("是否确认取消订单");
						dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//TODO  如果是未结账订单，点击可以取消订单，取消操作是否需要输入原因
								
							}
						});
						dialog.setNegativeButton("取消", null);
						dialog.create();
						dialog.show();
						
						return true;
					}
				}
				else
				{
					return false;
				}
				
			}
		});

		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滚动停止
                if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                	
                	/**定时任务取消重新计时**/
	        		if (mTimer != null) {
	        			// Any scroll that comes to rest stops polling first, so a poll cannot
	        			// reset the page to 1 while more rows are being added.
	        			mTimer.cancel();					
	        		}
	        		/**启动时取消重新计时 结束**/
	        		mTimerTask = null;
                	
	        		/**滚动监听 开始**/
					ScrollListener();
					/**滚动监听 结束**/
					
					
					/**定时刷新 开始**/
					if (types != 2) {
						// Polling resumes 10 s after the scroll stops, except on the history tab.
						// Several stops post several runnables, but each refreshListData cancels
						// the timer before it. onDestroy removes runnables that are still waiting.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshListData();
							}
						}, 10000);
					}
					/**定时刷新 结束**/
                	
                }
                
               
            }

			@Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				
            }
        });
		
		mRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reloads the pending tab.
				daichuli.performClick();
			}
		});

		//待处理的订单
		daichuli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching tabs starts over at page 1.
				types = 1;
				currpage = 1;

				daichuli.setSelected(true);
				lishi.setSelected(false);

				// Starts polling at once, so the tab's first page appears without waiting 5 s.
				refreshListData();
			}
		});

		//历史订单
		lishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				types = 2;
				currpage = 1;
				
				daichuli.setSelected(false);
				lishi.setSelected(true);

				/**定时任务取消重新计时**/
        		if (mTimer != null) {
        			// History is loaded once, without polling.
        			mTimer.cancel();					
        		}
        		/**启动时取消重新计时 结束**/
        		mTimerTask = null;

				WaitThreadToUpdate wttu = new WaitThreadToUpdate(SalesOrderListActivity.this,false);
				wttu.setCallBacks(dataCallBack);
				wttu.start();
			}
		});

		/** 如果点击的是历史订单，显示历史 **/
		if (2 == types) {
			// Opens the tab held in the static types; -1 and 1 both open pending.
			lishi.performClick();
		} else {
			daichuli.performClick();
		}
		
	}

	/**
	 * 滚动监听
	 */
	private void ScrollListener() {
		
		// After a short page no request is made, so reaching the end stops further loads.
		if(isSrollFalg)
		{
			WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
			wttu.setCallBacks(dataCallBack);
			wttu.start();
		}
	}

	/** 加载更多 或 重新加载 异步回调 显示数据 **/
	private WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@SuppressWarnings("unchecked")
		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "number");
			List<Ykc_OrderList> data = null;
			// Page 1 asks for 30 rows and later pages for 6, which are the full-page sizes checked
			// in invokeOnUi.
			if (1 == currpage) {	
				//获取最新订单
				data = dangkouData.Order_SalesListAuto(bid, "30", String.valueOf(currpage), types);				
			} else {
				//加载更多 页面具体数量
				data = dangkouData.Order_SalesListAuto(bid, "6", String.valueOf(currpage), types);
			}
			put("data", data);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void invokeOnUi() {
			List<Ykc_OrderList> data = (List<Ykc_OrderList>) get("data");
			
			if (data != null && data.size() > 0) 
			{
				// For example, page 1 with 30 rows or a later page with 6 rows leaves more to
				// load, while page 1 with 12 rows ends paging. An empty or null result leaves the
				// flag as it was.
				if((currpage == 1 && data.size() == 30) || currpage > 1 &&  data.size() == 6)
				{
					isSrollFalg = true;
				}
				else
				{
					isSrollFalg = false;
				}
			}
			
			// 判断是否还有更多，为空说明显示所有订单，加载更多没东西了。
			if (data != null && data.size() > 0) {
				if (currpage == 1) {	//最新订单数据加载
					// A first-page load always builds a fresh adapter, so rows appended from later
					// pages are dropped on the next poll.
					adapter = new OrderSalesHisAdapter(SalesOrderListActivity.this);
					adapter.setTag("1");
					adapter.setAutoPrint(autoPrint);
					adapter.setOrderdata(data);
					adapter.setManuallyCookListener(SalesOrderListActivity.this);
					adapter.setManuallyPrintListener(SalesOrderListActivity.this);
					
					mListview.setAdapter(adapter);
					currpage = 6;
				} 
				else {					
					// 更新适配数据
					adapter.getOrderdata().addAll(data);				
					adapter.notifyDataSetChanged();				
					currpage++;//刷新完才加1页码
				}
			} else {
				
				//因为刷新和加载更多是同一个，会将所有数据显示，如果.size() 小于等于0 那么就是没订单了，清空集合就是
				if (currpage == 1) {
					if (adapter != null) {
						adapter.getOrderdata().clear();
						if (data != null) {
							data.clear();
						}
						adapter.notifyDataSetChanged();
					}
				} 
				
			}
		}
	};

	/**
	 * Has the server call the pickup number. The network call runs on its own thread, as its
	 * callers are on the UI thread.
	 */
	private void sendPickupMsg(final String orderCode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String bid = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "number");
				dangkouData.orderHuaSendMsg(bid, orderCode);
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
		// Removing all callbacks drops the delayed 10 s refresh runnables and any unhandled pickup
		// message. The handler is then nulled, and orderHua checks for that.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		// types is static, so it is reset here for the next instance.
		types = -1;
		
		if (mTimer != null) {
			// Stops polling; the isFinishing check in refreshListData keeps a late callback from
			// starting it again.
			mTimer.cancel();
		}
		if (mTts != null) {
			// Stops any pickup announcement that is still being read.
			mTts.release();
		}
		
		mTimerTask = null;
	}

	/************************ 出餐 处理 打印 小票 语音******************************/

	/**
	 * 手动点击出餐按钮处理
	 */
	@Override
	public void onMauallyCook(int positon) 
	{

		// Serving acts on the pending list, so the tab state is forced to pending.
		types = 1;
		// The row's orderChange picks the action: 7 updates the delivery status alone, and 6 asks
		// for a delivery person, then serves and updates. 5 asks for confirmation and serves; any
		// other value does nothing.
		final BaseBeanJson orderItem = (BaseBeanJson) adapter.getItem(positon);
		
		if("7".equals(orderItem.get("orderChange")))
		{
			orderUpdate(orderItem,"7","","");
		}
		//"6"  选择送餐人后出餐
		else if ("6".equals(orderItem.get("orderChange"))) 
		{
			OrderPSPersonDialog orderPSPersonDialog = new OrderPSPersonDialog(this, new OrderPSPersonDialog.IConfirm() {
				
				@Override
				public void onConfirmClick(String name,String phone) {
					orderHua(orderItem);
					// Serving and the status update with the chosen name and phone go out as two
					// separate requests.
					orderUpdate(orderItem,"6",name,phone);
				}
			});
			
			orderPSPersonDialog.showDialog();
		}
		//去出餐@"5"  弹出提示，确认后去出餐
		else if("5".equals(orderItem.get("orderChange")))
		{
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("提示");
			dialog.setMessage("是否确认出餐？");
			dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					orderHua(orderItem);
				}
			});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
	    			// Cancelling reloads the pending tab.
	    			daichuli.performClick();
				}
			});
			dialog.create();
			dialog.show();
		}
		
	}

	/**
	 * 订单出餐
	 */
	private void orderHua(final BaseBeanJson orderItem)
	{
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "number");
				// The server replies with a number as text; a value above 0 means the order was
				// served.
				String ret = dangkouData.orderHua(bid, orderItem.get("Order_OrderCode"));
				put("ret",ret);
			}
			
			@Override
			public void invokeOnUi() {
				 
				int mealmoney = Common.getInts(get("ret").toString());
				
				if(mealmoney > 0)
				{
					Toast.makeText(SalesOrderListActivity.this, "出餐成功", Toast.LENGTH_SHORT).show();
					String QCCode = "";
					// The pickup number is Order_Serial when it is set, else the last three
					// characters of Order_OrderCode: code "A1234567" with no serial gives "567".
					if(orderItem.get("Order_Serial") == null || "".equals(orderItem.get("Order_Serial")))
					{
						if(orderItem.get("Order_OrderCode") != null && !"".equals(orderItem.get("Order_OrderCode")))
						{
							QCCode = orderItem.get("Order_OrderCode").substring(orderItem.get("Order_OrderCode").length()-3);
						}
					}
					else
					{
						QCCode = orderItem.get("Order_Serial");
					}
					
					//设为已处理 重要
					dbHelper.updateHua(orderItem.get("Order_OrderCode").toString(), "1");
					
					//发出语音请 提示取餐
					Message msg = new Message();
					Bundle b = new Bundle();
					String speakStr = "请" + QCCode + "取餐";  
					b.putString("str", speakStr); 
					b.putString("OrderCode", orderItem.get("Order_OrderCode"));  
					msg.setData(b);
					// what 1 is the only case handler acts on.
					msg.what = 1;  //设置消息标志，发消息  
					// onDestroy drops the handler; a reply to a closed screen still has the
					// number called on the server.
					if (handler != null) {
						handler.sendMessage(msg);
					} else {
						sendPickupMsg(orderItem.get("Order_OrderCode"));
					}
				}
				else
				{
					Toast.makeText(SalesOrderListActivity.this, "出餐失败", Toast.LENGTH_SHORT).show();
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	/**
	 * Handles the pickup message on the UI thread: it reloads the list, reads the pickup text
	 * aloud twice and asks the server to call the number. Any other what value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			   case 1: {
					Bundle b = msg.getData();
					final String str = b.getString("str");
					final String OrderCode = b.getString("OrderCode");
					
					//刷新页面
					refreshListData();	
	    			/**语音 播报两遍**/
	    			if (mTts != null) {
	    				// Releasing the previous reader stops an earlier announcement, so two
	    				// never overlap.
	    				mTts.release();
	    			}
	    			time = 0;
	    			mTts = new TTSUtils(SalesOrderListActivity.this,str,new TTSUtils.SpeakCallback() {
						
						@Override
						public void onFinish() {
							// With time starting at 0, the first finish makes it 1 and reads
							// again; the second makes it 2 and releases the reader.
							time ++;

		     				if(time < 2)
		    				{
		     					mTts.speend(str);//继续播报
		    				}else{
		    					mTts.release();//关闭播报
		    					time = 0;
		    				}
						}
					});
	    			
	    			// Runs on its own thread while the speech plays.
	    			sendPickupMsg(OrderCode);
					
	    			break;
			   }
			   default:
				   break;
	    	}
		}
	};
	
	/**
	 * 更新配送状态
	 */
	private void orderUpdate(final BaseBeanJson orderItem,final String psStatus,final String PSPerson,final String PSPhone)
	{
		// psStatus is the orderChange value passed in ("7" or "6"), and PSPerson and PSPhone are
		// empty for 7. A reply above 0 counts as success; the list is not reloaded here.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "number");
				String ret = dangkouData.orderPSUpdate(bid, orderItem.get("Order_OrderCode"),psStatus,PSPerson,PSPhone);
				put("ret",ret);
			}
			
			@Override
			public void invokeOnUi() {
				 
				int mealmoney = Common.getInts(get("ret").toString());
				
				if(mealmoney > 0)
				{
					Toast.makeText(SalesOrderListActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(SalesOrderListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Handles the detail screen's result, and only RESULT_OK does anything. For request code 2
	 * with data, a fanFlag of "1" reloads pending and any other value changes nothing. Other
	 * request codes, or code 2 without data, reload the current tab.
	 */
	private IActResultCallback mStallCallBack = new IActResultCallback() {

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (RESULT_OK == resultCode) {
				if (requestCode == 2&&data!=null) {
					String flag = data.getExtras().getString("fanFlag");
					if(flag!=null&&!"".equals(flag)&&"1".equals(flag)){
						daichuli.performClick();
					}
			  } else {
					if (types == 1) {
						daichuli.performClick();
					} else {
						lishi.performClick();
					}
				}
			}
		}
	};

	private void updatePrintQuene(final BaseBeanJson orderItem)
	{
		// Marks the print job given by tq_guid as done on the server. Whatever the reply, it then
		// reloads the order list through dataCallBack with the current currpage and types.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "number");
				String ret = dangkouData.SetPrintQueueState(bid, orderItem.get("tq_guid"));
				put("ret",ret);
			}
			
			@Override
			public void invokeOnUi() {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(SalesOrderListActivity.this,false);
				wttu.setCallBacks(dataCallBack);
				wttu.start();
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * 手动补打印
	 */
	@Override
	public void onMauallyRePrint(final int position) 
	{
		final AlertDialog.Builder dialog = new AlertDialog.Builder(SalesOrderListActivity.this);
		dialog.setTitle("提示");
		dialog.setMessage("是否确认补打印该订单？");
		dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// The row is read when the dialog is confirmed, so printadapter must still hold it
				// at that position.
				final BaseBeanJson printItem = (BaseBeanJson) printadapter.getItem(position);
				
				// The print waits seconds for the printer, so it runs off the main thread.
				WaitThreadToUpdate.onThreadUpdateCallBack printCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

					@Override
					public void invokeOnThread() {
						// Sends the saved receipt text straight to the printer at tq_printip; the
						// reply is split at a colon, and its second part carries the result.
						String ret = Ykc_PrintUtils.printScoketAuto(printItem.get("tq_printip"), "1000", printItem.get("tq_printtext"));
						
						if(ret != null && !"".equals(ret))
						{
							String str[] = ret.split(":");
							// The local record becomes 2 when that part equals the success text
							// and 3 for any other result; an empty or null reply changes nothing.
							if ("打印成功".equals(str[1])){
								dbHelper.updatePrintGUID(printItem.get("tq_guid").toString(), "2");
								// Only a successful print sets printed, so only then is the server
								// queue updated.
								put("printed", true);
							}else{
								dbHelper.updatePrintGUID(printItem.get("tq_guid").toString(), "3");
							}
						}
					}

					@Override
					public void invokeOnUi() {
						if (get("printed") != null) {
							updatePrintQuene(printItem);
						}
					}
				};
				new WaitThreadToUpdate(SalesOrderListActivity.this).setCallBacks(printCallBack).start();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
    			// Cancelling reloads the pending tab, which replaces the error list.
    			daichuli.performClick();
			}
		});
		dialog.create();
		dialog.show();
		
	
	}

	/**
	 * 手动结账
	 * @param positon
	 */
	@Override
	public void onMauallyPrint(final int positon) {
		// Accepting acts on pending orders, so the tab state is forced to pending.
		types = 1;
		final AlertDialog.Builder dialog = new AlertDialog.Builder(SalesOrderListActivity.this);
		dialog.setTitle("提示");
		dialog.setMessage("是否确认接单？");
		dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The row is cast to Ykc_OrderList, so the list must be showing the order adapter,
				// not the print-error one.
				final Ykc_OrderList orderItem = (Ykc_OrderList) adapter.getItem(positon);
				
				Order_ChangePayAmount(orderItem);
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
	 * 接单
	 * @param orderItem
	 */
	@SuppressWarnings("unchecked")
	private void Order_ChangePayAmount(final Ykc_OrderList orderItem)
    {   
		WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				// t comes from the worker part; on success the receipt is printed and polling
				// restarts at once.
				boolean t = (Boolean) get("t");
				if (t) {
					printOrder(String.valueOf(get("OrderCode")), String.valueOf(get("OrderTimes")));
					refreshListData();
				} else {
					Toast.makeText(SalesOrderListActivity.this, "结账失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "userid");
				Double MemberAmount = 0.00;
				// The payable amount is total price minus coupon price, floored at 0. For example,
				// 30 - 5 is sent as "25.0", while 25.5 - 30 gives -4.5 and is sent as "0.0".
				MemberAmount = Common.getDouble(orderItem.get("Order_TotalPrice")) - Common.getDouble(orderItem.get("Order_TotalCouponPrice"));

			    if(MemberAmount<0)
			    {
			    	MemberAmount = 0.00;
			    }

				boolean t = Ykc_OrderData.Order_ChangePayAmount(bid,orderItem.get("Order_OrderCode"), "0",
						orderItem.get("Order_MemberID"), waiterID, Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "waiternum"),
						Common.getPhoneCode(SalesOrderListActivity.this, Ykc_Common.getCurrentVersion(SalesOrderListActivity.this)),
						String.valueOf(MemberAmount), "0",(Constant.DANGKOU ? "1" : "0"));

				put("t", t);
				// The order code and times are handed to the UI part for printOrder.
				put("OrderCode", orderItem.get("Order_OrderCode"));
				put("OrderTimes", orderItem.get("Order_OrderTimes"));
			}

		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(SalesOrderListActivity.this);
		wttu.setCallBacks(jiezhang);
		wttu.start();
    }
	
	/**
	 * 打印结账
	 * @param ordercode
	 * @param ordertimes
	 */
	private void printOrder(final String ordercode, final String ordertimes) {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, false);
	    wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
					Ykc_ModeBean retBean = (Ykc_ModeBean) get("retBean");
					// Prints only when the reply's error is "0".
					if (retBean != null && "0".equals(retBean.get("error"))) {
						
						// When either built-in printer service is open, the receipt goes to both;
						// printAnalyze runs in every successful case.
						if(Printer.getInstance().isServiceOpen() || PrinterPOS.getInstance().isServiceOpen()){
							Printer.getInstance().print(retBean);	
							PrinterPOS.getInstance().print(retBean);
						}
						
						Ykc_PrintUtils.printAnalyze(retBean, "result", SalesOrderListActivity.this);
					}
				}

				@Override
				public void invokeOnThread() {
					Ykc_ModeBean retBean = getPrintData(ordercode, ordertimes);
					put("retBean", retBean);
				}
			});
			wttu.start();
	}

	/**
	 * 获取打印数据
	 * @param ordercode
	 * @param ordertimes
	 * @return
	 */
	private Ykc_ModeBean getPrintData(String ordercode, String ordertimes) {

		// Runs on a worker thread and merges the payment slip rows and the order slip rows into
		// one bean.
		String branchid = Ykc_SharedPreferencesTool.getData(SalesOrderListActivity.this, "number");
		Ykc_ModeBean bean1 = Ykc_Print_new_data.PringPay(branchid, "3", ordercode, "");
		Ykc_ModeBean bean2 = null;
		// Order times "0" fetches the slip through PrintGet; any other value uses PrintUpdateGet.
		if ("0".equals(ordertimes)) {
			bean2 = Ykc_Print_new_data.PrintGet(branchid, "3", ordercode, "0", "");
		} else {
			bean2 = Ykc_Print_new_data.PrintUpdateGet(branchid, "3", ordercode, "0", "");
		}

		// bean2's rows are appended only when both result lists are non-empty. For example, 3
		// payment rows and 2 order rows give 5, while an empty payment list returns bean1 without
		// any of bean2's rows.
		if (bean1.getList("result") != null && bean1.getList("result").size() > 0 && bean2.getList("result") != null
				&& bean2.getList("result").size() > 0) {
			for (BaseBeanJson li : bean2.getList("result")) {
				bean1.getList("result").add(li);
			}
		}
		return bean1;
	}
}
