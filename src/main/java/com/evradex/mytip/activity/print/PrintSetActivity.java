/*
 * Lists the branch's printer settings, opens a detail screen either to add a printer (two entry
 * points, tag "0" and "1") or to view a tapped one, and deletes a printer after a long-press
 * confirmation. State for the detail screen travels through public static fields rather than
 * intent extras. printbean carries the tapped printer or null, TAG tells add from view, and
 * items1/items3 hold department names and IDs. onResume reloads the list and those department
 * arrays each time the screen returns to the foreground, so changes made on the detail screen show
 * up.
 */
package com.evradex.mytip.activity.print;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_PrintBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.print.PrintSetAdapter;
import com.evradex.mytip.data.ykc.Ykc_PrintData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

public class PrintSetActivity extends AbstractActivity {
		
	private Button mBack;
	private TextView mTitle;
	private TextView mAddPrintSC;
	
	private TextView mAddPrintTv;
	private ListView mListView;
	private PrintSetAdapter mAdapter;
	
	/**
	 * Null means a new printer. It is reset in initData and by both add buttons, so a previously
	 * viewed printer does not carry over into an add.
	 */
	public static Ykc_PrintBean printbean = null;//点击打印机的对象传值到 PrintsetDetailsActivity.java
	/**
	 * Parallel to items3: the department name at index i belongs to the ID at the same index in
	 * items3. Both are rebuilt together in initListViewData and keep their previous values if the
	 * department fetch returns null.
	 */
	public static String[] items1;
	public static List<String> items3 = null;
	public static boolean TAG;//用来判断true：添加或者false:view
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_printset);
		
		init();
	}
	
	/**
	 * 初始化View
	 * 
	 */
	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mAddPrintTv = (TextView) findViewById(R.id.print_addprint_tv);
		mAddPrintSC = (TextView) findViewById(R.id.print_addprint_sc);
		mListView = (ListView) findViewById(R.id.print_lv);
	}

	@Override
	public void initData() {
		printbean = null;
	}

	@Override
	public void initViewData() {
		mTitle.setText(R.string.main_left_ts20);
		
		// The adapter starts without data; rows appear only when onResume triggers
		// initListViewData.
		mAdapter = new PrintSetAdapter(PrintSetActivity.this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		// Both add entry points clear printbean and set TAG the same way; they differ only in the
		// "tag" extra, which is "0" here.
		mAddPrintTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				printbean = null;
				TAG = true;
				Intent intent = new Intent(PrintSetActivity.this, PrintsetDetailsActivity.class);
				intent.putExtra("tag", "0");
				startActivity(intent);
			}
		});
		mAddPrintSC.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				printbean = null;
				TAG = true;
				Intent intent = new Intent(PrintSetActivity.this, PrintsetDetailsActivity.class);
				intent.putExtra("tag", "1");
				startActivity(intent);
			}
		});
		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// No tag extra is sent here; the detail screen gets the tapped printer through the
				// static printbean, with TAG false.
				TAG = false;
				printbean = mAdapter.getData().get(arg2);
				Intent intent = new Intent(PrintSetActivity.this, PrintsetDetailsActivity.class);
				startActivity(intent);
			}
		});
		
		/** 长按删除打印机 **/
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0,
					View arg1, final int arg2, long arg3) {
				AlertDialog.Builder dialog = new  AlertDialog.Builder(PrintSetActivity.this);
				dialog.setTitle("提示");
				dialog.setMessage("是否删除");
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						
						deleteMarketing(mAdapter.getData().get(arg2));
					}
				});
				dialog.setNegativeButton("取消", null);
				dialog.create();
				dialog.show();
				
				// Returning true marks the long press as handled, so the ordinary item click does
				// not also open the detail screen.
				return true;
			}
			
		});
	}
	
	/**更新listView的数据**/
	private  void initListViewData(){
		WaitThreadToUpdate.onThreadUpdateCallBack callBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
					
					/**
					 * 子线程去更新数据,用于获取数据
					 * */
                     @SuppressWarnings("unchecked")
					@Override
					public void invokeOnThread() {
						String branch = Ykc_SharedPreferencesTool.getData(PrintSetActivity.this, "number");
						// Stored with put so that invokeOnUi, which runs later on the UI thread,
						// can read it back with get.
						List<Ykc_PrintBean> data = Ykc_PrintData.PrintGetAll(branch, "3");                 
						put("data",data);
						
						List<Ykc_PrintBean> bmlist = Ykc_PrintData.BranchPart(branch);
						if(bmlist != null){
							items3 = new ArrayList<String>();
							items1 = new String[bmlist.size()];
							
							int i = 0 ;
							// Example: departments A with ID 5 and B with ID 9 give items1 =
							// {"A","B"} and items3 = ["5","9"].
							for(Ykc_PrintBean beans : bmlist){
								items1[i] = beans.get("BranchPart_Name");
								items3.add(beans.get("BranchPart_ID"));
								i++;
							}
						}
					}
					
					/**
					 * 由ui主线程为接受到的数据来更新界面
					 * */
					@SuppressWarnings("unchecked")
					@Override
					public void invokeOnUi() {
						// A null result leaves the rows from the previous load on screen.
						if(((List<Ykc_PrintBean>)get("data")!= null)){
							mAdapter.setData(((List<Ykc_PrintBean>)get("data")));
						}
					}
				};
		
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(PrintSetActivity.this);
		wttu.setCallBacks(callBack);
		wttu.start();
	}

	/***** 删除打印机设置 ****/
	private void deleteMarketing(final Ykc_PrintBean printbean) {
		WaitThreadToUpdate.onThreadUpdateCallBack callBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			/**
			 * 子线程去更新数据,用于获取数据
			 * */
			@Override
			public void invokeOnThread() {
				String branch = Ykc_SharedPreferencesTool.getData(
						PrintSetActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(
						PrintSetActivity.this, "userid");
				// Branch and waiter ID come from the stored preferences "number" and "userid". "3"
				// is the same argument that initListViewData passes to PrintGetAll.
				boolean deleted = Ykc_PrintData.PrintSetDel(branch, printbean.get("BranchPrint_ID"), "3",
						waiterID);
				put("deleted", deleted);
			}

			/**
			 * 由ui主线程为接受到的数据来更新界面
			 * */
			@Override
			public void invokeOnUi() {
				// Remove the same object from the shown list instead of reloading, once PrintSetDel
				// has confirmed the deletion.
				if (!Boolean.TRUE.equals(get("deleted"))) {
					return;
				}
				// remove(Object) drops the first element equal to this bean, which was taken from
				// the adapter's own list when the user confirmed.
				mAdapter.getData().remove(printbean);
				mAdapter.notifyDataSetChanged();
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				PrintSetActivity.this);
		wttu.setCallBacks(callBack);
		wttu.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on first display and again after returning from PrintsetDetailsActivity, so every
		// return fetches the printers and departments again.
		initListViewData();
	}
	
	
}
