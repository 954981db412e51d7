/*
 * Shows stored-value detail records as five-text rows whose first text is a label chosen by
 * PrePayDetail_Type. Type codes "1" to "5" map to 消费, 充值, 积分兑换, 储值转入 and 储值转出; every matched
 * branch fills the same amount, balance, time and card fields. The list comes only from setData,
 * which must run before the list view asks for the count, and callers call notifyDataSetChanged
 * themselves.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class PeriodStoredValueAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Each instance keeps the list set by its own latest setData.
	 */
	private List<ReportListBean> mData;
	private AbstractActivity	context;

	public PeriodStoredValueAdapter(AbstractActivity context) {
		mInflater=LayoutInflater.from(context);
		this.context = context;
	}
	
	public void setData(List<ReportListBean> homeMenubeans){
		mData=homeMenubeans;
	}
	
	public List<ReportListBean> getData(){
		return mData;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MenuHolder holder;
		// A tagged view is reused with its MenuHolder; any other view is inflated and tagged once.
		if (convertView != null&&convertView.getTag()!=null) {
			holder=(MenuHolder)convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.listview_period_storedvalue_item, null);
			holder=new MenuHolder();
			holder.name1=(TextView)convertView.findViewById(R.id.textView1);
			holder.name2=(TextView)convertView.findViewById(R.id.textView2);
			holder.name3=(TextView)convertView.findViewById(R.id.textView3);
			holder.name4=(TextView)convertView.findViewById(R.id.textView4);
			holder.name5=(TextView)convertView.findViewById(R.id.textView5);
			convertView.setTag(holder);
		}
		ReportListBean marketing=mData.get(position);
		// The type is compared as a string with equals, so it must be non-null, and a numeric
		// value such as "01" would not match "1".
		if (marketing.get("PrePayDetail_Type").equals("1")) {
			// Type "1" is labelled 消费; the other four fields are filled the same way in each
			// branch below.
			holder.name1.setText("消费");
			// Amounts get the 元 suffix, so "30" becomes "30元", and the balance becomes for example
			// "余额70元".
			holder.name2.setText(new StringBuilder().append(marketing.get("PrePayDetail_Amount")).append("元").toString());
			holder.name3.setText(new StringBuilder().append("余额").append(marketing.get("PrePayDetail_CardsumAmount")).append("元").toString());
			holder.name4.setText(marketing.get("PrePayDetail_UpTime"));
			// The card id fills the fifth text, which the four-field layouts of the other
			// stored-value lists do not have.
			holder.name5.setText(marketing.get("PrePayDetail_CardID"));
		}else if (marketing.get("PrePayDetail_Type").equals("2")) {
			// Type "2" is labelled 充值.
			holder.name1.setText("充值");
			holder.name2.setText(new StringBuilder().append(marketing.get("PrePayDetail_Amount")).append("元").toString());
			holder.name3.setText(new StringBuilder().append("余额").append(marketing.get("PrePayDetail_CardsumAmount")).append("元").toString());
			holder.name4.setText(marketing.get("PrePayDetail_UpTime"));
			holder.name5.setText(marketing.get("PrePayDetail_CardID"));
		}else if (marketing.get("PrePayDetail_Type").equals("3")) {
			// Type "3" is labelled 积分兑换.
			holder.name1.setText("积分兑换");
			holder.name2.setText(new StringBuilder().append(marketing.get("PrePayDetail_Amount")).append("元").toString());
			holder.name3.setText(new StringBuilder().append("余额").append(marketing.get("PrePayDetail_CardsumAmount")).append("元").toString());
			holder.name4.setText(marketing.get("PrePayDetail_UpTime"));
			holder.name5.setText(marketing.get("PrePayDetail_CardID"));
		}else if (marketing.get("PrePayDetail_Type").equals("4")) {
			// Type "4" is labelled 储值转入.
			holder.name1.setText("储值转入");
			holder.name2.setText(new StringBuilder().append(marketing.get("PrePayDetail_Amount")).append("元").toString());
			holder.name3.setText(new StringBuilder().append("余额").append(marketing.get("PrePayDetail_CardsumAmount")).append("元").toString());
			holder.name4.setText(marketing.get("PrePayDetail_UpTime"));
			holder.name5.setText(marketing.get("PrePayDetail_CardID"));
		}else if (marketing.get("PrePayDetail_Type").equals("5")) {
			// Type "5" is labelled 储值转出.
			holder.name1.setText("储值转出");
			holder.name2.setText(new StringBuilder().append(marketing.get("PrePayDetail_Amount")).append("元").toString());
			holder.name3.setText(new StringBuilder().append("余额").append(marketing.get("PrePayDetail_CardsumAmount")).append("元").toString());
			holder.name4.setText(marketing.get("PrePayDetail_UpTime"));
			holder.name5.setText(marketing.get("PrePayDetail_CardID"));
		}
		return convertView;
	}
	private class MenuHolder {
		public TextView name1;
		public TextView name2 ;
		public TextView name3 ;
		public TextView name4;
		public TextView name5;
	}

}
