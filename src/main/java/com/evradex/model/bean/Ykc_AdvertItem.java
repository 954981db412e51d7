package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One menu advert row (MENU_ADVERT), kept as field name to value.
 */
public class Ykc_AdvertItem extends BaseBeanJson {
}
