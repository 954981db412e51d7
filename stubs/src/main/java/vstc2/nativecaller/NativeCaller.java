// Stand-in for the vstc2 IP-camera SDK's native calls NativeCaller (outside code not served).
// No camera is reached: each camera (by its DID) is a small in-memory device that keeps its
// SD-card recording settings, has an empty SD card of 8 GB, and answers parameter requests through the
// interfaces registered on BridgeService. A LAN search finds no camera.
package vstc2.nativecaller;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NativeCaller {
	/** Parameter types of PPPPGetSystemParams. */
	static final int PARAM_DATETIME = 4;
	static final int PARAM_RECORD_SCH = 22;

	/** Size of each camera's (empty) SD card. */
	static final int SD_MB = 8192;
	/** 5 settings, 21 schedule words, the audio switch. */
	private static final int RECORD_FIELDS = 27;
	private static final Map<String, int[]> recordSettings = new HashMap<String, int[]>();
	private static final Set<String> connected = new HashSet<String>();

	private static synchronized int[] settings(String did) {
		int[] s = recordSettings.get(did);
		if (s == null) {
			s = new int[RECORD_FIELDS];
			recordSettings.put(did, s);
		}
		return s;
	}

	public static void StartSearch() {
		// nothing answers a search on this machine
	}

	public static void StopSearch() {
	}

	public static void Free() {
		synchronized (NativeCaller.class) {
			connected.clear();
		}
	}

	/** Returns 0 when the link is started (a DID is given), -1 otherwise. */
	public static synchronized int StartPPPP(String did, String user, String pwd, int bEnableLanSearch,
			String server) {
		if (did == null || did.length() == 0) {
			return -1;
		}
		connected.add(did);
		return 0;
	}

	public static synchronized int StopPPPP(String did) {
		connected.remove(did);
		return 0;
	}

	static synchronized boolean isConnected(String did) {
		return connected.contains(did);
	}

	public static int PPPPCameraControl(String did, int param, int value) {
		return isConnected(did) ? 0 : -1;
	}

	public static int RecordLocal(String did, int start) {
		return isConnected(did) ? 0 : -1;
	}

	/** Converts a YUV 4:2:0 planar frame (Y, then U, then V) to RGB565, 2 bytes a pixel, little-endian. */
	public static int YUV4202RGB565(byte[] yuv, byte[] rgb, int width, int height) {
		int frame = width * height;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int uv = (y / 2) * (width / 2) + x / 2;
				int yy = (yuv[y * width + x] & 0xff) - 16;
				int u = (yuv[frame + uv] & 0xff) - 128;
				int v = (yuv[frame + frame / 4 + uv] & 0xff) - 128;
				int r = clamp((298 * yy + 409 * v + 128) >> 8);
				int g = clamp((298 * yy - 100 * u - 208 * v + 128) >> 8);
				int b = clamp((298 * yy + 516 * u + 128) >> 8);
				int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
				int i = (y * width + x) * 2;
				rgb[i] = (byte) pixel;
				rgb[i + 1] = (byte) (pixel >> 8);
			}
		}
		return 0;
	}

	private static int clamp(int c) {
		return c < 0 ? 0 : (c > 255 ? 255 : c);
	}

	/** The stand-in camera's SD card holds no recordings, so no file is reported. */
	public static int PPPPGetSDCardRecordFileList(String did, int pageIndex, int pageSize) {
		return 0;
	}

	public static int PPPPGetSystemParams(final String did, int type) {
		if (type == PARAM_RECORD_SCH) {
			final int[] s = settings(did).clone();
			BridgeService.post(new Runnable() {
				@Override
				public void run() {
					BridgeService.SDCardInterface i = BridgeService.sdCardInterface;
					if (i != null) {
						// the first 20 schedule words; the card: status 1, total and free SD_MB
						i.callBackRecordSchParams(did, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7],
								s[8], s[9], s[10], s[11], s[12], s[13], s[14], s[15], s[16], s[17], s[18],
								s[19], s[20], s[21], s[22], s[23], s[24], 1, SD_MB, SD_MB, s[26]);
					}
				}
			});
		} else if (type == PARAM_DATETIME) {
			final int now = (int) (System.currentTimeMillis() / 1000);
			BridgeService.post(new Runnable() {
				@Override
				public void run() {
					BridgeService.DateTimeInterface i = BridgeService.dateTimeInterface;
					if (i != null) {
						i.callBackDatetimeParams(did, now, 0, 0, "");
					}
				}
			});
		}
		return 0;
	}

	/**
	 * Keeps the recording settings: five switches/sizes, 21 schedule words (3 a day from Sunday)
	 * and the audio switch.
	 */
	public static int PPPPSDRecordSetting(final String did, int record_conver_enable, int record_timer,
			int record_size, int record_chnl, int record_time_enable,
			int record_schedule_sun_0, int record_schedule_sun_1, int record_schedule_sun_2,
			int record_schedule_mon_0, int record_schedule_mon_1, int record_schedule_mon_2,
			int record_schedule_tue_0, int record_schedule_tue_1, int record_schedule_tue_2,
			int record_schedule_wed_0, int record_schedule_wed_1, int record_schedule_wed_2,
			int record_schedule_thu_0, int record_schedule_thu_1, int record_schedule_thu_2,
			int record_schedule_fri_0, int record_schedule_fri_1, int record_schedule_fri_2,
			int record_schedule_sat_0, int record_schedule_sat_1, int record_schedule_sat_2,
			int enable_audio) {
		int[] values = { record_conver_enable, record_timer, record_size, record_chnl, record_time_enable,
				record_schedule_sun_0, record_schedule_sun_1, record_schedule_sun_2, record_schedule_mon_0,
				record_schedule_mon_1, record_schedule_mon_2, record_schedule_tue_0, record_schedule_tue_1,
				record_schedule_tue_2, record_schedule_wed_0, record_schedule_wed_1, record_schedule_wed_2,
				record_schedule_thu_0, record_schedule_thu_1, record_schedule_thu_2, record_schedule_fri_0,
				record_schedule_fri_1, record_schedule_fri_2, record_schedule_sat_0, record_schedule_sat_1,
				record_schedule_sat_2, enable_audio };
		synchronized (NativeCaller.class) {
			recordSettings.put(did, values);
		}
		BridgeService.post(new Runnable() {
			@Override
			public void run() {
				BridgeService.SDCardInterface i = BridgeService.sdCardInterface;
				if (i != null) {
					i.callBackSetSystemParamsResult(did, PARAM_RECORD_SCH, 1);
				}
			}
		});
		return 0;
	}

	/** The stand-in camera's SD card holds no recordings, so no playback starts. */
	public static int PPPPStartPlayback(String did, String filename, int offset) {
		return -1;
	}

	public static int PPPPStopPlayback(String did) {
		return 0;
	}

	public static int FormatSD(String did) {
		return 0;
	}

	public static synchronized int PPPPRestorFactory(String did) {
		recordSettings.remove(did);
		return 0;
	}
}
