package smlm.app.recentApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
}
