package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One ordered dish row, kept as field name to value.
 */
public class Ykc_OrderGoodCol extends BaseBeanJson {
}
