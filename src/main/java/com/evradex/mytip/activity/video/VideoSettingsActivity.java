/*
 * A settings menu for one camera with a back button and three rows that open the SD card, camera
 * and wifi setting screens. The camera row opens VideoAddActivity with flag "1" and an empty
 * listArray, where the list screen passes flag "0" and its host list.
 */
package com.evradex.mytip.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;

public class VideoSettingsActivity extends AbstractActivity {
	
	private Button mBack;
	private TextView tvTitle;
	private RelativeLayout sdSettings;
	private RelativeLayout videoSettings;
	private RelativeLayout wifiSettings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_layout);
		init();
	}
	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		tvTitle = (TextView) findViewById(R.id.titleTemp);
		sdSettings = (RelativeLayout) findViewById(R.id.video_settings_SD);
		videoSettings = (RelativeLayout) findViewById(R.id.video_settings_camera);
		wifiSettings = (RelativeLayout) findViewById(R.id.video_settings_wifi);
	}

	@Override
	public void initViewData() {
		tvTitle.setText("设备管理");
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes with plain finish(), without the animated close used on the list screen.
				VideoSettingsActivity.this.finish();
			}
		});
		
		sdSettings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent(VideoSettingsActivity.this,SDCardSettingActivity.class));
			}
		});
		
		videoSettings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flag "1" tells the add screen to edit rather than add. The empty listArray means
				// no existing hosts are passed.
				startActivityWithAnim(new Intent(VideoSettingsActivity.this,VideoAddActivity.class).putExtra("flag", "1").putExtra("listArray", ""));
			}
		});
		
		wifiSettings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent(VideoSettingsActivity.this,WifiSettingActivity.class));
			}
		});
	}

	

}
