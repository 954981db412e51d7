/*
 * Checked exception that can carry an EngineExceptionEnum besides the usual message and cause,
 * along with an error code and error text taken from that enum. The constructors that take the
 * enum copy its code, and they copy its error text unless a separate system error string is given.
 */
package com.evradex.mytip.exception;

import com.evradex.mytip.bean.EngineExceptionEnum;

/**
 * 程序异常类
 * 
 */
public class EngineCommonException extends Exception {

	private static final long serialVersionUID = 1L;
	private EngineExceptionEnum mExinfo;
	private String errorCode;
	private String errorInfo;

	public EngineExceptionEnum getExinfo() {
		return mExinfo;
	}

	/**
	 * Replaces only the stored enum; errorCode and errorInfo keep the values the constructor set.
	 */
	public void setExinfo(EngineExceptionEnum exinfo) {
		this.mExinfo = exinfo;
	}

	public EngineCommonException() {
		super();
	}

	public EngineCommonException(String detailMessage) {
		super(detailMessage);
	}

	public EngineCommonException(Throwable throwable) {
		super(throwable);
	}

	public EngineCommonException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public EngineCommonException(EngineExceptionEnum exinfo) {
		mExinfo = exinfo;
		this.errorCode = exinfo.getCode();
		this.errorInfo = exinfo.getErrinfo();
	}

	/**
	 * The enum supplies the code, but the error text is the caller's string instead of the enum's.
	 */
	public EngineCommonException(EngineExceptionEnum exinfo, String sysErrInfo) {
		mExinfo = exinfo;
		this.errorCode = exinfo.getCode();
		this.errorInfo = sysErrInfo;
	}

	public EngineCommonException(Throwable throwable,
			EngineExceptionEnum exinfo) {
		super(throwable);
		mExinfo = exinfo;
		this.errorCode = exinfo.getCode();
		this.errorInfo = exinfo.getErrinfo();
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return this.errorInfo;
	}

}
