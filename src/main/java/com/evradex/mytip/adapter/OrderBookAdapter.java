/*
 * Binds a list of Ykc_OrderList records into rows showing the order time, the table type with
 * party size, and the contact. The marker image depends on the static OrderManagerActivity.types
 * value read at bind time, so a change to that value shows only on the next redraw.
 */
package com.evradex.mytip.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class OrderBookAdapter extends BaseAdapter
{
	private AbstractActivity	yudingView;
	private List<Ykc_OrderList>	data;
	
	public OrderBookAdapter(AbstractActivity mmv, List<Ykc_OrderList> data)
	{
		
		this.yudingView = mmv;
		this.data = data;
	}
	
	@Override
	public int getCount()
	{
		return data.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	public List<Ykc_OrderList> getData()
	{
		return data;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		
		if (convertView == null)
		{
			convertView = yudingView.getLayoutInflater().inflate(R.layout.adapter_order_book, null);
		}
		
		Ykc_OrderList marketing = data.get(position);
		TextView time = (TextView) convertView.findViewById(R.id.text_yuding_time);
		TextView qty = (TextView) convertView.findViewById(R.id.text_yuding_qty);
		TextView phone = (TextView) convertView.findViewById(R.id.text_yuding_phone);
		TextView daodian = (TextView) convertView.findViewById(R.id.text_yuding_daodian);
		String times = marketing.get("Order_OrderTime");
		ImageView imageview_type = (ImageView) convertView.findViewById(R.id.yuding_type);
		time.setText(times);
		time.setTextColor(yudingView.getResources().getColor(R.color.order_model_1));
		// "1" maps to the arrived label, "0" to the not-arrived label, and any other value to
		// empty text; a null value makes equals throw.
		if (marketing.get("Order_IsDone").equals("1"))
		{
			daodian.setText("已到店");
		}
		else if (marketing.get("Order_IsDone").equals("0"))
		{
			daodian.setText("未到店");
		}
		else
		{
			daodian.setText("");
		}
		daodian.setVisibility(View.GONE);
		// A types value of 1 shows the yellow marker, 2 shows the green one, and any other value
		// hides the image.
		if (OrderManagerActivity.types == 1)
		{
			imageview_type.setVisibility(View.VISIBLE);
			imageview_type.setBackgroundResource(R.drawable.listyellow);
		}
		else if (OrderManagerActivity.types == 2)
		{
			imageview_type.setVisibility(View.VISIBLE);
			imageview_type.setBackgroundResource(R.drawable.listgreen);
		}
		else
		{
			imageview_type.setVisibility(View.GONE);
		}
		// The type name and count are joined with no separator, e.g. "Hall" and "4" give "Hall4人".
		qty.setText(marketing.get("Order_TableTypeName") + marketing.get("Order_PersonCount") + "人");
		
		// An empty contact name blanks the line; otherwise it shows the name, a space, then the
		// mobile, e.g. "A 123". A null name makes equals throw.
		phone.setText(marketing.get("Order_PersonName").equals("") ? ""
				: marketing.get("Order_PersonName") + " " + marketing.get("Order_PersonMobile"));
		
		return convertView;
	}
	
}
