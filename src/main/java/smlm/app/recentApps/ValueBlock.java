package smlm.app.recentApps;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A number from min to max: a minus image, the value and a plus image side by side, viewValX wide
 * in all, with a label above. A minus or plus tap changes the value in all three and passes it to
 * the outer listener, tagged with this block's id.
 */
public class ValueBlock implements ValueSubmittedListener{
	int id;
	ValueSubmittedListener listener;

	public ValueBlock(int id, int viewX, int viewY, int x, int y, int viewValX, int viewValY,
			int min, int max, String label, int viewItX, int viewItY, int itX, int itY,
			float textSizeFactor, ValueSubmittedListener listener,
			Context context){
		this.id = id;
		this.listener = listener;
		this.context = context;

		ImageView minus = new ImageView(context);
		minus.setImageResource(android.R.drawable.btn_minus);
		this.im = new IconImageValueMinus(minus, viewValX/4, viewValY, x, y, min, min, context);

		this.iv = new IconValueText(new TextView(context), viewX, viewY, x + viewValX/4, y, min, context);

		ImageView plus = new ImageView(context);
		plus.setImageResource(android.R.drawable.btn_plus);
		this.ip = new IconImageValuePlus(plus, viewValX/4, viewValY, x + viewValX*3/4, y, max, min, context);

		TextView text = new TextView(context);
		text.setText(label);
		this.it = new IconText(text, viewItX, viewItY, itX, itY, false, textSizeFactor, context);
		this.it.setBlockClick(true);

		// The minus image is the root, so a tap on either image reaches the value and the other
		// image as well.
		im.addNextIcon(iv);
		im.addNextIcon(ip);
		im.addNextIcon(it);
	}

	public void setVal(int val){
		im.clickedNoNotify(val);
	}

	public void draw(FrameLayout layout, ValueSubmittedListener listener){
		this.listener = listener;
		im.setListener(ValueBlock.this);
		im.draw(layout);
	}

	IconImageValueMinus im;
	IconValueText iv;
	IconImageValuePlus ip;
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
