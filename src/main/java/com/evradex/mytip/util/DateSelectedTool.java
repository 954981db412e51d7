/*
 * Opens Android date and time pickers seeded from a TextView's current text and writes the chosen
 * value back into that TextView as a zero-padded string. Dates are read through
 * DateTool.strToDateMap, whose 0-based month is what DatePickerDialog takes and returns, so each
 * date callback adds 1 before formatting. dateLimitSet and dateSet share one static dialog, reused
 * while it belongs to the same activity, while monthSet, dataTimeSet and timeSet build a new
 * dialog on each call. intToString pads every field to two digits.
 */
package com.evradex.mytip.util;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evradex.mytip.interfaces.AbstractActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class DateSelectedTool{
	/**
	 * Shared by dateLimitSet and dateSet. Only a completed pick sets it back to null, so a dialog
	 * dismissed without a pick is reused by the next call from the same activity, keeping the
	 * TextView and starting date captured when it was built.
	 */
	private static DatePickerDialog dpd;
	/**
	 * The 31L literal makes the limit arithmetic long: 31 days is 2,678,400,000 ms, which is above
	 * the int maximum of 2,147,483,647.
	 */
	@SuppressLint("NewApi")
	public static void dateLimitSet(AbstractActivity activity, final TextView textView,Date startData) {

		// The text must be empty, which opens on today, or start with a zero-padded yyyy-MM-dd.
		Map<String, Integer> val = DateTool.strToDateMap(textView.getText().toString());
		int year = val.get("YEAR");
		int month = val.get("MONTH");
		int day = val.get("DAY");
		if (dpd == null || dpd.getContext() != activity) {
			dpd = new DatePickerDialog(activity,new DatePickerDialog.OnDateSetListener() {
			      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			    	  // monthOfYear is 0-based, so picking March gives 2, written as "03", e.g.
			    	  // "2012-03-05".
			    	  String date = year + "-" + intToString((monthOfYear + 1)) + "-" + intToString(dayOfMonth);
		          	textView.setText(date);
		          	dpd = null;
			      }
			    }, year, month, day);
		}
		// Caps the selectable date at 31 days after startData. It is applied
		// on every call, including to a reused dialog.
		dpd.getDatePicker().setMaxDate(new Date(startData.getTime() + 31L * 24 * 60 * 60 * 1000).getTime());
		dpd.show();
	}
	
	/**
	 * Same flow as dateLimitSet, with no maximum date set here.
	 */
	public static void dateSet(AbstractActivity activity, final TextView textView) {
		Map<String, Integer> val = DateTool.strToDateMap(textView.getText().toString());
		int year = val.get("YEAR");
		int month = val.get("MONTH");
		int day = val.get("DAY");
		if (dpd == null || dpd.getContext() != activity) {
			dpd = new DatePickerDialog(activity,new DatePickerDialog.OnDateSetListener() {
			      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			    	  String date = year + "-" + intToString((monthOfYear + 1)) + "-" + intToString(dayOfMonth);
		          	textView.setText(date);
		          	dpd = null;
			      }
			    }, year, month, day);
		}
		dpd.show();
	}
	
	/**
	 * type picks the suffix: 0 writes the start of the day, 100 keeps only year and month, and any
	 * other value writes the end of the day.
	 */
	public static void monthSet(AbstractActivity activity, final TextView textView,final int type) {
		Map<String, Integer> val = DateTool.strToDateMap(textView.getText().toString());
		int year = val.get("YEAR");
		int month = val.get("MONTH");
		int day = val.get("DAY");
		DatePickerDialog dpd = new DatePickerDialog(activity,new DatePickerDialog.OnDateSetListener() {
		      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		    	  String date = year + "-" + intToString((monthOfYear + 1)) + "-" + intToString(dayOfMonth);
		    	  if(type==0){
		    		  textView.setText(date+" 00:00:00");
		    	  }else if(type==100){
		    		  // Cuts at the last hyphen, so "2012-03-05" becomes "2012-03".
		    		  textView.setText(date.substring(0,date.lastIndexOf("-")));}
		    	  else{
		    		  textView.setText(date+" 23:59:59");
		    	  }
		      }
		    }, year, month, day);
		dpd.show();
	}
	
	/**
	 * Chains two dialogs: choosing a date opens a 24-hour TimePickerDialog at the parsed hour and
	 * minute, and only confirming that writes the text, with seconds 00, e.g. "2012-03-05
	 * 14:07:00". Text that is not yyyy-MM-dd HH:mm:ss, empty text included, opens no dialog.
	 */
	public static void dataTimeSet(final AbstractActivity activity, final TextView textView) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(textView.getText().toString());
			
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			final int mHour  = c.get(Calendar.HOUR_OF_DAY);
			final int mMinute = c.get(Calendar.MINUTE);

			XDatePickDialog dpd =new XDatePickDialog(activity, new DatePickerDialog.OnDateSetListener() {
				
				public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
					System.out.println("onDateSetonDateSet");
					
					new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,int minute) {	
							   String date = year+"-"+intToString((monthOfYear+1))+"-"+intToString(dayOfMonth); 
							   
							   textView.setText(date+" "+intToString(hourOfDay)+":"+intToString(minute)+":00");
						}
					}, mHour, mMinute, true).show();
				}
			},year, month,day);
			
			dpd.show();
			
		} catch (ParseException e) {
			e.printStackTrace();
		}


	}
	
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one branch appends
	 * a label. If parsing fails, c still holds the current moment and today's weekday is returned.
	 */
	public static String getWeek(String pTime){
		  String Week = ""; 
		  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
		  Calendar c = Calendar.getInstance();  
		  try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(c.get(Calendar.DAY_OF_WEEK) == 1) {  
		   Week += "周日"; 
		 }  
		if(c.get(Calendar.DAY_OF_WEEK) == 2) {  
		   Week += "周一"; 
		 }  
		if(c.get(Calendar.DAY_OF_WEEK) == 3) {  
		   Week += "周二"; 
		 } 
		if(c.get(Calendar.DAY_OF_WEEK) == 4) {  
		   Week += "周三"; 
		 }  
		if(c.get(Calendar.DAY_OF_WEEK) == 5) {  
		   Week += "周四"; 
		 }  
		if(c.get(Calendar.DAY_OF_WEEK) == 6) {  
		   Week += "周五"; 
		 }  
		if(c.get(Calendar.DAY_OF_WEEK) == 7) {  
		   Week += "周六"; 
		 } 
		return Week;  
		}
	
	/**
	 * Reads "HH:mm", or now when the text is empty, and writes the same format back, so the next
	 * call can read it again.
	 */
	public static void timeSet(AbstractActivity activity, final TextView textView) {	
		Map<String, Integer> val = DateTool.strToTimeMap(textView.getText().toString());	

		final int mHour  = val.get("HOUR");
		final int mMinute = val.get("MINUTE");
		
		// 时间选择器对话框
		TimePickerDialog tpd = new TimePickerDialog(activity,new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay,int minute) {
				textView.setText(intToString(hourOfDay)+":"+intToString(minute));
		
			}
		}, mHour, mMinute, true);
		tpd.show();

	}
	
	/**
	 * number->string, such as 3->03,12 -> 12
	 */
	public static String intToString(int number) {
		if (number < 10) {
			return "0" + number;
		}
		else {
			return String.valueOf(number);
		}
	}


}
