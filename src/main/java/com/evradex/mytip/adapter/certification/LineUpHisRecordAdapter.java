/*
 * Shows finished queue entries as rows with the queue code, party size, member phone and a state
 * label. getView builds or reuses a row through its tagged MenuHolder, then fills every field. It
 * resets the state label and colour before choosing them, so a recycled row shows only the current
 * entry. Rows alternate background and code colours by position parity.
 */
package com.evradex.mytip.adapter.certification;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class LineUpHisRecordAdapter extends BaseAdapter {
	private AbstractActivity mLineUpView;
	private List<Ykc_OrderList> mData;

	/**
	 * The list is kept by reference and must not be null, since getCount calls size on it.
	 */
	public LineUpHisRecordAdapter(AbstractActivity mLineUpView, List<Ykc_OrderList> data) {
		super();
		this.mLineUpView = mLineUpView;
		this.mData = data;
	}

	public void setData(List<Ykc_OrderList> data) {
		this.mData = data;
	}

	public List<Ykc_OrderList> getData() {
		return this.mData;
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
		// Ids are positions, so they change when the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MenuHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLineUpView.getLayoutInflater().inflate(R.layout.activity_line_up_his_item, null);

			holder = new MenuHolder();

			holder.tv_qCode = (TextView) convertView.findViewById(R.id.tv_qCode);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			// Saves the state view's original colours once, when the row is built, so later binds
			// can undo a green 就餐 colour on a recycled row.
			holder.stateColors = holder.tv_state.getTextColors();

			convertView.setTag(holder);// 为view设置标签
		} else {
			holder = (MenuHolder) convertView.getTag();
		}

		// 设置

		final Ykc_OrderList marketing = mData.get(position);// 得到每个对象

		// 排号
		holder.tv_qCode.setText(marketing.get("queue_qCode"));
		// 人数
		holder.tv_count.setText(marketing.get("queue_qCount") + "人");
		// 手机
		holder.tv_tel.setText(marketing.get("queue_MemberAccount"));
		// 状态
		String state = marketing.get("queue_State");

		// Clearing the text and restoring the saved colours first ensures that an unmatched state
		// code leaves a blank, default-coloured label. Without this, the label of the previous
		// entry bound to this view would remain.
		holder.tv_state.setText("");
		holder.tv_state.setTextColor(holder.stateColors);
		// queue_State must be present, since equals is called on it. For example, "5" gives 就餐 in
		// green, "3" gives 过号 and "4" gives 取消, both in the default colour, and "1" gives an empty
		// label.
		if (state.equals("3")) {// 过号
			holder.tv_state.setText("过号");
		} else if (state.equals("5")) {// 就餐

			holder.tv_state.setText("就餐");
			holder.tv_state.setTextColor(Color.parseColor("#2e9834"));
		} else if (state.equals("4")) {// 取消

			holder.tv_state.setText("取消");
		}

		// 隔行换色
		if (position % 2 == 0) {// 偶数行
			// Even positions such as 0 get grey code text on #f8f8f8, and odd positions such as 1
			// get green code text on white. Both branches set both colours, so a recycled row
			// never keeps the other parity's look.
			holder.tv_qCode.setTextColor(Color.parseColor("#575757"));
			convertView.setBackgroundColor(Color.parseColor("#f8f8f8"));
		} else {
			holder.tv_qCode.setTextColor(Color.parseColor("#2e9834"));

			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		return convertView;
	}

	private class MenuHolder {

		public TextView tv_qCode;

		public TextView tv_count;

		public TextView tv_tel;

		public TextView tv_state;

		public ColorStateList stateColors;
	}

	/**
	 * Callback contract for cancelling or confirming a queue entry, identified by its row
	 * position.
	 */
	public interface OnLineClickListener {
		public void onCancel(int position);

		public void onComfirm(int position);

	}
}
