/*
 * Wraps android.util.Log at four levels: debug, info, fatal (which logs at warning level) and
 * error. Each plain method either hands off to its `_f` twin when mIsFrame is set, or builds the
 * line itself. A `_f` line starts with "【Frame】 : ". Lines that take a logFun put it in brackets,
 * wrap a non-empty message in "***", add each extra param in brackets, and end with the current
 * time from setLogInfo. Every method that writes output checks USE_LOG first.
 */
package com.evradex.model.util;

import android.util.Log;

/**
 * 
 * 功能描述：用于日志打印的工具类
 */
public class Ykc_LogUtil {
	/**
	 * Tag passed to every Log call; each constructor overwrites this default.
	 */
	private String mTag = "";
	/**
	 * Stays false with the one-argument constructor, so the plain methods format lines themselves.
	 * When true, each plain call goes to its `_f` counterpart instead.
	 */
	private boolean mIsFrame;
	//使用Log信息
    private static final boolean USE_LOG = true;

    //是否在日志中附加时间 默认：true-附加
    private static final boolean USE_TIME = true;
    
    /*tag是打印在日志中的标识符。*/
	public Ykc_LogUtil(String tag){
		this.mTag = tag;
	}
	
	/**
	 * 用于日志打印的构造函数
	 * @param tag 用于标识将要打印的日志
	 * @param isFrame 用于区分框架内与框架外。
	 */
	public Ykc_LogUtil(String tag, boolean isFrame){
		this.mTag = tag;
		this.mIsFrame = isFrame;
	}
	
	/**
	 * 信息：以调试模式显示
	 * @param message
	 */
	public void debug(Object message){
		// The single-argument form adds no time. With mIsFrame false, debug("start") logs "【start】
		// ".
		if(mIsFrame){
			debug_f(message);
		} else{
			if (USE_LOG) {
		        Log.d(mTag, "【" + message + "】 ");
		    }
		}
	}
	
	/**
	 * 信息：以调试模式显示
	 * @param message
	 * 
	 */
	public void debug(String logFun, Object message){
		if(mIsFrame){
			debug_f(logFun, message);
		} else {
			if (USE_LOG) {
				String msg = "";
				// Whether the message counts as empty is decided by Ykc_CommonUtil.isNotEmpty.
				// Only a non-empty message is framed by stars, so debug("load", "ok") logs "【load】
				// ***ok*** 【12:30:05】 ".
				if (Ykc_CommonUtil.isNotEmpty(message)){
					msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
				} else {
					msg = Ykc_CommonUtil.toString(message);
				}
		        Log.d(mTag, "【" + logFun + "】 " + msg + setLogInfo());
			}
		}
	}
	
	public void debug(String logFun, Object message, String... params) {
		if(!mIsFrame){
			// The params string is built before the USE_LOG check and only in the non-frame
			// branch; the frame branch builds its own in debug_f.
			StringBuffer bf = new StringBuffer();
			for(int i=0; i<params.length; i++){
				// Params keep their order, each bracketed with a trailing space; an empty varargs
				// array gives "".
				bf.append("【" + params[i] + "】 ");
			}
			if (USE_LOG) {
				String msg = "";
				if (Ykc_CommonUtil.isNotEmpty(message)){
					msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
				} else {
					msg = Ykc_CommonUtil.toString(message);
				}
		        // setLogInfo(String) puts the time after the params, so debug("load", "ok", "a",
		        // "b") logs "【load】 ***ok*** 【a】 【b】 【12:30:05】 ".
		        Log.d(mTag, "【" + logFun + "】 " + msg + setLogInfo(bf.toString()));
		    }
		} else {
			debug_f(logFun, message, params);
		}
	}
	
	/**
	 * 框架：调试模式显示
	 * @param message
	 */
	public void debug_f(Object message){
		if(USE_LOG){
			// The message is printed as is, with no brackets and no time suffix.
			Log.d(mTag, "【Frame】 : " + message);
		}
	}
	
	/**
	 * 框架：调试模式显示
	 * @param message
	 * 
	 */
	public void debug_f(String logFun, Object message){
		if(USE_LOG){
			String msg = "";
			if (Ykc_CommonUtil.isNotEmpty(message)){
				msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
			} else {
				msg = Ykc_CommonUtil.toString(message);
			}
        	// Same layout as debug(logFun, message) with "【Frame】 : " in front.
        	Log.d(mTag, "【Frame】 : " + "【" + logFun + "】 " + msg + setLogInfo());
		}
	}
	
	public void debug_f(String logFun, Object message, String... params) {
		// Unlike the plain varargs form, this always builds the params string, since it is the end
		// of the frame routing.
		StringBuffer bf = new StringBuffer();
		for(int i=0; i<params.length; i++){
			bf.append("【" + params[i] + "】 ");
		}
		if(USE_LOG){
			String msg = "";
			if (Ykc_CommonUtil.isNotEmpty(message)){
				msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
			} else {
				msg = Ykc_CommonUtil.toString(message);
			}
        	Log.d(mTag, "【Frame】 : " + "【" + logFun + "】 " + msg + setLogInfo(bf.toString()));
		}
	}
	
	/**
	 * 信息：以信息模式显示
	 * @param message
	 */
	public void info(Object message){
		if(mIsFrame){
			info_f(message);
		} else{
			if (USE_LOG) {
				// Info level; the plain single-argument form brackets the message and adds no
				// time.
				Log.i(mTag, "【" + message + "】 ");
			}
		}
	}

	/**
	 * 信息：以信息模式显示
	 * @param message
	 * 
	 */
	public void info(String logFun, Object message){
		if(mIsFrame){
			info_f(logFun, message);
		} else {
			if (USE_LOG) {
				String msg = "";
				if (Ykc_CommonUtil.isNotEmpty(message)){
					msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
				} else {
					msg = Ykc_CommonUtil.toString(message);
				}
		        // Same message rules as debug(logFun, message), written with Log.i.
		        Log.i(mTag, "【" + logFun + "】 " + msg + setLogInfo());
			}
		}
	}
	
	public void info(String logFun, Object message, String... params){
		if(!mIsFrame){
			StringBuffer bf = new StringBuffer();
			for(int i=0; i<params.length; i++){
				bf.append("【" + params[i] + "】 ");
			}
			if (USE_LOG) {
				String msg = "";
				if (Ykc_CommonUtil.isNotEmpty(message)){
					msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
				} else {
					msg = Ykc_CommonUtil.toString(message);
				}
		        Log.i(mTag, "【" + logFun + "】 " + msg + setLogInfo(bf.toString()));
		    }
		} else {
			// A frame logger passes the params unchanged so info_f can bracket them.
			info_f(logFun, message, params);
		}
	}
	
	/**
	 * 框架：信息模式显示
	 * @param message
	 */
	public void info_f(Object message){
		if(USE_LOG){
			Log.i(mTag, "【Frame】 : " + message);
		}
	}
	
	/**
	 * 框架：信息模式显示
	 * @param message
	 * 
	 */
	public void info_f(String logFun, Object message){
		if(USE_LOG){
			String msg = "";
			if (Ykc_CommonUtil.isNotEmpty(message)){
				msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
			} else {
				msg = Ykc_CommonUtil.toString(message);
			}
			Log.i(mTag, "【Frame】 : " + "【" + logFun + "】 " + msg + setLogInfo());
		}
	}
	
	/**
	 * 框架：信息模式显示
	 * @param message
	 */
	public void info_f(String logFun, Object message, String... params){
		StringBuffer bf = new StringBuffer();
		for(int i=0; i<params.length; i++){
			bf.append("【" + params[i] + "】 ");
		}
		if(USE_LOG){
			String msg = "";
			if (Ykc_CommonUtil.isNotEmpty(message)){
				msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
			} else {
				msg = Ykc_CommonUtil.toString(message);
			}
        	Log.i(mTag, "【Frame】 : " + "【" + logFun + "】 " + msg + setLogInfo(bf.toString()));
		}
	}
	
	/**
	 * 信息：以警告模式显示
	 * @param message
	 */
	public void fatal(Object message) {
		// Despite the name, this level writes through Log.w, as do all the fatal and fatal_f
		// methods.
		if(mIsFrame){
			fatal_f(message);
		} else{
			if (USE_LOG) {
				Log.w(mTag, "【" + message + "】 ");
			}
		}
	}
	
	/**
	 * 信息：以警告模式显示
	 * @param message
	 * 
	 */
	public void fatal(String logFun, Object message){
		if(mIsFrame){
			fatal_f(logFun, message);
		} else {
			if (USE_LOG) {
				String msg = "";
				if (Ykc_CommonUtil.isNotEmpty(message)){
					msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
				} else {
					msg = Ykc_CommonUtil.toString(message);
				}
		        Log.w(mTag, "【" + logFun + "】 " + msg + setLogInfo());
			}
		}
	}
	
	public void fatal(String logFun, Object message, String... params){
		if(!mIsFrame){
			StringBuffer bf = new StringBuffer();
			for(int i=0; i<params.length; i++){
				bf.append("【" + params[i] + "】 ");
			}
			if (USE_LOG) {
				String msg = "";
				if (Ykc_CommonUtil.isNotEmpty(message)){
					msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
				} else {
					msg = Ykc_CommonUtil.toString(message);
				}
		        // Warning-level line with params; layout matches the debug varargs form.
		        Log.w(mTag, "【" + logFun + "】 " + msg + setLogInfo(bf.toString()));
		    }
		} else {
			fatal_f(logFun, message, params);
		}
	}
	
	/**
	 * 框架：警告模式显示
	 * @param message
	 */
	public void fatal_f(Object message){
		if(USE_LOG){
			Log.w(mTag, "【Frame】 : " + message);
		}
	}
	
	/**
	 * 框架：警告模式显示
	 * @param message
	 * 
	 */
	public void fatal_f(String logFun, Object message){
		if(USE_LOG){
			String msg = "";
			if (Ykc_CommonUtil.isNotEmpty(message)){
				msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
			} else {
				msg = Ykc_CommonUtil.toString(message);
			}
        	Log.w(mTag, "【Frame】 : " + "【" + logFun + "】 " + msg + setLogInfo());
		}
	}
	
	/**
	 * 框架：警告模式显示
	 * @param message
	 */
	public void fatal_f(String logFun, Object message, String... params){
		StringBuffer bf = new StringBuffer();
		for(int i=0; i<params.length; i++){
			bf.append("【" + params[i] + "】 ");
		}
		if(USE_LOG){
			String msg = "";
			if (Ykc_CommonUtil.isNotEmpty(message)){
				msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
			} else {
				msg = Ykc_CommonUtil.toString(message);
			}
        	Log.w(mTag, "【Frame】 : " + "【" + logFun + "】 " + msg + setLogInfo(bf.toString()));
		}
	}
	
	/**
	 * 信息：以错误模式显示
	 * @param message
	 */
	public void error(Object message){
		// Error level, Log.e; frame loggers go through error_f.
		if(mIsFrame){
			error_f(message);
		} else{
			if (USE_LOG) {
				Log.e(mTag, "【" + message + "】 ");
			}
		}
    }
	
	/**
	 * 信息：以错误模式显示
	 * @param message
	 * 
	 */
	public void error(String logFun, Object message){
		if(mIsFrame){
			error_f(logFun, message);
		} else {
			if (USE_LOG) {
				String msg = "";
				if (Ykc_CommonUtil.isNotEmpty(message)){
					msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
				} else {
					msg = Ykc_CommonUtil.toString(message);
				}
		        Log.e(mTag, "【" + logFun + "】 " + msg + setLogInfo());
			}
		}
    }
	
	public void error(String logFun, Object message, String... params){
		if(!mIsFrame){
			StringBuffer bf = new StringBuffer();
			for(int i=0; i<params.length; i++){
				bf.append("【" + params[i] + "】 ");
			}
			if (USE_LOG) {
				String msg = "";
				if (Ykc_CommonUtil.isNotEmpty(message)){
					msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
				} else {
					msg = Ykc_CommonUtil.toString(message);
				}
		        // Example: error("save", null, "id=3") logs "【save】 " plus whatever
		        // Ykc_CommonUtil.toString returns for null, then "【id=3】 " and the time.
		        Log.e(mTag, "【" + logFun + "】 " + msg + setLogInfo(bf.toString()));
		    }
		} else {
			error_f(logFun, message, params);
		}
    }
	
	/**
	 * 框架：错误模式显示
	 * @param message
	 */
	public void error_f(Object message){
		if(USE_LOG){
			// Frame error line without logFun: prefix plus the raw message, no time.
			Log.e(mTag, "【Frame】 : " + message);
		}
	}

	/**
	 * 框架：错误模式显示
	 * @param message
	 * 
	 */
	public void error_f(String logFun, Object message){
		if(USE_LOG){
			String msg = "";
			if (Ykc_CommonUtil.isNotEmpty(message)){
				msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
			} else {
				msg = Ykc_CommonUtil.toString(message);
			}
        	Log.e(mTag, "【Frame】 : " + "【" + logFun + "】 " + msg + setLogInfo());
		}
	}
	
	/**
	 * 框架：错误模式显示
	 * @param message
	 * 
	 */
	public void error_f(String logFun, Object message, String... params){
		StringBuffer bf = new StringBuffer();
		for(int i=0; i<params.length; i++){
			bf.append("【" + params[i] + "】 ");
		}
		if(USE_LOG){
			String msg = "";
			if (Ykc_CommonUtil.isNotEmpty(message)){
				msg = "***" + Ykc_CommonUtil.toString(message) + "*** ";
			} else {
				msg = Ykc_CommonUtil.toString(message);
			}
        	Log.e(mTag, "【Frame】 : " + "【" + logFun + "】 " + msg + setLogInfo(bf.toString()));
		}
	}
	
	/**
	 * 日志信息中所需要携带的东西
	 * @param msg
	 * @return 构建完成的信息
	 */
	private String setLogInfo(String msg) {
		// Appends the time suffix to the given bracketed params and returns the combined string
		// for the end of the line.
		msg += setLogInfo();
        return msg;
    }
	
	private String setLogInfo() {
        String msg = "";

        // With USE_TIME false this returns "", so lines end right after the message or params.
        if (USE_TIME) {
            // Adds the current time as "【HH:mm:ss】 " with a trailing space, for example
            // "【09:05:41】 ".
            msg += "【" + Ykc_DateUtils.getNowTime("HH:mm:ss") + "】 ";
        }

        return msg;
    }
}
