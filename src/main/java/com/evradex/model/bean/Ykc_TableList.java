package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One table row, kept as field name to value.
 */
public class Ykc_TableList extends BaseBeanJson {
}
