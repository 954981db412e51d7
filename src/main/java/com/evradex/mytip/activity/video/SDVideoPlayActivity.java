/*
 * Plays back a recording from a camera's memory card on a GLSurfaceView. initViewData installs
 * MyRender as the renderer, registers this activity for playback frames, and asks the native layer
 * to start playback. Each decoded frame then arrives in callBackPlaybackVideoData and is handed to
 * the renderer. onDestroy stops playback and unregisters the listener.
 */
package com.evradex.mytip.activity.video;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;

import vstc2.nativecaller.BridgeService;
import vstc2.nativecaller.MyRender;
import vstc2.nativecaller.NativeCaller;

/**
 * 回放摄像头存储卡上的一段录像："did" 为摄像头，"filepath" 为卡上的文件，"videotime" 为标题。
 * 摄像头把回放的画面逐帧回报，画到 GLSurfaceView 上；关闭界面时停止回放。
 */
public class SDVideoPlayActivity extends AbstractActivity implements BridgeService.PlayBackInterface {
	private Button mBack;
	private TextView mTitle;
	private GLSurfaceView playSurface;
	private MyRender myRender;
	private String strDID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sd_video_play);
		init();
	}

	@Override
	public void initData() {
		strDID = getIntent().getStringExtra("did");
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		playSurface = (GLSurfaceView) findViewById(R.id.mysurfaceview);
	}

	@Override
	public void initViewData() {
		mTitle.setText(getIntent().getStringExtra("videotime"));
		// The renderer is created and installed before playback starts, so the first frame already
		// has a place to go.
		myRender = new MyRender(playSurface);
		playSurface.setRenderer(myRender);
		BridgeService.setPlayBackInterface(this);
		// A nonzero return means playback did not start. The toast reports the failure, but the
		// screen stays open.
		if (NativeCaller.PPPPStartPlayback(strDID, getIntent().getStringExtra("filepath"), 0) != 0) {
			Toast.makeText(this, "录像回放失败", Toast.LENGTH_SHORT).show();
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
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped first and the listener is cleared after it, so no frame reaches a
		// destroyed screen.
		NativeCaller.PPPPStopPlayback(strDID);
		BridgeService.setPlayBackInterface(null);
		super.onDestroy();
	}

	/** 回放的一帧（YUV 4:2:0） */
	@Override
	public void callBackPlaybackVideoData(byte[] videobuf, int h264Data, int len, int width, int height) {
		// Each frame is passed to the renderer together with its size, so the picture follows the
		// size of the recording.
		myRender.writeSample(videobuf, width, height);
	}
}
