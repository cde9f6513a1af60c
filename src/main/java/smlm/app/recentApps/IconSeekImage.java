/*
 * Changes how an image icon looks for each payload: an Integer sets a grey background, a three-bar
 * seek response sets an RGB background, a one-bar response sets transparency, and a null or
 * Boolean payload updates the on/off status with a rotation and a status colour. notify forwards
 * payloads to the listener, using the same clickable filter as onClick.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class IconSeekImage extends IconImage {
	
	public IconSeekImage(ImageView image, int width, int height, int xpos,
			int ypos, boolean on, Context context) {
		super(image, width, height, xpos, ypos, on, context);
	}
	
	public void onClick(Object payload) {
		// Non-boolean payloads (seek values) are applied even when not clickable
		if(!clickable && (payload == null || payload instanceof Boolean))
			return;

		if(payload instanceof Integer) {
			int bright = (Integer) payload;
			int red = bright;
			int green = bright;
			int blue = bright;
			// The same level fills the red, green and blue byte lanes, so a level of 16 packs to
			// 0x101010 before the sign flip below.
			int color = red | green << 8 | blue << 16;
			color *= -1;
			image.setBackgroundColor(color);
		} else if(payload instanceof IconSeekBar.IconSeekBarResp) {
			IconSeekBar.IconSeekBarResp isbp = (IconSeekBar.IconSeekBarResp) payload;
			if(isbp.numBars == 3) {
				int color = Color.rgb(isbp.value[0], isbp.value[1], isbp.value[2]); 
				image.setBackgroundColor(color);
			} else if(isbp.numBars == 1) {
				// The bar value is a transparency percentage, so a value of 25 gives an alpha of
				// (100-25)/100 = 0.75.
				image.setAlpha((100-isbp.value[0])/100.0f);
			}
		} else {

			// A null payload (a plain tap) toggles status only for on/off icons, while a Boolean
			// payload sets status directly.
			if(payload == null) {
				if(trueFalse)
					status = !status;
			}
			else
				status = (Boolean) payload;

			AnimationSet animBack = new AnimationSet(true);
			// On/off icons turn half a turn and end upright when on and upside down when off;
			// other icons spin two full turns.
			if(trueFalse)
				animBack.addAnimation(new RotateAnimation(status?180:0, status?0:180, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f));
			else
				animBack.addAnimation(new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f));
			animBack.setDuration(500);
			animBack.setRepeatCount(0);
			// Keeps the final rotation after the animation ends instead of snapping back.
			animBack.setFillAfter(true);

			image.startAnimation(animBack);
			if(trueFalse) {
				if(status)
					image.setBackgroundColor(Color.GREEN);
				else
					image.setBackgroundColor(Color.RED);
			} else {
				image.setBackgroundColor(Color.MAGENTA);
			}
		}
	}

	
	@Override
	public void notify(Object payload) {
		if(!clickable && (payload == null || payload instanceof Boolean))
			return;
		
		if(listener != null)
			listener.onSubmitted(payload);
	}
	
}
