/*
 * Runs the real MyService after laterStart and drives its floating head, bar and icons with touch
 * events and clicks. It then checks the shared RecentApps, its stored "recent" string, toasts and
 * started activities. Every touch is followed by idle so that the service's handlers and start
 * requests run. The shake test feeds accelerometer readings with chosen timestamps through
 * Robolectric's SensorManager, so AccelerometerManager's threshold and one-second interval decide
 * what counts.
 */
package smlm.app.recentApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class MyServiceTest extends AppTest {
	static final String NOTES = "com.example.notes";

	/** A later start with Notes installed and in the list. */
	MyService startWithNotes() {
		laterStart();
		installApp(NOTES, "Notes");
		MyService.recentApps.addApp(NOTES, 1f);
		return MyService.me;
	}

	/**
	 * The down time and the event time are both now, with no meta state.
	 */
	void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		idle();
	}

	void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 5, 5);
		touch(view, MotionEvent.ACTION_UP, 5, 5);
	}

	@Test
	public void aLaunchableForegroundAppJoinsTheTopOfTheStoredList() throws Exception {
		laterStart();
		installApp(NOTES, "Notes");
		ActivityManager.RunningAppProcessInfo notes = new ActivityManager.RunningAppProcessInfo();
		notes.processName = NOTES;
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(notes));
		// The service notices the foreground process on its own schedule, so the test polls up to
		// 50 times 100 ms, idling the looper each time.
		for (int wait = 0; wait < 50 && MyService.recentApps.size() == 0; wait++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(NOTES, MyService.recentApps.getApp(0).getAppName());
		// Each stored entry is the package name, a space, the pin flag and a comma.
		assertEquals(NOTES + " false,", stored("recent"));
	}

	@Test
	public void aTapOnTheHeadOpensAndClosesTheBarAndADragMovesIt() {
		MyService service = startWithNotes();
		ImageView icon = MyService.recentApps.getApp(0).getIcon();
		tap(service.clickImg);
		assertTrue(service.isOpen);
		assertEquals(View.VISIBLE, service.barImg.getVisibility());
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertTrue(icon.isAttachedToWindow());

		tap(service.clickImg);
		assertFalse(service.isOpen);
		assertEquals(View.GONE, icon.getVisibility());

		// Dragging from (10,10) to (60,80) moves the finger 50 and 70 pixels, and the bar ends at
		// x 50, y 70.
		touch(service.clickImg, MotionEvent.ACTION_DOWN, 10, 10);
		touch(service.clickImg, MotionEvent.ACTION_MOVE, 60, 80);
		touch(service.clickImg, MotionEvent.ACTION_UP, 60, 80);
		assertEquals(50, service.barParams.x);
		assertEquals(70, service.barParams.y);
		// A drag counts as no tap, so the bar stays closed.
		assertFalse(service.isOpen);
	}

	@Test
	public void aTapOnAnIconStartsTheAppOrSaysItCannot() {
		MyService service = startWithNotes();
		tap(service.clickImg);
		MyService.recentApps.getApp(0).getIcon().performClick();
		assertEquals("Running: Notes", ShadowToast.getTextOfLatestToast());
		assertEquals(NOTES, shadowOf(app).getNextStartedActivity().getPackage());
		assertFalse(service.isOpen);

		// Without the launcher filter the package has no activity to start, so the next tap on its
		// icon only shows the "Can't run" toast.
		shadowOf(app.getPackageManager()).clearIntentFilterForActivity(new ComponentName(NOTES, NOTES + ".Main"));
		tap(service.clickImg);
		MyService.recentApps.getApp(0).getIcon().performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't run " + NOTES));
	}

	@Test
	public void aLongPressPinsAndUnpinsAnApp() {
		MyService service = startWithNotes();
		tap(service.clickImg);
		App notes = MyService.recentApps.getApp(0);
		// A long press toggles the pin: the stored flag turns true and the pin image is shown over
		// the icon.
		notes.getIcon().performLongClick();
		idle();
		assertEquals(NOTES + " true,", stored("recent"));
		assertTrue(notes.getPinImg().isAttachedToWindow());
		assertEquals(View.VISIBLE, notes.getPinImg().getVisibility());

		notes.getIcon().performLongClick();
		assertEquals(NOTES + " false,", stored("recent"));
	}

	/**
	 * The timestamp is given in seconds and turned into the nanoseconds that SensorEvent uses.
	 */
	void shake(SensorManager sensors, long seconds, float x) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, SensorManager.GRAVITY_EARTH })
				.setTimestamp(seconds * 1000000000L).build());
		idle();
	}

	@Test
	public void aShakeWithTheScreenOnHidesTheHeadAndTheNextShowsIt() {
		SensorManager sensors = app.getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		MyService service = startWithNotes();
		service.animations = false;
		View overlay = service.clickImg.getRootView();

		// Reading (25, 0, 9.81) has a size of about 26.86, a change of about 17.05 from gravity
		// and over 15, so it counts as a shake at 10 s.
		shake(sensors, 10, 25);
		assertEquals(View.GONE, overlay.getVisibility());
		// The change back is again about 17.05, but 0 ns have passed since the last shake, less
		// than the 1 s interval.
		shake(sensors, 10, 0); // the swing back, within the same second, is no new shake
		assertEquals(View.GONE, overlay.getVisibility());
		// Two seconds later the same reading counts again and shows the head.
		shake(sensors, 12, 25);
		assertEquals(View.VISIBLE, overlay.getVisibility());

		shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
		// This change of about 17.05, two seconds after the last shake, passes
		// AccelerometerManager's checks, yet with the screen off the overlay keeps its visibility.
		shake(sensors, 14, 0);
		assertEquals(View.VISIBLE, overlay.getVisibility());
	}

	@Test
	public void theNotificationOpensMainActivity() throws Exception {
		laterStart();
		// The service's notification has the id 1337 and the ongoing flag.
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1337);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		notification.contentIntent.send();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
