/*
 * Increment button: each click raises a counter, stopping at max, and sends it through clicked.
 * Any Integer reaching onClick replaces the counter.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class IconImageValuePlus extends IconImage {
	
	int max=0;
	int value=0;
	
	public IconImageValuePlus(ImageView image, int viewX, int viewY, int x, int y, int max, int val, Context context) {
		super(image, viewX, viewY, x, y, false, context);
		
		this.max = max;
		this.value = val;
		
		image.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// At max the click still reports the unchanged value.
	    		if(value < max)
					value++;
	    		me.clicked(value);
	    	}
	    });
	}

	@Override
	public void onClick(Object val) {
		if(val!=null && val instanceof Integer){
			this.value = (Integer)val;
		}
	}
}
