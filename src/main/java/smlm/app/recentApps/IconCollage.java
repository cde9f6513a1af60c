/*
 * Image icon for a FreeCollage that turns clicks and seek-bar values into status changes, spin
 * animations and colours. With trueFalse it is a two-state switch shown green or red; without it,
 * each update spins it twice. When clickable is off, plain clicks, Booleans and Integers are
 * ignored, but seek-bar responses still restyle it and still reach the listener.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

public class IconCollage extends Icon {
	FreeCollage image;
	boolean trueFalse;
	boolean clickable = true;
	
	public IconCollage(FreeCollage image, int viewX, int viewY, int x, int y, boolean trueFalse, Context context) {
		super(ICON_TYPE.PIC, viewX, viewY, x, y, context);
		
		this.height = image.getDrawable().getIntrinsicHeight();
		this.width = image.getDrawable().getIntrinsicWidth();
		this.image = image;
		this.trueFalse = trueFalse;

		image.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// Toggling here and then passing the new status means the root's onClick sets the
	    		// same value again rather than flipping it a second time.
	    		if(clickable){ 
	    			status = !status;
	    			me.clicked(status);
	    		}else{
	    			me.clicked(null);
	    		}
	    	}
	    });
	}
	
	public void setClickable(boolean clickable){
		this.clickable = clickable;
	}
	
	public void setBackground(int color){
		image.setBackgroundColor(color);
	}
	
	public View getView(){
		return image;
	}
	
	@Override
	public void onClick(Object val) {
		if(!clickable && (val==null || val instanceof Boolean || val instanceof Integer))
			return; //don't update me
		
		if(val instanceof IconSeekBar.IconSeekBarResp){
			IconSeekBar.IconSeekBarResp isbp = ((IconSeekBar.IconSeekBarResp)val);
			// Three bars set RGB, one bar sets opacity.
			if(isbp.numBars==3){ //edit image background
				int color = Color.rgb(isbp.value[0], isbp.value[1], isbp.value[2]);
				image.setBackgroundColor(color);
			}else if(isbp.numBars==1){ //edit opacity
				// A value of 25 gives alpha 0.75; a value of 100 makes the image fully
				// transparent.
				image.setAlpha((100-isbp.value[0])/100.0f);
			}
		}else{
			if(val==null){
				if(trueFalse)
					status = !status;
			}else{
				status = (Boolean)val;
			}
			
			//Animate rotation:
			AnimationSet animBack = new AnimationSet(true);//important: it has to be TRUE to work
			if(trueFalse)
				animBack.addAnimation(new RotateAnimation((status ? 180 : 0), (status ? 0 : 180), Animation.RELATIVE_TO_SELF, 0.5f,    Animation.RELATIVE_TO_SELF, 0.5f));
			else
				animBack.addAnimation(new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,    Animation.RELATIVE_TO_SELF, 0.5f));//setting angles to 0 and 720 means one completely turn twice
			animBack.setDuration(500);
			animBack.setRepeatCount(0);
			animBack.setFillAfter(true);
			image.startAnimation(animBack);  
			if(trueFalse){//background color changes depending on its val
				if(status)
					image.setBackgroundColor(Color.GREEN);
				else
					image.setBackgroundColor(Color.RED);
			}
		}
	}
	
	public void notify(Object val){
		// While not clickable, Booleans and nulls are dropped, but other values such as seek-bar
		// responses still pass.
		if(clickable || (val!=null && !(val instanceof Boolean))){
			if(listener != null)
				listener.onSubmitted(val);
		}
	}

}
