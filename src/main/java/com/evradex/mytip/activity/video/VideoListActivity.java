/*
 * Lists the cameras stored under the saved "number" value and lets the user add one, open one for
 * playback, or delete one with a long press. The list is fetched on a worker thread through
 * WaitThreadToUpdate on every resume and again when the add screen returns with request code 1.
 * Deleting connects to the chosen camera first. If the connection works, the camera is restored to
 * factory settings. The server record is then deleted whether the connect succeeds, fails, or hits
 * a 30-second timeout. The public static fields pass the selected item, the screen size and the
 * add/play choice to the screens this one opens.
 */
package com.evradex.mytip.activity.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.video.VideoListAdapter;
import com.evradex.mytip.bean.VideoBean;
import com.evradex.mytip.data.VideoData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.DialogTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vstc2.nativecaller.CameraCenter;
import vstc2.nativecaller.IPCamera;
import vstc2.nativecaller.NativeCaller;

public class VideoListActivity extends AbstractActivity {

	
	private ListView mListView;
	private TextView print_add;
	private VideoListAdapter mAdapter;
	private Button mBack;
	private TextView mTitle;
	/**
	 * Set to null before the add screen opens, and to the tapped item before the playback screen
	 * opens.
	 */
	public static VideoBean videobean;
	
	private final int requestCode = 1;
	public static String cmid;
	/**
	 * True when the add screen is opened and false when playback is opened.
	 */
	public static boolean TAG;
	/**
	 * Each Camera_Host in the list followed by a comma; for example, hosts "A" and "B" give
	 * "A,B,". It is passed to the add screen.
	 */
	private String listArray;
	private String bid;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private IPCamera mIPCamera;
	private Dialog dialog;
	/**
	 * Cleared just before connectCamera and set in its callback; the timeout task reads it to tell
	 * whether the callback already ran.
	 */
	private boolean callbackFlag = false;
	/**
	 * The item confirmed for deletion, read later by the connect callback and by deleteMarketing.
	 */
	private VideoBean deletePrintbean;
	private final static int TIMEOUT = 95;
	private final static int SHOW_ALERT_DIAG = 96;
	private String IPAddress;
	private String Port;
	private String Camera_ID;
	private final static int VIDEO_CONNECT_SUCCESS = 98;
	public static int Width;
	public static int Height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_layout);
		mIPCamera = CameraCenter.getInstance();
		mIPCamera.initCamera(this);
		init();
	}
	
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Cancels a pending connect timeout so it cannot run after the screen is gone.
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Pairs with initCamera in onCreate.
		mIPCamera.releaseCamera(this);
	}
	
	@Override
	public void initData() {

		mAdapter = new VideoListAdapter(this);//监控列表适配器
		videobean = null;
		// Stored in static fields so other screens can read the display size.
		Width = getWindowManager().getDefaultDisplay().getWidth();//获取屏幕宽度
		Height = getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
		bid = Ykc_SharedPreferencesTool.getData(this, "number");
	}

	@Override
	public void initView() {

		
		print_add = (TextView) findViewById(R.id.button_video_add);
		mListView = (ListView) findViewById(R.id.listView_video);
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
	}

	@Override
	public void initViewData() {
		
		mListView.setAdapter(mAdapter);
		mTitle.setText("视频监控");
	}

	@Override
	public void initViewListener() {
		
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		
		print_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				videobean = null;
				TAG = true;
				Intent intent = new Intent(VideoListActivity.this,
						VideoAddActivity.class);
				intent.putExtra("flag", "0");// 新增视频监控ID
				intent.putExtra("listArray", listArray);
				// The result comes back to onActivityResult with code 1, which reloads the list.
				startActivityForResultWithAnim(intent, requestCode);
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				TAG = false;
				// The item is taken by position from the adapter's data; the null check only
				// catches a null entry in that list.
				videobean = mAdapter.getData().get(arg2);
				if (videobean == null) {
					Toast.makeText(VideoListActivity.this, "请选择设备信息",
							Toast.LENGTH_SHORT).show();
				} else {
					startActivityWithAnim(new Intent().setClass(VideoListActivity.this,
							CameraPlayActivity.class));
				}
			}
		});
		
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				AlertDialog.Builder dialog=new AlertDialog.Builder(VideoListActivity.this);
				dialog.setTitle("提示");
				dialog.setMessage("是否删除");
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The item is read when the user confirms, not when the long press
						// happens.
						deletePrintbean = mAdapter.getData().get(arg2);
						
						mIPCamera.setCameraParams(deletePrintbean.get("Camera_Host"),
								deletePrintbean.get("Camera_User"),
								deletePrintbean.get("Camera_Passwd"));
						
						connectingCamrea();
					}
				});
				
				dialog.setNegativeButton("取消", null);
				dialog.create();
				dialog.show();
				return true;
			}
		});
	}

	/*
	 * 
	*切换界面时更新
	*/
	@Override
	public void onResume() {
		
		super.onResume();
		initListViewData();
	}

	/**
	 * Shows a progress dialog, replaces any earlier timer with a 30 000 ms timeout, then starts
	 * the connection. Whichever of the timeout or the connect callback handles it first dismisses
	 * the dialog and deletes the record.
	 */
	private void connectingCamrea() {
		dialog = DialogTool
				.getProgressDialog(VideoListActivity.this);
		dialog.show();
		if (mTimer != null) {
			mTimer.cancel();
		}

		mTimer = new Timer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {

				// The timer runs on its own thread, so the UI work is passed through
				// WaitThreadToUpdate's invokeOnUi.
				WaitThreadToUpdate.onThreadUpdateCallBack mThreadCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
					@Override
					public void invokeOnThread() {
					}

					@Override
					public void invokeOnUi() {
						
						// False means no connect callback arrived within 30 s, so the camera is
						// stopped and the record is deleted anyway.
						if (!callbackFlag) {
							dialog.dismiss();
							Toast.makeText(VideoListActivity.this,
									"设备连接超时，清手动重置设备", Toast.LENGTH_SHORT)
									.show();
							mIPCamera.stopCamera();
							deleteMarketing();
						}
					}
				};
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(
						VideoListActivity.this);
				wttu.setCallBacks(mThreadCallBack);
				wttu.start();
			}
		};
		mTimer.schedule(mTimerTask, 30000);
		// Reset before connecting so a true left over from an earlier deletion does not block this
		// timeout.
		callbackFlag = false;
		mIPCamera.connectCamera(this,
				new IPCamera.ConnectCameraCallback() {

					@Override
					public void invoke(String info, boolean result) {
						String mToast;
						// Marks the connection as answered; when the timer fires later, it does
						// nothing.
						callbackFlag = true;
						if (result) {
							NativeCaller
									.PPPPRestorFactory(deletePrintbean
											.get("Camera_Host"));
							mToast = "设备恢复出厂化成功";
							Toast.makeText(VideoListActivity.this,
									mToast, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(VideoListActivity.this,
									info, Toast.LENGTH_SHORT).show();
							mToast = "请手动重置设备";
							Toast.makeText(VideoListActivity.this,
									mToast, Toast.LENGTH_SHORT).show();
						}
						// Runs on both branches, so the record is removed even when the factory
						// reset was not sent.
						deleteMarketing();
						dialog.dismiss();
					}
				});

	}

	/**
	 * Loads the list on a worker thread and hands it to the UI step under the key "data". The UI
	 * step refills the adapter and rebuilds listArray.
	 */
	private void initListViewData() {
		WaitThreadToUpdate.onThreadUpdateCallBack mThreadCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				List<VideoBean> data = VideoData.getVideoList(bid);
				put("data", data);
			}

			@Override
			public void invokeOnUi() {
				// Cleared first; if the fetch returns null, listArray stays empty and the adapter
				// keeps its old rows.
				listArray = "";
				List<VideoBean> data = (List<VideoBean>) get("data");
				if (data == null) {
					return;
				}
				mAdapter.setData((List<VideoBean>) get("data"));
				for (int i = 0; i < data.size(); i++) {
					listArray += data.get(i).get("Camera_Host")+",";// 监控的Camera_Host
				}

			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(mThreadCallBack);
		wttu.start();
	}

	/**
	 * Deletes the record by Camera_ID on a worker thread. On the UI thread, a true result removes
	 * that same bean object from the adapter's list and refreshes the view.
	 */
	private void deleteMarketing() {
		WaitThreadToUpdate.onThreadUpdateCallBack mThreadCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				boolean t = VideoData.DeleteCamera(bid,
						deletePrintbean.get("Camera_ID"));
				put("t", t);
			}

			@Override
			public void invokeOnUi() {
				boolean t = (Boolean) get("t");
				if (t) {
					mAdapter.getData().remove(deletePrintbean);
					mAdapter.notifyDataSetChanged();
					Toast.makeText(VideoListActivity.this, "删除成功",
							Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(VideoListActivity.this, "删除失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(mThreadCallBack);
		wttu.start();
	}
	
	/*
	 * 触发下面有页面只要关闭时会触发
	 * */
	@Override
	public void onActivityResult(int requestCodeTemp, int resultCode, Intent data) {
		
		// Only request code 1 reloads the list; the result code and the intent are not checked.
		switch (requestCodeTemp) {
		case requestCode://requestCode = 1刷新数据表
			// 刷新listView
			initListViewData();
			break;
		
		}
	}
}
