package com.evradex.mytip.adapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;

/**
 * Adapter for the dishes of a table order. A left swipe on a row sends a 划菜 request to the server
 * for that dish.
 */
public class OrderTableHuacaiAdapter extends BaseAdapter {
	private List<Ykc_OrderList> data;
	private Activity orderHuacai;
	private float mPosX, mPosY;
	private boolean swiped;
	
	public OrderTableHuacaiAdapter(Activity activity, List<Ykc_OrderList> data) {
		orderHuacai = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @return 获取数据源
	 */
	public List<Ykc_OrderList> getData() {
		return data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = orderHuacai.getLayoutInflater().inflate(
					R.layout.view_order_table_huacai, null);
		}
		
		TextView name = (TextView) convertView.findViewById(R.id.order_cai_name);//菜名
		TextView kouwei = (TextView) convertView.findViewById(R.id.order_cai_kouwei);//口味
		TextView beizhu = (TextView) convertView.findViewById(R.id.order_cai_beizhu);//备注
		ImageView huacaiImg = (ImageView)convertView.findViewById(R.id.order_huacai_img);//划线
		
		Ykc_OrderList marketing = data.get(position);
		
		name.setText(marketing.get("OrderGoods_GoodsName"));//设置菜名
		// The taste is wrapped with str_common_kuohao only when it is non-empty. Otherwise the
		// kouwei text is cleared, so a recycled row does not keep another dish's taste.
		if (marketing.get("OrderGoods_MultiTaste") != null && !"".equals(marketing.get("OrderGoods_MultiTaste"))) {
			String taster=String.format(orderHuacai.getString(R.string.str_common_kuohao), marketing.get("OrderGoods_MultiTaste"));
			kouwei.setText(taster);//设置口味
		} else {
			kouwei.setText("");
		}
		beizhu.setText(marketing.get("OrderGoods_Memo"));//设置备注
		// A dish struck off here stays grey, and a recycled row shows its new dish unmarked.
		boolean struck = "1".equals(marketing.get("huacai_tag"));
		int color = orderHuacai.getResources().getColor(struck ? R.color.gray : R.color.black);
		name.setTextColor(color);
		kouwei.setTextColor(color);
		beizhu.setTextColor(color);
		huacaiImg.setVisibility(struck ? View.GONE : View.VISIBLE);
		

		// A new listener is attached on each bind, capturing this position and these row widgets.
		// Returning true consumes every touch, so the list sees no clicks on the row.
		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosX = event.getX();
					mPosY = event.getY();
					swiped = false;
					break;
				case MotionEvent.ACTION_MOVE:
					float mCurrentPosX = event.getX();
					// The swipe fires once per touch, when the finger is first more than 20 px
					// left of the down point. For example, down at 100 and moved to 75 gives 25,
					// which triggers it.
					float changed = mPosX - mCurrentPosX; // (mPosX - mCurrentPosX)>0左滑
					if (changed > 20 && !swiped) {
						swiped = true;
						if (huacaiImg.getVisibility()!=View.VISIBLE) {
							huacaiImg.setVisibility(View.VISIBLE);
						}

						huacai(position);//后台数据划菜
					}
					break;
				}

				return true;

			}
		});

		return convertView;
	}

	
	
	/**
	 * Calls TableHuacai off the UI thread with six fields of the row. The Boolean result is passed
	 * under key "t" to invokeOnUi, which shows a toast and on success marks the dish struck off and
	 * redraws the list, so getView greys whichever row now shows it.
	 */
	private void huacai(final int position) {
		WaitThreadToUpdate.onThreadUpdateCallBack mThreadOrderingUpdateCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack(){

			@Override
			public void invokeOnThread() {
				Boolean b = Ykc_OrderData.TableHuacai(data.get(position).get("OrderGoods_BranchID"),
						data.get(position).get("OrderGoods_GoodsID"), 
						data.get(position).get("OrderGoods_ID"), 
						data.get(position).get("OrderGoods_MultiTaste"), 
						data.get(position).get("OrderGoods_Memo"), 
						data.get(position).get("OrderGoods_Ordercode"));
				put("t", b);			}

			@Override
			public void invokeOnUi() {
				boolean a = (Boolean)get("t");
				if (a) {
					Toast.makeText(orderHuacai, "划菜成功", Toast.LENGTH_SHORT).show();
					data.get(position).put("huacai_tag", "1");
					notifyDataSetChanged();
				}else {
					Toast.makeText(orderHuacai, "操作失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(orderHuacai);
		wttu.setCallBacks(mThreadOrderingUpdateCallBack);
		wttu.start();
	}
	
}
