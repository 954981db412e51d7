package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One order row, kept as field name to value.
 */
public class Ykc_OrderListJson extends BaseBeanJson {
}
