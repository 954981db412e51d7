/*
 * Renders one stock group through KuCunReportExpAdapter under Robolectric and checks the header
 * and two child rows. The header carries the group name and its row count, and each row carries
 * the name, the amount joined with the unit, and the average price. A row whose amount is at or
 * below its limit gets a different text colour from one above it.
 */
package com.evradex.mytip.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.util.GroupInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KuCunReportExpAdapterTest {

	/**
	 * Only name, amount and limit vary; type, price and unit are fixed, so the two rows differ
	 * just in stock level.
	 */
	private static ReportListBean stock(String name, String amount, String limit) {
		ReportListBean bean = new ReportListBean();
		bean.put("ShangPin_TypeName", "干货");
		bean.put("ShangPin_Name", name);
		bean.put("ShangPin_AvgPrice", "12.5");
		bean.put("InventoryAmount", amount);
		bean.put("Shangpin_Unit", "斤");
		bean.put("ShangPin_LimitAmount", limit);
		return bean;
	}

	@Test
	public void stockAtOrBelowItsLimitIsMarked() {
		Application app = RuntimeEnvironment.getApplication();
		GroupInfo<ReportListBean> group = new GroupInfo<ReportListBean>();
		group.setGroup("干货");
		// The first row's 8 is above its limit of 5, while the second row's 5 equals its limit,
		// which is the boundary case.
		group.setChild(new ArrayList<ReportListBean>(Arrays.asList(stock("木耳", "8", "5"), stock("香菇", "5", "5"))));
		List<GroupInfo> groups = new ArrayList<GroupInfo>();
		groups.add(group);
		KuCunReportExpAdapter adapter = new KuCunReportExpAdapter(app, groups);
		FrameLayout parent = new FrameLayout(app);

		// Passing null as the recycled view makes the adapter inflate a fresh view on each call.
		View header = adapter.getGroupView(0, true, null, parent);
		assertEquals("干货", ((TextView) header.findViewById(R.id.group_name)).getText().toString());
		assertEquals("2", ((TextView) header.findViewById(R.id.group_numb)).getText().toString());

		View plenty = adapter.getChildView(0, 0, false, null, parent);
		TextView name = (TextView) plenty.findViewById(R.id.name2);
		assertEquals("木耳", name.getText().toString());
		assertEquals("8斤", ((TextView) plenty.findViewById(R.id.name1)).getText().toString());
		assertEquals("12.5", ((TextView) plenty.findViewById(R.id.name3)).getText().toString());
		assertEquals(app.getResources().getColor(R.color.black), name.getCurrentTextColor());

		// An amount of 5 against a limit of 5 counts as low, so both the name view and the amount
		// view turn diancai_bj1.
		View low = adapter.getChildView(0, 1, true, null, parent);
		assertEquals(app.getResources().getColor(R.color.diancai_bj1),
				((TextView) low.findViewById(R.id.name2)).getCurrentTextColor());
		assertEquals(app.getResources().getColor(R.color.diancai_bj1),
				((TextView) low.findViewById(R.id.name1)).getCurrentTextColor());
	}
}
