package com.evradex.mytip.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapTool {
	 /**
    * 从文件中获取压缩的图片
    * @param mContext 活动界面
    * @param file 图片文件
    * @param mMaxWidth 压缩宽度
    * @param mMaxHeight 压缩长度
    * @return bitmap
    */
   public static Bitmap getBitmapFromFile(Activity mContext, File file, int mMaxWidth, int mMaxHeight) {
	   Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			// Opening the stream first means a missing file throws FileNotFoundException, which is
			// caught below, and null is returned. The whole image is decoded at full size before
			// it is scaled.
			Bitmap tempBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (tempBitmap != null) {
				// Scales to exactly mMaxWidth by mMaxHeight, without keeping the aspect ratio.
				bitmap = Bitmap.createScaledBitmap(tempBitmap, mMaxWidth, mMaxHeight, true);
				if (bitmap != tempBitmap) {
					tempBitmap.recycle();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			CommonTool.closeStream(is);
		}
	    return bitmap;
   }
	
	public static Bitmap getBitmapFromStream(InputStream is, int mMaxWidth, int mMaxHeight) {
		Bitmap bitmap = null;
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

		decodeOptions.inJustDecodeBounds = true;
		// The stream is read once into memory, and the data is decoded twice, first for bounds only
		// and then for pixels.
		byte[] data;
		try {
			data = readFully(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
		int actualWidth = decodeOptions.outWidth;
		int actualHeight = decodeOptions.outHeight;

		// Then compute the dimensions we would ideally like to decode to.
		int desiredWidth = getResizedDimension(mMaxWidth, mMaxHeight, actualWidth, actualHeight);
		// Arguments are swapped to size the height. For a 4000x3000 image with an 800x800 limit,
		// the result is 800x600.
		int desiredHeight = getResizedDimension(mMaxHeight, mMaxWidth, actualHeight, actualWidth);

		// Decode to the nearest power of two scaling factor.
		decodeOptions.inJustDecodeBounds = false;
		// In that example both ratios are 5, so the sample size is 4. The image decodes at
		// 1000x750 and is then scaled to 800x600 below.
		decodeOptions.inSampleSize = findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
		Bitmap tempBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);

		// If necessary, scale down to the maximal acceptable size.
		if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
			bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
			tempBitmap.recycle();
		} else {
			bitmap = tempBitmap;
		}
		return bitmap;
	}

	/**
	 * Returns the largest power-of-two divisor for use in downscaling a bitmap
	 * that will not result in the scaling past the desired dimensions.
	 * 
	 * @param actualWidth
	 *            Actual width of the bitmap
	 * @param actualHeight
	 *            Actual height of the bitmap
	 * @param desiredWidth
	 *            Desired width of the bitmap
	 * @param desiredHeight
	 *            Desired height of the bitmap
	 */
	private static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
		double wr = (double) actualWidth / desiredWidth;
		double hr = (double) actualHeight / desiredHeight;
		double ratio = Math.min(wr, hr);
		float n = 1.0f;
		// Uses the smaller ratio so neither side falls below the desired size. Any ratio under 2
		// gives 1.
		while ((n * 2) <= ratio) {
			n *= 2;
		}

		return (int) n;
	}

	/**
	 * Scales one side of a rectangle to fit aspect ratio.
	 * 
	 * @param maxPrimary
	 *            Maximum size of the primary dimension (i.e. width for
	 *            max width), or zero to maintain aspect ratio with secondary
	 *            dimension
	 * @param maxSecondary
	 *            Maximum size of the secondary dimension, or zero to maintain
	 *            aspect ratio with primary dimension
	 * @param actualPrimary
	 *            Actual size of the primary dimension
	 * @param actualSecondary
	 *            Actual size of the secondary dimension
	 */
	private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
		// If no dominant value at all, just return the actual.
		if ((maxPrimary == 0) && (maxSecondary == 0)) {
			return actualPrimary;
		}

		// If primary is unspecified, scale primary to match secondary's scaling
		// ratio.
		if (maxPrimary == 0) {
			// With only a secondary limit, for example a height of 300 on a 1200x900 image, the
			// ratio is 1/3 and the width becomes 400.
			double ratio = (double) maxSecondary / (double) actualSecondary;
			return (int) (actualPrimary * ratio);
		}

		if (maxSecondary == 0) {
			// The primary limit is returned as is, even when it is larger than the actual size.
			return maxPrimary;
		}

		double ratio = (double) actualSecondary / (double) actualPrimary;
		int resized = maxPrimary;
		// Clamps the primary side so the secondary side keeps the aspect ratio within
		// maxSecondary.
		if (resized * ratio > maxSecondary) {
			resized = (int) (maxSecondary / ratio);
		}
		return resized;
	}

	private static byte[] readFully(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = is.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}


}
