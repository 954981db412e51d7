package com.evradex.mytip.bean;

import com.evradex.model.json.BaseBean;

/**
 * The header of the order being taken (table, guests, waiter, order code, tags). A key never put
 * reads as "", so a live order without "yudingtags" is not taken for a reservation.
 */
public class DiancaiListBean extends BaseBean {
}
