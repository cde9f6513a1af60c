package smlm.app.recentApps;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds settings: running and blocking flags, block timeout and credentials, and how many recent
 * apps to show. They move to and from SharedPreferences or the two provider clients.
 */
public class Config{

	//openDialog info:
	private static int offset = 5;

	//Important info:
	private boolean isAbs = true;
	private boolean isRunning = true;
	private boolean blockNew = false;
	private boolean floatingHead = true;

	//Block Info:
	private long timeout = 120*60*1000; //2hrs => 120min * 60sec * 1000msec;
	private String password = "0";
	private String email = "";
	private boolean pattern = false;
	private long firstBlocked = 0;//When to count from to calculate if the timeout is up or not (i.e. is the user allowed to unblock the app b u tapering the correct password and email.
	private long dayOfMonth = 0;

	//true only when the last command has been sent:
	private boolean initNextStep = false;
	private boolean initDone = false;

	public boolean isInitDone(){
		return initDone;
	}

	//Num of recent apps:
	public int numRecentApps = 5 ;

	Context context = null;

	/**
	 * Static, so every Config instance shares one pair of provider clients; both are null by
	 * default.
	 */
	public static ContentProviderClient dbConfigClient = null;
	public static ContentProviderClient dbAppsClient = null;

	/**
	 * The fields keep their declared defaults until the data is loaded.
	 */
	public Config(Context context){ } //this constructor must be empty (you can not use the db here)

	public Config(Context context, boolean startDB){ }

	/*
     * Use this function to initialize the db connection
     */
	public void startDB(Context context, boolean initConfig){}

	/*
     * Use this function to start the initialization Process
     */
	public void startDB(Context context){ startDB(context,false); }

	/*
	 * Use updateSharedFromConfig to write all the internal data to the sharedPrefs arg.
	 */
	public void updateSharedFromConfig(SharedPreferences sharedPrefs){
		sharedPrefs.edit()
				.putBoolean("isRunning", isRunning)
				.putBoolean("blockNew", blockNew)
				.putString("timeout", "" + timeout)
				.putString("password", password)
				.putString("email", email)
				.putString("numRecentApps", "" + numRecentApps)
				.commit();
	}

	/*
	 * Use updateConfigFromSharedPred to update all the internal data from the sharedPrefs arg.
	 */
	public void updateConfigFromSharedPred(SharedPreferences sharedPrefs){
		isRunning = sharedPrefs.getBoolean("isRunning", isRunning);
		blockNew = sharedPrefs.getBoolean("blockNew", blockNew);
		timeout = Long.parseLong(sharedPrefs.getString("timeout", "" + timeout));
		password = sharedPrefs.getString("password", password);
		email = sharedPrefs.getString("email", email);
		numRecentApps = Integer.parseInt(sharedPrefs.getString("numRecentApps", "" + numRecentApps));
	}

}
