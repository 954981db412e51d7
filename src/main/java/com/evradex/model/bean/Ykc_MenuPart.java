package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One menu part row (MENU_PART), kept as field name to value.
 */
public class Ykc_MenuPart extends BaseBeanJson {
}
