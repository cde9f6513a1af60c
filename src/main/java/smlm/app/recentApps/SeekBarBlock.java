package smlm.app.recentApps;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * numBars sliders of 0..max over an image that shows their colour (three sliders) or fading (one
 * slider), with a label above. Letting go of a slider passes all the values to the outer
 * listener, tagged with this block's id.
 */
public class SeekBarBlock implements ValueSubmittedListener{
	int id;
	ValueSubmittedListener listener;

	public SeekBarBlock(int id, ImageView image, int viewImX, int viewImY, int imX, int imY,
			int min, int max, String label, int viewItX, int viewItY, int itX, int itY,
			int numBars, float textSizeFactor, Context context){
		this.id = id;
		this.context = context;

		// Not clickable and the root, so it is drawn behind the sliders and follows each move.
		this.im = new IconSeekImage(image, viewImX, viewImY, imX, imY, false, context);
		this.im.setClickable(false);

		SeekBar[] bars = new SeekBar[numBars];
		for(int i = 0; i < numBars; i++)
			bars[i] = new SeekBar(context);
		this.is = new IconSeekBar(bars, viewImX, viewImY, imX, imY, max, numBars, new int[numBars], context, true);

		TextView text = new TextView(context);
		text.setText(label);
		this.it = new IconText(text, viewItX, viewItY, itX, itY, false, textSizeFactor, context);
		this.it.setBlockClick(true);

		im.addNextIcon(is);
		im.addNextIcon(it);
	}

	public void setHorizontal(boolean horizontal){
		is.setOrientation(horizontal);
	}

	/**
	 * Takes the stored values, e.g. "255,255,255" or "50,", one for each slider.
	 */
	public void setVals(String vals){
		String[] arr = vals.split(",");
		for(int i = 0; i < is.numBars && i < arr.length; i++){
			is.values.value[i] = Integer.parseInt(arr[i].trim());
			is.bars[i].setProgress(is.values.value[i]);
		}
		is.clickedNoNotify(is.values);
	}

	public void draw(FrameLayout layout, ValueSubmittedListener listener){
		this.listener = listener;
		im.setListener(SeekBarBlock.this);
		im.draw(layout);
	}

	IconSeekImage im;
	IconSeekBar is;
	IconText it;
	Context context;

	@Override
	public void onSubmitted(Object value, int id) {}

	@Override
	public void onSubmitted(Object value) {
		if(listener != null)
			listener.onSubmitted(value, id);
	}

}
