package com.evradex.start;

import android.app.Activity;
import android.widget.EditText;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.LoginActivity;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.StartActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app from StartActivity against the backend stand-in on the data
 * folder given by -Dstart.data (default stubs/backend/data), logs in with -Dstart.merchant,
 * -Dstart.staff and -Dstart.password where the app asks for it, and prints and saves each screen
 * on the way to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		AppRun run = new AppRun(new File(System.getProperty("start.data", "stubs/backend/data")));
		System.out.println("backend stand-in at " + run.backend.url());
		show(run.launch(StartActivity.class));
		while (!(run.current instanceof MainActivityNew)) {
			Activity before = run.current;
			if (run.current instanceof LoginActivity && before.findViewById(R.id.login_login_tv) != null) {
				((EditText) before.findViewById(R.id.login_merchant_id_edt)).setText(System.getProperty("start.merchant", "1001"));
				((EditText) before.findViewById(R.id.login_employee_id_edt)).setText(System.getProperty("start.staff", "001"));
				((EditText) before.findViewById(R.id.login_employee_pwd_edt)).setText(System.getProperty("start.password", "123456"));
				before.findViewById(R.id.login_login_tv).performClick();
			}
			run.waitFor("the next screen", () -> run.follow() != null, 30000);
			show(run.current);
		}
		run.settle(2000);
		show(run.current);
		run.stop();
	}

	private static void show(Activity activity) throws Exception {
		System.out.println("=== " + AppRun.describe(activity));
		System.out.println("    saved " + AppRun.screenshot(activity, activity.getClass().getSimpleName()));
	}
}
