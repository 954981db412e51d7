package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One taste choice of an ordered dish, kept as field name to value.
 */
public class Ykc_KouweiBean extends BaseBeanJson {
}
