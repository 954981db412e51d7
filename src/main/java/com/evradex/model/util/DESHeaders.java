package com.evradex.model.util;

/**
 * The header values the service hands out through D_TestDesBase. printUtil.Constant keeps a slot
 * for one (Constant.des); nothing fills or reads it, so it holds no members.
 */
public class DESHeaders {
}
