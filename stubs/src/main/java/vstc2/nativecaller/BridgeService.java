// Stand-in for the vstc2 IP-camera SDK's BridgeService (outside code not served): the Android
// Service through which the camera SDK reports results. Screens register their interfaces
// here; the NativeCaller stand-in calls them back on the main thread.
package vstc2.nativecaller;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class BridgeService extends Service {

	public interface AddCameraInterface {
		void callBackSearchResultData(int sysver, String strMac, String strName, String strDeviceID,
				String strIpAddr, int port);
	}

	public interface IpcamClientInterface {
		void BSMsgNotifyData(String did, int type, int param);

		void BSSnapshotNotify(String did, byte[] bImage, int len);

		void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2,
				String user3, String pwd3);

		void CameraStatus(String did, int status);
	}

	public interface CallBackMessageInterface {
		void CallBackGetStatus(String did, String resultPbuf, int cmd);
	}

	public interface SDCardInterface {
		void callBackRecordSchParams(String did, int record_conver_enable, int record_timer,
				int record_size, int record_chnl, int record_time_enable, int record_sch_1,
				int record_sch_2, int record_sch_3, int record_sch_4, int record_sch_5,
				int record_sch_6, int record_sch_7, int record_sch_8, int record_sch_9,
				int record_sch_10, int record_sch_11, int record_sch_12, int record_sch_13,
				int record_sch_14, int record_sch_15, int record_sch_16, int record_sch_17,
				int record_sch_18, int record_sch_19, int record_sch_20, int record_sd_status,
				int sdTotal, int sdFree, int enable_audio);

		void callBackSetSystemParamsResult(String did, int paramType, int result);
	}

	public interface DateTimeInterface {
		void callBackDatetimeParams(String did, int now, int tz, int ntp_enable, String ntp_svr);
	}

	public interface PlayBackTFInterface {
		void callBackRecordFileSearchResult(String did, String filename, int size, int recordcount,
				int pagecount, int pageindex, int pagesize, int bEnd);
	}

	public interface PlayBackInterface {
		void callBackPlaybackVideoData(byte[] videobuf, int h264Data, int len, int width, int height);
	}

	static AddCameraInterface addCameraInterface;
	static CallBackMessageInterface callBackMessageInterface;
	static SDCardInterface sdCardInterface;
	static DateTimeInterface dateTimeInterface;
	static PlayBackTFInterface playBackTFInterface;

	private static Handler mainHandler;

	public static void setAddCameraInterface(AddCameraInterface i) {
		addCameraInterface = i;
	}

	public static void setCallBackMessage(CallBackMessageInterface i) {
		callBackMessageInterface = i;
	}

	public static void setSDCardInterface(SDCardInterface i) {
		sdCardInterface = i;
	}

	public static void setDateTimeInterface(DateTimeInterface i) {
		dateTimeInterface = i;
	}

	public static void setPlayBackTFInterface(PlayBackTFInterface i) {
		playBackTFInterface = i;
	}

	/** Playback frames would go here; the stand-in camera has no recordings to play. */
	static PlayBackInterface playBackInterface;

	public static void setPlayBackInterface(PlayBackInterface i) {
		playBackInterface = i;
	}

	/** Runs a device report on the main thread, as the screens expect. */
	static synchronized void post(Runnable report) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(report);
	}

	static synchronized void postDelayed(Runnable report, long ms) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.postDelayed(report, ms);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
