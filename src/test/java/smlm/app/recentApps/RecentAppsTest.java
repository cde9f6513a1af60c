/*
 * Builds RecentApps objects directly over the test app's storage, installing each package first
 * because addApp refuses unknown ones. names() gives the list's order from the top, with a
 * trailing * on each pinned app. A new RecentApps reads back what an earlier one stored. After
 * each test, defaultSize sets the maximum back to 7 through a new instance, so the next test
 * starts with that limit.
 */
package smlm.app.recentApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.After;
import org.junit.Test;

public class RecentAppsTest extends AppTest {

	/**
	 * Each added app goes to the top, so the names come out in reverse order of the arguments.
	 */
	RecentApps withApps(String... names) {
		RecentApps recent = new RecentApps(app);
		for (String name : names) {
			installApp(name, name);
			assertTrue(recent.addApp(name, 1f));
		}
		return recent;
	}

	static String names(RecentApps recent) {
		String out = "";
		for (int i = 0; i < recent.size(); i++)
			out += recent.getApp(i).getAppName() + (recent.getApp(i).isPin() ? "*" : "") + " ";
		return out.trim();
	}

	@After
	public void defaultSize() {
		new RecentApps(app).setMaxSize(7);
	}

	@Test
	public void aFullListDropsAnUnpinnedAppAndKeepsThePinnedOnes() {
		// The list starts as "a.two a.one". Pinning index 1 pins a.one, so with a maximum of 2 the
		// new a.three pushes out the unpinned a.two.
		RecentApps recent = withApps("a.one", "a.two");
		recent.setMaxSize(2);
		recent.setPin(recent.getApp(1));
		installApp("a.three", "three");
		assertTrue(recent.addApp("a.three", 1f));
		assertEquals("a.three a.one*", names(recent));

		recent.setPin(recent.getApp(0));
		installApp("a.four", "four");
		// With both places pinned there is nothing to drop, so a.four is refused and the list is
		// unchanged.
		assertFalse(recent.addApp("a.four", 1f));
		assertEquals("a.three* a.one*", names(recent));
	}

	@Test
	public void aKnownAppMovesToTheTopUnlessPinnedAndTheAppItselfNeverJoins() {
		RecentApps recent = withApps("a.one", "a.two");
		// Adding an app already in the list moves it to the top and reports success.
		assertTrue(recent.addApp("a.one", 1f));
		assertEquals("a.one a.two", names(recent));
		recent.setPin(recent.getApp(1));
		// A pinned app keeps its place, and the add reports false. The app's own package and
		// uninstalled packages are refused as well.
		assertFalse(recent.addApp("a.two", 1f));
		assertFalse(recent.addApp("smlm.app.recentApps", 1f));
		assertFalse(recent.addApp("not.installed", 1f));
		assertEquals("a.one a.two*", names(recent));
	}

	@Test
	public void theStoredListIsReadBackWithItsPins() {
		RecentApps recent = withApps("a.one", "a.two");
		recent.setPin(recent.getApp(1));
		RecentApps next = new RecentApps(app);
		assertFalse(next.firstTime);
		assertEquals("a.two a.one*", names(next));
		// At scale 1 an icon read back is 100 pixels wide.
		assertEquals(100, next.getApp(0).getWidth());
	}

	@Test
	public void shrinkingTheListDropsTheOldestAndIconsRescale() {
		RecentApps recent = withApps("a.one", "a.two", "a.three");
		// Shrinking to 2 keeps the two newest, a.three and a.two.
		recent.setMaxSize(2);
		assertEquals("a.three a.two", names(recent));
		// Scale 0.5 turns each 100-pixel icon into 50 by 50.
		recent.refresh(0.5f);
		assertEquals(50, recent.getApp(0).getWidth());
		assertEquals(50, recent.getApp(0).getHeight());
	}

	@Test
	public void anAppWithAnAdaptiveIconJoinsAndOneOrAllIconsRescale() {
		RecentApps recent = withApps("a.one");
		installApp("a.new", "new");
		Drawable layer = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888));
		// An adaptive icon is no BitmapDrawable, yet the app still joins with an icon.
		shadowOf(app.getPackageManager()).addActivityIcon(new ComponentName("a.new", "a.new.Main"), new AdaptiveIconDrawable(layer, layer));
		assertTrue(recent.addApp("a.new", 1f));
		// Naming a package rescales only that app, so a.new becomes 50 wide while a.one stays at
		// 100. A refresh without a name rescales every icon.
		recent.refresh(0.5f, "a.new");
		assertEquals("a.new a.one", names(recent));
		assertEquals(50, recent.getApp(0).getWidth());
		assertEquals(100, recent.getApp(1).getWidth());
		recent.refresh(0.25f);
		assertEquals(25, recent.getApp(0).getWidth());
	}
}
