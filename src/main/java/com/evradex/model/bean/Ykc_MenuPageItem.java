package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One menu page row, kept as field name to value.
 */
public class Ykc_MenuPageItem extends BaseBeanJson {
}
