package smlm.app.recentApps;

import android.widget.ImageView;

//Classe auxiliar que armazena os detalhes relacionados ao aplicativo
public class App{
	String appName;
	ImageView icon;
	ImageView pinImg;
	boolean pin = false;

	//Construtor auxiliar
	public App(String appName, ImageView icon, ImageView pinImg){
		this.appName = appName;
		this.icon = icon;
		this.pinImg = pinImg;
	}
	
	//Construtor auxiliar
	public App(String appName){
		this.appName = appName;
	}
	
	//Metodos set
	public void setAppName(String appName){
		this.appName = appName;
	}
	
	public void setIcon(ImageView icon){
		this.icon = icon;
	}

	//Metodos get
	public String getAppName(){
		return this.appName;
	}
	
	public ImageView getIcon(){
		return this.icon;
	}
	
	/**
	 * Width and height come from the icon's drawable, so icon must be set and hold one; the
	 * name-only constructor leaves icon null.
	 */
	public int getHeight(){
		return icon.getDrawable().getIntrinsicHeight();
	}
	
	public int getWidth(){
		return icon.getDrawable().getIntrinsicWidth();
	}

	//use pin(), unpin() or isPin() instead
	public void setPin(){
		if(isPin())
			unpin();
		else
			pin();
	}

	public void pin(){
		pin = true;
	}
	
	public void unpin(){
		pin = false;
	}

	public boolean isPin(){
		return pin;
	}

	public ImageView getPinImg(){
		return this.pinImg;
	}
}
