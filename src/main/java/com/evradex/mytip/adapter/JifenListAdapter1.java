package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.mytip.interfaces.AbstractActivity;

/**
 * Call-record groups, each showing an unread count and a type icon.
 */
public class JifenListAdapter1 extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private MenuHolder holder = null;
	private int tags=-1;
	private Ykc_ModeBean mData;
	private AbstractActivity context;

	public JifenListAdapter1(AbstractActivity context,Ykc_ModeBean listItems) {
		this.mData = listItems;
		mInflater = LayoutInflater.from(context);
		this.context =context;
	}
	public int getTags() {
		return tags;
	}

	public void setTags(int tags) {
		this.tags = tags;
	}
	
	public void setList(Ykc_ModeBean list){
		this.mData =list;
	}
	public void setData(Ykc_ModeBean data){
		this.mData =data;
	}
	
	public Ykc_ModeBean  getData(){
		return mData;
	}
	
	@Override
	public int getCount() {
		 // The count comes from the "result" list of mData, which must exist.
		 return mData.getList("result").size();
	}

	@Override
	public Object getItem(int position) {
		return mData.getList("result").get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
  
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null|| (convertView.getTag() == null)) {
			convertView = mInflater.inflate(R.layout.listview_kehu_group,null);
			holder = new MenuHolder();
			holder.name = (TextView) convertView.findViewById(R.id.group_name);
			holder.number = (TextView) convertView.findViewById(R.id.group_numb);
			holder.group_image = (ImageView) convertView.findViewById(R.id.group_image);
			holder.rl_number = (RelativeLayout) convertView.findViewById(R.id.rl_group);
			holder.group_image_left = (ImageView) convertView.findViewById(R.id.group_image_left);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		
		// Rows come from this adapter's own mData, the same "result" list getCount uses.
		final BaseBeanJson data = mData.getList("result").get(position);
		
    	holder.name.setText(data.get("typeName"));
    	// Only "0" hides the unread badge. Any other value, including a missing one, shows the
    	// badge with that text.
    	if("0".equals(data.get("typeNoRead"))){
    		holder.rl_number.setVisibility(View.GONE);
    	}else{
    		holder.rl_number.setVisibility(View.VISIBLE);
    		holder.number.setText(data.get("typeNoRead"));
    	}
    	
    	// A switch on a null String throws NullPointerException. An unknown type name leaves a
    	// recycled row's previous icon.
    	switch (data.get("typeName")) {
		case "预定":
			holder.group_image_left.setBackgroundResource(R.drawable.img_call_ico01);			
			break;
		case "外卖":
			holder.group_image_left.setBackgroundResource(R.drawable.img_call_ico02);			
			break;
		case "服务":
			holder.group_image_left.setBackgroundResource(R.drawable.img_call_ico03);
			break;
		case "报警":
			holder.group_image_left.setBackgroundResource(R.drawable.img_call_ico04);				
			break;
		case "通知":
			holder.group_image_left.setBackgroundResource(R.drawable.img_call_ico05);			
			break;

		default:
			break;
		}	
		return convertView;
	}
	private class MenuHolder {
		/**
		 * 分组名称
		 * 
		 */
		public TextView name;
		/**
		 * 呼叫记录未读数目
		 */
		public TextView number;
		public ImageView group_image;
				
		public RelativeLayout rl_number;
		public ImageView  group_image_left;

	}
}
