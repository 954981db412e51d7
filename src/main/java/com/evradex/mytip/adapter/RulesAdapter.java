/*
 * Shows one labelled row per inner list of OrderKouweiBean entries. For each row it asks the
 * DialogActivityCBWeight.ItemOnClick callback which position is selected, so only that row shows
 * its line image. Labels come from a string resource and are numbered only when there is more than
 * one row.
 */
package com.evradex.mytip.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.order.DialogActivityCBWeight;
import com.evradex.mytip.bean.OrderKouweiBean;

import java.util.List;

public class RulesAdapter extends BaseAdapter {

	private List<List<OrderKouweiBean>> mData;
	private Activity mContext;
	private DialogActivityCBWeight.ItemOnClick itemOnClickCallBack;

	public RulesAdapter(Activity context, List<List<OrderKouweiBean>> mListData, DialogActivityCBWeight.ItemOnClick callBack) {
		mData = mListData;
		mContext = context;
		itemOnClickCallBack=callBack;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<List<OrderKouweiBean>> getData() {
		return mData;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Any non-null convertView is reused as is, and both child views are looked up on every
		// call because no holder is kept.
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_rules, null);
		}
		TextView mTvName = (TextView) convertView.findViewById(R.id.tv_name);
		ImageView mTvLine=(ImageView)convertView.findViewById(R.id.dialog_orderfood_cb_num_taste_line_img);
		if(mData.size()==1){//根据选项个数设置序号，如果等于1则不用再后方显示
			mTvName.setText(mContext.getResources().getText(R.string.str_dialog_orderfood_cb_num_taste));
		}else{
			// With three rows the labels end in 1, 2 and 3; with one row the number is left off.
			mTvName.setText(mContext.getResources().getText(R.string.str_dialog_orderfood_cb_num_taste)+String.valueOf(pos+1));
		}
		// The callback is asked on every bind, so a changed selection shows up the next time the
		// rows are redrawn.
		if(pos==itemOnClickCallBack.onReturnPostion()){
			mTvLine.setVisibility(View.VISIBLE);
		}else{
			mTvLine.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
