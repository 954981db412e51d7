/*
 * Shows the store's queue QR code for customers to scan. getQRCode fetches the code string for the
 * store and draws it as a bitmap sized to the screen width minus 50dp. A fetch runs once at
 * creation through the refresh button, again each time the button is pressed, and on a Timer that
 * runs once on resume and then every 30 minutes. The timer is cancelled when the screen stops or
 * is destroyed.
 */
package com.evradex.mytip.activity.certification;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.evradex.canyoudao.R;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.QRCodeUtil;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.Timer;
import java.util.TimerTask;

public class LineUpCodeActivity extends AbstractActivity {

	private TextView mTitle;
	private View btn_refresh;
	private ImageView iv_code;
	
	private Timer mTimer;
	private TimerTask mTimerTask;
	
	private String bid;
	private Ykc_ModeBean data;
	
	/**
	 * QR side length in pixels, recalculated on every layout pass.
	 */
	private int width;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lineup_code);
		init();
		// Simulates a press so the first code loads at once, using the listener set in
		// initViewListener.
		btn_refresh.performClick();
	}

	@Override
	public void initData() {
		bid = Ykc_SharedPreferencesTool.getData(this, "number");
	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		
		iv_code = (ImageView) findViewById(R.id.iv_code);
		btn_refresh = findViewById(R.id.btn_refresh);
	}

	@Override
	public void initViewData() {
		mTitle.setText(getString(R.string.str_consume_queue_code));
	}

	@Override
	public void initViewListener() {
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getQRCode();
			}
		});
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Window width minus 50dp converted to pixels, so the square code leaves a margin.
				width = getWindow().getDecorView().getWidth()-ViewTool.dip2px(LineUpCodeActivity.this, 50.0F);
			}
		});
	}
	
	private void getQRCode(){
		WaitThreadToUpdate.onThreadUpdateCallBack getcode = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				// A null or empty result shows the fetch-failed toast; an encoding error shows the
				// generation-failed toast.
				String code = data.get("result");
				if(code!=null && !code.equals("")){
					try {
						Bitmap bitmap = QRCodeUtil.createQRCode(code, width);
						iv_code.setImageBitmap(bitmap);
					} catch (WriterException e) {
						Toast.makeText(LineUpCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}else{
					Toast.makeText(LineUpCodeActivity.this, "获取二维码失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void invokeOnThread() {
				data = MarketingData.GetLineUpCode(bid);
			}
		};
		WaitThreadToUpdate wttu1 = new WaitThreadToUpdate(this);
		wttu1.setCallBacks(getcode);
		wttu1.start();
	}
	
	private void refreshTableState() {
		// Cancels any earlier timer first, so repeated resumes do not leave several timers
		// running.
		if (mTimer != null){
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				getQRCode();
			}
		};
		// First fetch at delay 0, then every 30*60*1000 = 1,800,000 ms, which is 30 minutes.
		mTimer.schedule(mTimerTask, 0, 30*60*1000);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshTableState();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the periodic fetches while the screen is hidden; onResume creates a new Timer and
		// task.
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
}
