package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One category sales row, kept as field name to value.
 */
public class ykc_PinLei extends BaseBeanJson {
}
