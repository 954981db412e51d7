/*
 * Writes a Bitmap as a JPEG at quality 50 into a timestamp-named file under
 * MyTipApplication.sTakePictureFile. savePicture and takePicture share the same flow through
 * getBitmapFile and differ only in returning the path or a boolean. On any failure the file is
 * deleted.
 */
package com.evradex.mytip.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.evradex.mytip.activity.MyTipApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照工具类
 * 
 */
public final class TakePictureTool
{
	/**
	 * 保存照片到内存,并且返回照片路径
	 * @param bitmap 待保存的图片
	 * @return 保存照片成功则返回照片路径，失败返回null
	 */
	public static String savePicture(Bitmap bitmap,boolean viewFlag)
	{
		File mBitmapFile = getBitmapFile(viewFlag);
		OutputStream fos = null;
		try
		{
			// If getBitmapFile returned null, this constructor throws, and the catch below turns
			// that into a null result.
			fos = new FileOutputStream(mBitmapFile);
			// compress reports an encoding failure by returning false rather than throwing, so it
			// is turned into an exception to reach the same cleanup.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos))
			{
				throw new IOException("compress failed");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			if (mBitmapFile != null)
			{
				mBitmapFile.delete();
			}
			return null;
		}finally{
			CommonTool.closeStream(fos);
		}
		return mBitmapFile.getAbsolutePath();
	}
	
	/**
	 * 保存照片到内存
	 * @param bitmap 待保存的图片
	 * @return 保存照片成功则返回true，失败返回false
	 */
	public static boolean takePicture(Bitmap bitmap,boolean viewFlag)
	{
		File mBitmapFile = getBitmapFile(viewFlag);
		OutputStream fos = null;
		try
		{
			fos = new FileOutputStream(mBitmapFile);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos))
			{
				throw new IOException("compress failed");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			if (mBitmapFile != null)
			{
				mBitmapFile.delete();
			}
			return false;
		}finally{
			CommonTool.closeStream(fos);
		}
		return true;
	}
	
	/**
	 * 创建拍照图片在内存中的文件，创建失败返回null
	 */
	@SuppressLint("SimpleDateFormat")
	private static File getBitmapFile(boolean viewFlag)
	{
		// The name has one-second resolution, so two saves in the same second map to the same file
		// and the later write replaces the earlier one. An existing file is reused rather than
		// recreated.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		StringBuilder filePath = new StringBuilder(MyTipApplication.sTakePictureFile.getAbsolutePath());
		filePath.append("/").append(sdf.format(new Date())).append(".jpg");
		File mFile = new File(filePath.toString());
		if (!mFile.exists())
		{
			try
			{
				mFile.createNewFile();
			} catch (IOException e)
			{
				mFile = null;
				e.printStackTrace();
			}
		}
		return mFile;
	}
	
	
}
