package smlm.app.recentApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends AppTest {

	@Test
	public void firstStartShowsTutorialAndSixthTapOpensGrid() {
		MainActivity activity = launch();
		View next = activity.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button);
		assertNotNull(next);
		assertNull(activity.findViewById(R.id.main_layout));
		for (int tap = 0; tap < 5; tap++) {
			next.performClick();
			idle();
			assertNull(activity.findViewById(R.id.main_layout));
		}
		next.performClick();
		idle();
		assertNotNull(activity.findViewById(R.id.main_layout));
		assertTrue(MyService.isRunning());
	}

	/** The first start shows the tutorial; the second is a later start. */
	MainActivity laterStart() {
		launch();
		return launch();
	}

	static String stored(String name) {
		return RecentApps.recentAppsDB.manipulate(RecentAppsDB.TYPE.GET, name, null, 1);
	}

	@Test
	public void laterStartShowsStoredValuesAndPushesThemToMyService() {
		launch();
		MainActivity.recentApps.setNumItems(5);
		MainActivity.recentApps.setBarSize(20);
		MainActivity.recentApps.setBarColor("10,20,30,");
		MainActivity.recentApps.setAnimations(false);
		MainActivity activity = launch();

		assertEquals("5", ((TextView) beforeLabel(activity, "Number Of Items", 2)).getText().toString());
		assertEquals("20", ((TextView) beforeLabel(activity, "Bar Size", 2)).getText().toString());
		assertTrue(MyService.isRunning());
		assertEquals(5, MyService.me.numOfItems);
		assertEquals(20, MyService.me.barSize);
		assertEquals(Color.rgb(10, 20, 30), MyService.me.color);
		assertFalse(MyService.me.animations);
		assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
	}

	@Test
	public void onOffStopsMyServiceAndStartsItAgain() {
		MainActivity activity = laterStart();
		View head = MyService.me.clickImg;
		assertTrue(head.isAttachedToWindow());

		beforeLabel(activity, "On/Off", 1).performClick();
		idle();
		assertEquals("false", stored("enable"));
		assertFalse(MyService.isRunning());
		assertFalse(head.isAttachedToWindow());
		assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());

		beforeLabel(activity, "On/Off", 1).performClick();
		idle();
		assertEquals("true", stored("enable"));
		assertTrue(MyService.isRunning());
		assertTrue(MyService.me.clickImg.isAttachedToWindow());
	}

	@Test
	public void animationsAndAfterBootStoreAndSendTheirValue() {
		MainActivity activity = laterStart();
		beforeLabel(activity, "Animations", 1).performClick();
		beforeLabel(activity, "After Boot", 1).performClick();
		idle();
		assertEquals("false", stored("animations"));
		assertEquals("false", stored("boot"));
		assertFalse(MyService.me.animations);
		assertFalse(MyService.me.runAfterReboot);
	}

	@Test
	public void clearListEmptiesTheStoredList() {
		MainActivity activity = laterStart();
		installApp("com.example.notes", "Notes");
		assertTrue(MyService.recentApps.addApp("com.example.notes", 1f));
		assertEquals("com.example.notes false,", stored("recent"));

		beforeLabel(activity, "Clear List", 1).performClick();
		idle();
		assertEquals("", stored("recent"));
		assertEquals(0, MyService.recentApps.size());
	}
}
