package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One discount detail row, kept as field name to value.
 */
public class Ykc_YouHuiInfo extends BaseBeanJson {
}
