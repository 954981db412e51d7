// Stand-in for the woyou (Sunmi) printer service's callback type (outside code not served).
// The app passes null for it; it only gives the service methods their parameter type.
package woyou.aidlservice.jiuiv5;

import android.os.IInterface;

public interface ICallback extends IInterface {
}
