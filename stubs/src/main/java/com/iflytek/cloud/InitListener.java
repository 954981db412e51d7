// Stand-in for the iflytek speech SDK's InitListener (outside code not served).
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
