package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One gross margin row, kept as field name to value.
 */
public class ykc_MaoLiInfo extends BaseBeanJson {
}
