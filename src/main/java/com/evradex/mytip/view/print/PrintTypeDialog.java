/*
 * Shows a cancelable dialog that lists print-type names with checked flags and has a confirm
 * button. The constructor stores the names, the boolean array and the callback, then inflates
 * view_dialog_printtype. initData builds the Dialog around that view, initView finds the list and
 * the button, initViewData passes the names and flags to the adapter, and initViewListener wires
 * up the button. showDialog only displays the dialog built here.
 */
package com.evradex.mytip.view.print;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.adapter.print.PrintTypeiAdapter;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

import java.util.List;

/**
 * 打印类型选择弹出框
 * 
 */
public class PrintTypeDialog extends AbstractView {
	
	/** 主视图 **/
	private Dialog mDialog;
	
	/** 确认按钮 */
	private Button mConok;
	
	private List<String> listnameitem;
	
	private ListView listview;
	
	private PrintTypeiAdapter printTypeiAdapter;
	
	private OnItemClickListeners clickListeners;
	
	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	public PrintTypeDialog(AbstractActivity activity,List<String> listnameitem,boolean[] checkedItems,
			OnItemClickListeners clickL) {
		super(activity);
		this.listnameitem=listnameitem;
		this.checkedItems=checkedItems;
		this.clickListeners=clickL;
		init(R.layout.view_dialog_printtype);
	}
	
	@Override
	public void initData() {
		mDialog=new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		mDialog.setCancelable(true);
		printTypeiAdapter=new PrintTypeiAdapter(getActivity());
	}
	/**数据选择信息**/
	private boolean[] checkedItems;
	
	
	@Override
	public void initView() {
		listview=(ListView) getView().findViewById(R.id.dialog_print_listview);
		mConok = (Button) getView().findViewById(R.id.dialog_print_buttonqd);
	}
	
	@Override
	public void initViewData() {
		printTypeiAdapter.setData(listnameitem);
		printTypeiAdapter.setChecks(checkedItems);
		listview.setAdapter(printTypeiAdapter);
		printTypeiAdapter.notifyDataSetChanged();
		
	}
	
	@Override
	public void initViewListener() {
		mConok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The callback takes no arguments, so the caller gets no selection through it. It
				// runs before dismiss, so the dialog is still showing while it executes.
				clickListeners.onChange();
				mDialog.dismiss();
			}
		});
	}
	
	public void showDialog(){
		mDialog.show();
	}
	
	public interface OnItemClickListeners{
		void onChange();
	}
}
