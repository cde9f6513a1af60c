/*
 * Base for the pieces of an on-screen control. Icons link into a tree through addNextIcon, and
 * draw adds each icon's view to a FrameLayout, then draws its successors. A click on any icon goes
 * through clicked to the root, found by following first predecessors. The root updates itself,
 * notifies its listener and passes the value to its direct successors. Subclasses supply the view
 * and decide how a value changes it.
 */
package smlm.app.recentApps;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Icon {
	public static enum ICON_TYPE {PIC, TEXT, SEEK}
	ICON_TYPE type;
	boolean status;//is the icon "enabled"/selected/pressed etc.
	
	int x; int y;
	int viewX, viewY;
	int width; int height;
	
	Context context;

	FrameLayout layout;
	
	List<Icon> iconsListNext;
	List<Icon> iconsListPrev;
	
	/**
	 * Same object as this; subclasses' anonymous click listeners use it to call clicked.
	 */
	Icon me = null;
	
	ValueSubmittedListener listener = null;
	
	public Icon(ICON_TYPE type, int viewX, int viewY, int x, int y, Context context){
		init(type, viewX, viewY, x, y, context);
		me = this;
	}
	
	private void init(ICON_TYPE type, int viewX, int viewY, int x, int y, Context context){
		this.type = type;
		this.x = x;
		this.y = y;
		this.viewX = viewX;
		this.viewY = viewY;
		status = false;
		iconsListNext = new ArrayList<Icon>();
		iconsListPrev = new ArrayList<Icon>();
		this.context = context;
	}
	
	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	
	public int getX(){
		return x;
	}
	
	public int getY(){
		return y;
	}
	
	public void setX(int x){
		this.x = x;
	}
	
	public void setY(int y){
		this.y = y;
	}
	
	public void setViewX(int x){
		this.viewX = x;
	}
	
	public void setViewY(int y){
		this.viewY = y;
	}
	
	public boolean isEnabled(){
		return status;
	}
	
	public void draw(FrameLayout layout){
		this.layout = layout;
		// viewX and viewY become the view's width and height, while x and y become its left and
		// top margins.
		FrameLayout.LayoutParams myParams = new FrameLayout.LayoutParams(this.viewX, this.viewY);
		myParams.leftMargin = x;
    	myParams.topMargin= y;
		layout.addView(getView(), myParams);

		Iterator<Icon> it = iconsListNext.iterator();
		while(it.hasNext())
			it.next().draw(layout);
	}
	
	public void addNextIcon(Icon icon){
		iconsListNext.add(icon);
		icon.iconsListPrev.add(this);
	}
		
	public abstract View getView();
	public abstract void onClick(Object val);

	/**
	 * A node with several predecessors follows only the first one added.
	 */
	private Icon findRoot(){
		if(this.iconsListPrev.size()==0)
			return this;
		else
			return iconsListPrev.get(0).findRoot();
	}
	
	public void clicked(Object val){
		Icon temp = findRoot();
		temp.onClick(val);
		temp.notify(val);
		
		// Only one level down: successors of successors are not updated.
		for(Icon i : temp.iconsListNext){
			i.onClick(val);
		}
	}

	public void clickedNoNotify(Object val){
		Icon temp = findRoot();
		temp.onClick(val);

		for(Icon i : temp.iconsListNext){
			i.onClick(val);
		}
	}
	
	public void setListener(ValueSubmittedListener listener){
		this.listener = listener;
	}
	
	public void notify(Object val){
		if(listener != null)
			listener.onSubmitted(val);
	}
}
