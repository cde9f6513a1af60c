/*
 * Builds a one-shot action button from a drawable shown in a FreeCollage, wrapped as an
 * IconCollage, with an IconText chained after it. draw makes this object the collage's listener.
 * Any value the collage reports is then passed to the outer listener, tagged with this block's id.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EnableBlock implements ValueSubmittedListener{
	int id;
	ValueSubmittedListener listener;
	
	public EnableBlock(int id, Drawable image, int viewImX, int viewImY, int imX, int imY,
			TextView text, int viewItX, int viewItY, int itX, int itY,
			float textSizeFactor, ValueSubmittedListener listener, 
			Context context){
		this.id = id;
		this.listener = listener;
		this.context = context;
		
		FreeCollage fc = new FreeCollage(context);
		fc.setImageDrawable(image);
		this.im = new IconCollage(fc, viewImX, viewImY, imX, imY, false, context);
		
		this.it = new IconText(text, viewItX, viewItY, itX, itY, false, textSizeFactor, context);
		this.it.setBlockClick(true);
		
		im.addNextIcon(it);
	}
	
	public void draw(FrameLayout layout){
		im.setListener(EnableBlock.this);
		im.draw(layout);
		// Spins the collage once as it appears; onClick alone neither notifies the listener nor
		// reaches the text.
		im.onClick(true);
	}
	
	
	IconCollage im;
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
