/*
 * Speaks one string through the iFlytek SpeechSynthesizer and reports back when playback ends. The
 * constructor creates the synthesizer with mTtsInitListener, and a successful init calls
 * speend(speakStr) itself, so callers only construct the object and later call release. Each
 * speend call resets the engine, voice and audio parameters through setParam before startSpeaking.
 * mTtsListener then passes completion on to the SpeakCallback.
 */
package com.evradex.mytip.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class TTSUtils {

	/**
	 * Called once per utterance when the synthesizer reports completion, whether it finished
	 * normally or with an error.
	 */
	public interface SpeakCallback{
		void onFinish();
	}
	
	private static String TAG = TTSUtils.class.getSimpleName();
	// 语音合成对象
	private SpeechSynthesizer mTts;
	// 默认发音人
	private String voicer = "xiaoyan";

	// 引擎类型
	private String mEngineType = "cloud";

	private Toast mToast;
	private String speakStr;
	private SpeakCallback mSpeakCallback;
	/**
	 * speakStr is stored here because the init listener reads it to start speaking once the engine
	 * is ready.
	 */
	public TTSUtils(Context context, String speakStr, SpeakCallback speakCallback) {
		mSpeakCallback = speakCallback;
		this.speakStr = speakStr;
		mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
	}

	public void speend(String speaks) {
		setParam();
		// A nonzero code only means the request was not started; the outcome of the speech itself
		// arrives later through mTtsListener.
		int code = mTts.startSpeaking(speaks, mTtsListener);
		// 21001：组件未安装，不提示
		if (code != 0 && code != 21001) {
			showTip("语音合成失败,错误码: " + code);
		}
	}

	/**
	 * Stops any speech in progress first, then destroys the synthesizer.
	 */
	public void release() {
		if (mTts != null) {
			// 退出时释放连接
			mTts.stopSpeaking();
			mTts.destroy();
		}
	}

	private void showTip(final String str) {
	}

	/**
	 * 初始化监听。
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "InitListener init() code = " + code);
			if (code != 0) {
				showTip("初始化失败,错误码：" + code);
			} else {
				// 初始化成功，之后可以调用startSpeaking方法
				speend(speakStr);
			}
		}
	};

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
			showTip("开始播放");
		}

		@Override
		public void onSpeakPaused() {
			showTip("暂停播放");
		}

		@Override
		public void onSpeakResumed() {
			showTip("继续播放");
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			// 合成进度
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
		}

		@Override
		public void onCompleted(SpeechError error) {
			// Both branches call onFinish, so a caller waiting on the callback is released even
			// when synthesis fails; only the tip text differs.
			if (error == null) {
				mSpeakCallback.onFinish();
				showTip("播放完成");
			} else if (error != null) {
				mSpeakCallback.onFinish();
				showTip(error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	/**
	 * 参数设置
	 */
	private void setParam(){
		// 清空参数
				mTts.setParameter("params", null);
				// 根据合成引擎设置相应参数
				if(mEngineType.equals("cloud")) {
					// mEngineType is fixed to "cloud", so this branch is the one taken and the
					// online voice in voicer is used.
					mTts.setParameter("engine_type", "cloud");
					// 设置在线合成发音人
					mTts.setParameter("voice_name", voicer);
				}else {
					mTts.setParameter("engine_type", "local");
					// 设置本地合成发音人为空
					mTts.setParameter("voice_name","");
				}
				//设置合成语速
				mTts.setParameter("speed", "30");
				//设置合成音调
				mTts.setParameter("pitch", "50");
				//设置合成音量
				mTts.setParameter("volume", "50");
				//设置播放器音频流类型
				mTts.setParameter("stream_type", "3");
				// 设置播放合成音频打断音乐播放
				mTts.setParameter("request_audio_focus", "true");
	}

	
}
