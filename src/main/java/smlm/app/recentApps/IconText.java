/*
 * Wraps a TextView as a styled text icon that reports taps through clicked(null) unless taps are
 * blocked. onClick only records a Boolean status, and setText appends words to the label.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IconText extends Icon {
	TextView text;
	List<String> strings;
	boolean trueFalse;
	float textSizeFactor = 1.0f;
	/**
	 * When true, taps on the text are ignored instead of being reported.
	 */
	boolean blockClick = false;
	
	public void setBlockClick(boolean val) {
		blockClick = val; 
	}
	
	public IconText(TextView text, int width, int height, int xpos, int ypos, boolean on, float tsf, Context context) {
		super(Icon.ICON_TYPE.TEXT, width, height, xpos, ypos, context);
		// The size comes from the TextView as currently measured and replaces the width and height
		// arguments.
		this.height = text.getHeight();
		this.width = text.getWidth();
		this.text = text;
		this.text.setTextColor(Color.WHITE);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "samplefont.ttf");
		this.text.setTypeface(font, Typeface.BOLD);
		this.text.setShadowLayer(1.5f, -1, 1, Color.LTGRAY);
		this.text.setBackgroundColor(Color.GRAY);
		this.textSizeFactor = tsf;
		strings = new ArrayList<String>();
		this.trueFalse = on;
		text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!blockClick)
					me.clicked(null);
				
			}
		});
		this.text.setGravity(Gravity.CENTER);
	}

	public void setText(String str) {
		strings.add(str);
		text.append(" "+str);
	}
	
	public View getView() {
		return text;
	}
	
	@Override
	public void onClick(Object payload) {
		// Only a Boolean payload changes status, and the label's appearance stays as it is; other
		// payloads are ignored.
		if(payload != null && payload instanceof Boolean) {
			status = (Boolean) payload;
		}
	}
}
