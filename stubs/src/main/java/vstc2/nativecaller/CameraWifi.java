// Stand-in for the vstc2 IP-camera SDK's CameraWifi (outside code not served): the name of a
// camera wifi auth type (0 open, 1 WEP key, other types a WPA passphrase, as the app sets them).
package vstc2.nativecaller;

public class CameraWifi {
	public static String getWifiAuthType(int authtype) {
		switch (authtype) {
		case 0:
			return "无";
		case 1:
			return "WEP";
		default:
			return "WPA/WPA2";
		}
	}
}
