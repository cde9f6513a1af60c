package smlm.app.recentApps;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * RecentApps holds all the data related to the apps in the Recent Apps Pane. 
 *
 */
public class RecentApps
{
	// holds the data for the apps in the pane
	public static ContentProviderClient recentAppsClient;
	public static RecentAppsDB recentAppsDB;
	private static int maxSize = 7; // maximum amount of apps that can be in the recent apps pane
	public static int iconSize = 100;
	public static int pinSize = 50;
	int numAdds = 1;
	int flushFactor = 1;
	public boolean firstTime = false;
	Context context;
	List<App> recentAppsList;

	public RecentApps(Context context)
	{
		this.context = context;
		recentAppsList = new ArrayList<App>();

		recentAppsClient = context.getContentResolver().acquireContentProviderClient(Uri.parse("content://" + RecentAppsDB.PROVIDER_NAME));

		// loads the database locally
		if (recentAppsClient != null)
		{
			recentAppsDB = (RecentAppsDB) recentAppsClient.getLocalContentProvider();
			
			if (recentAppsDB.size() != 0)
			{
				parseAndUpdate(recentAppsDB.manipulate(RecentAppsDB.TYPE.GET,
						"recent", null, 1));
			} else
			// database hasnt been created yet. create it.
			{
				firstTime = true;
				recentAppsDB.manipulate(RecentAppsDB.TYPE.ADD, "recent",
						new String[]
						{ "" }, 1);

				recentAppsDB.manipulate(RecentAppsDB.TYPE.ADD, "enable",
						new String[]
						{ "true" }, 1);
				recentAppsDB.manipulate(RecentAppsDB.TYPE.ADD, "animations",
						new String[]
						{ "true" }, 1);
				recentAppsDB.manipulate(RecentAppsDB.TYPE.ADD, "boot",
						new String[]
						{ "true" }, 1);
				recentAppsDB.manipulate(RecentAppsDB.TYPE.ADD, "barcolor",
						new String[]
						{ "255,255,255" }, 1);
				recentAppsDB.manipulate(RecentAppsDB.TYPE.ADD, "transparency",
						new String[]
						{ "50" }, 1);
				recentAppsDB.manipulate(RecentAppsDB.TYPE.ADD, "numitems",
						new String[]
						{ "" + maxSize }, 1);
				recentAppsDB.manipulate(RecentAppsDB.TYPE.ADD, "barsize",
						new String[]
						{ "0" }, 1);
			}
		}
	}	

	public int getIconSize(float iconScale)
	{
		return (int)(iconSize*iconScale);
	}
	
	/**
	 * sets maximum amount of apps in the recet apps pane
	 * 
	 * @param newMaxSize
	 */
	public void setMaxSize(int newMaxSize)
	{

		if (maxSize > newMaxSize && recentAppsList.size() > newMaxSize)
		{
			while (recentAppsList.size() > newMaxSize && !recentAppsList.isEmpty())
			{
				recentAppsList.remove(recentAppsList.size() - 1);
			}
			flush();
		}
		maxSize = newMaxSize;
	}

	/**
	 * 
	 * @return the amount of apps in the recent apps pane
	 */
	public int size()
	{
		return recentAppsList.size();
	}

	/**
	 * a helper method which loads data from the database and parses and puts it
	 * in the matching variable.
	 * 
	 * @param app
	 */
	private void parseAndUpdate(String app)
	{
		if (app.length() != 0)
		{
			String arr[] = app.split(",");
			for (int i = 0; i < arr.length; i++)
			{
				String appArr[] = arr[i].split(" ");
				addApp(appArr[0], 1f, true, Boolean.parseBoolean(appArr[1]));
			}
		}

	}

	/**
	 * flushses all the data in the recent apps pane and updates the database.
	 */
	private void flush()
	{
		String out = "";
		App tempApp;
		for (int i = recentAppsList.size() - 1; i >= 0; i--)
		{
			tempApp = recentAppsList.get(i);
			out += tempApp.getAppName() + " " + tempApp.isPin() + ",";
				
		}
		recentAppsDB.manipulate(RecentAppsDB.TYPE.MODIFY, "recent",
				new String[]
				{ out }, 1);

	}

	/**
	 * adds the app to the recent apps pane and updates the database.
	 * 
	 * @param app
	 * @param iconScale
	 */
	public boolean addApp(String app, float iconScale)
	{
		
		return addApp(app, iconScale,false,false);
		
	}

	/**
	 * refreshes the icon images so they include the latest icon and
	 * are updated to the current scale.
	 * 
	 * @param iconScale
	 */
	public void refresh(float iconScale)
	{
		for (int i = 0; i < recentAppsList.size(); i++)
		{
			App app = recentAppsList.get(i);
			Intent it =context.getPackageManager().getLaunchIntentForPackage(
					app.getAppName());
			Drawable myIcon = null;
			if (it != null)
			{
				try
				{
					myIcon = context.getPackageManager().getActivityIcon(it);
				} catch (PackageManager.NameNotFoundException e)
				{
					

				}
			}
			if (myIcon != null)
			{
				ImageView image = new ImageView(context);
				Bitmap myBitmap = ServiceRoutines.toBitmap(myIcon);
				image.setImageBitmap(ServiceRoutines.scaleDown(
						myBitmap, iconSize*iconScale, iconSize*iconScale, true));

				app.setIcon(image);
			}
		}

	}

	public void refresh(float iconScale, String appName)
	{
		for (int i = 0; i < recentAppsList.size(); i++)
		{
			App app = recentAppsList.get(i);
			if (app.getAppName().equals(appName))
			{
				Intent it = context.getPackageManager().getLaunchIntentForPackage(
						app.getAppName());
				Drawable myIcon = null;
				if (it != null)
				{
					try
					{
						myIcon = context.getPackageManager().getActivityIcon(it);
					} catch (PackageManager.NameNotFoundException e)
					{
						

					}
				}
				if (myIcon == null)
				{
					return;
				}
				ImageView image = new ImageView(context);
				Bitmap myBitmap = ServiceRoutines.toBitmap(myIcon);
				image.setImageBitmap(ServiceRoutines.scaleDown(
						myBitmap, iconSize*iconScale, iconSize*iconScale, true));

				app.setIcon(image);
			}
		}

	}

	
	/**
	 * adds the app to the backend of the recent apps pane
	 * 
	 * @param app
	 *            is the name of the app
	 * @param scaleFactor
	 *            is the scale applied to the icon and pin images
	 * @param init
	 *            if true, it wont update the dabase, just add the values to
	 *            the lists.
	 * @param shouldpin
	 *            if true, the new app is set to be a pin
	 * @return true if app was added to the list (new location or previously
	 *         unexisted in the list), else return false
	 */
	public boolean addApp(String app, float scaleFactor, boolean init, boolean shouldpin)
	{

		if (!app.contains("smlm.app.recent"))
		{
			for (int i = 0; i < recentAppsList.size(); i++)
			{
				App a = recentAppsList.get(i);
				if (a.getAppName().equals(app))
				{
					if (!a.isPin() && !(i == 0)) // is not pin and not first in
													// the list
					{
						recentAppsList.remove(i); // remove and inset in first
													// place
						recentAppsList.add(0, a);

						checkFlush(init);

						return true;
					} else
					// in the first place or is a pinned app
					{
						return false;
					}
				}
			}
			// if it got here, didnt find the app in the list
			// add new app to the recent apps
			// get application's icon
			Intent it = context.getPackageManager().getLaunchIntentForPackage(
					app);
			Drawable myIcon = null;
			if (it != null)
			{
				try
				{
					myIcon = context.getPackageManager().getActivityIcon(it);
				} catch (PackageManager.NameNotFoundException e)
				{
					

				}
			}
			if (myIcon != null)
			{
				// add the pin icon
				ImageView pinImg = new ImageView(context);
				// get bitmap and scale it
				Drawable myDrawablePin = context.getResources().getDrawable(R.drawable.loc);
				Bitmap myBitmapPin = ((BitmapDrawable) myDrawablePin)
						.getBitmap();
				pinImg.setImageBitmap(ServiceRoutines.scaleDown(
						myBitmapPin, pinSize*scaleFactor, pinSize*scaleFactor, true));

				// add the icon
				ImageView image = new ImageView(context);
				// get bitmap and scale it
				Bitmap myBitmap = ServiceRoutines.toBitmap(myIcon);
				image.setImageBitmap(ServiceRoutines.scaleDown(
						myBitmap, iconSize*scaleFactor, iconSize*scaleFactor, true));

				App myApp = new App(app, image,
						pinImg);
				if (shouldpin)
					myApp.setPin();
				if (recentAppsList.size() < maxSize)
				{
					recentAppsList.add(0, myApp);

				} else
				{
					int ind = findLocToRemove(); // dont remove pinned apps
					if (ind == -1)
					{
						return false; // we cannot add this app
					}

					recentAppsList.remove(ind);
					recentAppsList.add(0, myApp);

				}
				checkFlush(init);

				return true;

			} return false;
		} else // the recent apps app itself is never added
		{
			return false;
		}
	}

	private void checkFlush(boolean init)
	{
		if(!init){
		numAdds++;
		if (numAdds % flushFactor == 0)
		{
			flush();
			numAdds = 1;

		}
	}
}

	// finds the position in the array list
	// of the last unpinned app, to be replaced by a new one
	private int findLocToRemove()
	{
		int out = 0;
		if (recentAppsList.size() >= maxSize)
		{
			for (int i = maxSize-1; i>=0; i--)
			{
				App a = recentAppsList.get(i);
				if (!a.isPin())
				{
					out = i;
					return out;
				}
			}
		} else
		{
			return out;
		}
		return -1;
	}

	public void print()
	{
	}

	public void release()
	{
		try
		{
			recentAppsClient.release();
		} catch (Exception e)
		{
			
		}
	}

	/**
	 * 
	 * @param location
	 * @return the app in the selected location
	 */
	public App getApp(int location)
	{
		return recentAppsList.get(location);
	}

	/**
	 * 
	 * @param icon
	 * @return the app with the selected icon
	 */
	public App getAppByIcon(ImageView icon)
	{
		for (int i = 0; i < recentAppsList.size(); i++)
		{
			App temp = recentAppsList.get(i);
			if (temp.getIcon().equals(icon))
			{
				return temp;
			}
		}
		return null;
	}

	/**
	 * sets the app to be a pin app and updates the database
	 * 
	 * @param app
	 */
	public void setPin(App app)
	{
		app.setPin();
		flush();
	}
	/**
	 * clears all the recent apps panel
	 */
	public	void clear(){
		recentAppsList.clear();
		flush();
	}

	public void setEnableDisable(boolean val)
	{
		recentAppsDB.manipulate(RecentAppsDB.TYPE.MODIFY, "enable", new String[]
		{ Boolean.toString(val) }, 1);
	}

	public boolean getEnableDisable()
	{
		String temp = recentAppsDB.manipulate(RecentAppsDB.TYPE.GET, "enable",
				null, 1);
		return Boolean.parseBoolean(temp);
	}
	public void setBoot(boolean val)
	{
		recentAppsDB.manipulate(RecentAppsDB.TYPE.MODIFY, "boot", new String[]
		{ Boolean.toString(val) }, 1);
	}

	public boolean getBoot()
	{
		String temp = recentAppsDB.manipulate(RecentAppsDB.TYPE.GET, "boot",
				null, 1);
		return Boolean.parseBoolean(temp);
	}
	public void setAnimations(boolean val)
	{
		recentAppsDB.manipulate(RecentAppsDB.TYPE.MODIFY, "animations",
				new String[]
				{ Boolean.toString(val) }, 1);
	}

	public boolean getAnimations()
	{
		String temp = recentAppsDB.manipulate(RecentAppsDB.TYPE.GET,
				"animations", null, 1);
		return Boolean.parseBoolean(temp);
	}

	public void setBarColor(String val)
	{
		recentAppsDB.manipulate(RecentAppsDB.TYPE.MODIFY, "barcolor",
				new String[]
				{ val }, 1);
	}

	public String getBarColor()
	{
		return recentAppsDB.manipulate(RecentAppsDB.TYPE.GET, "barcolor", null,
				1);
	}
	public void setTransparency(String val)
	{
		recentAppsDB.manipulate(RecentAppsDB.TYPE.MODIFY, "transparency",
				new String[]
				{ val }, 1);
	}

	public String getTransparency()
	{
		return recentAppsDB.manipulate(RecentAppsDB.TYPE.GET,
				"transparency", null, 1);
	}

	public void setNumItems(int val)
	{
		recentAppsDB.manipulate(RecentAppsDB.TYPE.MODIFY, "numitems",
				new String[]
				{ val + "" }, 1);
	}

	public String getNumItems()
	{
		return recentAppsDB.manipulate(RecentAppsDB.TYPE.GET,
				"numitems", null, 1);
	}
	public void setBarSize(int val)
	{
		recentAppsDB.manipulate(RecentAppsDB.TYPE.MODIFY, "barsize",
				new String[]
				{ val + "" }, 1);
	}

	public String getBarSize()
	{
		return recentAppsDB.manipulate(RecentAppsDB.TYPE.GET,
				"barsize", null, 1);
	}
	
}
