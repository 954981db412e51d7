/*
 * Adds nothing to BaseBeanJson; it only gives this kind of record its own type.
 */
package com.evradex.mytip.bean;

import com.evradex.model.json.BaseBeanJson;

public class TuanGouItem extends BaseBeanJson {
}
