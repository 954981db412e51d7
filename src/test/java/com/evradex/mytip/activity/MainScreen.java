package com.evradex.mytip.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.start.AppRun;

/** Test helper: the app started with a saved login up to the main screen, and its home tiles. */
public class MainScreen {

	/** Starts the app as a user with a saved login of the start's waiter; roles, when given, replace the waiter's. */
	public static MainActivityNew open(AppRun run, String roles) {
		if (roles != null) {
			run.backend.answer("I55_WaiterLogin", "{\"root\":{\"error\":\"0\",\"result\":[{\"ID\":\"8\",\"BranchID\":\"1001\","
					+ "\"BranchName\":\"小石桥餐厅\",\"Parent\":\"1001\",\"PartID\":\"1\",\"WaiterNum\":\"001\",\"WaiterName\":\"李明\","
					+ "\"WaiterRole\":\"" + roles + "\",\"Zhefee\":\"0.8\",\"Jianfee\":\"50\",\"Payfee\":\"0\",\"Servicesfee\":\"0\"}]}}");
			run.backend.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"" + roles + "\"}}}");
		}
		run.app.getSharedPreferences("YKC1", Context.MODE_PRIVATE).edit().putString("number", "1001")
				.putString("userName", "001").putString("Wt_password", "123456").commit();
		run.launch(StartActivity.class);
		return run.followTo(MainActivityNew.class, 30000);
	}

	/** Taps the home tile that shows name. */
	public static void tile(AppRun run, String name) {
		GridView grid = (GridView) run.current.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			if (name.equals(((TextView) tile.findViewById(R.id.text)).getText().toString())) {
				grid.performItemClick(tile, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + name + " on " + AppRun.describe(run.current));
	}

	/** Picks row i of a list. */
	public static void pick(AdapterView<?> list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}
}
