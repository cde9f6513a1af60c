package smlm.app.recentApps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Plays Android's part for the tests: each test is a fresh process; activities start as the
 * launcher starts them; Robolectric binds the real MyService (robolectric.bindRealServices) and
 * this host hands it the start requests that MainActivity sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	Application app;
	int startId = 0;
	ActivityController<? extends MainActivity> controller;

	@Before
	public void freshProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Field running = MyService.class.getDeclaredField("isRunning");
		running.setAccessible(true);
		running.set(null, false);
		MyService.lastOpenedApp = "";
		MyService.me = null;
		MainActivity.mainConfig = null;
	}

	@After
	public void endProcess() {
		if (MyService.me != null && MyService.me.timer != null)
			MyService.me.timer.cancel();
	}

	MainActivity launch() {
		return launch(MainActivity.class, new Intent(app, MainActivity.class));
	}

	<T extends MainActivity> T launch(Class<T> cls, Intent intent) {
		controller = Robolectric.buildActivity(cls, intent).create();
		// A new process loads MyService after MainActivity has made its RecentApps.
		MyService.recentApps = MainActivity.recentApps;
		if (controller.get().isFinishing()) {
			controller.destroy();
		} else {
			controller.start().postCreate(null).resume().visible().topActivityResumed(true);
		}
		idle();
		return cls.cast(controller.get());
	}

	/** The first start shows the tutorial; the second is a later start. */
	MainActivity laterStart() {
		launch();
		return launch();
	}

	static String stored(String name) {
		return RecentApps.recentAppsDB.manipulate(RecentAppsDB.TYPE.GET, name, null, 1);
	}

	/** Runs the main looper and hands each start request to the running MyService. */
	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (MyService.isRunning())
				MyService.me.onStartCommand(started, 0, ++startId);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The view drawn just before the label's text in the settings grid. */
	static View beforeLabel(MainActivity activity, String label, int back) {
		ViewGroup grid = activity.mainLayout;
		for (int i = 0; i < grid.getChildCount(); i++) {
			View v = grid.getChildAt(i);
			if (v instanceof TextView && label.equals(((TextView) v).getText().toString().trim()))
				return grid.getChildAt(i - back);
		}
		throw new AssertionError("no " + label);
	}

	/** Installs an app with a launcher activity and an icon. */
	void installApp(String packageName, String label) {
		ApplicationInfo ai = new ApplicationInfo();
		ai.packageName = packageName;
		ai.nonLocalizedLabel = label;
		PackageInfo pi = new PackageInfo();
		pi.packageName = packageName;
		pi.applicationInfo = ai;
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.installPackage(pi);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
		pm.addActivityIcon(main, new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
	}
}
