package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One dish of an ordered set meal, kept as field name to value.
 */
public class Ykc_OrderGoodsColPlan extends BaseBeanJson {
}
