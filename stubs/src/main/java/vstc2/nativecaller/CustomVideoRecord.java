// Stand-in for the vstc2 IP-camera SDK's CustomVideoRecord (outside code not served): while
// recording it receives the play screen's frames (through setVideoRecord), counts them and their
// bytes, and writes them, one after another, into a file of the app's recordings folder
// (MyTipApplication.sVideoRecoderFile): a motion-JPEG stream (.mjpeg) or raw H.264 (.h264).
package vstc2.nativecaller;

import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.video.CameraPlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomVideoRecord implements CameraPlayActivity.VideoRecorder {
	private final CameraPlayActivity activity;
	private final String did;
	private int recordType;
	private OutputStream out;
	public int frames;
	public long bytes;

	public CustomVideoRecord(CameraPlayActivity activity, String did) {
		this.activity = activity;
		this.did = did;
	}

	/** type 1 is H.264, 2 is JPEG frames. */
	public void startRecordVideo(int type) {
		recordType = type;
		frames = 0;
		bytes = 0;
		String name = did + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ (type == 1 ? ".h264" : ".mjpeg");
		try {
			out = new FileOutputStream(new File(MyTipApplication.sVideoRecoderFile, name));
		} catch (IOException e) {
			out = null;
		}
		activity.setVideoRecord(this);
	}

	public void stopRecordVideo() {
		activity.setVideoRecord(null);
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				// the frames written so far stay
			}
			out = null;
		}
	}

	@Override
	public void VideoRecordData(int type, byte[] data, int width, int height, int timeSpan) {
		frames++;
		if (data != null) {
			int length = recordType == 1 ? width : data.length;
			bytes += length;
			if (out != null) {
				try {
					out.write(data, 0, Math.min(length, data.length));
				} catch (IOException e) {
					out = null;
				}
			}
		}
	}
}
