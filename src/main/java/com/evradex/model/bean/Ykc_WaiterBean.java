package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One waiter row, kept as field name to value.
 */
public class Ykc_WaiterBean extends BaseBeanJson {
}
