package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One login or user setting row, kept as field name to value.
 */
public class Ykc_LoginBean extends BaseBeanJson {
}
