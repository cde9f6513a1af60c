/*
 * Tests the settings screen by launching MainActivity through the AppTest helpers, finding each
 * control by its place before a text label, and driving it with clicks or synthetic touches. Each
 * test then checks the text the control shows, the string kept in storage and the fields of the
 * running MyService.me. slide gives the slider tests a repeatable tap, and idle lets queued work
 * finish before anything is checked.
 */
package smlm.app.recentApps;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

public class SettingsGridTest extends AppTest {


	/** Touches the slider at its middle and lets go. */
	void slide(SeekBar bar) {
		// Both events share one down time and the release comes 50 ms later, so the slider sees a
		// single tap at its centre rather than a drag.
		long now = SystemClock.uptimeMillis();
		float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	@Test
	public void slidersShowTheStoredColourAndTransparency() {
		launch();
		MainActivity.recentApps.setBarColor("10,20,30");
		// The colour is stored between two launches, so this second launch builds its sliders from
		// "10,20,30".
		MainActivity activity = launch();
		for (int i = 0; i < 3; i++)
			assertEquals((i + 1) * 10, ((SeekBar) beforeLabel(activity, "Bar Color", 3 - i)).getProgress());
		assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) beforeLabel(activity, "Bar Color", 4).getBackground()).getColor());
		assertEquals(50, ((SeekBar) beforeLabel(activity, "Transparency", 1)).getProgress());
		// A transparency of 50 leaves the colour block at alpha 0.5.
		assertEquals(0.5f, beforeLabel(activity, "Transparency", 2).getAlpha(), 0.001f);

		// The upright slider, laid out as long as its block is high, is centred across the block.
		FrameLayout.LayoutParams block = (FrameLayout.LayoutParams) beforeLabel(activity, "Transparency", 2).getLayoutParams();
		FrameLayout.LayoutParams slider = (FrameLayout.LayoutParams) beforeLabel(activity, "Transparency", 1).getLayoutParams();
		// For example, a block 200 wide and 100 high puts the slider 50 in from the block's left
		// edge.
		assertEquals((block.width - block.height) / 2, slider.leftMargin - block.leftMargin);
	}

	@Test
	public void aClickableImageTakesTheNumberOfAPlusChainedToIt() {
		ImageView image = new ImageView(app), plus = new ImageView(app);
		image.setImageResource(R.drawable.drop);
		plus.setImageResource(android.R.drawable.btn_plus);
		IconImage root = new IconImage(image, 10, 10, 0, 0, false, app);
		root.addNextIcon(new IconImageValuePlus(plus, 10, 10, 0, 0, 5, 1, app));
		plus.performClick();
		assertEquals(Color.MAGENTA, ((ColorDrawable) image.getBackground()).getColor());
	}

	@Test
	public void minusAndPlusStoreTheNumberAndSendIt() {
		MainActivity activity = laterStart();
		beforeLabel(activity, "Number Of Items", 1).performClick();
		idle();
		assertEquals("8", ((TextView) beforeLabel(activity, "Number Of Items", 2)).getText().toString());
		assertEquals("8", stored("numitems"));
		assertEquals(8, MyService.me.numOfItems);

		// Bar Size runs from 1 to 100: plus takes the stored 0 to 1, and minus stops there.
		beforeLabel(activity, "Bar Size", 1).performClick();
		beforeLabel(activity, "Bar Size", 3).performClick();
		idle();
		assertEquals("1", stored("barsize"));
		assertEquals(1, MyService.me.barSize);
	}

	@Test
	public void slidersStoreAndSendTheirValuesWhenLetGo() {
		MainActivity activity = laterStart();
		SeekBar red = (SeekBar) beforeLabel(activity, "Bar Color", 3);
		slide(red);
		int r = red.getProgress();
		// The stored colour ends with a comma, and green and blue stay at 255.
		assertEquals(r + ",255,255,", stored("barcolor"));
		assertEquals(Color.rgb(r, 255, 255), MyService.me.color);

		SeekBar fade = (SeekBar) beforeLabel(activity, "Transparency", 1);
		slide(fade);
		int t = fade.getProgress();
		assertEquals(t + ",", stored("transparency"));
		assertEquals(t, MyService.me.transparency);
		// For example, t = 40 leaves the clickable image at alpha 0.6.
		assertEquals((100 - t) / 100f, MyService.me.clickImg.getAlpha(), 0.001f);
	}
}
