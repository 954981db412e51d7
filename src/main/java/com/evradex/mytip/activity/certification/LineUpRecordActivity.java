/*
 * Shows a shop's queue records in three tabs and lets staff act on each row. A tab click
 * highlights that tab, stores its number in the static types field and calls getdata. getdata
 * fetches the records for bid on a WaitThreadToUpdate worker, turns each creation time into a
 * waiting-minutes label and builds a new adapter. Back on the UI thread it shows the list and the
 * three tab badges. Row buttons reach onComfirm, onCall or onCancel, which look the row up in
 * listLine, so listLine has to be the adapter's own list. A successful call notice is spoken
 * through a Handler that repeats the text.
 */
package com.evradex.mytip.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.PaiduiActivity;
import com.evradex.mytip.adapter.certification.LineUpRecordAdapter;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.data.dangkouData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.TTSUtils;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 排队记录
 */
public class LineUpRecordActivity extends AbstractActivity implements View.OnClickListener, LineUpRecordAdapter.OnLineClickListener
{

	private Button mBack;
	private Button mLineUp;
	private TextView mTitle;
	private TextView mWaitBtn;
	private TextView mConfirmBtn;
	private TextView mNullityBtn;
	private ListView mListview;

	private View mWaitLineBtn;
	private View mConfirmLineBtn;
	private View mNullityLineBtn;
	private View rl1;
	private View rl2;
	private View rl3;

	/**
	 * Shop number read from shared preferences under "number" in onCreate; getdata sends it with
	 * every records query, while the row callbacks read their own copy again.
	 */
	private String bid;
	private int currpage = 1;
	private LineUpRecordAdapter adapter;
	/**
	 * The same list object the adapter holds, taken with adapter.getData() after each load; row
	 * callbacks index it by adapter position, so it must stay the list that is on screen.
	 */
	private List<Ykc_OrderList> listLine;
	/**
	 * Last records response, written by the getdata worker and read by its invokeOnUi; it is set
	 * to null after any failure while loading, which makes the UI show the 没有数据 toast.
	 */
	private Ykc_ModeBean data;

	/**
	 * Picks the status sent by getdata: 1 sends "1", 2 sends "2", and any other value sends "3".
	 * It is static, so every instance shares it, and onClick must set it before getdata starts the
	 * worker that reads it.
	 */
	public static int types;// 为了查询记录使用

	/**
	 * onActivityResult compares against the literal 1 rather than this field, so the two must stay
	 * equal for the list to reload on return.
	 */
	public static int requestCode = 1;

	public IActResultCallback actResultCallback;
	private TTSUtils mTts;

	private TextView tag1;
	private TextView tag2;
	private TextView tag3;

	/**
	 * Number of finished TTS plays for the current announcement; the handler resets it to 0 and
	 * onFinish counts it up.
	 */
	private int time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_up_record);
		// Read before init() because the performClick below starts a load that sends it.
		bid = Ykc_SharedPreferencesTool.getData(this, "number");
		init();
		// Simulates a tap on the first tab, so the screen opens with tab 1 highlighted and its
		// records loading through onClick.
		rl1.performClick();

	}

	private void getdata()
	{
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack()
		{

			@Override
			public void invokeOnUi()
			{
				if (data != null)
				{
					// Adopt the adapter's list as listLine before attaching it, so positions
					// reported by row buttons index the rows actually shown.
					listLine = adapter.getData();
					mListview.setAdapter(adapter);

					// result2 carries the three tab badge values; "" or "0" hides a badge,
					// anything else is shown as its text, e.g. t2 = "4" shows 4 on tag2.
					String t1 = data.getMap("result2").get("t1").toString();
					String t2 = data.getMap("result2").get("t2").toString();
					String t3 = data.getMap("result2").get("t3").toString();

					if (!t1.equals("") && !t1.equals("0"))
					{
						tag1.setVisibility(View.VISIBLE);
						tag1.setText(t1);
					} else
					{
						tag1.setVisibility(View.GONE);
					}
					if (!t2.equals("") && !t2.equals("0"))
					{
						tag2.setVisibility(View.VISIBLE);
						tag2.setText(t2);
					} else
					{
						tag2.setVisibility(View.GONE);
					}
					if (!t3.equals("") && !t3.equals("0"))
					{
						tag3.setVisibility(View.VISIBLE);
						tag3.setText(t3);
					} else
					{
						tag3.setVisibility(View.GONE);
					}

				} else
				{
					Toast.makeText(LineUpRecordActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void invokeOnThread()
			{
				try
				{
					if (types == 1)
					{
						data = dangkouData.PaiduiJilu(bid, "1");
					} else if (types == 2)
					{
						data = dangkouData.PaiduiJilu(bid, "2");
					} else
					{
						data = dangkouData.PaiduiJilu(bid, "3");
					}

					// The server time in result3 serves as now instead of the device clock. Both
					// it and each queue_CreateTime must match this pattern, or parse throws and
					// the whole load is dropped.
					DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					Date now = format.parse(data.get("result3"));

					List<Ykc_OrderList> lines = new ArrayList<Ykc_OrderList>();
					for (BaseBeanJson b : data.getList("result1"))
					{
						Ykc_OrderList order = new Ykc_OrderList();
						Iterator<String> iterator = java.util.Arrays.asList(b.getKeys()).iterator();
						while (iterator.hasNext())
						{
							String key = iterator.next();
							String value = b.get(key);
							if (key.equals("queue_CreateTime"))
							{
								// Whole waiting minutes, rounded down by integer division: now
								// 12:30:45 and created 12:00:00 give 1845000 ms, then 1845 s, then
								// 30, so the label is 等待30分钟.
								Date create = format.parse(value);
								value = "等待" + (now.getTime() - create.getTime()) / 1000 / 60 + "分钟";
							}
							// Every other key is copied unchanged, so the adapter sees the server
							// row's keys with only the creation time rewritten.
							order.put(key, value);
						}
						lines.add(order);
					}
					if (data != null)
					{
						// A fresh adapter is built for each load; invokeOnUi attaches it and takes
						// its list.
						adapter = new LineUpRecordAdapter(LineUpRecordActivity.this, lines, LineUpRecordActivity.this);
					} else if (mListview.getCount() != 0)
					{
						listLine = adapter.getData();
						listLine.clear();
					}

				} catch (Exception e)
				{
					// Any failure, such as a parse error or a missing key, discards the whole
					// response. The UI step then only toasts, and the previous adapter and rows
					// stay on screen.
					data = null;
					e.printStackTrace();
				}

			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(LineUpRecordActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Each tab case highlights first, then sets types before getdata, because the worker
			// reads types only when it runs.
			case R.id.rl1:
				waitClick();
				types = 1;
				currpage = 1;
				getdata();
				break;
			case R.id.rl2:
				confirmClick();
				types = 2;
				currpage = 1;
				getdata();
				break;
			case R.id.rl3:
				nullityClick();
				types = 3;
				currpage = 1;
				getdata();
				break;
			// Opens the add-queue screen for a result; onActivityResult reloads the current tab
			// when it returns.
			case R.id.btn_lineup:// 增加排队
				Intent intent = new Intent(this, LineUpActivity.class);
				startActivityForResult(intent, requestCode);
				break;
			case R.id.back:
				finishWithAnim();
				break;
			// rightText is the title-bar text labelled 历史记录 in initView; it opens PaiduiActivity
			// without waiting for a result.
			case R.id.rightText:
				startActivity(new Intent(LineUpRecordActivity.this,PaiduiActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * 点击等待确认
	 */
	private void waitClick()
	{
		// The chosen tab gets orange text and an orange underline, and the other two get
		// black_overlay text and a transparent underline; confirmClick and nullityClick apply the
		// same pattern to their own tab.
		mWaitBtn.setTextColor(getResources().getColor(R.color.orange));
		mConfirmBtn.setTextColor(getResources().getColor(R.color.black_overlay));
		mNullityBtn.setTextColor(getResources().getColor(R.color.black_overlay));

		mWaitLineBtn.setBackgroundColor(getResources().getColor(R.color.orange));
		mConfirmLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));
		mNullityLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));

	}

	/**
	 * 点击已经确认
	 */
	private void confirmClick()
	{
		mWaitBtn.setTextColor(getResources().getColor(R.color.black_overlay));
		mConfirmBtn.setTextColor(getResources().getColor(R.color.orange));
		mNullityBtn.setTextColor(getResources().getColor(R.color.black_overlay));

		mWaitLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));
		mConfirmLineBtn.setBackgroundColor(getResources().getColor(R.color.orange));
		mNullityLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));

	}

	/**
	 * 点击已经过期
	 */
	private void nullityClick()
	{
		mWaitBtn.setTextColor(getResources().getColor(R.color.black_overlay));
		mConfirmBtn.setTextColor(getResources().getColor(R.color.black_overlay));
		mNullityBtn.setTextColor(getResources().getColor(R.color.orange));
		mWaitLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));
		mConfirmLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));
		mNullityLineBtn.setBackgroundColor(getResources().getColor(R.color.orange));

	}

	@Override
	public void initData()
	{

	}

	@Override
	public void initView()
	{
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mWaitBtn = (TextView) findViewById(R.id.order_wait_to_confirm_btn);
		mConfirmBtn = (TextView) findViewById(R.id.order_confirmed_btn);
		mNullityBtn = (TextView) findViewById(R.id.order_nullity_btn);
		mLineUp = (Button) findViewById(R.id.btn_lineup);
		mListview = (ListView) findViewById(R.id.order_listView);
		mWaitLineBtn = findViewById(R.id.order_wait_to_confirm_line_btn);
		mConfirmLineBtn = findViewById(R.id.order_confirmed_line_btn);
		mNullityLineBtn = findViewById(R.id.order_nullity_line_btn);
		rl1 = findViewById(R.id.rl1);
		rl2 = findViewById(R.id.rl2);
		rl3 = findViewById(R.id.rl3);
		tag1 = (TextView) findViewById(R.id.tag1);
		tag2 = (TextView) findViewById(R.id.tag2);
		tag3 = (TextView) findViewById(R.id.tag3);
		// rightText is not declared in this class and comes from the superclass; it is made
		// visible and labelled here.
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("历史记录");
		// All six views share this listener, and onClick tells them apart by view id.
		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		rl3.setOnClickListener(this);
		mLineUp.setOnClickListener(this);
		mBack.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	@Override
	public void initViewData()
	{
		mTitle.setText("排队记录");

	}

	@Override
	public void initViewListener()
	{

	}

	/**
	 * 确认排队
	 */
	@Override
	public void onComfirm(final int position)
	{
		// Resolved on the UI thread before the worker starts, so position must be valid for the
		// list currently shown.
		final Ykc_OrderList marketing = listLine.get(position);

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack()
		{

			@Override
			public void invokeOnUi()
			{
				// The worker passes KaitaiRuzuo's result here through put/get under "rs". Only "1"
				// counts as success and reloads the current tab; any other value only shows 操作失败.
				if (get("rs").equals("1"))
				{
					getdata();
				} else
				{
					Toast.makeText(LineUpRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread()
			{
				// marketing is the row taken from listLine when the button was tapped.
				String bid = Ykc_SharedPreferencesTool.getData(LineUpRecordActivity.this, "number");

				// queue_id identifies the entry and queue_MemberAccount its member; both are sent
				// together with the shop number.
				String qid = marketing.get("queue_id");
				String qAccount = marketing.get("queue_MemberAccount");

				put("rs", dangkouData.KaitaiRuzuo(qid, bid, qAccount));

			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(LineUpRecordActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	/**
	 * 点击叫号
	 */
	@Override
	public void onCall(final int position)
	{
		final Ykc_OrderList marketing = listLine.get(position);
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack()
		{

			@Override
			public void invokeOnUi()
			{
				// SendQueueNotice's bean decides the outcome. A null bean or a null or empty error
				// shows str_net_checkout, and error "0" means success. Any other code is shown
				// followed by 微信推送异常.
				Ykc_ModeBean lr = (Ykc_ModeBean) get("rs");
				if (lr != null && !"".equals(lr.get("error")) && lr.get("error") != null)
				{
					if ("0".equals(lr.get("error")))
					{
						ToastTool.showToast(LineUpRecordActivity.this, getString(R.string.str_lineUp_success), false);
						Message msg = new Message();
						Bundle b = new Bundle();// 存放数据
						// Built from the row's queue_qCode, e.g. code A12 gives 请A12号进店就餐; it goes
						// to handler with what = 1, the only code the handler acts on.
						String speakStr = "请" + marketing.get("queue_qCode") + "号进店就餐";
						b.putString("str", speakStr);
						msg.setData(b);
						msg.what = 1;
						handler.sendMessage(msg);
					} else
					{
						ToastTool.showToast(LineUpRecordActivity.this, lr.get("error") + "微信推送异常", false);
					}
				} else
				{
					ToastTool.showToast(LineUpRecordActivity.this, getString(R.string.str_net_checkout), false);
				}
			}

			@Override
			public void invokeOnThread()
			{
				String bid = Ykc_SharedPreferencesTool.getData(LineUpRecordActivity.this, "number");
				String qid = marketing.get("queue_id");
				put("rs", MarketingData.SendQueueNotice(bid, qid));
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(LineUpRecordActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * 点击取消
	 */
	@Override
	public void onCancel(final int position)
	{
		final Ykc_OrderList marketing = listLine.get(position);
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack()
		{

			@Override
			public void invokeOnUi()
			{
				// Same flow as onComfirm, except that QuxiaoPaidui cancels the entry; only a "1"
				// result reloads the current tab.
				if (get("rs").equals("1"))
				{
					getdata();
				} else
				{
					Toast.makeText(LineUpRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread()
			{
				String bid = Ykc_SharedPreferencesTool.getData(LineUpRecordActivity.this, "number");

				String qid = marketing.get("queue_id");
				String qAccount = marketing.get("queue_MemberAccount");

				put("rs", dangkouData.QuxiaoPaidui(qid, bid, qAccount));
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(LineUpRecordActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	/**
	 * 从增加排队页返回后刷新列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The parameters shadow the static requestCode and the data field. resultCode is ignored,
		// so returning from the add-queue screen reloads the tab even when nothing was added.
		if (requestCode == 1)
		{
			getdata();
		}

	}

	@Override
	protected void onDestroy()
	{
		// Clearing mTts here also stops a pending replay, because a later onFinish finds mTts no
		// longer equal to its own engine and returns.
		if (mTts != null)
		{
			mTts.release();
			mTts = null;
		}
		super.onDestroy();
	}

	/**
	 * Built with no looper argument, so it runs on the main thread where the activity is
	 * constructed; the TTS engine is created and replayed there.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1: {
					Bundle b = msg.getData();// 获取Message传过来的数据
					final String str = b.getString("str");
					// 叫号语音重复播报三遍
					time = 0;
					// A new announcement releases the previous engine before replacing it, so a
					// new call cuts off the old one.
					if (mTts != null)
					{
						mTts.release();
					}
					// The one-slot array lets the callback compare mTts with the engine it belongs
					// to; callbacks from a replaced engine return without touching time.
					final TTSUtils[] engine = new TTSUtils[1];
					engine[0] = mTts = new TTSUtils(LineUpRecordActivity.this, str, new TTSUtils.SpeakCallback()
					{

						@Override
						public void onFinish()
						{
							if (mTts != engine[0])
							{
								return;
							}
							// time counts finished plays: after finishes 1 and 2 speend plays the
							// text again, and finish 3 releases the engine and clears mTts.
							time++;
							if (time < 3)
							{
								mTts.speend(str);
							} else
							{
								mTts.release();
								mTts = null;
							}
						}
					});
				}
				default:
					break;
			}

		};
	};
}
