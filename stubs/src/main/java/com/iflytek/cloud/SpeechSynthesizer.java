// Stand-in for the iflytek speech SDK's SpeechSynthesizer (outside code not served).
// Nothing is voiced: the text asked for is kept in spoken, and the listener is told, on the
// main thread as the SDK does, that speaking began and completed.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
	/** Every text asked to be spoken, in order. */
	public static final List<String> spoken = new ArrayList<String>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean destroyed;

	private SpeechSynthesizer() {
	}

	/** Initialisation is reported through listener.onInit(0) after this returns. */
	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		if (listener != null) {
			synthesizer.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return synthesizer;
	}

	/** Parameters change nothing here: there is no voice. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startSpeaking(final String text, final SynthesizerListener listener) {
		if (destroyed) {
			return 20999;
		}
		synchronized (spoken) {
			spoken.add(text);
		}
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onSpeakBegin();
					listener.onSpeakProgress(100, 0, text == null ? 0 : text.length());
					listener.onCompleted(null);
				}
			});
		}
		return 0;
	}

	public void stopSpeaking() {
	}

	public boolean destroy() {
		destroyed = true;
		return true;
	}
}
