/*
 * Builds bottom-anchored wheel dialogs that either write a formatted date into a given TextView or
 * report chosen indexes to a listener. Each show method puts its own layout into a Dialog, finds
 * the wheels or picker view in it, and wires a confirm button that publishes the result and
 * dismisses the dialog. The date dialogs keep the latest picker values in the instance fields: the
 * picker listeners write them and the confirm buttons read them, so all dialogs shown by one
 * instance share these fields. The two type dialogs report through the listener given to the
 * matching constructor.
 */
package com.evradex.model.widget.wheeltimesmoldel;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.ykc_mdoel.R;
import com.evradex.model.util.DateTool;

import java.util.Map;

/**
 * Although it extends Activity, each dialog is created on the Activity passed to the show method,
 * not on this instance.
 */
public class TimeDialogModel extends Activity {
	//年
	private int dateYear;
	//月
	private int dateMonth;
	//日
	private int dateDay;
	//时
	private int dateHours;
	//分
	private int dateMinute;

	/**
	 * Receives both wheel indexes from showTypeDialog; only the matching constructor sets it.
	 */
	private OnTypeListener onTypeListener;
	
	/**
	 * Receives the single index from showType2Dialog, so that dialog expects an instance built
	 * with the OnTypeListener1 constructor.
	 */
	private OnTypeListener1 onTypeListener1;

	/**
	 * Leaves both listeners null, which fits the date dialogs because they only write into a
	 * TextView.
	 */
	public TimeDialogModel()
	{

	}

	public TimeDialogModel(OnTypeListener onTypeListener)
	{
		this.onTypeListener = onTypeListener;
	}

	public TimeDialogModel(OnTypeListener1 onTypeListener1)
	{
		this.onTypeListener1 = onTypeListener1;
	}
	
	/**
	 * 二级联动
	 * @param activity
	 * @param itemlayout1
	 * @param itemlayout2
	 */
	public void showTypeDialog(Activity activity , final String [] itemlayout1 , final String [][] itemlayout2)
	{
		// Full width, content height, anchored to the bottom with the AnimBottom animation;
		// cancelling with back closes the dialog without reporting anything.
		final Dialog mDialog=new Dialog(activity, R.style.dialog);
		mDialog.setContentView(R.layout.view_type_popupwindow);
		Window window=mDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		mDialog.setCancelable(true);
	    
	    final WheelView layout1 = (WheelView)window.findViewById(R.id.type_layout1);
		layout1.setCyclic(false);//不循环滚动
		layout1.setVisibleItems(7);//设置显示行数
		//将数组转换为适配器
		ArrayWheelAdapter<String>adapter = new ArrayWheelAdapter<>(itemlayout1);
		layout1.setAdapter(adapter);
	    
	    //二级联动
		final WheelView layout2 = (WheelView)window.findViewById(R.id.type_layout2);
		layout2.setCyclic(false);//不循环滚动
		layout2.setVisibleItems(7);
		// The second wheel first shows row 0; itemlayout2 needs a row for each index the first
		// wheel can reach, since that index picks the row.
		ArrayWheelAdapter<String>adapter2 = new ArrayWheelAdapter<>(itemlayout2[0]);//默认显示第一组的值
		layout2.setAdapter(adapter2);

		final Button btBeDown = (Button)window.findViewById(R.id.pw_type_button);

	    //4.addChangingListener 监听当前选项(滑动更新监听)
		layout1.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				//滚动后根据状态修改数组
				ArrayWheelAdapter<String>adapter = new ArrayWheelAdapter<>(itemlayout2[newValue]);
				layout2.setAdapter(adapter);
				//默认中间值
				layout2.setCurrentItem(itemlayout2[newValue].length/2);
			}
		});
	    
	    btBeDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				
				// Reports positions, not strings; the caller maps them back through its own
				// arrays.
				onTypeListener.onChange(layout1.getCurrentItem(), layout2.getCurrentItem());
				mDialog.dismiss();
			}
		});
	    
	    mDialog.show();
	}
	
	/**
	 * 一级联动
	 * @param activity
	 * @param itemlayout1
	 */
	public void showType2Dialog(Activity activity , final String [] itemlayout1)
	{
		final Dialog mDialog=new Dialog(activity, R.style.dialog);
		mDialog.setContentView(R.layout.view_one_popupwindow);
		Window window=mDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		mDialog.setCancelable(true);
		
	    
	    final WheelView layout1 = (WheelView)window.findViewById(R.id.type_layout1);
		layout1.setCyclic(false);//不循环滚动
		layout1.setVisibleItems(7);//设置显示行数
		//将数组转换为适配器
		ArrayWheelAdapter<String>adapter = new ArrayWheelAdapter<>(itemlayout1);
		layout1.setAdapter(adapter);
	    
		final Button btBeDown = (Button)window.findViewById(R.id.pw_type_button);

   	    btBeDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Reports the position in itemlayout1, not its text.
				onTypeListener1.onChange(layout1.getCurrentItem());
   			    mDialog.dismiss();
			}
		});
	    
	    mDialog.show();
	}

	/**
	 * 按月
	 * @param activity
	 * @param text
	 */
	public void showDialogTimes1(Activity activity , final TextView text)
	{
		// Same window setup as the other dialogs, with the month layout.
		final Dialog mDialog=new Dialog(activity, R.style.dialog);
		mDialog.setContentView(R.layout.view_popupwindow1);
		Window window=mDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		mDialog.setCancelable(true);
		
		MyDatePicker1 dpicker = (MyDatePicker1) window.findViewById(R.id.datepicker_layout);
		final Button btBeDown = (Button)window.findViewById(R.id.datepicker_button);

	    dpicker.setTimes(text);
        dpicker.setOnChangeListener(new MyDatePicker1.OnChangeListener() 
        {
			@Override
			public void onChange(int year, int month) 
			{
				// Stores the picked values in the shared fields and shows them while scrolling,
				// without zero padding, e.g. "2024-3".
				dateYear = year;
				dateMonth = month;
				text.setText(""+year+"-"+month);
 			}
		});
	    
	    btBeDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Writes the last values the picker reported; the fields start at 0 and keep
				// values from earlier dialogs on this instance.
				text.setText(""+dateYear+"-"+dateMonth);
 			    mDialog.dismiss();
			}
		});

	    
	    mDialog.show();
	}
	
	
	
	
	/**
	 * 按月
	 * @param activity
	 * @param text
	 */
	public void showDialogMonth(Activity activity , final TextView text)
	{
		final Dialog mDialog=new Dialog(activity, R.style.dialog);
		mDialog.setContentView(R.layout.view_popupwindow1);
		Window window=mDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		mDialog.setCancelable(true);
		
		MyDatePicker1 dpicker = (MyDatePicker1) window.findViewById(R.id.datepicker_layout);
		final Button btBeDown = (Button)window.findViewById(R.id.datepicker_button);

	    dpicker.setTimes(text);
        dpicker.setOnChangeListener(new MyDatePicker1.OnChangeListener() 
        {
			@Override
			public void onChange(int year, int month) 
			{
				dateYear = year;
				dateMonth = month;
				
				// month / 10 == 0 holds for 0 to 9, so those months get a leading zero: 3 gives
				// "2024-03" and 11 gives "2024-11".
				if (dateMonth/10 == 0) 
					text.setText(""+year+"-"+"0"+month);
				 else 
					text.setText(""+year+"-"+month);
				 
 			}
		});
	    
	    btBeDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Uses the same padding as the live update, so confirming matches what is on
				// screen.
				if (dateMonth/10 == 0) 
				{
					text.setText(""+dateYear+"-"+"0"+dateMonth);
	 			    mDialog.dismiss();
				}
				else
				{
					text.setText(""+dateYear+"-"+dateMonth);
	 			    mDialog.dismiss();
				}
			}
		});

	    
	    mDialog.show();
	}
	
	
	
	
	
	
	
	/**
	 * 按年
	 * 
	 * @param activity
	 * @param text
	 */
	public void showDialogTimes2(Activity activity , final TextView text)
	{
		final Dialog mDialog=new Dialog(activity, R.style.dialog);
		mDialog.setContentView(R.layout.view_popupwindow2);
		Window window=mDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		mDialog.setCancelable(true);
		
		MyDatePicker2 dpicker = (MyDatePicker2) window.findViewById(R.id.datepicker_layout);
		final Button btBeDown = (Button)window.findViewById(R.id.datepicker_button);

	    // Must precede show: MyDatePicker2 reads this TextView on each measure pass, so the text
	    // has to be empty or a whole year.
	    dpicker.setTimes(text);
        dpicker.setOnChangeListener(new MyDatePicker2.OnChangeListener() 
        {
			@Override
			public void onChange(int year) 
			{
				// Only the year field is used by this dialog; the month and day fields keep
				// whatever they held.
				dateYear = year;
				text.setText(""+year);
 			}
		});
	    
	    btBeDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Writes the last year the picker reported.
				text.setText(""+dateYear);
 			    mDialog.dismiss();
			}
		});

	    
	    mDialog.show();
	}

	
	/**
	 * 按天
	 * 
	 * @param activity
	 * @param text
	 */
    public void showDialogTimes(Activity activity , final TextView text)
	{
		final Dialog mDialog=new Dialog(activity, R.style.dialog);
		mDialog.setContentView(R.layout.view_popupwindow);
		Window window=mDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		mDialog.setCancelable(true);
		
		MyDatePicker dpicker = (MyDatePicker) window.findViewById(R.id.datepicker_layout);
        dpicker.setOnChangeListener(new MyDatePicker.OnChangeListener() 
        {
			@Override
			public void onChange(int year, int month, int day, int hours, int minutes) 
			{
				 dateYear  = year;
				 dateMonth = month;
				 dateDay   = day;
				 dateHours = hours;
				 dateMinute  = minutes;
			 }
		});

	    // The current text is parsed so the picker opens on it; each of the five keys must be
	    // present, since unboxing a missing entry into int throws NullPointerException.
	    Map<String, Integer> val = DateTool.strToDateTimeMap(text.getText().toString());
	    
	    int year = val.get("YEAR");
	    int month = val.get("MONTH");
	    int day = val.get("DAY");
	    int hour = val.get("HOUR");
	    int minute = val.get("MINUTE");

	    dpicker.setYear(year);
	    dpicker.setMonth(month);
	    dpicker.setDay(day);
	    dpicker.setHours(hour);
	    dpicker.setMinutes(minute);

		Button btBeDown = (Button)window.findViewById(R.id.datepicker_button);
		btBeDown.setOnClickListener(new OnClickListener() 
		{
					
			@Override
			public void onClick(View v) 
			{
				// Formats the last reported values as "yyyy-MM-dd HH:mm:00" through getTimess.
				text.setText(getTimess(dateYear, dateMonth, dateDay, dateHours, dateMinute));
				mDialog.dismiss();
            }
		});

	    mDialog.show();
	}
 
    /**
     * 年月日
     * @param dYear
     * @param dMonth
     * @param dDay
     * @param dHours
     * @param dMinute
     * @return
     */
 	private String getTimess( int dYear, int dMonth, int dDay, int dHours, int dMinute)
	{
 		String timess = null;
 		// %02d pads to two digits: 9 becomes "09" and 45 stays "45".
 		String newHours1   = String.format("%02d", dHours);
 		String newMinutes1 = String.format("%02d", dMinute);
 		
	    // Month and day are padded on their own, which gives four branches; e.g. (2024, 3, 15, 9,
	    // 5) takes the third branch and yields "2024-03-15 09:05:00". Seconds are always written
	    // as 00.
	    if (dMonth < 10 && dDay < 10) 
	    {
	    	timess = "" + dYear +"-" + "0"+dMonth+"-"+"0"+dDay+" "+ newHours1+":"+newMinutes1+":00";
	    }
	    else if (dMonth >= 10 && dDay < 10) 
	    {
	    	timess = "" + dYear +"-"+dMonth+"-"+"0"+dDay+" "+ newHours1+":"+newMinutes1+":00";
	    }
	    else if(dMonth < 10 && dDay >= 10)
	    {
        	timess = "" + dYear +"-" + "0"+dMonth+"-"+dDay+" "+ newHours1+":"+newMinutes1+":00";
	    }
	    else
	    {
	    	timess = "" + dYear +"-"+dMonth+"-"+dDay+" "+ newHours1+":"+newMinutes1+":00";
	    }
	     
         return timess;
 	}
 	
 	
 	/**
 	 * Callback for showTypeDialog: first-wheel index, then second-wheel index.
 	 */
 	public interface  OnTypeListener
 	{
 		public void onChange(int one , int two);
 	}
 	
 	
 	/**
 	 * Callback for showType2Dialog with the one wheel's index.
 	 */
 	public interface  OnTypeListener1
 	{
 		public void onChange(int one);
 	}
 	
}
