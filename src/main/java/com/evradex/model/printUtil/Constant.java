/*
 * Shared constants for printing: integer codes for each print job kind, single-digit strings for
 * font size multipliers and weight, and a static DESHeaders slot.
 */
package com.evradex.model.printUtil;

import com.evradex.model.util.DESHeaders;

public final class Constant {
	/**
	 * The job codes run from 1 to 11 with no repeats.
	 */
	public static final int ORDER_PAY = 1;
	public static final int RE_ORDER_PAY = 2;
	public static final int CASH_PAY_REPORT = 3;
	public static final int SALE_TYPE_REPORT = 4;
	public static final int QUIT_TYPE_REPORT = 5;
	public static final int TAKEOUT_ORDER = 6;
	public static final int RESERVE_ORDER = 7;
	public static final int ORDINARY_CONSUM_TYPE = 8;
	public static final int RE_ORDINARY_CONSUM_TYPE= 9;
	public static final int TUANGOU_PRINT_TYPE = 10;
	public static final int CUICAI_TYPE = 11;
	/**
	 * Declared without an initializer, so it stays null until other code assigns it.
	 */
	public static DESHeaders des;
	 // 0倍 默认
    public static  String FONT_SIZE_NORMAL      = "0";
  //  1倍
    public static  String FONT_SIZE_ONE         = "1";
//    2倍
    public static  String FONT_SIZE_TWO         = "2";
//     	3倍
    public static  String FONT_SIZE_THREE       = "3";
//     	4倍
    public static  String FONT_SIZE_FOUR        = "4";
//     	5倍
    public static  String FONT_SIZE_FIVE        = "5";
//     	6倍
    public static  String FONT_SIZE_SIX         = "6";
//     	7倍
    public static  String FONT_SIZE_SEVEN       = "7";
 // 默认
    public static  String FONT_NORMAL           = "0";
//     	加粗
    public static  String  FONT_BOLD            = "1";
}
