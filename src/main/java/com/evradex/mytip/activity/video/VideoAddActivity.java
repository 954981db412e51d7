/*
 * Runs the add/edit screen for a camera record. It can search the local network for devices, show
 * what it found in a picker dialog, and save the form to the server on a worker thread. `onCreate`
 * registers this activity with `BridgeService` for search and status callbacks, and registers a
 * receiver for the "finish" action, before calling `init()`. `updateFlag` selects add or edit
 * mode, and `stringList` holds the UIDs to reject as already added. A successful save replaces the
 * static `VideoListActivity.videobean` with the submitted values. A search runs `StartSearch`, and
 * after `SEARCH_TIME` `updateThread` stops it and hands off to `updateListHandler`, which shows
 * the results.
 */
package com.evradex.mytip.activity.video;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.SearchListAdapter;
import com.evradex.mytip.bean.VideoBean;
import com.evradex.mytip.data.VideoData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.SystemValue;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import vstc2.nativecaller.BridgeService;
import vstc2.nativecaller.NativeCaller;

/**
 * Of the callback methods implemented here, only `callBackSearchResultData` and
 * `CallBackGetStatus` do any work; the item-selection and other bridge callbacks have empty
 * bodies.
 */
public class VideoAddActivity extends AbstractActivity implements BridgeService.AddCameraInterface,AdapterView.OnItemSelectedListener,BridgeService.IpcamClientInterface,BridgeService.CallBackMessageInterface {
	private Button mBack;
	private TextView mTitle;
	private EditText text_name,text_video_UID,text_userno,text_password;
	private Button button_ok;
	private TextView button_search;
	private TextView guding,auto;
	/**
	 * Written by `invokeOnThread` on the worker thread and read by `invokeOnUi` afterwards; true
	 * means the server call returned a success value.
	 */
	private boolean t;
	/**
	 * After an add, this holds the ID the server returned. After a successful update, it is
	 * replaced with the record's existing `Camera_ID`, so `invokeOnUi` stores the original ID
	 * either way.
	 */
	private String cmid;
	/**
	 * Overwritten in `initData` with the "flag" extra. Only "1" fills the form for editing in
	 * `initViewData`, while in `datas` any value other than "0" takes the update path.
	 */
	private String updateFlag="-1";
	private String bid;
	private ProgressDialog progressdlg= null;	
	private ProgressBar progressBar= null;	
	private MyBroadCast receiver; 
	private IntentFilter filter; 
	private Intent intentbrod=null; 	
	private SearchListAdapter listAdapter=null;
	private AlertDialog.Builder builder;
	/**
	 * Delay in milliseconds, here 3000, between starting a search and `updateThread` stopping it
	 * and showing the results.
	 */
	private static final int SEARCH_TIME = 3*1000;
	/**
	 * Toggles the search button between starting a new search and reopening the results dialog for
	 * the current adapter contents.
	 */
	private boolean isSearched;
	/**
	 * UIDs of devices already listed, taken from the comma-separated "listArray" extra. When the
	 * extra is missing or empty this stays an empty list, so no UID is rejected as a duplicate.
	 */
	private List<String> stringList=new ArrayList<String>();
	/**
	 * Set to 1 in `initData` and sent as the string "1" with both the add and the update calls.
	 */
	private int tag;
	private String[] items2;
	/**
	 * Either "0" or "1", set by the `guding` and `auto` toggles and sent with the saved record.
	 */
	private String roundFlag="0";
	private String IPAddress;
	private String Port;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
	    // One spinner dialog is shared by every search: `startSearch` shows it, and `updateThread`
	    // or `onStop` dismisses it.
	    progressdlg = new ProgressDialog(VideoAddActivity.this);
		progressdlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressdlg.setMessage(getString(R.string.searching_tip));
		// Registration routes native search results and status messages from `BridgeService` to
		// this activity's callback methods.
		BridgeService.setAddCameraInterface(this);	
		BridgeService.setCallBackMessage(this);
		// Any broadcast with the "finish" action closes this activity through `MyBroadCast`.
		receiver = new MyBroadCast();  
		filter = new IntentFilter();  
		filter.addAction("finish");
		this.registerReceiver(receiver, filter);	

		intentbrod = new Intent("drop");
		init();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Stopping the native search here keeps it from running while the activity is not visible.
		progressdlg.dismiss();
		NativeCaller.StopSearch();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending `updateThread` and queued message 1 keeps the handler from opening
		// a results dialog on a destroyed activity. After that, native resources are freed and
		// `BridgeService` is stopped.
		updateListHandler.removeCallbacks(updateThread);
		updateListHandler.removeMessages(1);
		unregisterReceiver(receiver); 
		NativeCaller.Free();
		
		Intent intent=new Intent();
		intent.setClass(this, BridgeService.class);
		stopService(intent);
	}
	@Override
	public void initData() {
		tag=1;
		bid = Ykc_SharedPreferencesTool.getData(this, "number");             //获取终端号
		items2 = new String[] {"一代摄像头", "二代摄像头"};				   			
		listAdapter = new SearchListAdapter(this);
		updateFlag=getIntent().getStringExtra("flag");
		String str=getIntent().getStringExtra("listArray");
		// A non-empty extra such as "A1,B2" becomes the fixed-size list ["A1", "B2"].
		if(str!=null && !"".equals(str))
		stringList= Arrays.asList(str.split(","));
	}
	@Override
	public void initView() {
		mBack=(Button)findViewById(R.id.back);
		mTitle=(TextView)findViewById(R.id.titleTemp);
		text_name=(EditText)findViewById(R.id.text_video_name);
		text_video_UID=(EditText)findViewById(R.id.text_video_UID);
		text_userno=(EditText)findViewById(R.id.text_video_userno);
		text_password=(EditText)findViewById(R.id.text_video_passwors);
		button_search=(TextView)findViewById(R.id.button_search);
		button_ok=(Button)findViewById(R.id.button_video_yes);
		guding=(TextView)findViewById(R.id.order_unpaid_btn);
		auto=(TextView)findViewById(R.id.order_history_btn);
	}
	@Override
	public void initViewData() {
		// In edit mode the form is filled from the shared `videobean` and the search button is
		// hidden, so only the add mode can search.
		if ("1".equals(updateFlag)) {
			mTitle.setText("修改设备");
			text_name.setText(VideoListActivity.videobean.get("Camera_Alias"));
			text_video_UID.setText(VideoListActivity.videobean.get("Camera_Host"));
			text_userno.setText(VideoListActivity.videobean.get("Camera_User"));
			text_password.setText(VideoListActivity.videobean.get("Camera_Passwd"));
			// Only "1" selects the `auto` toggle; any other value, including a missing key,
			// selects `guding`.
			if ("1".equals(VideoListActivity.videobean.get("Camera_RoundFlag"))) {
				guding.setSelected(false);
				auto.setSelected(true);
				roundFlag = "1";
			}else {
				guding.setSelected(true);
				auto.setSelected(false);
				roundFlag = "0";
			}
			button_search.setVisibility(View.GONE);
		}else {
			mTitle.setText("添加设备");
			guding.setSelected(true);
			auto.setSelected(false);
			roundFlag = "0";
		}
	}
	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		
		//搜索摄像头
		button_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// `SystemValue.deviceId` is cleared before every search.
				SystemValue.deviceId=null;
				searchCamera();
			}
		});
		//固定摄像头
		guding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guding.setSelected(true);
				auto.setSelected(false);
				roundFlag = "0";
			}
		});
		auto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guding.setSelected(false);
				auto.setSelected(true);
				roundFlag = "1";
			}
		});
		
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All four fields must be non-empty before saving. `isEmpty` does not trim, so a
				// field of only spaces passes this check.
				if (!TextUtils.isEmpty(text_video_UID.getText().toString())&&!TextUtils.isEmpty(text_name.getText().toString())&&
						!TextUtils.isEmpty(text_userno.getText().toString())&&!TextUtils.isEmpty(text_password.getText().toString())) {
					String uid=text_video_UID.getText().toString().trim();
					// The trimmed UID must exactly equal an entry in `stringList` for the save to
					// be refused.
					if(stringList.contains(uid)){
						Toast.makeText(VideoAddActivity.this, "设备已经被添加", Toast.LENGTH_SHORT).show();
					}else{
						datas();
					}
				}else {
					Toast.makeText(VideoAddActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Sends the form to the server on a worker thread through `WaitThreadToUpdate`, then reports
	 * the result on the UI thread. The activity finishes after both success and failure.
	 */
	private void datas() {
		//摄像头以host保存
		final WaitThreadToUpdate wttu=new WaitThreadToUpdate(VideoAddActivity.this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				// On success a fresh bean replaces the shared one with a fixed `Camera_Type` of
				// "2", an empty port, and the untrimmed form values, so the list screen can read
				// them.
				if (t) {
					VideoListActivity.videobean=new VideoBean();
					VideoListActivity.videobean.put("Camera_ID", cmid);
					VideoListActivity.videobean.put("Camera_Type", "2");
					VideoListActivity.videobean.put("Camera_Host",text_video_UID.getText().toString());
					VideoListActivity.videobean.put("Camera_Port", "");
					VideoListActivity.videobean.put("Camera_Alias", text_name.getText().toString());
					VideoListActivity.videobean.put("Camera_User",text_userno.getText().toString());
					VideoListActivity.videobean.put("Camera_Passwd", text_password.getText().toString());
					VideoListActivity.videobean.put("Camera_RoundFlag", roundFlag);
					if ("0".equals(updateFlag)) {
						Toast.makeText(VideoAddActivity.this, "新增成功", Toast.LENGTH_SHORT).show(); 	
					}else {
						Toast.makeText(VideoAddActivity.this, "修改成功", Toast.LENGTH_SHORT).show(); 	
					}
				}else {
					if ("0".equals(updateFlag)) {
						Toast.makeText(VideoAddActivity.this, "新增失败", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(VideoAddActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					}
				}
				finish();
			}
			
			@Override
			public void invokeOnThread() {
				if ("0".equals(updateFlag)) {
					// `AddVideo` returns the new camera ID, and an empty string counts as failure.
					// The port argument is the constant "0".
					cmid=VideoData.AddVideo(bid, text_video_UID.getText().toString(), "0", text_userno.getText().toString(), text_password.getText().toString(),
							text_name.getText().toString(),tag+"",roundFlag);
					if (!cmid.equals("")) {
						t=true;
					}else {
						t=false;
					}
				}else {
					cmid=VideoData.UpdateCamera(bid, VideoListActivity.videobean.get("Camera_ID"), 
							text_video_UID.getText().toString(), "0", text_userno.getText().toString(), text_password.getText().toString(), 
							text_name.getText().toString(),tag+"",roundFlag);
					Log.e("cmid", cmid+"--");
					// `UpdateCamera` signals success by returning "1"; any other string counts as
					// failure.
					if (cmid.equals("1")) {
						t=true;
						cmid=VideoListActivity.videobean.get("Camera_ID");
					}else {
						t=false;
					}
				}
			}
		});
		wttu.start();
	}
	// 启动PPPP连接，带参数
	 private void startCameraPPPP() {
	        try {
	            Thread.sleep(100);
	        } catch (Exception e) {
	        }

	        int result = NativeCaller.StartPPPP(SystemValue.deviceId, SystemValue.deviceName,
	        		SystemValue.devicePass, 1, "");  // 启动PPPP连接

	        Log.i("ip", "result:" + result);
	    }
	 // 关闭PPPP连接
	    private  void stopCameraPPPP() {
	        NativeCaller.StopPPPP(SystemValue.deviceId);
	    }
	    /**
	     * Each search first empties the adapter, so the dialog lists only devices reported by this
	     * run. The search starts on its own thread, and `updateThread` is scheduled to end it
	     * after `SEARCH_TIME`.
	     */
	    private void startSearch() {
			listAdapter.ClearAll();
			progressdlg.setMessage(getString(R.string.searching_tip));
			progressdlg.show();
			(new Thread(new SearchThread())).start();
			updateListHandler.postDelayed(updateThread,SEARCH_TIME);
		}
	    /**
	     * Runs `StartSearch` off the UI thread; results arrive later through
	     * `callBackSearchResultData`.
	     */
	    private class SearchThread implements Runnable
		{
			public void run()
			{
				Log.d("tag","startSearch");
				NativeCaller.StartSearch();
			}
		}
	    /**
	     * Together with the sleep inside `startCameraPPPP`, this waits about 200 ms before
	     * connecting. Exceptions from the sleep or the connect call are swallowed.
	     */
	    class StartPPPPThread implements Runnable
		{
			public void run()
			{
				try {
					Thread.sleep(100);
					startCameraPPPP();
				} catch (Exception e) {
				}
			}
		}
	    /**
	     * The first tap starts a search. The next tap shows the dialog for the current adapter
	     * contents without searching and resets the flag, so the tap after that searches again.
	     */
	    private void searchCamera() {
			if(!isSearched)
			{
				isSearched=true;				
				startSearch();					
			}
			else
			{
				isSearched=false;
				AlertDialog.Builder dialog=new AlertDialog.Builder(VideoAddActivity.this);
		        dialog.setTitle(getResources().getString(R.string.add_search_result));
		        dialog.setPositiveButton(getResources().getString(R.string.refresh), new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                startSearch();
		            }
		        });
		        dialog.setNegativeButton(getResources().getString(R.string.str_cancel), null);
		        dialog.setAdapter(listAdapter, new DialogInterface.OnClickListener() {            
		            @Override
		            public void onClick(DialogInterface dialog, int position) {
		            	// Choosing a device fills the UID with its "cameraid" entry, the user with
		            	// "admin" and the password with an empty string. The name field is left as
		            	// the user typed it.
		            	Map<String, Object> mapItem=listAdapter.getItemContent(position);
		                if(mapItem!=null)
		                {
		                	String s=(String)mapItem.get("videoName");
		                	String strDID=(String)mapItem.get("cameraid");
		                	String strUser="admin";
		                	String strPwd="";
		                	text_userno.setText(strUser);
		                	text_password.setText(strPwd);
		                	text_video_UID.setText(strDID);
		                }
		            }
		        });
		        dialog.show();
			}
		}
		/**
		 * Closes the activity whenever a broadcast with the "finish" action registered in
		 * `onCreate` arrives.
		 */
		private class MyBroadCast extends BroadcastReceiver {  
		    @Override  
		    public void onReceive(Context context, Intent intent) {  
		      finish();  
		      Log.d("ip", "VideoAddActivity.this.finish()");
		    }  
		}  
		/**
		 * Posted with `postDelayed` on `updateListHandler`, so it runs on the UI thread. It ends
		 * the search, hides the spinner, and queues message 1 to show the results.
		 */
		Runnable updateThread=new Runnable()
		{
			public void run()
			{				
				NativeCaller.StopSearch();		
				
				progressdlg.dismiss();
				
				Message msg = updateListHandler.obtainMessage();
                msg.what = 1;
                updateListHandler.sendMessage(msg);
			}			
		};
		/**
		 * Only message 1 is handled. It refreshes the list and opens the picker when at least one
		 * device was found. With no results it shows a toast and resets `isSearched`, so the next
		 * tap searches again.
		 */
		Handler updateListHandler = new Handler() {
            public void handleMessage(Message msg) {
            	if(msg.what==1)
            	{
            		listAdapter.notifyDataSetChanged();
                	
                	if(listAdapter.getCount()>0)
                	{
                		AlertDialog.Builder dialog=new AlertDialog.Builder(VideoAddActivity.this);
                        dialog.setTitle(getResources().getString(R.string.add_search_result));
                        dialog.setPositiveButton(getResources().getString(R.string.refresh), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startSearch();
                            }
                        });
                        dialog.setNegativeButton(getResources().getString(R.string.str_cancel), null);
                        dialog.setAdapter(listAdapter, new DialogInterface.OnClickListener() {            
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                            	Map<String, Object> mapItem=listAdapter.getItemContent(position);
                                if(mapItem!=null)
                                {
                                	String s=(String)mapItem.get("videoName");
                                	String strDID=(String)mapItem.get("cameraid");
                                	String strUser="admin";
                                	String strPwd="";
                                	text_userno.setText(strUser);
                                	text_password.setText(strPwd);
                                	text_video_UID.setText(strDID);
                                }
                            }
                        });
                        dialog.show();
                	}
                	else
                	{
                		Toast.makeText(VideoAddActivity.this,getResources().getString(R.string.add_search_no), Toast.LENGTH_LONG).show();
						isSearched=false;
                	}
            	}
            }
        };
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		@Override
		public void onItemSelected(AdapterView<?> parent,  View view, int position,
				long id) {
			
		}
		@Override
		public void CameraStatus(String did, int status) {
			
		}
		@Override
		public void callBackSearchResultData(int sysver, String strMac, String strName,
				String strDeviceID, String strIpAddr, int port) {
			 // Every device reported during a search is added to the adapter; the return value of
			 // `AddCamera` does not change anything here.
			 Log.e(VideoAddActivity.class.getSimpleName(), strDeviceID+strName);
				if (!listAdapter.AddCamera(strMac, strName, strDeviceID)) {
					
				}
			
		}
		@Override
		public void callBackUserParams(String did, String user1, String pwd1,
				String user2, String pwd2, String user3, String pwd3) {
			
		}
		@Override
		public void BSMsgNotifyData(String did, int type, int param) {
			
		}
		@Override
		public void BSSnapshotNotify(String did, byte[] bImage, int len) {
			
		}
		@Override
		public void CallBackGetStatus(String did, String resultPbuf, int cmd) {
			// Only `cmd` 24577 is examined. Its `upnp_status` value is parsed as an int, and bit
			// 16 is taken as the mapping result. For example, 65536 gives (65536>>16)&1 = 1, which
			// queues message 2, while 0 gives 0 and sends nothing.
			if(cmd==24577)
			{
				String resultParams=resultPbuf;
					
				//upnp映射成功
				int upnp_status=0;
					
				String szCameraType="";
					
				szCameraType="upnp_status=";
				szCameraType=spitValue(resultParams,szCameraType);
				int cameraType=Integer.parseInt(szCameraType);
				upnp_status= (cameraType>>16)&(0x01);
				// Integer.MAX_VALUE and the missing-key default -1 are taken as no mapping even
				// though bit 16 is set.
				if(cameraType==0x7FFFFFFF || cameraType==-1)
				{
					upnp_status=0;
				}

				if(upnp_status==1)
				{
					updateListHandler.sendEmptyMessage(2);
				}
			}
		}
		// Returns the value of the "key=value" entry starting with strCameraType, or "-1"
		private String spitValue(String param,String strCameraType)
		{
			// The input is split on ';' and each entry is trimmed. An entry beginning with "var"
			// loses its first four characters, so "var upnp_status=65537" becomes
			// "upnp_status=65537". Everything after the first '=' is then returned, here "65537".
			String value="-1";		
			String source[]=param.split(";");
			for(int i=0;i<source.length;i++)
			{
				String s1=source[i].trim();
				if(s1.startsWith("var"))
				{
					s1=s1.substring(4, s1.length());
				}
				if(s1.startsWith(strCameraType))
				{
					value=s1.substring(s1.indexOf("=")+1);
					break;
				}
			}
			return value;
		}
}
