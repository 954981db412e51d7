/*
 * Lists print records, each showing its order code and a line joining the printer alias and print
 * IP with a colon. Every bind hides the price, time, status and manual-print views. It relabels
 * the manual-cook button as a reprint action. That button sends its row position to the
 * ManuallyRePrintListener, if one is set.
 */
package com.evradex.mytip.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;

import java.util.List;

public class OrderPrintAdapter extends BaseAdapter {
	private Activity activity;
	private List<BaseBeanJson> data;
	/**
	 * Optional; while it is null, reprint taps do nothing.
	 */
	private ManuallyRePrintListener manuallyRePrintListener;

	public interface ManuallyRePrintListener {
		public void onMauallyRePrint(int position);
	}

	public ManuallyRePrintListener getManuallyRePrintListener() {
		return manuallyRePrintListener;
	}

	public void setManuallyRePrintListener(
			ManuallyRePrintListener manuallyRePrintListener) {
		this.manuallyRePrintListener = manuallyRePrintListener;
	}

	public OrderPrintAdapter(Activity activity, List<BaseBeanJson> list) {
		this.activity = activity;
		this.data = list;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Replaces the list by reference and notifies, so rows redraw at once.
	 */
	public void setData(List<BaseBeanJson> list) {
		this.data = list;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<BaseBeanJson> getData() {
		return data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adapter_order_sales, null);
		}
		TextView zhuohao = (TextView) convertView
				.findViewById(R.id.text_seria);

		TextView jiage = (TextView) convertView
				.findViewById(R.id.text_diannei_shishou);

		TextView jiageTV = (TextView) convertView
				.findViewById(R.id.tv_price_totle);

		TextView time = (TextView) convertView
				.findViewById(R.id.text_diannei_tm);

		TextView status = (TextView) convertView
				.findViewById(R.id.order_status);

		// These views are hidden on every bind, so a recycled row stays consistent whatever state
		// it was in before.
		jiageTV.setVisibility(View.GONE);
		Button button = (Button) convertView
				.findViewById(R.id.btn_manually_print);
		button.setVisibility(View.GONE);

		BaseBeanJson bean = data.get(position);
		status.setVisibility(View.GONE);
		zhuohao.setText(bean.get("tq_ordercode"));
		// Plain string joining: a null alias or null IP appears as "null" on either side of the
		// colon.
		jiage.setText(bean.get("tq_printAlias") + ":" + bean.get("tq_printip"));
		time.setVisibility(View.GONE);
		Button b = (Button) convertView.findViewById(R.id.btn_manually_cook);
		b.setText("补打印");
		// The position is stored in the button's tag on each bind and read back on click, so a
		// recycled button reports the row it now shows.
		b.setTag(Integer.valueOf(position));
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unboxes the Integer stored at bind time.
				int pos = (Integer) v.getTag();
				if (manuallyRePrintListener != null) {
					manuallyRePrintListener.onMauallyRePrint(pos);
				}
			}
		});
		b.setVisibility(View.VISIBLE);
		return convertView;
	}
}
