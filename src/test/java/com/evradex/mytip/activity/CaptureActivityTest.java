/*
 * Feeds the scanner screen's preview callback with synthetic camera frames built from bitmaps,
 * with no real camera image involved. A frame that holds a QR code must finish the screen with the
 * decoded text as its result. A blank frame must leave the screen open. frameOf turns a picture
 * into the camera's NV21 byte layout, and camera() gives a camera whose preview size matches that
 * buffer.
 */
package com.evradex.mytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.evradex.mytip.util.QRCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/**
	 * Serves as the QR bitmap's side, the preview width and the preview height, so frameOf expects
	 * a picture of at least SIZE by SIZE pixels.
	 */
	private static final int SIZE = 240;

	/** The camera's preview frame (NV21) of a picture: its luminance, then grey chroma. */
	private static byte[] frameOf(Bitmap picture) {
		// NV21 is a full Y plane of SIZE*SIZE bytes followed by interleaved chroma at quarter
		// resolution, which is half as many bytes again. For example, 240*240*3/2 = 86400.
		byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				int c = picture.getPixel(x, y);
				// Luminance is the plain RGB average, so a black QR module gives 0 and a white one
				// gives 255, stored as the signed byte -1.
				nv21[y * SIZE + x] = (byte) ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3);
			}
		}
		// Every chroma byte is 128, the neutral value, so the frame carries no colour.
		for (int i = SIZE * SIZE; i < nv21.length; i++) {
			nv21[i] = (byte) 128;
		}
		return nv21;
	}

	private static Camera camera() {
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		// The preview size is set to match the buffer frameOf builds.
		parameters.setPreviewSize(SIZE, SIZE);
		camera.setParameters(parameters);
		return camera;
	}

	@Test
	public void scannedQrCodeTextGoesBackAsTheResult() throws Exception {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// The text mixes ASCII with CJK characters, so the round trip also covers non-ASCII text.
		String code = "LINEUP-A017-排队";

		activity.onPreviewFrame(frameOf(QRCodeUtil.createQRCode(code, SIZE)), camera());

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(code, shadowOf(activity).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void frameWithoutACodeKeepsScanning() {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		Bitmap blank = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.WHITE);

		activity.onPreviewFrame(frameOf(blank), camera());

		assertFalse(activity.isFinishing());
	}
}
