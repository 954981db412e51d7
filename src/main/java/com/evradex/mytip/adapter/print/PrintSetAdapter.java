/*
 * Lists configured printers, one row per Ykc_PrintBean, showing each printer's address and alias.
 * Each bind looks both text views up again instead of caching them in a holder. The data starts as
 * an empty list, so the adapter reports no rows until setData supplies a list and refreshes the
 * view.
 */
package com.evradex.mytip.adapter.print;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_PrintBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class PrintSetAdapter extends BaseAdapter {
	private List<Ykc_PrintBean> data;
	private AbstractActivity marketingView;

	public PrintSetAdapter(AbstractActivity welcomeView) {
		marketingView = welcomeView;
		data = new ArrayList<Ykc_PrintBean>();
	}

	public void setData(List<Ykc_PrintBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public List<Ykc_PrintBean> getData() {
		return data;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = marketingView.getLayoutInflater().inflate(
					R.layout.activity_printset_item, null);
		}
		Ykc_PrintBean marketing = data.get(position);
		TextView text_ip = (TextView) convertView
				.findViewById(R.id.print_department_ip_tv);
		TextView text_bumen = (TextView) convertView
				.findViewById(R.id.print_department_title_tv);
		// Device type "1" marks a handheld device, whose address is shown after a handheld label;
		// any other value, including a missing one, shows the bare address.
		if("1".equals(marketing.get("BranchPrint_DeviceType"))){
			text_ip.setText("手持机"+marketing.get("BranchPrint_IP"));
		}else{
			text_ip.setText(marketing.get("BranchPrint_IP"));
		}
		
		text_bumen.setText(marketing.get("BranchPrint_Alias"));

		return convertView;
	}
}
