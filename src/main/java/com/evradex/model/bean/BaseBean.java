package com.evradex.model.bean;

/**
 * The string-map bean of com.evradex.model.json under the name its callers here import.
 */
public class BaseBean extends com.evradex.model.json.BaseBean {
}
