// Stand-in for the vstc2 IP-camera SDK's CustomVideoRecord (outside code not served): while
// recording it receives the play screen's frames (through setVideoRecord) and counts them and
// their bytes; no video file is written.
package vstc2.nativecaller;

import com.evradex.mytip.activity.video.CameraPlayActivity;

public class CustomVideoRecord implements CameraPlayActivity.VideoRecorder {
	private final CameraPlayActivity activity;
	private final String did;
	private int recordType;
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
		activity.setVideoRecord(this);
	}

	public void stopRecordVideo() {
		activity.setVideoRecord(null);
	}

	@Override
	public void VideoRecordData(int type, byte[] data, int width, int height, int timeSpan) {
		frames++;
		if (data != null) {
			bytes += recordType == 1 ? width : data.length;
		}
	}
}
