/*
 * Lists the recordings on a camera's memory card and opens one for playback. initData picks the
 * camera id and creates the adapter. initViewData registers this activity with BridgeService, then
 * asks the native layer for the file list. Each file arrives on its own through
 * callBackRecordFileSearchResult and is added to the adapter. Tapping a row starts
 * SDVideoPlayActivity with the camera id and the file path.
 */
package com.evradex.mytip.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.adapter.video.SDDataListAdapter;
import com.evradex.mytip.bean.PlayBackBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import vstc2.nativecaller.BridgeService;
import vstc2.nativecaller.NativeCaller;

/**
 * 摄像头存储卡上的录像列表：向摄像头（DID 由 "strDID" 或 "url" 给出）要录像文件列表，
 * 摄像头逐条回报；点一条打开 SDVideoPlayActivity 播放。
 */
public class SDDataListActivity extends AbstractActivity implements BridgeService.PlayBackTFInterface {
	private Button mBack;
	private TextView mTitle;
	private ListView mListView;
	private SDDataListAdapter mAdapter;
	private String strDID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sd_data_list);
		init();
	}

	@Override
	public void initData() {
		strDID = getIntent().getStringExtra("strDID");
		// Callers that send the camera under "url" instead of "strDID" are handled by this
		// fallback. strDID stays null only when neither extra is present.
		if (strDID == null) {
			strDID = getIntent().getStringExtra("url");
		}
		mAdapter = new SDDataListAdapter(this, this);
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mListView = (ListView) findViewById(R.id.sd_listview);
	}

	@Override
	public void initViewData() {
		mTitle.setText("存储卡录像");
		mListView.setAdapter(mAdapter);
		// The listener is registered before the request, so replies that come back quickly are not
		// lost.
		BridgeService.setPlayBackTFInterface(this);
		NativeCaller.PPPPGetSDCardRecordFileList(strDID, 0, 500);
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlayBackBean playBean = mAdapter.getPlayBean(position);
				Intent intent = new Intent(SDDataListActivity.this, SDVideoPlayActivity.class);
				intent.putExtra("did", playBean.getDid());
				intent.putExtra("filepath", playBean.getPath());
				// The file path is also sent as the title, so the play screen shows the file name.
				intent.putExtra("videotime", playBean.getPath());
				startActivityWithAnim(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops replies from reaching a destroyed activity.
		BridgeService.setPlayBackTFInterface(null);
		super.onDestroy();
	}

	/** 摄像头回报一个录像文件；别的摄像头的回报不管 */
	@Override
	public void callBackRecordFileSearchResult(String did, String filename, int size, int recordcount,
			int pagecount, int pageindex, int pagesize, int bEnd) {
		// Replies for other cameras are ignored. If no camera id was given, every reply is
		// dropped.
		if (strDID != null && strDID.equals(did)) {
			PlayBackBean bean = new PlayBackBean();
			bean.setDid(did);
			bean.setPath(filename);
			// Integer division rounds down. For example, 5,242,880 bytes show as "5MB", and any
			// file under 1 MB shows as "0MB".
			bean.setSize(String.valueOf(size / 1024 / 1024) + "MB");
			mAdapter.addPlayBean(bean);
		}
	}
}
