package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One menu dish row, kept as field name to value.
 */
public class Ykc_MenuItemJson extends BaseBeanJson {
}
