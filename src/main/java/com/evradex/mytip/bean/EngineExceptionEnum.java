package com.evradex.mytip.bean;

/**
 * An error code with its message, carried by EngineCommonException. No code names a constant yet.
 */
public enum EngineExceptionEnum {
	;

	private final String code;
	private final String errinfo;

	private EngineExceptionEnum(String code, String errinfo) {
		this.code = code;
		this.errinfo = errinfo;
	}

	public String getCode() {
		return code;
	}

	public String getErrinfo() {
		return errinfo;
	}
}
