/*
 * Shows live queue entries as rows with the queue code, party size and member phone, and always
 * hides the wait-time field. The 就餐, cancel and call buttons each pass the row position to an
 * OnLineClickListener supplied at construction, and the caller resolves the entry through getData.
 * Tapping the phone text checks that the device can place calls, asks for confirmation and then
 * dials the member. Click handlers are attached again on every bind, so recycled rows act on their
 * current entry.
 */
package com.evradex.mytip.adapter.certification;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.DialogTool;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.List;

public class LineUpRecordAdapter extends BaseAdapter {
	private AbstractActivity mLineUpView;
	private List<Ykc_OrderList> mData;
	/**
	 * Must not be null, because each button click calls it directly.
	 */
	private OnLineClickListener listener;

	/**
	 * The data list is held by reference; setData replaces it without notifying the view.
	 */
	public LineUpRecordAdapter(AbstractActivity mLineUpView, List<Ykc_OrderList> data, OnLineClickListener listener) {
		super();
		this.mLineUpView = mLineUpView;
		this.mData = data;
		this.listener = listener;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MenuHolder holder = null;
		// A missing or untagged convertView causes a new row to be inflated and its buttons and
		// texts to be cached in a MenuHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLineUpView.getLayoutInflater().inflate(R.layout.activity_line_up_item, null);

			holder = new MenuHolder();

			holder.tv_qCode = (TextView) convertView.findViewById(R.id.tv_qCode);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.tv_waittime = (TextView) convertView.findViewById(R.id.tv_waittime);
			holder.btn_call = (Button) convertView.findViewById(R.id.btn_call);
			holder.btn_jiucan = (Button) convertView.findViewById(R.id.btn_jiucan);
			holder.btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);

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
		// 等待的时间

		holder.tv_waittime.setVisibility(View.GONE);

		// 隔行换色
		if (position % 2 == 0) {// 偶数行
			// Even positions get grey code text on a light grey background, and odd positions get
			// green text on white; both colours are always set.
			holder.tv_qCode.setTextColor(Color.parseColor("#575757"));
			convertView.setBackgroundColor(Color.parseColor("#f8f8f8"));
		} else {
			holder.tv_qCode.setTextColor(Color.parseColor("#2e9834"));

			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		// Replaces any handler a recycled row held, so the closure dials the phone of the entry
		// now bound.
		holder.tv_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断电话是否为空 调用call
				if (!Ykc_CommonUtil.isEmpty(marketing.get("queue_MemberAccount"))) {
					// An empty member account ignores the tap. A device whose phone type is
					// PHONE_TYPE_NONE gets a toast saying it cannot make calls, and any other
					// device gets the confirmation dialog.
					TelephonyManager tm = (TelephonyManager) mLineUpView.getSystemService(mLineUpView.TELEPHONY_SERVICE);
					int type = tm.getPhoneType();
					if (type == TelephonyManager.PHONE_TYPE_NONE) {
						Toast.makeText(mLineUpView, "当前设备无法拨打电话!", Toast.LENGTH_SHORT).show();
					} else {

						// Only the OK answer acts, starting ACTION_CALL with a tel: URI. That
						// action dials immediately and needs the CALL_PHONE permission; the No
						// answer does nothing.
						DialogTool.DialogOnClickListener ck = new DialogTool.DialogOnClickListener() {

							@Override
							public void OkOnClickListener() {
								// 调用拨号程序
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
										+ marketing.get("queue_MemberAccount")));
								mLineUpView.startActivity(intent);
							}

							@Override
							public void NoOnClickListener() {

							}
						};
						// Prompts 是否拨打电话 (place the call?) and hands the answer to ck.
						DialogTool.ShowDialogs(mLineUpView, "是否拨打电话", ck);
					}
				}
			}
		});

		// 就餐
		holder.btn_jiucan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The final position parameter is captured, so the callback gets the index this
				// view was last bound to.
				listener.onComfirm(position);
			}
		});
		// 取消
		holder.btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onCancel(position);
			}
		});
		holder.btn_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike tapping the phone text, this button does not dial; it leaves the action
				// to the listener's onCall.
				listener.onCall(position);
			}
		});

		return convertView;
	}

	private class MenuHolder {

		public TextView tv_qCode;

		public TextView tv_count;

		public TextView tv_waittime;

		public TextView tv_tel;

		public Button btn_call;

		public Button btn_jiucan;
		public Button btn_cancel;
	}

	/**
	 * Callbacks for the three row buttons, each receiving the row's position in the adapter's
	 * list.
	 */
	public interface OnLineClickListener {
		public void onComfirm(int position);

		public void onCancel(int position);

		public void onCall(int position);
	}
}
