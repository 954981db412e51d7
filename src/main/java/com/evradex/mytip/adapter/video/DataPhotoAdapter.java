/*
 * Shows image files three to a list row, scaling each one to a square a third of the screen wide.
 * Tapping an image opens it through DataListActivity when the host is one. A long press opens a
 * confirmation dialog whose OK button deletes the file from storage, drops it from data and
 * refreshes the rows. The adapter keeps the caller's list by reference, so a deletion also shows
 * up in the caller's list.
 */
package com.evradex.mytip.adapter.video;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.video.DataListActivity;
import com.evradex.mytip.util.BitmapTool;
import com.evradex.mytip.util.FileHelper;

import java.io.File;
import java.util.List;

/**
 * 图片适配器
 *
 */
public class DataPhotoAdapter extends BaseAdapter{
	
	/**上下文**/
	private Activity ativity;
	
	/**数据**/
	private List<File> data;
	
	/**
	 * 构造器
	 * @param ativity
	 * @param data
	 */
	public DataPhotoAdapter(Activity ativity,List<File> data){
		this.ativity = ativity;
		this.data  = data;
	}
	
	@Override
	public int getCount() {
		if(data == null)
			return 0;
		// The row count is the file count divided by three, rounded up: 7 files give 7 / 3 = 2
		// full rows plus one row for the remainder, so 3 rows.
		int size = data.size()/3;
		if(data.size() % 3 != 0)
		 size = size +1;
		return size;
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
		if(convertView == null)
			convertView = LayoutInflater.from(ativity).inflate(R.layout.listview_photo, null);
		ImageView photo1 = (ImageView)convertView.findViewById(R.id.photo1);
		ImageView photo2 = (ImageView)convertView.findViewById(R.id.photo2);
		ImageView photo3 = (ImageView)convertView.findViewById(R.id.photo3);
		// Each image is decoded at a third of the screen width on each side; on a screen 1080
		// pixels wide that is 360 by 360.
		DisplayMetrics dm = new DisplayMetrics();    
		ativity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int size = dm.widthPixels/3;
		// The row index becomes the index of the row's first file, so row 2 starts at file 6.
		position = position*3;
		Bitmap bm1 = BitmapTool.getBitmapFromFile(ativity, data.get(position),size,size);
		photo1.setImageBitmap(bm1);
		setImageViewListener(photo1, data.get(position));
		// The second and third slots are filled only when those files exist. With 7 files, row 2
		// holds file 6 alone, and both other slots turn invisible, which keeps their space in the
		// row.
		if(position+1 < data.size()){
			photo2.setVisibility(View.VISIBLE);
			Bitmap bm2 = BitmapTool.getBitmapFromFile(ativity, data.get(position+1),size,size);
			photo2.setImageBitmap(bm2);
			setImageViewListener(photo2, data.get(position+1));
		}else{
			photo2.setVisibility(View.INVISIBLE);
		}
		if(position+2<data.size()){
			photo3.setVisibility(View.VISIBLE);
			Bitmap bm3 = BitmapTool.getBitmapFromFile(ativity, data.get(position+2),size,size);
			photo3.setImageBitmap(bm3);
			setImageViewListener(photo3, data.get(position+2));
		}else{
			photo3.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	/**
	 * 设置图片监听器
	 * @param imageView
	 * @param file
	 */
	private void setImageViewListener(ImageView imageView,final File file){
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(ativity instanceof DataListActivity){
					((DataListActivity) ativity).toPictureInfoActivity(file);
				}
			}
		});
		imageView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				final Dialog deleteDialog = new Dialog(ativity, R.style.promptDialogStyle);
				deleteDialog.setContentView(R.layout.dialog_alart_layout);
				TextView titleView = (TextView)deleteDialog.findViewById(R.id.title);
				titleView.setText(ativity.getString(R.string.str_common_alert_dialog_title));
				TextView tipView = (TextView)deleteDialog.findViewById(R.id.tip_text_id);
				tipView.setText(ativity.getString(R.string.str_user_delete));
				Button okBtn =(Button) deleteDialog.findViewById(R.id.video_delete_ok_id);
				Button cancelBtn =(Button) deleteDialog.findViewById(R.id.video_delete_cancel_id);
				okBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The file leaves disk and data before the refresh, so getCount sees the
						// new size and the rows regroup.
						FileHelper.deleteFile(file.getAbsolutePath());
						data.remove(file);
						notifyDataSetChanged();
						deleteDialog.dismiss();
					}
				});
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});
				deleteDialog.show();
				// Returning true consumes the long press, so lifting the finger does not
				// fire the click listener.
				return true;
			}
		});
	}
}
