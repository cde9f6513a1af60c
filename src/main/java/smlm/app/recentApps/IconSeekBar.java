/*
 * Icon made of one or more seek bars whose positions are gathered in an IconSeekBarResp and sent
 * through clicked. Each bar gets its own colour and layered background and progress drawables.
 * Dragging updates the shared response and refreshes linked icons without notifying; releasing a
 * bar also notifies the root's listener. draw lays the bars out itself, stacked down the given
 * area and optionally rotated to stand upright.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.util.Iterator;

public class IconSeekBar extends Icon {
	boolean horizontal = true;
	int value;
	int max;
	int numBars;
	SeekBar[] bars;
	IconSeekBarResp values;
	
	public void setOrientation(boolean horizontal){
		this.horizontal = horizontal;
	}
	
	public IconSeekBar(SeekBar[] bars, int viewX, int viewY, int x, int y, int max, int numBars, int[] vals, Context context, boolean horizontal) {
		super(ICON_TYPE.PIC, viewX, viewY, x, y, context);
		this.horizontal = horizontal;
		this.max = max;
		this.bars = bars;
		this.numBars = numBars;
		this.values = new IconSeekBarResp();
		// The caller's vals array is stored rather than copied, so bar movements write into it.
		this.values.value = vals;
		// Receivers use the bar count to tell RGB (3) from opacity (1).
		this.values.numBars = numBars;
		
		//changing the bars' colours
        for(int i = 0; i < numBars; i++){
        	// Starts as opaque black and adds one full channel. With three bars the shifts are 16,
        	// 8 and 0, giving red, green and blue; a single bar gets blue.
        	int color = 0xff000000;
        	color |= (0xff<<((numBars-(i+1))*8));

        	SeekBarBackgroundDrawable backgroundDrawable = new SeekBarBackgroundDrawable(context,color);
        
        	ColorDrawable progressDrawable = new ColorDrawable(color);
        
        	//the progress fills the bar from its left end
        	SeekBarProgressDrawable clipProgressDrawable = new SeekBarProgressDrawable(progressDrawable,Gravity.LEFT,ClipDrawable.HORIZONTAL,context,color);

        	Drawable layers[] = new Drawable[2];
        	layers[0] = backgroundDrawable;
        	layers[1] = clipProgressDrawable;

        	LayerDrawable layerDrawable = new LayerDrawable(layers);
        	layerDrawable.setId(0, android.R.id.background);
        	layerDrawable.setId(1, android.R.id.progress);

        	bars[i].setMax(max);
        	// vals and bars must each hold at least numBars entries.
        	bars[i].setProgress(values.value[i]);
        	bars[i].setProgressDrawable(layerDrawable);

        	bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

        		public void onStopTrackingTouch(SeekBar seekBar) {
        			int progress = seekBar.getProgress();
        			value = progress;

        			// Finds the moved bar's slot so that only that entry changes.
        			for(int i=0; i<numBars; i++){
        				if(bars[i].equals(seekBar)){
        					values.value[i] = progress;
        				}
        			}
        			values.numBars = numBars;

        			me.clicked(values);
        		}

        		public void onStartTrackingTouch(SeekBar seekBar) {
        		}

        		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        			value = progress;
        			for(int i=0; i<numBars; i++){
        				if(bars[i].equals(seekBar)){
        					values.value[i] = progress;
        				}
        			}
        			values.numBars = numBars;

        			// Live dragging restyles linked icons but keeps the listener silent until the
        			// touch ends.
        			me.clickedNoNotify(values);
        		}
        	});
        }
	}

	@Override
	public View getView() {
		// No single view exists here; the overridden draw adds the bars directly, bypassing the
		// base draw that would add this view.
		return null;
	}

	@Override
	public void onClick(Object val) {
	}
	
	@Override
	public void draw(FrameLayout layout){
		this.layout = layout;
		
		for(int i = 0; i < numBars; i++){
	    	FrameLayout.LayoutParams myParams;
	    	
	    	if(horizontal){
	    		myParams = new FrameLayout.LayoutParams(viewX, viewY);
    		
	    		myParams.leftMargin = x;
	    		// Each bar gets a slice of viewY: with viewY 90 and three bars the tops are y,
	    		// y+30 and y+60.
	    		myParams.topMargin= y + (viewY/numBars)*i;
	    		myParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
	    	}else{
	    		// Width and height are swapped before rotating. The left margin adds (viewX -
	    		// viewY)/2, which is 30 for viewX 100 and viewY 40.
	    		myParams = new FrameLayout.LayoutParams(viewY, viewX);//swap them
    		
	    		myParams.leftMargin = x + (viewX - viewY)/2;
	    		myParams.topMargin= y + (viewY/numBars)*i;
	    		myParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
	    	
	    		// Rotates the bar 90 degrees clockwise about its left edge, so it hangs downward.
	    		bars[i].setPivotX(0);
	    		bars[i].setRotation(90.0f);
	    	}
	    	
	    	layout.addView(bars[i], myParams); 
		}
		
		Iterator<Icon> it = iconsListNext.iterator();
		while(it.hasNext())
			it.next().draw(layout);
	}
	
	public class IconSeekBarResp{
		public int[] value;
		int numBars;
		
		public String toString(){
			String out = "";
			// Lists the first numBars values, each followed by a comma, e.g. "10,20,30,".
			for(int i=0; i<numBars; i++){
				out += value[i] + ",";
			}
			return out;
		}
	}

}
