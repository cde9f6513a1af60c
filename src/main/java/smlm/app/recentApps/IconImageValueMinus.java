/*
 * Decrement button: each click lowers a counter, stopping at min, and sends it through clicked.
 * Any Integer reaching onClick replaces the counter.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class IconImageValueMinus extends IconImage {
	
	int min=0;
	int value=0;
	
	public IconImageValueMinus(ImageView image, int viewX, int viewY, int x, int y, int min, int val, Context context) {
		super(image, viewX, viewY, x, y, false, context);
		
		this.min = min;
		this.value = val;
		
		image.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// At min the click still reports the unchanged value.
	    		if(value > min)
					value--;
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
