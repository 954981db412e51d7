/*
 * One list screen serves several record types, chosen by the intent extra "tag": "1" shows
 * exchange records, "2" the message center, "3" prize records, "5" stored-value card detail, and
 * any other value consumption detail. loginCallBack loads the first page. Tags "1" and "4" also
 * load further pages when the list is scrolled to the bottom, with currpage counting the pages
 * appended and loading blocking overlapping requests. Tag "5" and the default case read their
 * query values from the static ReportGoodsPriceActivity.reportbean, which must be filled before
 * this screen opens. A row tap under tag "2" or the default case checks the row's order and opens
 * the order detail screen.
 */
package com.evradex.mytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderInfo;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.graphCenter.ReportGoodsPriceActivity;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.adapter.JifenListAdapter;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换列表
 */
public class JifenduihuanlistActivity extends AbstractActivity {

	private Button mBack;
	private TextView mTitle;
	private ListView listview1;
	private JifenListAdapter jifenListAdapter;
	private String bid;
	private String tag;
	private List<Marketing> data;
	/**
	 * Last page fetched: set to 1 on first load, raised only when a further page returns rows.
	 */
	private int currpage;
	/**
	 * Last visible row when a page load starts; the list scrolls back to it after the append.
	 */
	private int selectid;
	/**
	 * True while a next-page request runs, so further scroll events are ignored until invokeOnUi
	 * resets it.
	 */
	private boolean loading;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifenduihuanlist);

		init();
	}


	@Override
	public void initData() {

		bid=Ykc_SharedPreferencesTool.getData(this, "number");
		// Every caller must pass "tag"; the tag.equals calls below need it non-null.
		tag=getIntent().getStringExtra("tag");
		data=new ArrayList<Marketing>();
		jifenListAdapter=new JifenListAdapter(this,tag);
	}

	@Override
	public void initView() {

		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		listview1=(ListView) findViewById(R.id.listView1);

	}

	@Override
	public void initViewData() {

		// Tag "4" falls to the last branch, so the paged consumption list is titled "消费详情".
		if(tag.equals("1")){
			mTitle.setText("兑换记录");
		}else if(tag.equals("2")){
			mTitle.setText("消息中心");
		}else if(tag.equals("3")){
			mTitle.setText("兑奖记录");
		}else if(tag.equals("5")){
			mTitle.setText("储值卡详情");
		}else{
			mTitle.setText("消费详情");
		}


		// loginCallBack is a field initialized at construction, so it already exists here even
		// though it is declared below.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();


	}

	//加载列表第一页数据
	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnThread() {

			// Resets paging so a reload starts again from page 1.
			currpage=1;
			String bid=Ykc_SharedPreferencesTool.getData(JifenduihuanlistActivity.this,"number");

			if(tag.equals("1")){
				data=MarketingData.ExchangeList(bid,currpage);
			}else if(tag.equals("2")){
				data=MarketingData.GetCallRecord(bid);
			}else if(tag.equals("3")){
				data=MarketingData.PrizeRecord(bid);
			}else if(tag.equals("5")){
				// Card detail is a single query keyed by the card id from reportbean; it has no
				// paging.
				data=ReportData.ReportChuzhikaDetail(bid, ReportGoodsPriceActivity.reportbean.get("PrePay_CardID"));
			}else{
				data=ReportData.ReportShowFinal(bid, ReportGoodsPriceActivity.reportbean.get("time1"), ReportGoodsPriceActivity.reportbean.get("time2"),
						ReportGoodsPriceActivity.reportbean.get("Order_MemberID"), currpage+"", "8");
			}


		}
		@Override
		public void invokeOnUi() {

			// A null or empty first page only toasts, leaving no adapter attached, and then scroll
			// paging has nothing to extend.
			if(data!=null&&data.size()>0){
				jifenListAdapter.setList(data);
				listview1.setAdapter(jifenListAdapter);
			}else{
				Toast.makeText(JifenduihuanlistActivity.this, "没有使用记录", Toast.LENGTH_SHORT).show();
			}

		}
	};

	@Override
	public void initViewListener() {

		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishWithAnim();
			}
		});

		listview1.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Fires only when scrolling stops with the last item visible; with 8 rows, last
				// visible position 7 equals count - 1 and triggers.
				if (!loading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1 ) {
					// Only these two tags have paged queries; the others load once.
					if(tag.equals("1")||tag.equals("4")){
						loading = true;
						selectid=view.getLastVisiblePosition();
						ScrollListener();
					}

				}
			}
		});

		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {

				// Taps do nothing for tags "1", "3" and "5"; the other tags treat the row as an
				// order.
				if(!tag.equals("5")&&!tag.equals("3")){
					if(!tag.equals("1")){
						Marketing bean=(Marketing) parent.getAdapter().getItem(position);
						getOrderList(bean);
					}
				}

			}
		});

	}


	//滚动到底部时加载下一页
	private void ScrollListener() {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBacks =new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {

				String bid=Ykc_SharedPreferencesTool.getData(JifenduihuanlistActivity.this,"number");
				// Stays empty for tags other than "1" and "4", which leads to the "nothing more"
				// toast.
				List<Marketing> datas=new ArrayList<Marketing>();

				if(tag.equals("1")){
					datas=MarketingData.ExchangeList(bid,currpage+1);

				}else if(tag.equals("4")){
					datas=ReportData.ReportShowFinal(bid, ReportGoodsPriceActivity.reportbean.get("time1"), ReportGoodsPriceActivity.reportbean.get("time2"),
							ReportGoodsPriceActivity.reportbean.get("Order_MemberID"), (currpage+1)+"", "8");
				}

				put("datas", datas);
			}
			@SuppressWarnings("unchecked")
			@Override
			public void invokeOnUi() {

				// Cleared before the result is checked, so after an empty or failed page the next
				// scroll to the bottom tries again.
				loading = false;
				List<Marketing> datas=(List<Marketing>) get("datas");
				if(datas!=null&&datas.size()>0){
					// For example, if page 2 returns rows, currpage becomes 2 and the next scroll
					// requests page 3; an empty page leaves it unchanged.
					currpage=currpage+1;
					// Appends to the list returned by getData(), then notifies the adapter so the
					// new rows are drawn.
					jifenListAdapter.getData().addAll(datas);
					jifenListAdapter.notifyDataSetChanged();
					listview1.setSelection(selectid);
				}else{
					Toast.makeText(JifenduihuanlistActivity.this, "什么都没有了", Toast.LENGTH_SHORT).show();
				}

			}
		};
		wttu.setCallBacks(loginCallBacks);
		wttu.start();
	}


	//获取账单信息
	private void getOrderList(final Marketing bean) {

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {

				// The result is checked only for null; the detail screen gets just the int extra
				// "tag".
				List<Ykc_OrderInfo> datas=Ykc_MenuData.getOrderInfo(bid, bean.get("Order_OrderCode"));

				// Defaults to false so the Boolean cast in invokeOnUi always finds a value.
				put("t", false);
				if(datas!=null){
					put("t", true);
				}

			}
			@Override
			public void invokeOnUi() {

				if((Boolean) get("t")){
					startActivityWithAnim(new Intent().setClass(getApplicationContext(), OrderLiveDetailActivity.class).putExtra("tag",1));
				}else{
					Toast.makeText(JifenduihuanlistActivity.this, "数据获取异常", Toast.LENGTH_SHORT).show();
				}

			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

}
