/*
 * Shows the dishes of one table order as a scrollable list of rows, and lets staff swipe a row
 * right to send a huacai request for that dish. getData loads the order detail through
 * Ykc_OrderData.getTableDetail into the shared field bean, and ShowData rebuilds the whole layout
 * from bean's "result" list. Each row that can still be marked gets its own MyGestureListener. A
 * successful swipe calls getData again, so the list is always redrawn from fresh server data
 * rather than edited in place.
 */
package com.evradex.mytip.activity.orderManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.GestureListener;
import com.evradex.mytip.util.WaitThreadToUpdate;

@SuppressLint("ResourceAsColor") public class OrderHuacaiActivity extends AbstractActivity {
	private Button mBack;
	private LinearLayout layout;
	private TextView mTitle;
	
	/**
	 * bid comes from shared preferences under "number"; no and tableID come from the intent extras
	 * "orderno" and "orderTableID". They must be set in initData before getData or a swipe uses
	 * them.
	 */
	private String bid,no,tableID;
	/**
	 * Latest order detail, written by the fetch callback and read by both the empty check and
	 * ShowData.
	 */
	private Ykc_ModeBean bean;
	private float mPosY;
	private float mPosX;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderhis);
		init();
	}

	@Override
	public void initData() {
		bid=Ykc_SharedPreferencesTool.getData(this, "number");
		no=getIntent().getStringExtra("orderno");
		tableID=getIntent().getStringExtra("orderTableID");
	}

	@Override
	public void initView() {
		mBack=(Button) findViewById(R.id.back);
		mTitle=(TextView) findViewById(R.id.titleTemp);
		layout=(LinearLayout) findViewById(R.id.layout);
	}

	@Override
	public void initViewData() {
		mTitle.setText("桌位划菜");
		getData();
	}

	/**
	 * Used for the first load and again after every successful swipe. Each call starts a new
	 * WaitThreadToUpdate and replaces bean.
	 */
	private void getData(){
		WaitThreadToUpdate.onThreadUpdateCallBack callback=new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				bean=Ykc_OrderData.getTableDetail(bid, no);
			}
			
			@Override
			public void invokeOnUi() {
				// A null bean, a missing list and an empty list all lead to the same toast.
				// ShowData is not called, so rows from an earlier load stay on screen.
				if(bean==null || bean.getList("result")==null || bean.getList("result").size()==0){
					Toast.makeText(OrderHuacaiActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
				}else{
					ShowData();
				}
			}
		};
		WaitThreadToUpdate wttu=new WaitThreadToUpdate(this);
		wttu.setCallBacks(callback);
		wttu.start();
	}
	
	private void ShowData(){
		// Clearing first is what lets a reload after a swipe redraw the list without leaving the
		// old rows in place.
		if(layout.getChildCount()>0){
			layout.removeAllViews();
		}
		for (BaseBeanJson data : bean.getList("result")) {
			View convertView = LayoutInflater.from(this).inflate(R.layout.view_order_table_huacai, null);
			final TextView name = (TextView) convertView.findViewById(R.id.order_cai_name);
			final TextView kouwei = (TextView) convertView.findViewById(R.id.order_cai_kouwei);
			final TextView beizhu = (TextView) convertView.findViewById(R.id.order_cai_beizhu);
			final TextView shuliang = (TextView) convertView.findViewById(R.id.order_cai_shuliang);
			final ImageView huacaiImg = (ImageView) convertView.findViewById(R.id.order_huacai_img);
			
			// Dishes already marked as served are greyed out
			if("1".equals(data.get("OrderGoods_IsKitMark"))){
				name.setTextColor(getResources().getColor(R.color.gray));
				kouwei.setTextColor(getResources().getColor(R.color.gray));
				beizhu.setTextColor(getResources().getColor(R.color.gray));
				shuliang.setTextColor(getResources().getColor(R.color.gray));
				huacaiImg.setVisibility(View.GONE);
				// Marked rows show "X0", and the count line further down skips marked rows, so
				// this text is not overwritten.
				shuliang.setText("X0");
			}
			
			name.setText(data.get("OrderGoods_GoodsName"));
			// The taste text is wrapped with the str_common_kuohao format only when it is non-null
			// and non-empty. Otherwise the view is hidden, so leftover text never shows.
			if(data.get("OrderGoods_MultiTaste")!=null && !"".equals(data.get("OrderGoods_MultiTaste"))){
				String taster=String.format(getString(R.string.str_common_kuohao), data.get("OrderGoods_MultiTaste"));
				kouwei.setText(taster);
				kouwei.setVisibility(View.VISIBLE);
			}else{
				kouwei.setVisibility(View.GONE);
			}
			beizhu.setText(data.get("OrderGoods_Memo"));
			if(!"1".equals(data.get("OrderGoods_IsKitMark"))){
				shuliang.setText("X"+Common.getTheNumValue(data.get("OrderGoods_BuyCount")));
			}
			// Only rows that are unmarked and have a count above zero get the swipe handler. For
			// example, a count of "0" or an IsKitMark of "1" leaves the row inert.
			if(!"1".equals(data.get("OrderGoods_IsKitMark")) && Common.getInts(data.get("OrderGoods_BuyCount"))>0){
				convertView.setLongClickable(true);
				convertView.setOnTouchListener(new MyGestureListener(this,data,huacaiImg));
			}
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so the 10px gap does not scale with screen density.
			lp.setMargins(10, 10, 10, 10);
			convertView.setLayoutParams(lp);
			
			layout.addView(convertView);
		}
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
	}
	
	/**
	 * Binds one row's data and its huacai image to the swipe callbacks. left() keeps the base
	 * behaviour unchanged.
	 */
	public class MyGestureListener extends GestureListener{
		private BaseBeanJson data;
		private ImageView huacaiImage;
		public MyGestureListener(Context context, BaseBeanJson data,ImageView huacaiImg) {
			super(context);
			this.data=data;
			this.huacaiImage=huacaiImg;
		}
		@Override
		public boolean left() {
			return super.left();
		}
		// Swiping right marks the dish as served
		@Override
		public boolean right() {
			// The image is shown at once, before the request finishes. A failed request does not
			// hide it again; only a later reload redraws the row.
			if(huacaiImage.getVisibility() != View.VISIBLE){
				huacaiImage.setVisibility(View.VISIBLE);
			}
			WaitThreadToUpdate.onThreadUpdateCallBack huacaiCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack() {
				@Override
				public void invokeOnThread() {
					// Sends bid, the goods ID, tableID, taste, memo and order code for this row.
					// The result is stored under the key "t" so that invokeOnUi can read it.
					put("t", Ykc_OrderData.TableHuacai(bid, data.get("OrderGoods_GoodsID"), tableID, data.get("OrderGoods_MultiTaste"), data.get("OrderGoods_Memo"), data.get("OrderGoods_Ordercode")));
				}
				
				@Override
				public void invokeOnUi() {
					// On success the full reload redraws this row greyed out with "X0" and no
					// swipe handler. On failure only a toast appears.
					if((Boolean)get("t")){
						Toast.makeText(OrderHuacaiActivity.this, "划菜成功", Toast.LENGTH_SHORT).show();
						getData();
					}else{
						Toast.makeText(OrderHuacaiActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
					}
				}
			};
			WaitThreadToUpdate wttu=new WaitThreadToUpdate(OrderHuacaiActivity.this);
			wttu.setCallBacks(huacaiCallBack);
			wttu.start();
			// Whatever the base class returns for a right swipe is passed through unchanged.
			return super.right();
		}
	}
}
