/*
 * Encodes text as a QR code with zxing's QRCodeWriter, asking for UTF-8 and a one-module quiet
 * zone. It then copies the resulting bit matrix, pixel by pixel, into an ARGB_8888 bitmap: black
 * for set modules and white otherwise.
 */
package com.evradex.mytip.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing core 编码）。
 */
public class QRCodeUtil {

	/**
	 * 把 content 编成 size x size 像素的黑白二维码（UTF-8）；size 小于二维码本身时取其本身大小。
	 */
	public static Bitmap createQRCode(String content, int size) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		// 不足二维码本身大小时（如界面尚未量出宽度时的 0）按二维码本身大小
		int w = matrix.getWidth(), h = matrix.getHeight();
		// Pixels are stored row by row: pixel (x, y) goes to index y * w + x, matching the stride
		// w that setPixels is given below.
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
