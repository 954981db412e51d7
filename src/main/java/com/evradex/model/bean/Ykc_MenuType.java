package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One dish category row, kept as field name to value.
 */
public class Ykc_MenuType extends BaseBeanJson {
}
