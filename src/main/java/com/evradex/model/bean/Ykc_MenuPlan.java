package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One menu plan or table row, kept as field name to value.
 */
public class Ykc_MenuPlan extends BaseBeanJson {
}
