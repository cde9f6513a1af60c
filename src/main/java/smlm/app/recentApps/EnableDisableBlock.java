/*
 * Builds an on/off toggle from an IconImage in true/false mode with a chained IconText. setVal
 * must run before draw to set the starting state. Each change the image reports is forwarded to
 * the outer listener with this block's id.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class EnableDisableBlock implements ValueSubmittedListener{
	int id;
	ValueSubmittedListener listener = null;
	
	public EnableDisableBlock(int id, ImageView image, int viewImX, int viewImY, int imX, int imY,
							TextView text, int viewItX, int viewItY, int itX, int itY,
							float textSizeFactor, ValueSubmittedListener listener, 
							Context context){
		this.id = id;
		this.listener = listener;
		this.context = context;
		
		this.im = new IconImage(image, viewImX, viewImY, imX, imY, true, context);
		
		this.it = new IconText(text, viewItX, viewItY, itX, itY, true, textSizeFactor, context);
		this.it.setBlockClick(true);
		
		im.addNextIcon(it);
	}
	
	boolean val;
	public void setVal(boolean val){
		this.val = val;
	}
	
	public void draw(FrameLayout layout){
		im.setListener(EnableDisableBlock.this);
		im.draw(layout);
		// clicked, unlike onClick, also notifies, so drawing reports the starting state to the
		// outer listener. For example, setVal(true) gives a green background and a 180-to-0 turn;
		// without setVal the state is false and the background red.
		im.clicked(val);
	}
	
	IconImage im;
	IconText it;
	Context context;
	
	@Override
	public void onSubmitted(Object value, int id) {}

	@Override
	public void onSubmitted(Object value) {
		if(value != null){
			if(listener != null)
				listener.onSubmitted(value, id);
		}
	}

}
