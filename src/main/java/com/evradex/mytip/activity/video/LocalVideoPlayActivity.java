/*
 * Plays a video file stored on the phone. The path comes from the "filepath" extra and the title
 * from "videotime". Playback starts as soon as the view data is set and stops when the activity is
 * destroyed.
 */
package com.evradex.mytip.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;

/**
 * 播放手机上录下的监控录像："filepath" 为文件路径，"videotime" 为标题（文件名）。
 */
public class LocalVideoPlayActivity extends AbstractActivity {
	private Button mBack;
	private TextView mTitle;
	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_video_play);
		init();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mVideoView = (VideoView) findViewById(R.id.video_view);
	}

	@Override
	public void initViewData() {
		mTitle.setText(getIntent().getStringExtra("videotime"));
		// The MediaController gives the user pause, seek and play controls over the VideoView.
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setVideoPath(getIntent().getStringExtra("filepath"));
		// Playback starts right away, with no wait for a prepared callback.
		mVideoView.start();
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
		// Playback is stopped before super.onDestroy, so the player is released while the view
		// still exists.
		mVideoView.stopPlayback();
		super.onDestroy();
	}
}
