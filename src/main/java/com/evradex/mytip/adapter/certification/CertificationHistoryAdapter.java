/*
 * Adds nothing to TuanGouJiluExpAdapter. It gives the certification page its own type, while the
 * groups, children and row views stay those of the parent.
 */
package com.evradex.mytip.adapter.certification;

import android.content.Context;

import com.evradex.mytip.adapter.TuanGouJiluExpAdapter;
import com.evradex.mytip.bean.TuanGouTopBean;

import java.util.List;

/**
 * 认证记录页的团购认证列表：与营销里的团购使用记录是同一列表，沿用 TuanGouJiluExpAdapter。
 */
public class CertificationHistoryAdapter extends TuanGouJiluExpAdapter {

	public CertificationHistoryAdapter(Context context, List<TuanGouTopBean> data) {
		super(context, data);
	}
}
