/*
 * Scans a QR code or barcode from the camera preview and hands its text back to the caller.
 * onResume opens the camera and registers this activity for preview frames, and surfaceCreated
 * attaches the preview surface when the camera is already open. Each frame passes from
 * onPreviewFrame into handleFrame, which runs the shared MultiFormatReader. On a hit, handleFrame
 * puts the text under "result" with RESULT_OK and finishes. onPause detaches the callback and
 * releases the camera.
 */
package com.evradex.mytip.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫码：相机预览的每一帧交给 zxing 识别二维码或条码，识别出后把文字放在结果的 "result" 里返回
 * （RESULT_OK）并关闭；按返回则不带结果关闭。
 */
public class CaptureActivity extends AbstractActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

	private Button mBack;
	private TextView mTitle;
	private SurfaceView mPreview;
	private Camera mCamera;
	private final MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		init();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mPreview = (SurfaceView) findViewById(R.id.capture_preview);
	}

	@Override
	public void initViewData() {
		mTitle.setText("扫一扫");
		mPreview.getHolder().addCallback(this);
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
	protected void onResume() {
		super.onResume();
		try {
			// When the camera is busy or missing, Camera.open throws a RuntimeException. mCamera
			// is then left null, and onPause and surfaceCreated check for null before using it.
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			// 没有相机或相机被占用
			mCamera = null;
			return;
		}
		// Camera.open returns null when the device has no back-facing camera, so this case also
		// skips the preview.
		if (mCamera == null) {
			return;
		}
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// The frame callback is removed before stopPreview and release, so no frame is
			// delivered after the camera has been released.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			// Setting the field to null lets the next onResume open a fresh camera and keeps
			// surfaceCreated and onPause away from the released one.
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null) {
			try {
				// The preview display is only set when the camera opened before the surface
				// existed.
				mCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 相机的一帧（NV21，前 width*height 字节为亮度）。识别不出时等下一帧。
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The crop covers the whole frame and is not mirrored. For a 640x480 preview, the source
		// reads the first 307200 bytes, which hold the luminance plane.
		Camera.Size size = camera.getParameters().getPreviewSize();
		handleFrame(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false));
	}

	/**
	 * 识别一帧；识别出则返回结果并关闭，返回是否识别出。
	 */
	public boolean handleFrame(LuminanceSource source) {
		try {
			// HybridBinarizer turns the luminance into black and white for the reader. The same
			// reader is reused for every frame.
			Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			Intent data = new Intent();
			data.putExtra("result", result.getText());
			setResult(RESULT_OK, data);
			finish();
			return true;
		} catch (NotFoundException e) {
			return false;
		} finally {
			// reset runs after both success and failure, so every frame starts from a clean
			// reader.
			mReader.reset();
		}
	}
}
