package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One stored-value card row, kept as field name to value.
 */
public class ChuzhikaItem extends BaseBeanJson {
}
