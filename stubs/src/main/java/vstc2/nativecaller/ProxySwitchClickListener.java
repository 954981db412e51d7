// Stand-in for the vstc2 IP-camera SDK's ProxySwitchClickListener (outside code not served): a
// click flips the view's selected state, then the wrapped listener reads it.
package vstc2.nativecaller;

import android.view.View;

public class ProxySwitchClickListener implements View.OnClickListener {
	private final View.OnClickListener listener;

	public ProxySwitchClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		v.setSelected(!v.isSelected());
		listener.onClick(v);
	}
}
