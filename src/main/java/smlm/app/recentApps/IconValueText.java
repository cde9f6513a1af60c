/*
 * Shows an integer in a TextView icon: taps are reported through clicked(null), and an Integer
 * payload to onClick replaces both the stored value and the displayed text.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IconValueText extends Icon {
	TextView text;
	List<String> strings;
	int value;
	
	public IconValueText(TextView text, int width, int height, int xpos, int ypos, int value, Context context) {
		super(Icon.ICON_TYPE.TEXT, width, height, xpos, ypos, context);
		this.height = text.getHeight();
		this.width = text.getWidth();
		this.text = text;
		strings = new ArrayList<String>();
		// The initial value is only stored, and the label shows a number once onClick receives an
		// Integer.
		this.value = value;
		// Text size scales with the width argument rather than the measured view, so a width of
		// 400 gives a size of 20.
		text.setTextSize(0.05f*width);
		text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				me.clicked(null);
				
			}
		});
		this.text.setGravity(Gravity.CENTER_HORIZONTAL);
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
		if(payload != null && payload instanceof Integer) {
			value = (Integer) payload;
			text.setText(""+value);
		}
	}
}
