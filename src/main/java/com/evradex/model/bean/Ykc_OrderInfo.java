package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One order detail row, kept as field name to value.
 */
public class Ykc_OrderInfo extends BaseBeanJson {
}
