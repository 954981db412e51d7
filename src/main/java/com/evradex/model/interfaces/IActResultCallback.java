/*
 * Callback that receives an activity result's request code, result code and returned Intent.
 */
package com.evradex.model.interfaces;

import android.content.Intent;

public interface IActResultCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
