/*
 * Lists merged orders, each row labelled 并单 plus its serial, followed by the tables it covers.
 * getView inflates a new row on every call. For rows whose ordercode is not "-99", it parses the
 * detail field as a JSON array to collect the table names.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableJoinAdapter extends BaseAdapter {
	private Context mContext;
	private List<BaseBeanJson> mList;
	private LayoutInflater mInflater;
	
	public TableJoinAdapter(Context context){
		mContext = context;
		mList = new ArrayList<BaseBeanJson>();
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	public void setmList(List<BaseBeanJson> mList) {
		// Clears the old list before dropping it, except when the same list object is passed back,
		// which would otherwise be emptied. The new list is then held by reference and the view is
		// redrawn.
		if (this.mList != mList) {
			this.mList.clear();
		}
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.table_join_item_adapter, null);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView tableStr = (TextView) view.findViewById(R.id.table_str);
		// Rows with ordercode "-99" keep the layout's own text.
		if(!"-99".equals(mList.get(position).get("ordercode"))){
			name.setText("并单"+mList.get(position).get("serial"));
			StringBuffer strList = new StringBuffer();
			
			
			String str = mList.get(position).get("detail");
			JSONArray result;
			try {
				result = new JSONArray(str);
				for(int i = 0; i < result.length(); i++){
					JSONObject json = (JSONObject) result.get(i);
					
					String key;
					Iterator it = json.keys();
					BaseBeanJson bean = new BaseBeanJson();
					while (it.hasNext()) {
						key = (String) it.next();
						// Only values under tableinfo2 are collected, each followed by a comma, so
						// two objects holding "A1" and "A2" give "A1,A2,".
						if("tableinfo2".equals(key)){
							strList.append(json.getString(key)+",");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tableStr.setText(strList.toString());
		}
		
		return view;
	}

}
