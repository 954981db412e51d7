package com.evradex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.LoginActivity;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.evradex.mytip.util.WaitThreadToUpdate;

import stubs.backend.Backend;
import woyou.aidlservice.jiuiv5.IWoyouService;
import woyou.aidlservice.jiuiv5.Printer;
import woyou.aidlservice.jiuiv5.PrinterPOS;

/**
 * Runs the app under Robolectric as Android would: the application is created from the manifest,
 * the backend stand-in answers from a data folder and the host settings point at it, the built-in
 * printer's service is bound as the device binds it, and each activity that the app starts is
 * created and shown in turn.
 */
public class AppRun {
	public final Backend backend;
	public final Application app;
	public final IWoyouService.Stub printer = new IWoyouService.Stub();
	public Activity current;

	public AppRun(File data) throws IOException {
		System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
		backend = Backend.start(data);
		app = RuntimeEnvironment.getApplication();
		backend.pointApp(app);
		// A new process: no printer service is bound until the app binds one.
		Printer.getInstance().setService(null);
		PrinterPOS.getInstance().setService(null);
		Intent woyou = new Intent();
		woyou.setPackage("woyou.aidlservice.jiuiv5");
		woyou.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(woyou,
				new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.WoyouService"), printer);
		// This device has the woyou printer, not the Newland one: binding that service fails.
		shadowOf(app).declareActionUnbindable("nld_cloudpos_device_service");
	}

	public AppRun() throws IOException {
		this(new File("stubs/backend/data"));
	}

	/** Starts an activity as the launcher or another app would, and makes it the current screen. */
	public <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		controller.setup();
		current = controller.get();
		settle();
		return controller.get();
	}

	public <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(app, cls));
	}

	/** Runs the main looper, letting its clock and the app's background threads go on, for ms of app time. */
	public void settle(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (long t = 0; t < ms; t += 50) {
			looper.idleFor(Duration.ofMillis(50));
			sleep(5);
		}
		looper.idle();
	}

	public void settle() {
		settle(200);
	}

	/** Runs the app until cond holds; fails after timeoutMs of real time. */
	public void waitFor(String what, BooleanSupplier cond, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " on " + describe(current));
			}
			looper.idleFor(Duration.ofMillis(50));
			sleep(10);
		}
		looper.idle();
	}

	/** Creates the next activity the app has started, if any, and makes it the current screen. */
	@SuppressWarnings("unchecked")
	public Activity follow() {
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return launch(cls, next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the app until it starts an activity of cls, creating each screen it starts on the way. */
	public <T extends Activity> T followTo(Class<T> cls, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!cls.isInstance(current)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + cls.getSimpleName() + " on " + describe(current));
			}
			if (follow() == null) {
				settle(100);
			}
		}
		return cls.cast(current);
	}

	/**
	 * Starts the app from StartActivity and runs it to the main screen, logging in where it asks with
	 * the given merchant, staff number and password; each screen on the way goes to each.
	 */
	public MainActivityNew loginToMain(String merchant, String staff, String password, Consumer<Activity> each) {
		each.accept(launch(StartActivity.class));
		while (!(current instanceof MainActivityNew)) {
			Activity screen = current;
			if (screen instanceof LoginActivity && screen.findViewById(R.id.login_login_tv) != null) {
				((EditText) screen.findViewById(R.id.login_merchant_id_edt)).setText(merchant);
				((EditText) screen.findViewById(R.id.login_employee_id_edt)).setText(staff);
				((EditText) screen.findViewById(R.id.login_employee_pwd_edt)).setText(password);
				screen.findViewById(R.id.login_login_tv).performClick();
			}
			waitFor("the next screen", () -> follow() != null, 30000);
			each.accept(current);
		}
		settle(500);
		return (MainActivityNew) current;
	}

	/** Logs in with the data's waiter (store 1001, staff 001) up to the main screen. */
	public MainActivityNew loginToMain() {
		return loginToMain("1001", "001", "123456", screen -> {
		});
	}

	/** Taps the main screen's tile whose id is tile. */
	public void tapTile(int tile) {
		GridView grid = (GridView) current.findViewById(R.id.gridview);
		ListAdapter tiles = grid.getAdapter();
		for (int i = 0; i < tiles.getCount(); i++) {
			if (String.valueOf(tile).equals(String.valueOf(((Map<?, ?>) tiles.getItem(i)).get("id")))) {
				grid.performItemClick(tiles.getView(i, null, grid), i, tiles.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no tile " + tile + " on " + describe(current));
	}

	/** The texts a screen shows, one line per visible text view, in layout order. */
	public static String describe(Activity activity) {
		if (activity == null) {
			return "(no screen)";
		}
		StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the screen into target/screens/name.png. */
	public static File screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Ends the run once the app's background calls are done, so none of them outlives its server. */
	public void stop() {
		long end = System.currentTimeMillis() + 10000;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof WaitThreadToUpdate) {
				try {
					t.join(Math.max(1, end - System.currentTimeMillis()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		backend.stop();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
