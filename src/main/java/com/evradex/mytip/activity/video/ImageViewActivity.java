/*
 * Shows one picture full screen in a TouchImageView. A non-empty "filePath" extra is decoded from
 * storage and set as the view's background; otherwise the "imageUrl" extra is passed to
 * loaDrawable and kept in imgurl. Any touch on the picture closes the activity.
 */
package com.evradex.mytip.activity.video;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.TouchImageView;
import com.evradex.mytip.util.Ykc_CommonUtil;

/**
 * 图片查看类
 */
public class ImageViewActivity extends AbstractActivity {

	private Bitmap mBitmap;

	private TouchImageView mTouchImageView;

	private String imgurl = "";

	private LinearLayout imgCloseLayout;

	private ImageView cancelBtn;

	private String mFileName;

	private ProgressDialog mSaveDialog = null;

	private String mSaveMessage;

	/**
	 * Built once when the class loads, from the external storage root at that moment.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/download_test/";

	/**
	 * Expects mSaveDialog and mSaveMessage to be set before a message is sent, since it dismisses
	 * the dialog and toasts the text unconditionally.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mSaveDialog.dismiss();
			Toast.makeText(ImageViewActivity.this, mSaveMessage,
					Toast.LENGTH_SHORT).show();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view_layout);
		mTouchImageView = (TouchImageView) findViewById(R.id.touchimageview);
		String imageUrl = getIntent().getStringExtra("imageUrl");
		String imagePath = getIntent().getStringExtra("filePath");
		// A local path takes priority; the URL is used only when no path is given.
		if (!Ykc_CommonUtil.isEmpty(imagePath)) {
			Bitmap bmp = Ykc_CommonUtil.getImageFromSdcard(imagePath);
			BitmapDrawable drawable = new BitmapDrawable(bmp);
			mTouchImageView.setBackgroundDrawable(drawable);
		} else {
			mTouchImageView.loaDrawable(imageUrl);
			imgurl = imageUrl;
		}
		init();
	}

	public void initData() {
	}

	public void initView() {

		imgCloseLayout = (LinearLayout) findViewById(R.id.img_close_layout_id);
		mTouchImageView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				finish();
				// Returns false, so the event is not consumed, but finish() has already been
				// called.
				return false;
			}
		});
	}

	public void initViewData() {

	}

	public void initViewListener() {
	}
}
