package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * The order counts of a branch, kept as field name to value.
 */
public class ykc_OrderCount extends BaseBeanJson {
}
