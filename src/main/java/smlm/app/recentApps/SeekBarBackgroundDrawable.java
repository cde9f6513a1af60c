/*
 * Draws a thin horizontal line in one paint color across the full width of its bounds, centered
 * vertically, for use as a seek bar background.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SeekBarBackgroundDrawable extends Drawable {

	private Paint mPaint;
	private float dy;

	public SeekBarBackgroundDrawable(Context ctx, int color) {
		mPaint = new Paint();
		mPaint.setColor(color);
		dy = 2f;
	}

	@Override
	public void draw(Canvas canvas) {
		// With dy = 2, the rectangle runs from centerY - 1 to centerY + 1, so the line is 2 pixels
		// tall wherever the bounds sit.
		canvas.drawRect(
			getBounds().left, 
			getBounds().centerY()-dy/2,
			getBounds().right, 
			getBounds().centerY()+dy/2, mPaint);		
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

}
