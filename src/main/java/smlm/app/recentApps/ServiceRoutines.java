package smlm.app.recentApps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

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

	/**
	 * Returns the drawable's bitmap; a drawable of another kind, such as an adaptive or vector
	 * icon, is drawn into a new bitmap of its intrinsic size.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
