// Stand-in for the vstc2 IP-camera SDK's IPCamera (outside code not served). The camera is not
// reached: connecting starts the NativeCaller stand-in's link, playing streams one grey
// placeholder frame five times a second, the wifi scan finds the networks the run
// puts in range, and the wifi calls keep the settings given. Every
// callback arrives on the main thread, as the screens expect.
package vstc2.nativecaller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.evradex.mytip.bean.WifiBean;
import com.evradex.mytip.bean.WifiScanBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class IPCamera {

	public enum CameraDirection {
		UP, BOTTOM, LEFT, RIGHT
	}

	public interface ConnectCameraCallback {
		void invoke(String info, boolean result);
	}

	public interface PlayCameraCalback {
		void refreshBitmap(Bitmap bitmap, byte[] videobuf, int width, int height);

		void offline();

		void videoDataH264(byte[] h264, int type, int size);

		void refreshH264(byte[] videodata, int nVideoWidths, int nVideoHeights);
	}

	public interface CurrentWifiCallback {
		void invoke(WifiBean wifiBean);
	}

	public interface ScannedWifiCallback {
		void invoke(List<WifiScanBean> beans);
	}

	public interface WifiSetCallback {
		void invoke(int result);
	}

	private static final int FRAME_WIDTH = 320;
	private static final int FRAME_HEIGHT = 240;
	private static final long FRAME_MS = 200;

	private String did;
	private String user;
	private String pwd;
	private WifiBean wifi;
	private PlayCameraCalback playCallback;
	private boolean audioOn;
	private boolean talkOn;

	IPCamera() {
	}

	public void initCamera(Context context) {
	}

	public void releaseCamera(Context context) {
		stopCamera();
	}

	public void setCameraParams(String did, String user, String pwd) {
		this.did = did;
		this.user = user;
		this.pwd = pwd;
	}

	public void connectCamera(Context context, final ConnectCameraCallback callback) {
		final boolean ok = NativeCaller.StartPPPP(did, user, pwd, 1, "") == 0;
		BridgeService.post(new Runnable() {
			@Override
			public void run() {
				callback.invoke(ok ? "连接成功" : "连接失败", ok);
			}
		});
	}

	public void playCamera(Context context, PlayCameraCalback callback) {
		playCallback = callback;
		if (!NativeCaller.isConnected(did)) {
			BridgeService.post(new Runnable() {
				@Override
				public void run() {
					if (playCallback != null) {
						playCallback.offline();
					}
				}
			});
			return;
		}
		final Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.DKGRAY);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		final byte[] data = jpeg.toByteArray();
		final PlayCameraCalback playing = callback;
		BridgeService.post(new Runnable() {
			@Override
			public void run() {
				// a frame every FRAME_MS while this play goes on, as the camera streams
				if (playCallback == playing) {
					playCallback.refreshBitmap(frame, data, FRAME_WIDTH, FRAME_HEIGHT);
					BridgeService.postDelayed(this, FRAME_MS);
				}
			}
		});
	}

	public void stopCamera() {
		playCallback = null;
		audioOn = false;
		talkOn = false;
		if (did != null) {
			NativeCaller.StopPPPP(did);
		}
	}

	/** Pan/tilt: the stand-in camera has no motor. */
	public void moveCameraDirection(CameraDirection direction) {
		NativeCaller.PPPPCameraControl(did, direction.ordinal(), 0);
	}

	public void startAudio() {
		audioOn = true;
	}

	public void stopAudio() {
		audioOn = false;
	}

	public void startTalk() {
		talkOn = true;
	}

	public void stopTalk() {
		talkOn = false;
	}

	/** The wifi last set on this camera; a new camera has none (not connected). */
	public void getCameraWifiUsed(Context context, final CurrentWifiCallback callback) {
		final WifiBean current = wifi != null ? wifi : new WifiBean();
		BridgeService.post(new Runnable() {
			@Override
			public void run() {
				callback.invoke(current);
			}
		});
	}

	/** The wireless networks in the stand-in camera's range: none unless the run puts some here. */
	public static final List<WifiScanBean> networksInRange = new ArrayList<WifiScanBean>();

	public void scanningWifi(Context context, final ScannedWifiCallback callback) {
		final List<WifiScanBean> found = new ArrayList<WifiScanBean>(networksInRange);
		BridgeService.post(new Runnable() {
			@Override
			public void run() {
				callback.invoke(found);
			}
		});
	}

	public void wifiSet(Context context, WifiBean wifiBean, final WifiSetCallback callback) {
		wifi = wifiBean;
		BridgeService.post(new Runnable() {
			@Override
			public void run() {
				callback.invoke(1);
			}
		});
	}

	public void rebootCamera() {
		stopCamera();
	}
}
