/*
 * Shows three history tabs for one camera: pictures and recordings saved on the phone, and
 * recordings listed from the camera's SD card. Each tab button highlights its indicator, shows
 * only its own ListView and reloads that list. The SD tab shows a spinner, registers this activity
 * as the BridgeService playback callback and asks NativeCaller for page 0 of 500 records.
 * callBackRecordFileSearchResult then adds one row per file and, on the end flag, posts PARAMS to
 * mHandler to attach the list. strDID must be read before any request, and the callback is cleared
 * in onDestroy.
 */
package com.evradex.mytip.activity.video;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.adapter.video.DataPhotoAdapter;
import com.evradex.mytip.adapter.video.DataVideoAdapter;
import com.evradex.mytip.adapter.video.SDDataListAdapter;
import com.evradex.mytip.bean.PlayBackBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vstc2.nativecaller.BridgeService;
import vstc2.nativecaller.CameraCenter;
import vstc2.nativecaller.IPCamera;
import vstc2.nativecaller.NativeCaller;

public class DataListActivity extends AbstractActivity implements
		BridgeService.PlayBackTFInterface {
	private Button mBack;
	private TextView tvTitle;
	private ListView mPhotoListView;
	private ListView mVideoListView;
	private ListView mSDCardListView;
	private Button btn_one, btn_two, btn_three, btn_one_xt1, btn_two_xt1,
			btn_three_xt1;
	private String share;
	private int fileTFCount = 0;
	private int totalSize = 0;
	private Button loadMoreButton;
	public View loadMoreView;
	private int getCurrentPageIndex = 0;
	private boolean isViewMore = false;
	private SDDataListAdapter mAdapter;
	private String strDID;
	private IPCamera mIPCamera;
	private int TotalPageSize = 0;
	private ProgressDialog progressDialog;
	private final int PARAMS = 1;
	/**
	 * Set only by the PARAMS message; the timeout runnable skips its fallback once the device has
	 * reported the end of the list.
	 */
	private boolean successFlag = false;// 查询状态标记
	/**
	 * Moves list attachment onto the thread that built the activity, because the search results
	 * arrive through the BridgeService callback.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PARAMS:
				successFlag = true;
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				mSDCardListView.setAdapter(mAdapter);
				mSDCardListView.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Timeout fallback posted 2 s after an SD request: if no end message has come, it drops the
	 * spinner and shows the list only when some rows already arrived.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (!successFlag) {
				progressDialog.dismiss();
				if (mAdapter.getCount() > 0) {
					mSDCardListView.setVisibility(View.VISIBLE);
				} else {
					mSDCardListView.setVisibility(View.GONE);
				}
			}
		}
	};
	/**
	 * Separate from mHandler, so the delayed load-more posted from list clicks is never confused
	 * with the search timeout.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_list);
		init();
	}

	@Override
	protected void onDestroy() {
		// Unregisters first so late search results are not delivered to a finished activity.
		BridgeService.setPlayBackTFInterface(null);
		super.onDestroy();
	}

	@Override
	public void initData() {
		// The device ID comes from the "Camera_Host" entry of the selected video record and keys
		// every SD request and callback check.
		strDID = VideoListActivity.videobean.get("Camera_Host");
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		tvTitle = (TextView) findViewById(R.id.titleTemp);

		mPhotoListView = (ListView) findViewById(R.id.photoListView);
		mVideoListView = (ListView) findViewById(R.id.videoListView);
		mSDCardListView = (ListView) findViewById(R.id.SDCardListView);
		btn_one = (Button) findViewById(R.id.btn_one);
		btn_two = (Button) findViewById(R.id.btn_two);
		btn_three = (Button) findViewById(R.id.btn_three);

		btn_one_xt1 = (Button) findViewById(R.id.btn_one_xt1);
		btn_two_xt1 = (Button) findViewById(R.id.btn_two_xt1);
		btn_three_xt1 = (Button) findViewById(R.id.btn_three_xt1);

	}

	@Override
	public void initViewData() {
		tvTitle.setText("历史记录");
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_one.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_one_xt1.setBackgroundResource(R.drawable.top_x);
				btn_two_xt1.setBackgroundResource(R.drawable.kongbai);
				btn_three_xt1.setBackgroundResource(R.drawable.kongbai);
				mPhotoListView.setVisibility(View.VISIBLE);
				mVideoListView.setVisibility(View.GONE);
				mSDCardListView.setVisibility(View.GONE);
				loadPhoto();
			}
		});

		btn_two.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_two_xt1.setBackgroundResource(R.drawable.top_x);
				btn_one_xt1.setBackgroundResource(R.drawable.kongbai);
				btn_three_xt1.setBackgroundResource(R.drawable.kongbai);
				mPhotoListView.setVisibility(View.GONE);
				mVideoListView.setVisibility(View.VISIBLE);
				mSDCardListView.setVisibility(View.GONE);
				loadVideo();
			}
		});

		btn_three.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_three_xt1.setBackgroundResource(R.drawable.top_x);
				btn_two_xt1.setBackgroundResource(R.drawable.kongbai);
				btn_one_xt1.setBackgroundResource(R.drawable.kongbai);
				mPhotoListView.setVisibility(View.GONE);
				mVideoListView.setVisibility(View.GONE);
				mSDCardListView.setVisibility(View.VISIBLE);
				// Removes the footer from an earlier click so pressing the SD tab again does not
				// stack a second footer.
				if (loadMoreView != null) {
					mSDCardListView.removeFooterView(loadMoreView);
				}
				loadMoreView = getLayoutInflater().inflate(
						R.layout.loadmorecount, null);
				loadMoreButton = (Button) loadMoreView
						.findViewById(R.id.btn_load);
				mSDCardListView.addFooterView(loadMoreView);
				loadMoreView.setVisibility(View.GONE);
				loadMoreButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// More records exist on the device than are loaded, e.g. 1200 reported
						// against 500 rows, so it fetches the next page.
						if (fileTFCount - mAdapter.getCount() > 0) { // 设备端数据大于当前已经加载的数据，加载更多。
							LoadMoreData();
						} else {
							loadMoreView.setVisibility(View.GONE);
						}

					}
				});
				loadSDVideo();
			}
		});

		mVideoListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				DataVideoAdapter adapter = (DataVideoAdapter) parent
						.getAdapter();
				int pos = position;
				deleteVideo(adapter, pos);
				return true;
			}

		});

		mVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The video adapter's items are File objects, so the clicked row resolves directly
				// to the file to play.
				File path = (File) parent.getItemAtPosition(position);
				toVideoPlayActivity(path);
			}

		});

		mSDCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// addFooterView puts the footer after the adapter rows, so with 500 rows position
				// 500 is the load-more footer, not a recording.
				if (position < mAdapter.arrayList.size()) {
					PlayBackBean playBean = mAdapter.getPlayBean(position);
					// The first 14 characters of the device file name are passed as the playback
					// time label.
					String mess = playBean.getPath().substring(0, 14);
					Intent intent = new Intent(DataListActivity.this,
							SDVideoPlayActivity.class);
					intent.putExtra("did", playBean.getDid());
					intent.putExtra("filepath", playBean.getPath());
					intent.putExtra("videotime", mess);
					startActivity(intent);
				} else {
					if (fileTFCount - mAdapter.getCount() > 0) { // 设备端数据大于当前已经加载的数据，加载更多。
						// Loading waits 2 s and goes through the plain handler.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								LoadMoreData();
							}
						}, 2000);
					} else {
						loadMoreView.setVisibility(View.GONE);
					}
				}
			}
		});
		// Simulates a tap so the photo tab is the first one shown.
		btn_one.performClick();
	}

	public void toPictureInfoActivity(File file) {
		Intent intent = new Intent(this, ImageViewActivity.class);
		intent.putExtra("filePath", file.getAbsolutePath());
		startActivityWithAnim(intent);
	}

	public void toVideoPlayActivity(File file) {
		Intent intent = new Intent(this, LocalVideoPlayActivity.class);
		intent.putExtra("did", strDID);
		intent.putExtra("filepath", file.getAbsolutePath());
		// Text after the last slash, so "/rec/abc.mp4" gives "abc.mp4" as the time label.
		String permis = file.getAbsolutePath().substring(
				file.getAbsolutePath().lastIndexOf("/") + 1);
		intent.putExtra("videotime", permis);
		startActivityWithAnim(intent);
	}

	private void loadPhoto() {
		// Files keep the order listFiles returns them in; no sort is applied to pictures.
		List<File> files = Arrays.asList(MyTipApplication.sTakePictureFile
				.listFiles());
		DataPhotoAdapter adapter = new DataPhotoAdapter(this, new ArrayList(
				files));
		mPhotoListView.setAdapter(adapter);
	}

	private void loadVideo() {
		List<File> files = new ArrayList<File>();
		File[] fs = MyTipApplication.sVideoRecoderFile.listFiles();
		// Collections.sort is stable, so after the newest-first sort files with equal timestamps
		// keep this reversed listing order.
		for (int i = fs.length - 1; i >= 0; i--) {
			files.add(fs[i]);
		}
		Collections.sort(files, new FileComparator());
		DataVideoAdapter adapter = new DataVideoAdapter(this, new ArrayList(
				files));
		mVideoListView.setAdapter(adapter);
	}

	private void loadSDVideo() {
		successFlag = false;
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.remote_video_getparams));
		progressDialog.show();
		// Starts the 2 s timeout before the request is sent.
		mHandler.postDelayed(runnable, 2000);
		// A fresh adapter each time discards rows from the previous SD load, and the callback
		// fills this new one.
		mAdapter = new SDDataListAdapter(this, this);
		mIPCamera = CameraCenter.getInstance();
		mIPCamera.initCamera(this);
		// Registered before the request so no result for this device is missed.
		BridgeService.setPlayBackTFInterface(this);
		// 获取当前存储卡中录像文件列表
		NativeCaller.PPPPGetSDCardRecordFileList(strDID, 0, 500);
		// Attached at once so rows appear as they arrive; PARAMS attaches it again when the list
		// ends.
		mSDCardListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	private void loadSDCardVideo() {
		Intent intent = new Intent(this, SDDataListActivity.class);
		intent.putExtra("strDID", strDID);
		startActivity(intent);
	}

	private void deleteVideo(final DataVideoAdapter adapter, final int pos) {
		final Dialog deleteDialog = new Dialog(this, R.style.promptDialogStyle);
		deleteDialog.setContentView(R.layout.dialog_alart_layout);

		TextView tipView = (TextView) deleteDialog
				.findViewById(R.id.tip_text_id);
		tipView.setText(getString(R.string.str_user_delete));
		Button okBtn = (Button) deleteDialog
				.findViewById(R.id.video_delete_ok_id);
		Button cancelBtn = (Button) deleteDialog
				.findViewById(R.id.video_delete_cancel_id);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion is handed to the adapter at the long-pressed position; the dialog
				// closes only after that call returns.
				adapter.deleteFile(pos);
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
	}

	/**
	 * Newest first. Equal times return 0.
	 */
	public class FileComparator implements Comparator<File> {
		public int compare(File file1, File file2) {
			if (file1.lastModified() > file2.lastModified()) {
				return -1;
			} else if (file1.lastModified() < file2.lastModified()) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Asks for the next full page of 500 while at least 500 records remain and another page
	 * exists. Otherwise it requests the last page, which holds the remainder, and marks loading
	 * done. For example, with fileTFCount 1200 and count 1000 the last page holds 200.
	 */
	public void LoadMoreData() {
		int count = mAdapter.getCount();
		if (count + 500 <= fileTFCount
				&& getCurrentPageIndex + 1 <= TotalPageSize) {// 剩余数据大于加载数目
			// Pre-increment asks for the page after the last one reported, e.g. index 0 requests
			// page 1.
			NativeCaller.PPPPGetSDCardRecordFileList(strDID, ++getCurrentPageIndex, 500);
			mAdapter.notifyDataSetChanged();
			loadMoreButton.setText(getString(R.string.str_description_content_more));
		} else {
			NativeCaller.PPPPGetSDCardRecordFileList(strDID, ++getCurrentPageIndex, 500);
			mAdapter.notifyDataSetChanged();
			loadMoreButton.setText(getString(R.string.str_msg_load_completed));
			// Hides the button itself; the footer row stays in the list.
			loadMoreButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void callBackRecordFileSearchResult(String did, String filename,
			int size, int recordcount, int pagecount, int pageindex,
			int pagesize, int bEnd) {
		// Results for any other camera are ignored.
		if (strDID.equals(did)) {
			this.fileTFCount = recordcount;
			// The device's page index replaces the local one, so LoadMoreData always continues
			// from the last page actually received.
			this.getCurrentPageIndex = pageindex;
			this.totalSize = size;
			// The reported pagesize becomes the page bound tested in LoadMoreData.
			this.TotalPageSize = pagesize;

			PlayBackBean bean = new PlayBackBean();
			bean.setDid(did);
			bean.setPath(filename);
			// Integer division rounds down to whole megabytes, e.g. 5,767,168 bytes gives "5MB"
			// and anything under 1 MB gives "0MB".
			bean.setSize(String.valueOf(totalSize / 1024 / 1024) + "MB");
			mAdapter.addPlayBean(bean);
			int fileSize = TotalPageSize % 500;
			// Only the end flag triggers PARAMS; every earlier result just adds a row.
			if (bEnd == 1) {
				mHandler.sendEmptyMessage(PARAMS);
			}
		}
	}
}
