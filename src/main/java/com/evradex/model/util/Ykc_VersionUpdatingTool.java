/*
 * Checks a server for a newer app version and, if the user agrees, downloads and installs it.
 * checkUpdate starts a worker thread that posts the version request, compares the first result's
 * Edition_Name with the installed version, and either reports completion through finishCallback or
 * shows a confirm dialog on the UI thread. The worker then waits on this object's monitor until a
 * dialog button sets updating and calls notifyAll. On confirm, a DownloadFileAsync saves the APK
 * to the app's external files folder, and installApk then opens it with the package installer and
 * finishes the activity.
 */
package com.evradex.model.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ykc_mdoel.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软件版本的更新工具
 */
public class Ykc_VersionUpdatingTool implements Runnable {

	/**
	 * Used for UI-thread posting, dialogs, the installed-version lookup, the download folder, and
	 * the install intent.
	 */
	private Activity activity;

	/**
	 * Sent to the server as the "product" parameter.
	 */
	private int Type;

	/**
	 * Written by the dialog buttons while holding this object's monitor, and read by the worker
	 * after wait() returns; it is true only after the user confirms.
	 */
	private boolean updating = false;

	/**
	 * Sent to the server as the "dev" parameter.
	 */
	private int dev;

	/**
	 * invoke is called when there is no newer version, the request yields no data, the user
	 * cancels, or the download fails; onError receives codes forwarded from the network call.
	 */
	public VersionUpdateFinishCallback finishCallback;
	/**
	 * 
	 * @param activity
	 * @param finishCallback
	 * @param Type
	 * @param dev
	 */
	public Ykc_VersionUpdatingTool(Activity activity, VersionUpdateFinishCallback finishCallback, int Type, int dev) {
		this.activity = activity;
		this.Type = Type;
		this.dev = dev;
		this.finishCallback = finishCallback;
	}

	/**
	 * Runs on the thread started by checkUpdate, so the network request and the blocking wait stay
	 * off the UI thread.
	 */
	public void run() {
		// 向服务器发送请求
		Ykc_ModeBean baseBean = getServerVersion();
		if (baseBean != null) {
			// An empty result list returns without calling finishCallback.
			if (baseBean.getList("result").size() <= 0)
				return;

			// Only the first result is checked, and any string difference counts as an update:
			// "1.1" against a server "1.0" still shows the dialog.
			String Edition_Name = baseBean.getList("result").get(0).get("Edition_Name");
			if (!Ykc_Common.getCurrentVersion(activity).equals(Edition_Name)) {
				// 有新的版本
				activity.runOnUiThread(new Runnable() {
					public void run() {
						infoDialog();
					}
				});

				// wait() releases the monitor so the button listeners on the UI thread can enter
				// the same lock and call notifyAll.
				try {
					synchronized (this) {
						wait();
						if (updating) {
							downloadApk(baseBean);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// 没有新的版本
				activity.runOnUiThread(new Runnable() {
					public void run() {
						finishCallback.invoke();
					}
				});
			}
		} else {
			// A null bean means the request or the JSON parse failed, or the server's error field
			// was not "0".
			activity.runOnUiThread(new Runnable() {
				public void run() {
					finishCallback.invoke();
				}
			});
		}
	}

	/**
	 * Each call starts a new thread that runs run().
	 */
	public void checkUpdate() {

		Thread t = new Thread(this);
		t.start();
	}

	/**
	 * 提示用户对话框
	 */
	private void infoDialog() {
		// The dialog is not cancelable, so only one of its two buttons can close it, and either
		// one wakes the waiting worker.
		AlertDialog.Builder newBuilder = new AlertDialog.Builder(activity);
		newBuilder.setTitle("提示");
		newBuilder.setMessage("有版本是否更新");
		newBuilder.setCancelable(false);

		newBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The listener locks the outer instance because notifyAll requires the caller to
				// own that object's monitor.
				synchronized (Ykc_VersionUpdatingTool.this) {
					updating = true;
					Ykc_VersionUpdatingTool.this.notifyAll();
				}
			}
		});

		newBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				synchronized (Ykc_VersionUpdatingTool.this) {
					updating = false;
					Ykc_VersionUpdatingTool.this.notifyAll();
					// Only the cancel path calls finishCallback here. The confirm path leaves that
					// call to the download outcome.
					if (finishCallback != null) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								finishCallback.invoke();
							}
						});
					}
				}
			}
		});

		newBuilder.create().show();
	}

	/** 回调接口 */
	public interface VersionUpdateFinishCallback {
		public void invoke();

		public void onError(String resultCode);
	}

	/**
	 * 获得当前服务器端的版本号
	 * 
	 * @return
	 */
	private Ykc_ModeBean getServerVersion() {
		// Returns the parsed bean when the response's root.error equals "0". Otherwise it returns
		// null.
		Ykc_ModeBean data = null;
		String url = Ykc_Constant.HttpUrl.PackageUpd();
		Map<String, String> params = new HashMap<String, String>();
		params.put("plat", "1");
		params.put("dev", dev + "");
		params.put("product", Type + "");
		
		// A network error is passed to finishCallback.onError, and parsing still goes ahead on
		// whatever stream comes back.
		InputStream is = Ykc_NetworkTool.postDesUri(url, params,new Ykc_NetworkTool.postCallback(){
			 
			public void onError(String resultCode) {
				finishCallback.onError(resultCode);
			}});
		String body = new String(Ykc_NetworkTool.getByteFromStream(is));
		try {
			JSONObject obj = new JSONObject(body);
			// The response is expected to have the shape {"root": {"error": ..., ...}}. A
			// JSONException is printed and leaves data null.
			obj = (JSONObject) obj.get("root");
			if (obj.getString("error").equals("0")) {
				data = JsonModel.getJsonModelBean(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	private void downloadApk(final Ykc_ModeBean baseBean) {
		// The AsyncTask is created and executed from the UI thread because the worker thread calls
		// this method.
		activity.runOnUiThread(new Runnable() {
			public void run() { 
				Log.e("ff", baseBean.getList("result").get(0).get("Edition_Path"));
				DownloadFileAsync download = new DownloadFileAsync();
				// params[0] is the download URL from Edition_Path, and params[1] is the
				// destination path that installApk later reads.
				download.execute(baseBean.getList("result").get(0).get("Edition_Path"), getDownloadFile().getAbsolutePath());
			}
		}); 
	}

	/**
	 * 下载进度框
	 *
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		private Dialog dialog;
		private ProgressBar progressBar;
		private TextView title, message, percent, size;

		/**
		 * Builds the untitled, non-cancelable progress dialog from the progressbar layout and
		 * looks up its views.
		 */
		private void init() {
			LayoutInflater flater = LayoutInflater.from(activity);
			View view_progressBar = flater.inflate(R.layout.progressbar, null);

			dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(view_progressBar);

			progressBar = (ProgressBar) view_progressBar.findViewById(R.id.progressBar);
			title = (TextView) view_progressBar.findViewById(R.id.title);
			message = (TextView) view_progressBar.findViewById(R.id.message);
			percent = (TextView) view_progressBar.findViewById(R.id.percent);
			size = (TextView) view_progressBar.findViewById(R.id.size);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			init();
			dialog.show();
			title.setText("软件更新");
			message.setText("正在下载"); 
		}

		/**
		 * Returns null on success. It returns "error" on any exception or when the byte count does
		 * not match the declared length.
		 */
		@Override
		protected String doInBackground(String... params) { 		
			 HttpURLConnection connection = null;
			 InputStream input = null;
			 FileOutputStream output = null;
			 try {      
			     URL url = new URL(params[0]);
			     connection = (HttpURLConnection)url.openConnection();
			     connection.setRequestMethod("GET"); 
			     connection.connect();
			     // This is -1 when the server sends no length, and in that case the size check
			     // below is skipped.
			     int fileLength = connection.getContentLength(); 
			     output = new FileOutputStream(new File(params[1]));
			     input = connection.getInputStream();
			     byte data[] = new byte[1024];
			     long total = 0;
			     int count;
			     while ((count = input.read(data)) > 0) {
			         total += count; 
			         // Progress is passed as strings: bytes so far and total length.
			         publishProgress(String.valueOf(total),String.valueOf(fileLength));  
			         output.write(data, 0, count);
			     } 
			     // The stream is closed before the length check. The finally block closes it again
			     // through closeStream.
			     output.close();   
			     // Example: a declared length of 2048 with 1024 bytes received returns "error".
			     if (fileLength >= 0 && total != fileLength) {
			         return "error";
			     }
			 } catch (Exception e) {
				return "error";
			} finally {
				closeStream(output);
				closeStream(input);
				if (connection != null) {
					connection.disconnect();
				}
			}
			 return null;
		}

		 
		protected void onProgressUpdate(String... progress) {  
			// An unknown or zero length shows only the received size in KB, with no percentage.
			if (Integer.parseInt(progress[1]) <= 0) {
				size.setText(Integer.parseInt(progress[0])/1024+"(KB)");
				return;
			}
			// Example: 512000 of 2048000 bytes gives 25.0, so the bar shows 25%, "25%", and
			// "500/2000(KB)".
			float f=Integer.parseInt(progress[0])*100f/Integer.parseInt(progress[1]);
			int per=(int) f;
			progressBar.setProgress(per);
			percent.setText(per+"%");
			size.setText(Integer.parseInt(progress[0])/1024+"/"+Integer.parseInt(progress[1])/1024+"(KB)");
		}

		@Override
		protected void onPostExecute(String unused) {
			dialog.dismiss(); 
			// A non-null result means doInBackground failed.
			if (unused != null) {
				message.setText("下载失败");
				if (finishCallback != null) {
					finishCallback.invoke();
				}
				return;
			}
			message.setText("下载完成");
			installApk();
		}
	}

	/**
	 * 安装软件
	 */
	private void installApk() { 
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Reads the same path that the download wrote to, opened with the APK MIME type.
		i.setDataAndType(Uri.fromFile(getDownloadFile()), "application/vnd.android.package-archive");
		activity.startActivityForResult(i, 1);
		// 关闭当前的界面
		activity.finish();
	}

	/**
	 * The single place that defines the download path, shared by the download and the install
	 * step.
	 */
	private File getDownloadFile() {
		// The app's own folder on external storage, which other apps can't write to.
		File file = new File(activity.getExternalFilesDir(null), "temp.apk");
		return file;
	}

	/**
	 * 若不为空,就关闭流
	 * 
	 * @param c
	 */
	private void closeStream(Closeable c) {
		// Null is skipped because a stream stays null when an exception occurs before it is
		// opened.
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
