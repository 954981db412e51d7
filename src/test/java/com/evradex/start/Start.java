package com.evradex.start;

import android.app.Activity;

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
		run.loginToMain(System.getProperty("start.merchant", "1001"), System.getProperty("start.staff", "001"),
				System.getProperty("start.password", "123456"), Start::show);
		run.settle(2000);
		show(run.current);
		run.stop();
	}

	private static void show(Activity activity) {
		System.out.println("=== " + AppRun.describe(activity));
		try {
			System.out.println("    saved " + AppRun.screenshot(activity, activity.getClass().getSimpleName()));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
