package smlm.app.recentApps;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the floating head and the bar.
 */
public class ServiceRoutines {

	/**
	 * Returns the bitmap scaled to exactly height by width pixels; filter smooths the result.
	 */
	public static Bitmap scaleDown(Bitmap bitmap, float height, float width, boolean filter) {
		return Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), filter);
	}
}
