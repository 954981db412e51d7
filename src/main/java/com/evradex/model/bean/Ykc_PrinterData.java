package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One printer row (PRINTER_INFO), kept as field name to value.
 */
public class Ykc_PrinterData extends BaseBeanJson {
}
