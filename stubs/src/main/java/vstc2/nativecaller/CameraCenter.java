// Stand-in for the vstc2 IP-camera SDK's CameraCenter (outside code not served): holds the one
// IPCamera the screens share.
package vstc2.nativecaller;

public class CameraCenter {
	private static IPCamera camera;

	public static synchronized IPCamera getInstance() {
		if (camera == null) {
			camera = new IPCamera();
		}
		return camera;
	}
}
