/*
 * Drives MainActivity through AppTest's launch and idle, then checks the settings grid, the values
 * read back with stored(), MyService's fields and its notification. Grid rows are found by their
 * label text, with the control one or two views before it. Most tests use laterStart so that the
 * tutorial is already past. The rating tests count launches and use daysPass to move AppRater's
 * stored first launch back instead of waiting real days.
 */
package smlm.app.recentApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

	@Test
	public void firstStartShowsTutorialAndSixthTapOpensGrid() {
		// In a fresh process the first launch shows the showcase tutorial instead of the grid.
		MainActivity activity = launch();
		View next = activity.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button);
		assertNotNull(next);
		assertNull(activity.findViewById(R.id.main_layout));
		// The first five taps keep the tutorial on screen; only the sixth opens the grid and
		// starts MyService.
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

	@Test
	public void laterStartShowsStoredValuesAndPushesThemToMyService() {
		launch();
		// These values are set on the shared RecentApps between the two launches, so the second
		// launch must read them back and push them to MyService.
		MainActivity.recentApps.setNumItems(5);
		MainActivity.recentApps.setBarSize(20);
		MainActivity.recentApps.setBarColor("10,20,30,");
		MainActivity.recentApps.setAnimations(false);
		MainActivity activity = launch();

		// Counting back two views from the label reaches the value's text.
		assertEquals("5", ((TextView) beforeLabel(activity, "Number Of Items", 2)).getText().toString());
		assertEquals("20", ((TextView) beforeLabel(activity, "Bar Size", 2)).getText().toString());
		assertTrue(MyService.isRunning());
		assertEquals(5, MyService.me.numOfItems);
		assertEquals(20, MyService.me.barSize);
		assertEquals(Color.rgb(10, 20, 30), MyService.me.color);
		assertFalse(MyService.me.animations);
		// Exactly one notification is posted while MyService runs.
		assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
	}

	@Test
	public void onOffStopsMyServiceAndStartsItAgain() {
		MainActivity activity = laterStart();
		View head = MyService.me.clickImg;
		assertTrue(head.isAttachedToWindow());

		// The On/Off toggle is the view just before its label; this first click stores "false".
		beforeLabel(activity, "On/Off", 1).performClick();
		idle();
		assertEquals("false", stored("enable"));
		assertFalse(MyService.isRunning());
		// Stopping takes the head off the window and removes the notification.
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

	@Test
	public void aValueSetOnTheSettingsScreenReachesConfigWhenItReturns() {
		MainActivity activity = laterStart();
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		Intent settingsIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Pauses and stops the activity as leaving for the settings screen does, without finishing
		// it.
		controller.pause().stop();
		assertFalse(activity.isFinishing());
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, settingsIntent).setup().get();
		((EditTextPreference) settings.findPreference("numRecentApps")).setText("9");
		// Config still holds 5 while the settings screen is open; the 9 only arrives once the
		// result comes back, even a cancelled one.
		assertEquals(5, MainActivity.mainConfig.numRecentApps);

		shadowOf(activity).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null);
		assertEquals(9, MainActivity.mainConfig.numRecentApps);
	}

	@Test
	public void bootStartsMyServiceOnlyWithAfterBootOn() {
		launch();
		// DummyMainActivity finishes in both rounds; only the stored boot value decides whether
		// MyService starts.
		MainActivity.recentApps.setBoot(false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		Intent boot = shadowOf(app).getNextStartedActivity();
		assertEquals(DummyMainActivity.class.getName(), boot.getComponent().getClassName());
		assertTrue(launch(DummyMainActivity.class, boot).isFinishing());
		assertFalse(MyService.isRunning());

		MainActivity.recentApps.setBoot(true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertTrue(launch(DummyMainActivity.class, shadowOf(app).getNextStartedActivity()).isFinishing());
		assertTrue(MyService.isRunning());
	}

	/** Moves AppRater's first launch back by that many days. */
	void daysPass(int days) {
		SharedPreferences prefs = app.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// For 3 days this subtracts 259,200,000 ms, so the first launch looks that much older.
		prefs.edit().putLong("date_firstlaunch", prefs.getLong("date_firstlaunch", 0) - days * 86400000L).commit();
	}

	/** Launches the app until a new dialog shows, at most the given times. */
	AlertDialog launchUntilAsked(int times) {
		for (int i = 0; i < times; i++) {
			// A launch that adds a shown dialog means AppRater asked.
			int shown = ShadowDialog.getShownDialogs().size();
			launch();
			if (ShadowDialog.getShownDialogs().size() > shown)
				return ShadowAlertDialog.getLatestAlertDialog();
		}
		return null;
	}

	@Test
	public void afterEnoughLaunchesAndDaysTheAppAsksOnceToBeRated() {
		// Ten launches on the same day pass the seven-launch limit but not the three days, so
		// nothing is asked until daysPass.
		assertNull(launchUntilAsked(10));
		daysPass(3);
		AlertDialog dialog = launchUntilAsked(1);
		assertTrue(dialog.isShowing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=smlm.app.recentApps", rate.getDataString());
		// After "Rate" the flag is set, so no number of launches asks again.
		assertNull(launchUntilAsked(10));
	}

	@Test
	public void laterAsksAgainOnlyAfterTheNextRound() {
		// Seven launches, then three days, make the eighth launch ask. "Later" then resets the
		// count to 0 and the start to now.
		launchUntilAsked(7);
		daysPass(3);
		launchUntilAsked(1).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		// The count passes 7 again, but the new round's three days have not passed.
		assertNull(launchUntilAsked(10));
		daysPass(3);
		assertTrue(launchUntilAsked(1).isShowing());
	}
}
