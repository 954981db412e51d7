/*
 * Shows a non-cancelable print-status dialog that fetches print data on a background worker and
 * reports the outcome on the UI thread. The caller sets the URL, the second URL and the
 * parameters, then calls showDialog, which shows the dialog and starts a WaitThreadToUpdate with
 * the shared prints callback; the retry button runs that same path again. invokeOnThread fills the
 * bean field and stores a "t" flag, and invokeOnUi reads both to pick the success text, the
 * print-tag listing or the error text. Only type 15 does any work; any other type leaves "t"
 * false.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_PrintUtils;
import com.evradex.mytip.data.ykc.Ykc_Print_new_data;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import woyou.aidlservice.jiuiv5.Printer;
import woyou.aidlservice.jiuiv5.PrinterPOS;

public class PrintTSDialogFram extends AbstractView {

	private Dialog 		mDialog;
	private Button 		xiadanok_button_gb;
	private Button 		xiadanok_button_cx;
	private TextView 	text_print;
	private LinearLayout print_layout;
	private LinearLayout print_layout1;
	private Ykc_ModeBean bean;
	
	private String url;
	private Map<String, String> para = new HashMap<String, String>();
	/**
	 * Selects the branch in invokeOnThread; only the value 15 fetches and prints anything.
	 */
	private int   types;
	
	private String gpUrl;
	private ImageView icon;
	/**
	 * Captured once in initView so that a failed result can restore the icon after an earlier
	 * success replaced it with ok1.
	 */
	private Drawable defaultIconBg;
	public PrintTSDialogFram(Activity context,int type) {
		super(context);
		this.types=type;
		init(R.layout.view_dialog_print);
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	public void setGpUrl(String gpUrl) {
		this.gpUrl = gpUrl;
	}

	public void setPara(Map<String, String> para) {
		this.para = para;
	}

	@Override
	public void initData() {
		mDialog=new Dialog(getActivityCommon(),R.style.dialog);
		mDialog.setContentView(getView());
		Window window=mDialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		mDialog.setCancelable(false);
	}

	@Override
	public void initView() {
		text_print = (TextView)getView().findViewById(R.id.text_print);
		xiadanok_button_cx = (Button)getView().findViewById(R.id.button_print_chongxin);
		xiadanok_button_gb = (Button)getView().findViewById(R.id.button_print_guanbi);
		print_layout = (LinearLayout)getView().findViewById(R.id.print_layout);
		print_layout1 = (LinearLayout)getView().findViewById(R.id.print_layout1);
		icon=(ImageView) getView().findViewById(R.id.imageView1);
		defaultIconBg = icon.getBackground();
	}

	@Override
	public void initViewData() {
		// Starting state: the error text, with print_layout1 (the waiting layout) shown and
		// print_layout hidden until invokeOnUi swaps them.
		text_print.setText("打印异常");
		print_layout.setVisibility(View.INVISIBLE);
		print_layout1.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViewListener() {
		xiadanok_button_gb.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
		xiadanok_button_cx.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing and showing again re-presents the dialog; the layouts go back to the
				// waiting state before a fresh worker runs the same prints callback.
				mDialog.dismiss();
				mDialog.show();
				print_layout.setVisibility(View.INVISIBLE);
				print_layout1.setVisibility(View.VISIBLE);
				WaitThreadToUpdate wttu=new WaitThreadToUpdate(getActivityCommon(),false);
				wttu.setCallBacks(prints);
				wttu.start();
				
			}
		});	
	}
	/**
	 * One callback instance is shared by showDialog and retry; the bean field is written on the
	 * worker thread and read back in invokeOnUi.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack prints= new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			print_layout.setVisibility(View.VISIBLE);
			print_layout1.setVisibility(View.INVISIBLE);
			// "t" is true only when the first fetch returned a bean whose error is "0".
			if((Boolean)get("t")){
				// For any URL other than NEW_PC_URL, each printtag entry is shown as a "key:value"
				// line, and retry stays available only while printFlag is false.
				if(!Ykc_Constant.HttpUrl.NEW_PC_URL.equals(url)){
					if(!Ykc_Constant.printFlag){
						xiadanok_button_cx.setVisibility(View.VISIBLE);
					}else{
						xiadanok_button_cx.setVisibility(View.GONE);
						icon.setBackgroundResource(R.drawable.ok1);
					}
					String text="";
					for(String key:Ykc_Constant.printtag.keySet()){
						text+=key+":"+Ykc_Constant.printtag.get(key)+"\n";
					}
					text_print.setText(text);
				}else{
					text_print.setText("打印成功");
					xiadanok_button_cx.setVisibility(View.GONE);
				}
			}else{
				// no response keeps the default error text
				if(bean!=null){
					text_print.setText(bean.get("error"));
				}
				xiadanok_button_cx.setVisibility(View.GONE);
				// Puts back the background captured in initView.
				icon.setBackgroundDrawable(defaultIconBg);
			}
		}

		@Override
		public void invokeOnThread() {
			// Reset first, so every path that does not reach the success branch is reported as a
			// failure.
			put("t", false);
			// A new list for each run, so tags from an earlier attempt do not carry over.
			Common.printtag=new ArrayList<String>();
			switch (types) {
				case 15:
					bean=Ykc_Print_new_data.PrintDataCenter(url, para);
					if(bean!=null && "0".equals(bean.get("error"))){
						if(Printer.getInstance().isServiceOpen() || PrinterPOS.getInstance().isServiceOpen()){
							// This local shadows the field: the result from gpUrl goes only to
							// Printer, while the field keeps the primary result for printAnalyze
							// and invokeOnUi.
							Ykc_ModeBean bean=Ykc_Print_new_data.PrintDataCenter(gpUrl, para);
							Printer.getInstance().print(bean);
						}
						if(!Ykc_Constant.HttpUrl.NEW_PC_URL.equals(url))
							Ykc_PrintUtils.printAnalyze(bean, "result",getActivityCommon());
						put("t", true);
					}else{
						put("t", false);
					}
				break;
	
				default:
					break;
			}
			
		}
	};

	/**
	 * Shows the dialog in its waiting state and starts the first fetch; setUrl, setGpUrl and
	 * setPara must be called before this.
	 */
	public void showDialog() {
		mDialog.show();
		WaitThreadToUpdate wttu=new WaitThreadToUpdate(getActivityCommon(),false);
		wttu.setCallBacks(prints);
		wttu.start();
		
	}
}
