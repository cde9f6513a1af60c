package smlm.app.recentApps;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;

/**
 * The progress layer of a seek bar: the drawable clipped to the progress, in the bar's colour.
 * gravity and orientation are ClipDrawable's, e.g. Gravity.LEFT and ClipDrawable.HORIZONTAL.
 */
public class SeekBarProgressDrawable extends ClipDrawable {

	public SeekBarProgressDrawable(Drawable drawable, int gravity, int orientation, Context ctx, int color) {
		super(drawable, gravity, orientation);
		drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
}
