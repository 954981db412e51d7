package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One printer setting row, kept as field name to value.
 */
public class Ykc_PrintBean extends BaseBeanJson {
}
