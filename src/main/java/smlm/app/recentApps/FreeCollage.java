/*
 * An ImageView that draws a rectangle outline, inset by PADDING on every side, over its normal
 * image. The paint is set up in the three-argument constructor, which both shorter constructors
 * reach. The one-argument form goes through the two-argument one, so it also gets the padding.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FreeCollage extends ImageView {

	public FreeCollage(Context context) {
        this(context, null);
    }

    public FreeCollage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setPadding(PADDING, PADDING, PADDING, PADDING);
    }

    public FreeCollage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBorderPaint();
    }

    private Paint mBorderPaint;
    private static final float STROKE_WIDTH = 5.0f;

    private void initBorderPaint() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.TRANSPARENT);
        mBorderPaint.setStrokeWidth(STROKE_WIDTH);
    }

    private static final int PADDING = 8;

 
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 200x100 view the outline runs from (8,8) to (192,92); with the transparent colour
        // set in initBorderPaint it shows nothing until that colour is changed.
        canvas.drawRect(
                PADDING,
                PADDING,
                getWidth() - PADDING,
                getHeight() - PADDING,
                mBorderPaint
        );
    }
}
