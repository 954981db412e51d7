package com.evradex.model.data;

import android.content.Context;

import com.evradex.model.bean.Ykc_Collection;
import com.evradex.model.sqlite.DBConnect;

import java.util.List;

/**
 * The store logins saved on this device (table ROOM_INFO, written through DBConnect at login).
 */
public class Ykc_CollectionData {

	/**
	 * 收藏的餐厅；读取失败时为null
	 */
	public static List<Ykc_Collection> getCollectionNew(Context context) {
		return DBConnect.selectList(new Ykc_Collection(), context);
	}
}
