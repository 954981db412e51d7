package com.evradex.mytip.activity;

import android.app.Activity;

import com.evradex.start.AppRun;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Test helper of the report jobs: logs in through the app's own screens and opens a home tile. */
public class ReportRun {

	/** Runs the start's restaurant, logged in as a waiter holding roles, up to the main screen. */
	public static AppRun main(String roles) throws IOException {
		AppRun run = new AppRun();
		run.backend.answer("I55_WaiterLogin", "{\"root\":{\"error\":\"0\",\"result\":[{\"ID\":\"8\",\"BranchID\":\"1001\","
				+ "\"BranchName\":\"小石桥餐厅\",\"Parent\":\"1001\",\"PartID\":\"1\",\"WaiterNum\":\"001\",\"WaiterName\":\"李明\","
				+ "\"WaiterRole\":\"" + roles + "\",\"Zhefee\":\"0.8\",\"Jianfee\":\"50\",\"Payfee\":\"0\",\"Servicesfee\":\"0\"}]}}");
		run.loginToMain();
		return run;
	}

	/** Taps the home tile whose id is tile and opens the screen it starts. */
	public static <T extends Activity> T tile(AppRun run, int tile, Class<T> screen) {
		run.tapTile(tile);
		return run.followTo(screen, 20000);
	}

	/** A reply in the form ReportParser reads: rows of fields, each value Base64 of its UTF-8 text. */
	public static String xml(String[]... rows) {
		StringBuilder out = new StringBuilder("<root>");
		for (String[] row : rows) {
			out.append("<row>");
			for (int i = 0; i < row.length; i += 2) {
				out.append('<').append(row[i]).append('>')
						.append(Base64.getEncoder().encodeToString(row[i + 1].getBytes(StandardCharsets.UTF_8)))
						.append("</").append(row[i]).append('>');
			}
			out.append("</row>");
		}
		return out.append("</root>").toString();
	}

	/** Clicks view and opens the screen it starts. */
	public static <T extends Activity> T click(AppRun run, int view, Class<T> screen) {
		run.current.findViewById(view).performClick();
		return run.followTo(screen, 20000);
	}
}
