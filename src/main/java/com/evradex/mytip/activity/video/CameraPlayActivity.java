/*
 * Shows a live network-camera stream and lets the user pan it, listen, push-to-talk, mirror the
 * image, take snapshots and record. onCreate reads the camera's connection settings from
 * VideoListActivity.videobean and configures the IPCamera from CameraCenter. onResume either
 * connects, with a 30-second timeout, or starts playback, and onPause stops the camera. Playback
 * callbacks deliver either JPEG bitmaps or H.264/YUV frames. They consume the snapshot and
 * recording flags that the buttons set and push frames to an optional VideoRecorder. onDestroy
 * cancels the timeout, ends any recording and releases the camera.
 */
package com.evradex.mytip.activity.video;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.CameraControlGestureListener;
import com.evradex.mytip.util.DialogTool;
import com.evradex.mytip.util.TakePictureTool;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import vstc2.nativecaller.CameraCenter;
import vstc2.nativecaller.CustomVideoRecord;
import vstc2.nativecaller.IPCamera;
import vstc2.nativecaller.MyRender;
import vstc2.nativecaller.NativeCaller;
import vstc2.nativecaller.ProxySwitchClickListener;

public class CameraPlayActivity extends AbstractActivity {
	public interface VideoRecorder {
		void VideoRecordData(int type, byte[] data, int width, int height,
				int timeSpan);
	}

	/**
	 * Null until setVideoRecord is called; the frame callbacks skip forwarding while it is null.
	 */
	public VideoRecorder videoRecorder;

	private GLSurfaceView playSurface = null;
	private String strName = null;
	private String strDID = null;
	private String strPwd = null;
	private String strVideoName = null;
	private boolean connected;
	private Dialog dialog;
	private TextView mReConnect;
	/**
	 * "1" shows the four pan buttons; any other value, including null, hides them.
	 */
	private String roundFlag = "0";

	/**
	 * Remembers the user's listen choice so push-to-talk can mute listening while pressed and
	 * restore it on release.
	 */
	private boolean bAudioStart = false; // 点击音频是否打开

	private ImageView mBack, mVideoView;
	private Button mAudio, mTalk, imageVideos, takeImage, takeVideo, settings,
			round;

	private TextView deviceName, text_videosize;
	private View voiceWindowLay;
	private ImageView voiceVolume;

	private Button btn_up, btn_down, btn_left, btn_right;

	private GestureDetector mGestureDetector;
	private MyRender myRender;
	private IPCamera mIPCamera;
	private Bitmap mBitmap;
	private boolean isTakePic = false;
	/**
	 * Set by whichever frame callback ran last: true after a JPEG bitmap, false after an H.264
	 * frame. It picks the recording mode and whether RecordLocal is called.
	 */
	public boolean isJpeg = false;
	private boolean isTakeVideo = false;
	/**
	 * Time in ms of the last recorded frame; each recorded frame's time span is measured from it.
	 */
	private long videotime = 0;

	private CustomVideoRecord myvideoRecorder;

	private boolean isVerticalMirror = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_video_layout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		strDID = VideoListActivity.videobean.get("Camera_Host");
		strName = VideoListActivity.videobean.get("Camera_User");
		strPwd = VideoListActivity.videobean.get("Camera_Passwd");
		strVideoName = VideoListActivity.videobean.get("Camera_Alias");
		roundFlag = VideoListActivity.videobean.get("Camera_RoundFlag");

		// camera初始化
		mIPCamera = CameraCenter.getInstance();

		mIPCamera.initCamera(this);
		mIPCamera.setCameraParams(strDID, strName, strPwd);

		// The listener is built around mIPCamera, so the camera must be assigned above before this
		// line runs.
		mGestureDetector = new GestureDetector(this, getCameraGestureListener());

		init();
	}

	public String getStrDID() {
		return this.strDID;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		mBack = (ImageView) findViewById(R.id.back_img);
		deviceName = (TextView) findViewById(R.id.videorecoder);
		mVideoView = (ImageView) findViewById(R.id.video_image);
		mReConnect = (TextView) findViewById(R.id.reConnect);
		mTalk = (Button) findViewById(R.id.button_speak);
		mAudio = (Button) findViewById(R.id.button_voice);
		voiceWindowLay = findViewById(R.id.voice_window_id);
		voiceVolume = (ImageView) findViewById(R.id.voice_volume_img_id);
		imageVideos = (Button) findViewById(R.id.viedos);
		takeImage = (Button) findViewById(R.id.button_photo);
		takeVideo = (Button) findViewById(R.id.button_video);
		settings = (Button) findViewById(R.id.button_edit);
		round = (Button) findViewById(R.id.button_play);

		btn_up = (Button) findViewById(R.id.btn_up);
		btn_down = (Button) findViewById(R.id.btn_down);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);

		// play

		playSurface = (GLSurfaceView) findViewById(R.id.mysurfaceview);
		// Decoded H.264 frames reach the screen through this renderer's writeSample in
		// refreshH264.
		myRender = new MyRender(playSurface);
		playSurface.setRenderer(myRender);
	}

	@Override
	public void initViewData() {
		deviceName.setText(strVideoName);
		myvideoRecorder = new CustomVideoRecord(this, strDID);

		if ("1".equals(roundFlag)) {
			btn_up.setVisibility(View.VISIBLE);
			btn_down.setVisibility(View.VISIBLE);
			btn_left.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.VISIBLE);

		} else {
			btn_up.setVisibility(View.GONE);
			btn_down.setVisibility(View.GONE);
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);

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
		mReConnect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 链接摄像头
				connectingCamrea();

			}
		});
		btn_up.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIPCamera
						.moveCameraDirection(IPCamera.CameraDirection.UP);
			}
		});
		btn_down.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIPCamera
						.moveCameraDirection(IPCamera.CameraDirection.BOTTOM);
			}
		});
		btn_left.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIPCamera
						.moveCameraDirection(IPCamera.CameraDirection.LEFT);

			}
		});
		btn_right.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIPCamera.moveCameraDirection(IPCamera.CameraDirection.RIGHT);
			}
		});

		// The handler treats the view's selected state as the requested state: selected starts
		// listening and shows the on icon, unselected stops it.
		mAudio.setOnClickListener(new ProxySwitchClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v.isSelected()) {
							bAudioStart = true;
							mAudio.setBackgroundResource(R.drawable.ico01on);
							mIPCamera.startAudio();
						} else {
							bAudioStart = false;
							mAudio.setBackgroundResource(R.drawable.icon_voice_close);
							mIPCamera.stopAudio();
						}
					}
				}));
		// While talking, device audio is stopped so the two don't run together, then resumed on
		// release if bAudioStart says it was on. Returning true keeps the UP event coming to this
		// listener.
		mTalk.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					voiceWindowLay.setVisibility(View.VISIBLE);

					AnimationDrawable animationDrawable = (AnimationDrawable) voiceVolume
							.getDrawable();
					animationDrawable.start();

					if (bAudioStart) {
						mAudio.setSelected(false);
						mAudio.setBackgroundResource(R.drawable.icon_voice_close);
						mIPCamera.stopAudio();
					}
					mIPCamera.startTalk();
					mTalk.setSelected(true);
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					voiceWindowLay.setVisibility(View.GONE);

					AnimationDrawable animationDrawable = (AnimationDrawable) voiceVolume
							.getDrawable();
					animationDrawable.stop();

					if (bAudioStart) {
						mIPCamera.startAudio();
						mAudio.setSelected(true);
						mAudio.setBackgroundResource(R.drawable.ico01on);
					}
					mIPCamera.stopTalk();
					mTalk.setSelected(false);
				}
				return true;
			}
		});

		// Every touch on the video goes to the gesture detector, which drives the camera through
		// CameraControlGestureListener.
		playSurface.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				return true;
			}
		});

		imageVideos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CameraPlayActivity.this,
						DataListActivity.class);
				startActivityWithAnim(intent);

			}
		});

		takeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The next frame callback stores its bitmap in mBitmap, saves it and clears this
				// flag.
				setTakePicFlag(true);
			}
		});

		takeVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goTakeVideo();
			}
		});

		settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CameraPlayActivity.this,
						VideoSettingsActivity.class);
				startActivityWithAnim(intent);
			}
		});
		// Toggles isVerticalMirror and sends the new state, 1 for on and 0 for off, as the value
		// of control command 5.
		round.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isVerticalMirror) {
					isVerticalMirror = false;
					NativeCaller.PPPPCameraControl(strDID, 5, 0);
				} else {
					isVerticalMirror = true;
					NativeCaller.PPPPCameraControl(strDID, 5, 1);
				}
			}
		});
	}

	/**
	 * Returns the last snapshot, or null before any snapshot has been taken.
	 */
	public Bitmap getTakePictureBitmap() {
		return mBitmap;
	}

	/**
	 * Shows a toast only on success; a failed save shows nothing.
	 */
	private void savePicture(Bitmap bm) {
		boolean result = TakePictureTool.takePicture(bm, false);
		if (result) {
			ToastTool.showToast(CameraPlayActivity.this, "拍照成功", false);
		}
	}

	public void setTakePicFlag(boolean flag) {
		this.isTakePic = flag;
	}

	/**
	 * roundFlag is read again on every resume, so a changed value in videobean takes effect when
	 * this screen returns. If the camera is not connected and a DID is set, it connects; otherwise
	 * it plays, including when the DID is empty.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		roundFlag = VideoListActivity.videobean.get("Camera_RoundFlag");

		if ("1".equals(roundFlag)) {
			btn_up.setVisibility(View.VISIBLE);
			btn_down.setVisibility(View.VISIBLE);
			btn_left.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.VISIBLE);

		} else {
			btn_up.setVisibility(View.GONE);
			btn_down.setVisibility(View.GONE);
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);

		}
		// 如果摄像头没有连接，进行摄像头链接
		if (!connected && !Ykc_CommonUtil.isEmpty(strDID)) {
			connectingCamrea();
		} else {
			playCamera();
		}

	}

	/**
	 * Consumes only the back key. It closes any progress dialog and stops the camera before
	 * finishing; other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rs = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (dialog != null) {
				dialog.dismiss();
			}
			mIPCamera.stopCamera();
			rs = true;
			finishWithAnim();
		}
		return rs;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIPCamera.stopCamera();
	}

	/**
	 * Set true by the connect callback so the 30-second timeout knows a result already arrived.
	 */
	private boolean callbackFlag = false;
	private Timer mTimer;
	private TimerTask mTimerTask;

	/**
	 * Shows a progress dialog, replaces any earlier timeout timer, arms a new one, then starts the
	 * connection. For example, a result after 5 s sets callbackFlag, so at 30 s the timeout does
	 * nothing. With no result by 30 s, the dialog closes, the reconnect label appears and a
	 * timeout toast shows.
	 */
	private void connectingCamrea() {
		dialog = DialogTool.getProgressDialog(CameraPlayActivity.this);
		dialog.show();

		if (mTimer != null) {
			mTimer.cancel();
		}

		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the Timer's thread, so the timeout's view work is handed
				// to WaitThreadToUpdate's invokeOnUi callback.
				WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
					@Override
					public void invokeOnUi() {
						if (!callbackFlag) {
							dialog.dismiss();
							mReConnect.setVisibility(View.VISIBLE);
							Toast.makeText(CameraPlayActivity.this, "连接时间超时",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void invokeOnThread() {
					}
				};
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(
						CameraPlayActivity.this);
				wttu.setCallBacks(callback);
				wttu.start();
			}
		};
		mTimer.schedule(mTimerTask, 30000);

		// Reset before connecting so a result from an earlier attempt can't suppress this
		// attempt's timeout.
		callbackFlag = false;
		// 摄像头链接线程
		mIPCamera.connectCamera(CameraPlayActivity.this,
				new IPCamera.ConnectCameraCallback() {
					@Override
					public void invoke(String str, boolean result) {
						callbackFlag = true;
						// Holds the latest connect result; offline() clears it so the next resume
						// reconnects.
						connected = result;

						if (result == true) {
							mReConnect.setVisibility(View.GONE);
							playCamera();
						} else {
							mReConnect.setVisibility(View.VISIBLE);
							Toast.makeText(CameraPlayActivity.this, str,
									Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}

				});
	}

	/**
	 * Toggles recording. Starting stamps videotime so the first frame's span is measured from the
	 * press. For an H.264 stream it also starts local recording with RecordLocal(strDID, 1), and
	 * it starts the recorder in mode 2 for JPEG or 1 otherwise. Stopping reverses these steps.
	 */
	public void goTakeVideo() {
		if (isTakeVideo) {
			ToastTool.showToast(CameraPlayActivity.this, "录像结束", false);

			if (!isJpeg) {
				NativeCaller.RecordLocal(strDID, 0);
			}
			isTakeVideo = false;
			takeVideo.setBackgroundResource(R.drawable.video);
			myvideoRecorder.stopRecordVideo();
		} else {
			isTakeVideo = true;
			takeVideo.setBackgroundResource(R.drawable.videoing);
			ToastTool.showToast(CameraPlayActivity.this, "录像中", false);

			videotime = new Date().getTime();

			if (!isJpeg) {
				NativeCaller.RecordLocal(strDID, 1);
			}

			if (isJpeg) {
				myvideoRecorder.startRecordVideo(2);
			} else {
				myvideoRecorder.startRecordVideo(1);
			}
		}
	}

	/**
	 * Ends only the CustomVideoRecord side; onDestroy issues RecordLocal(strDID, 0) before calling
	 * this.
	 */
	private void stopTakevideo() {
		if (isTakeVideo) {
			ToastTool.showToast(CameraPlayActivity.this, "录像结束", false);
			isTakeVideo = false;
			myvideoRecorder.stopRecordVideo();
		}
	}

	public void playCamera() {
		mIPCamera.playCamera(CameraPlayActivity.this,
				new IPCamera.PlayCameraCalback() {
					@Override
					public void refreshBitmap(Bitmap bitmap, byte[] videobuf,
							int width, int height) {
						mVideoView.setImageBitmap(bitmap);

						// Marks the stream as JPEG so a later recording uses mode 2 and skips
						// RecordLocal.
						isJpeg = true;

						// A snapshot request is one-shot: the flag is cleared before saving, so
						// only this frame is stored.
						if (isTakePic) {
							mBitmap = bitmap;
							isTakePic = false;
							savePicture(mBitmap);
						}

						if (isTakeVideo) {
							Date date = new Date();
							long times = date.getTime();
							// Example: with the previous frame at 1000 ms and this one at 1040 ms,
							// tspan is 40 and videotime becomes 1040.
							int tspan = (int) (times - videotime);
							Log.d("tag", "play  tspan:" + tspan);
							videotime = times;
							if (videoRecorder != null) {
								videoRecorder.VideoRecordData(2, videobuf,
										width, height, tspan);
							}
						}

					}

					@Override
					public void offline() {
						connected = false;

					}

					@Override
					public void videoDataH264(byte[] h264, int type, int size) {
						if (isTakeVideo) {
							Date date = new Date();
							long time = date.getTime();
							int tspan = (int) (time - videotime);
							Log.d("tag", "play  tspan:" + tspan);
							videotime = time;
							if (videoRecorder != null) {
								// H.264 data is forwarded with the stream's type, the byte count
								// in the width argument and 0 as the height.
								videoRecorder.VideoRecordData(type, h264, size,
										0, tspan);
							}
						}
					}

					@Override
					public void refreshH264(byte[] videodata, int nVideoWidths,
							int nVideoHeights) {
						isJpeg = false;

						// The surface is reset to fill its parent, centred, on every H.264 frame.
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
						lp.gravity = Gravity.CENTER;
						playSurface.setLayoutParams(lp);

						myRender.writeSample(videodata, nVideoWidths,
								nVideoHeights);

						if (isTakePic) {
							// RGB_565 takes 2 bytes per pixel, so 640x480 needs 614400 bytes.
							// copyPixelsFromBuffer needs at least the bitmap's byte count.
							byte[] rgb = new byte[nVideoWidths * nVideoHeights
									* 2];
							NativeCaller.YUV4202RGB565(videodata, rgb,
									nVideoWidths, nVideoHeights);
							ByteBuffer buffer = ByteBuffer.wrap(rgb);
							mBitmap = Bitmap.createBitmap(nVideoWidths,
									nVideoHeights, Bitmap.Config.RGB_565);
							mBitmap.copyPixelsFromBuffer(buffer);
							isTakePic = false;
							savePicture(mBitmap);
						}

					}

				});
	}

	public void stopCamera() {
		mIPCamera.stopCamera();
	}

	private CameraControlGestureListener getCameraGestureListener() {
		CameraControlGestureListener ccgl = new CameraControlGestureListener(
				mIPCamera);
		return ccgl;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Must run before stopTakevideo, which clears isTakeVideo. Local recording is stopped only
		// for an H.264 stream, matching how goTakeVideo started it.
		if (isTakeVideo && !isJpeg) {
			NativeCaller.RecordLocal(strDID, 0);
		}
		stopTakevideo();

		mIPCamera.releaseCamera(this);
	}

	public void setVideoRecord(VideoRecorder videoRecorder) {
		this.videoRecorder = videoRecorder;
	}
}
