/*
 * Shows either a five-step showcase tutorial on first run or a grid of setting controls built in
 * code inside a FrameLayout, and keeps those settings in step with MyService over a Messenger.
 * onCreate picks tutorial or normal mode. onResume, or the last tutorial step, calls
 * onResumeNormal, which waits for the layout to be measured before startTheMess draws the grid and
 * starts or binds the service. Each control reports changes through onSubmitted with its
 * operations index as id; that method writes the value into MyService.recentApps and sends it to
 * the service as a message whose what is msgOffset plus that id. On connection, mConnection
 * registers mMessenger and replays the stored settings through onSubmitted.
 */
package smlm.app.recentApps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ApiUtils;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener, ValueSubmittedListener, View.OnClickListener{

	/**
	 * Request code given to startActivityForResult for the settings screen; onActivityResult
	 * switches on it.
	 */
	private static final int RESULT_SETTINGS = 1;
	public static final int RESULT_PASS=2;
	private static final int RESULT_ADMIN=3;
	public static final int RESULT_PATTERN_PASS = 4;
	
	/**
	 * Static references set in onCreate to the newest instance; mConnection reads MainActivity.me
	 * when it builds Config.
	 */
	public static Activity activity;
	public static RecentApps recentApps;
	
	/**
	 * Stays null until onServiceConnected creates it, so the menu and settings sync paths hit an
	 * exception before then, which their catch blocks swallow.
	 */
	static Config mainConfig = null;


	public static MainActivity me = null;

	boolean mIsBound;

	/**
	 * drawGui fills itemsPerRow*itemsPerCol cells, here 12, and reads one operations row per cell,
	 * so this product must not exceed operations.length.
	 */
	static int itemsPerRow = 4;
	static int itemsPerCol = 3;

	ListView listView;
	/**
	 * Set by normal when the launching intent carries a "boot" extra; it suppresses all drawing
	 * and makes the activity finish once the service has been configured.
	 */
	boolean duringBoot = false;

	Messenger mService = null;

	boolean alreadyRunning = false;
	/**
	 * Given to the service as replyTo when registering and unregistering; IncomingHandler passes
	 * received messages to the base Handler.
	 */
	Messenger mMessenger = new Messenger(new IncomingHandler());

	/**
	 * Added to an operations index to form each settings message code, e.g. Transparency at index
	 * 6 is sent as 1006.
	 */
	static int msgOffset = 1000;

	String[] menuItems = {"Set Timeout", "Show Information", "Reset"};
	String result="-1";
	Timer timer = null;

	Handler updateHandler = null;
	FrameLayout mainLayout;
	
	/**
	 * Current tutorial step, read and then incremented by onClick; tutorial starts at step 0 with
	 * textView1 already highlighted.
	 */
	private int counter = 0;
	private ShowcaseView showcaseView;
	private TextView textView1, textView2, textView3, textView4, textView5;
	private final ApiUtils apiUtils = new ApiUtils();
	/**
	 * Does nothing unless apiUtils reports Honeycomb compatibility, the API level that introduced
	 * View.setAlpha.
	 */
	private void setAlpha(float alpha, View... views) {
		if(!apiUtils.isCompatWithHoneycomb()) {
			return;
		}
		for (View view : views) {
			view.setAlpha(alpha);
		}
	}
	@Override
	public void onClick(View v) {
		// Steps 0 to 3 move the spotlight to textView2 through textView5 and dim the others to
		// 0.1; step 4 clears the target and relabels the button; step 5 ends the tutorial. The
		// counter keeps growing, so any later click matches no case.
		switch (counter) {
		case 0:
			showcaseView.setShowcase(new ViewTarget(textView2), true);
			setAlpha(0.1f, textView1, textView3, textView4, textView5);
			setAlpha(1.0f,textView2);
			break;
		case 1:
			showcaseView.setShowcase(new ViewTarget(textView3), true);
			setAlpha(0.1f, textView1, textView2, textView4, textView5);
			setAlpha(1.0f,textView3);
			break;
		case 2:
			showcaseView.setShowcase(new ViewTarget(textView4), true);
			setAlpha(0.1f, textView1, textView2, textView3, textView5);
			setAlpha(1.0f,textView4);
			break;
		case 3:
			showcaseView.setShowcase(new ViewTarget(textView5), true);
			setAlpha(0.1f, textView1, textView2, textView3, textView4);
			setAlpha(1.0f,textView5);
			break;

		case 4:
			showcaseView.setTarget(Target.NONE);
			showcaseView.setContentText("Press the CLOSE button to start the app");
			showcaseView.setButtonText(getString(R.string.close));
			setAlpha(0.1f, textView1, textView2, textView3, textView4,textView5);

			break;

		case 5:
			showcaseView.hide();
			setAlpha(1.0f, textView1, textView2, textView3, textView4,textView5);
			// onResume calls onResumeNormal only when recentApps.firstTime is false, so the end of
			// the tutorial starts the normal screen here; passing null leaves alreadyRunning
			// false.
			normal(null);
			onResumeNormal();
			break;


		}

		counter++;
	}

	public void tutorial(){
		// Replaces the content with the tutorial layout; because this activity is the showcase
		// click listener, each button press runs onClick for the next step.
		setContentView(R.layout.activity_animation);           
		textView1 = (TextView) findViewById(R.id.textView); 
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3); 
		textView4 = (TextView) findViewById(R.id.textView4); 
		textView5 = (TextView) findViewById(R.id.textView5); 

		showcaseView = new ShowcaseView.Builder(this)
		.setTarget(new ViewTarget(findViewById(R.id.textView)))
		.setOnClickListener(this)
		.build();
		showcaseView.setButtonText(getString(R.string.next));

		setAlpha(0.1f,textView2,textView3,textView4,textView5);
		setAlpha(1.0f,textView1);
	}

	/**
	 * Marks duringBoot when the intent has a "boot" extra, and finishes at once if launched at
	 * boot while the After Boot option is off; otherwise a non-null saved state marks
	 * alreadyRunning.
	 */
	public void normal(Bundle savedInstanceState){
		boolean boot = recentApps.getBoot();
		Bundle extras = getIntent().getExtras(); 
		if(extras !=null)
		{
			String action = extras.getString("boot");	//Obtaining data
			if(action!=null){
				duringBoot = true;
			}
		}
		if(duringBoot && !boot){
			finish();
		}
		else{
			if(savedInstanceState!=null){
				alreadyRunning = true;
			}
			else
				alreadyRunning = false;
		}



	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On the first run show the tutorial instead of the normal screen
		super.onCreate(savedInstanceState);
		AppRater.app_launched(this);
		activity = this;
		MainActivity.me = this;
		// Created before the branch because both the firstTime check and normal read from it.
		recentApps = new RecentApps(this);	
		if(recentApps.firstTime){
			tutorial();
		}
		else{
			normal(savedInstanceState);
		}


	}



	/**
	 * In normal mode the grid is sized from main_layout's width and height, which are still 0
	 * before layout, so startTheMess waits for the first global layout pass. At boot no layout is
	 * set and startTheMess runs directly, where drawGui returns early.
	 */
	public void onResumeNormal(){
		if(!duringBoot){
			setContentView(R.layout.activity_main);
			final FrameLayout l = (FrameLayout)findViewById(R.id.main_layout);
			l.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout()
				{
					startTheMess(null); // Runs once the layout has its size

					// Removing the listener stops later layout passes from calling startTheMess
					// again.
					l.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} 
			});	

		}
		else{
			startTheMess(null);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(!recentApps.firstTime){
			onResumeNormal();
		}

	}

	/**
	 * Draws the grid, then starts and binds the service only if it is not running and On/Off is
	 * enabled; CheckIfServiceIsRunning binds by itself when the service is already running.
	 */
	public void startTheMess(Handler updateUI){
		result = "-1";
		drawGui();
		boolean shouldRun = recentApps.getEnableDisable();
		if ( !CheckIfServiceIsRunning() && shouldRun) {
			// onResumeNormal always passes null here.
			updateHandler = updateUI;
			startService(new Intent(this, MyService.class));
			doBindService();

		}
	}


	/**
	 * Set once the grid is built and never cleared, so later resumes or an On/Off restart do not
	 * add a second grid.
	 */
	boolean guiRunning = false;
	int screenHeight = 0;
	int screenWidth = 0;
	float gapPercentWidth = 0;
	/**
	 * Fraction of each cell's height left empty, half above and half below the control; width has
	 * no gap.
	 */
	float gapPercentHeight = .4f;
	float imageWidth=0, imageHeight = 0;

	/**
	 * One row per grid cell in row-major order; a row's index is the id its block passes back to
	 * onSubmitted. The type string picks the block kind, "clear" leaves the cell empty, and SEEK_n
	 * gives the slider count.
	 */
	String[][] operations = {
			{"On/Off","ENABLE_DISABLE"},
			{"Animations", "ENABLE_DISABLE"},
			{"After Boot", "ENABLE_DISABLE"},
			{"Clear List","ENABLE"},
			{"Bar Color","SEEK_3"},
			{"Clear","clear"},
			{"Transparency","SEEK_1"},
			{"Clear","clear"},
			{"Number Of Items", "VALUE"},
			{"Clear","clear"},
			{"Bar Size","VALUE"},
			{"Clear","clear"}
	};

	private void drawGui(){
		if(duringBoot || guiRunning){
			return;
		}
		guiRunning = true;
		mainLayout = (FrameLayout)findViewById(R.id.main_layout);
		// Keeps 100dp below the grid for the ad row placed at the end of this method.
		screenHeight = mainLayout.getHeight() -MyService.dpToPixels(100,getResources());
		screenWidth = mainLayout.getWidth();

		// Both divisions are integer before widening, e.g. width 1080 gives 270 and grid height
		// 1500 gives 500; then imageHeight is 0.6*500 = 300, diffY is 100, imageWidth is 270 and
		// diffX is 0.
		float blockSizeWidth = screenWidth/itemsPerRow, blockSizeHeight = screenHeight/itemsPerCol;


		imageWidth = (1-gapPercentWidth)*blockSizeWidth;
		float diffX = gapPercentWidth*blockSizeWidth/2;

		imageHeight = (1-gapPercentHeight)*blockSizeHeight;
		float diffY = gapPercentHeight*blockSizeHeight/2;

		List<Rect> imageLocations = new ArrayList<Rect>();
		// This loop-local counter hides the field and rises once per cell, so it always equals i.
		// Cell i sits in row i/itemsPerRow and column i%itemsPerRow, e.g. i = 6 gives row 1,
		// column 2, so x = 540 and y = 600 with the sizes above.
		for(int i=0,counter=0;i<itemsPerCol*itemsPerRow;i++){
			if(!operations[counter][1].equalsIgnoreCase("clear")){

				ImageView tempImage = new ImageView(this);
				// Loaded for every non-clear cell, but only SeekBarBlock receives tempImage.
				Bitmap myBitmapDrop = ((BitmapDrawable) getResources().getDrawable(R.drawable.drop)).getBitmap();
				tempImage.setImageBitmap(myBitmapDrop);

				TextView t = new TextView(this);
				t.setText(operations[counter][0]);
				int y =(int) ((i/itemsPerRow )*blockSizeHeight + diffY);
				int x = (int) ((i%itemsPerRow) *blockSizeWidth +diffX);

				if(operations[counter][1].equalsIgnoreCase("ENABLE_DISABLE")){
					ImageView tempThumbImage = new ImageView(this);
					Bitmap myBitmapThumb = ((BitmapDrawable) getResources().getDrawable(R.drawable.thumb)).getBitmap();
					tempThumbImage.setImageBitmap(myBitmapThumb);
					EnableDisableBlock edb = new EnableDisableBlock(counter,tempThumbImage, (int)(imageWidth+2*diffX-imageWidth*.05),(int) (imageHeight),x,y,t,
							(int)(imageWidth+2*diffX-imageWidth*.05),(int)(diffY-diffY*.05),x,(int)(y-diffY),1.3f,this,this);
					// The index decides which stored flag the toggle starts with, matching rows 0
					// to 2 of operations.
					if(counter==0) edb.setVal(recentApps.getEnableDisable());
					else if(counter==1) edb.setVal(recentApps.getAnimations());
					else if(counter==2) edb.setVal(recentApps.getBoot());
					edb.draw(mainLayout);

				}
				else if(operations[counter][1].equalsIgnoreCase("ENABLE")){
					Drawable myDrawableTrash = getResources().getDrawable(R.drawable.trash);
					EnableBlock eb = new EnableBlock(counter,myDrawableTrash, (int)(imageWidth+2*diffX-imageWidth*.05),(int) (imageHeight),x,y,t,
							(int)(imageWidth+2*diffX-imageWidth*.05),(int)(diffY-diffY*.05),x,(int)(y-diffY),1.3f,this,this);
					eb.draw(mainLayout);
				}

				else if(operations[counter][1].equalsIgnoreCase("value")){
					// Widths here are doubled; each VALUE and SEEK row is followed by a "clear"
					// row, so the neighbouring cell is empty.
					ValueBlock vb = new ValueBlock(counter, (int)(blockSizeWidth-imageWidth*.05), (int)imageHeight*2, x, y,
							(int)(imageWidth-imageWidth*.05)*2, (int) imageHeight,1,100,operations[counter][0],
							(int)(imageWidth+2*diffX-imageWidth*.05)*2,(int)(diffY-diffY*.05), x, (int)(y-diffY), 1.0f, this, this);
					// Stored counts are strings; a non-numeric stored value makes parseInt throw
					// NumberFormatException.
					if(counter==8)		vb.setVal(Integer.parseInt(recentApps.getNumItems()));
					else if(counter==10)			vb.setVal(Integer.parseInt(recentApps.getBarSize()));
					vb.draw(mainLayout,this);
				}
				else if (operations[counter][1].startsWith("SEEK")){
					String[] arr = operations[counter][1].split("_");
					// The digit after the underscore is the slider count, e.g. SEEK_3 gives three
					// sliders with a maximum of 255 and SEEK_1 one slider with a maximum of 100.
					int numItems = Integer.parseInt(arr[arr.length-1]);
					int maxVal = numItems==3?255:100;// 3 sliders
					if(numItems==3){ // Hide the image behind the color sliders
						tempImage.setAlpha(0);
					}

					SeekBarBlock sbb= new SeekBarBlock(counter, tempImage,(int)(imageWidth-imageWidth*.05)*2, (int) imageHeight,x,y,0,maxVal,operations[counter][0],(int)(imageWidth+2*diffX-imageWidth*.05)*2,
							(int) (diffY-diffY*.05), x, (int)(y-diffY),numItems,1.0f,this);

					if(counter==4){
						sbb.setVals(recentApps.getBarColor());
					}

					else if(counter==6){
						// The Transparency slider runs vertically.
						sbb.setHorizontal(false);
						sbb.setVals(recentApps.getTransparency());					
					}
					sbb.draw(mainLayout,this);

				}

			}
			counter++;
		}

		FrameLayout.LayoutParams myTempParams =
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		myTempParams.leftMargin = 0;
		// Places the ad row 10dp below the grid, inside the 100dp that screenHeight leaves free.
		myTempParams.topMargin = screenHeight +MyService.dpToPixels(10, getResources());
		myTempParams.height= FrameLayout.LayoutParams.WRAP_CONTENT;

		final View child = getLayoutInflater().inflate(R.layout.ad_view, null);

		AdView mAdView = (AdView) child.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);


		mainLayout.addView(child, myTempParams);

	}

	public void onSubmitted(Object o){}

	@Override
	public void onSubmitted(Object o,int id){
		// Null values are ignored, and while serviceRunning is false only id 0 acts, so other
		// controls change nothing until the service is switched back on.
		if(o==null || (!serviceRunning && id!=0)) return;
		switch(id){
		case 0: //"On/Off", "ENABLE_DISABLE"
			boolean b = (boolean) o;
			// Acts only on a real change. Turning on reruns startTheMess, whose drawGui returns at
			// once; turning off sends the message before unbinding, because sendMessage needs
			// mService.
			if(b!=serviceRunning){
				serviceRunning = b;
				MyService.recentApps.setEnableDisable(serviceRunning);
				if(b){
					startTheMess(null);
				}
				else{
					sendMessage("msg",o+"",msgOffset+id);
					doUnbindService();
					stopService(new Intent(this, MyService.class));
				}
			}
			break;
		case 1:  // "Animations", "ENABLE_DISABLE"

			MyService.recentApps.setAnimations((boolean)o);
			sendMessage("msg",o+"",msgOffset+id);


			break;

		case 2:  // "After Boot", "ENABLE_DISABLE"
			MyService.recentApps.setBoot((boolean)o);
			sendMessage("msg",o+"",msgOffset+id);

			break;

		case 3:  // "Clear List","ENABLE"

			MyService.recentApps.clear();
			sendMessage("msg",o+"",msgOffset+id); 

			break;

		case 4: // "Bar Color","SEEK_3"

			// Replayed stored values arrive as Strings while controls may pass other objects; both
			// paths store and send the text form.
			if(o instanceof String){
				MyService.recentApps.setBarColor((String) o);
				sendMessage("msg",(String)o,msgOffset+id); 
			}
			else{
				MyService.recentApps.setBarColor(o.toString());
				sendMessage("msg",o.toString(),msgOffset+id); 
			}


			break;

		case 6: // "Transparency","SEEK_1"
			if(o instanceof String){
				MyService.recentApps.setTransparency((String)o);
				sendMessage("msg",(String)o,msgOffset+id); 
			}
			else{
				MyService.recentApps.setTransparency(o.toString());
				sendMessage("msg",o.toString(),msgOffset+id); 
			}
			break;

		case 8: //"Number Of Items", "VALUE"
			if(o instanceof String){
				// The same count is written as both the max size and the number of items.
				MyService.recentApps.setMaxSize(Integer.parseInt((String) o));	
				MyService.recentApps.setNumItems(Integer.parseInt((String) o));	
				sendMessage("msg",o+"",msgOffset+id);

			}
			else{
				MyService.recentApps.setMaxSize( (int)o);
				MyService.recentApps.setNumItems((int)o);	

				sendMessage("msg",o+"",msgOffset+id);
			}
			break;

		case 10: //"Bar Size", "VALUE"
			if(o instanceof String){
				MyService.recentApps.setBarSize(Integer.parseInt((String) o));	
				sendMessage("msg",o+"",msgOffset+id);

			}
			else{
				MyService.recentApps.setBarSize((int)o);	

				sendMessage("msg",o+"",msgOffset+id);
			}
			break;


		}




	}

	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {

	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		try{		
			getMenuInflater().inflate(R.menu.main, menu);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Throws when mainConfig is still null before the service connects; the catch keeps
			// the menu working.
			mainConfig.updateSharedFromConfig(prefs);
		}
		catch ( Exception e){

		}

		return true;

	}

	boolean serviceRunning = true;
	long menuTs = 0;
	boolean settingsOpen = false;
	public boolean onOptionsItemSelected(MenuItem item) {

		if(item.getItemId() == R.id.menu_settings)
		{
			// settingsOpen stops onPause from finishing this activity while the settings screen is
			// shown.
			MyService.runPopUp = false;

			Intent i = new Intent(this, UserSettingActivity.class);
			settingsOpen = true;
			startActivityForResult(i, RESULT_SETTINGS);

		}
		else if(item.getItemId() == R.id.action_refresh){

		}
		return true;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared before syncing so the next onPause finishes the activity again.
		settingsOpen = false;

		switch(requestCode)
		{
		case RESULT_SETTINGS:
			showUserSettings();
			break;
		}

	}

	private void showUserSettings() {
		try{
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			mainConfig.updateConfigFromSharedPred(sharedPrefs);
		}
		catch(Exception e){
		}
	}




	/**
	 * Binds as a side effect when the service is running, so callers should not bind again in that
	 * case.
	 */
	private boolean CheckIfServiceIsRunning() {
		//If the service is running when the activity starts, we want to automatically bind to it.
		boolean result = false;
		if (MyService.isRunning()) {
			doBindService();
			result =  true;
		}
		return result;
	}



	void doBindService() {
		// Establish a connection with the service.
		bindService(new Intent(this, MyService.class), mConnection, Context.BIND_AUTO_CREATE);
		// Set as soon as bindService returns; mService stays null until onServiceConnected
		// arrives.
		mIsBound = true;

	}

	void doUnbindService() {
		if (mIsBound) {
			// If we have received the service, and hence registered with it, then now is the time to unregister.
			if (mService != null) {
				try {
					// Unregisters this activity's Messenger; onServiceConnected registers it.
					Message msg = Message.obtain(null, MyService.MSG_UNREGISTER_CLIENT);
					msg.replyTo = mMessenger;
					mService.send(msg);
				} catch (RemoteException e) {
					// There is nothing special we need to do if the service has crashed.
				}
			}
			// Detach our existing connection.
			unbindService(mConnection);
			mIsBound = false;
		}
	}

	/**
	 * Drops the message silently while not connected; the text travels in the message data under
	 * the given tag.
	 */
	public void sendMessage(String tag, String text, int type) {
		try {
			if(mService!=null){
				Bundle b=new Bundle();
				b.putString(tag,text);

				Message msg = Message.obtain(null, type);
				msg.setData(b);
				mService.send(msg);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


	class IncomingHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			try{
				super.handleMessage(msg);
			}
			catch(Exception e){}
		}

	}



	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {

			// Make a Messenger to talk with the service.
			mService = new Messenger(service);
			// Created on each connection, so settings sync through mainConfig only works after the
			// first bind.
			mainConfig = new Config(MainActivity.me);
			// Register with the Service, i.e. this sends it the Messenger so it knows where to send responses to.
			try {
				Message msg = Message.obtain(null, MyService.MSG_REGISTER_CLIENT);
				msg.replyTo = mMessenger;
				mService.send(msg);


				// Replays the stored values for ids 0, 1, 2, 4, 6, 8 and 10 so the service matches
				// them; id 0 changes nothing when the stored flag equals serviceRunning.
				onSubmitted(recentApps.getEnableDisable(),0);
				onSubmitted(recentApps.getAnimations(),1);
				onSubmitted(recentApps.getBoot(),2);
				onSubmitted(recentApps.getBarColor(),4);
				onSubmitted(recentApps.getTransparency(),6);
				onSubmitted(recentApps.getNumItems(),8);
				onSubmitted(recentApps.getBarSize(),10);

				// A boot launch has no UI, so the activity finishes once the settings have been
				// pushed.
				if(duringBoot ) finish();
			} catch (RemoteException e) {
				// The service has crashed; nothing to do here.
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			// This is called when the connection with the service has been unexpectedly disconnected; that is, its process crashed.
			mService = null;
		}
	};





	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the activity finishes it, so onDestroy unbinds, unless Settings opens and its
		// result is awaited.
		if(!settingsOpen) finish();


	}

	@Override
	protected void onDestroy() {
		// Unbinds, after unregistering mMessenger, before the activity is torn down.
		doUnbindService();
		super.onDestroy();
		if(timer!=null){
			timer.cancel();

		}
		// The stored state is released only when the On/Off setting is disabled.
		if(!recentApps.getEnableDisable()) recentApps.release();
	}


}
