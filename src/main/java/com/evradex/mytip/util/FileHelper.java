package com.evradex.mytip.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 本地文件工具
 */
public class FileHelper {

	/**
	 * 取得存储卡（没有时为应用私有目录）下的目录，不存在时创建
	 * @param context
	 * @param dirName 相对路径，如 "YkcMytipAppData/ipcamera/videos/"
	 * @return 目录
	 */
	public static File getFile(Context context, String dirName) {
		File root;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = Environment.getExternalStorageDirectory();
		} else {
			root = context.getFilesDir();
		}
		File dir = new File(root, dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 删除文件
	 * @param path 文件路径
	 * @return 删除成功时为 true
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}
}
