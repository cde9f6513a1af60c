/*
 * Keeps a draggable floating button over other apps and, when it is tapped, unrolls a bar of icons
 * for apps that recently came to the foreground, each of which launches its app on tap. onCreate
 * measures the screen, builds the animation sets, inflates the overlay and adds it to the window
 * manager. A one-second timer polls the top process and, when recentApps accepts a new entry,
 * posts a message that redraws the bar through setChatHead. A bound client registers through
 * IncomingHandler, and messages at or above MainActivity.msgOffset carry settings that
 * handleMessageFromMain applies to the shared fields. Shaking the phone while the screen is on
 * closes the bar and hides or shows the whole overlay.
 */
package smlm.app.recentApps;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also acts as the accelerometer listener, so onShake receives shake events once onCreate has
 * started listening.
 */
public class MyService extends Service implements AccelerometerListener {

    static int radius = normalize(300);
    static int centerX = 0;
    static int centerY = normalize(500);
    /**
     * Assigned in both onBind and onCreate so other classes can reach the running instance.
     */
    public static MyService me = null;
    /**
     * Set true when a client sends MSG_REGISTER_CLIENT.
     */
    public static boolean startMain = false;
    /**
     * Message codes below MainActivity.msgOffset; IncomingHandler treats any code at or above that
     * offset as a setting update instead.
     */
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    /**
     * Indicates whether this service is running.
     */
    private static boolean isRunning = false;
    /**
     * Process name seen on the previous timer tick; a tick offers its process to recentApps only
     * when the name differs, so an app that stays on top is offered once.
     */
    static String lastOpenedApp = "";
    boolean first = true;
    int height = 0;
    int isChatHeadOpen = 0;
    int i = 0;
    Intent notificationIntent = null;
    List<App> chatHeadList;
    Messenger mClients = null;
    int mValue = 0;
    Context context = null;
    Bitmap myBitmapUnlock;
    Bitmap myBitmapBar;
    Bitmap myBitmapPin;
    Drawable myDrawableUnlock;
    Drawable myDrawableBar;
    Drawable myDrawablePin;
    Timer timer = null;
    /**
     * When true, the next opening of the bar rebuilds every icon from recentApps; when false it
     * only shows the existing icon views again.
     */
    boolean addedApp = true;
    /**
     * True while a redraw comes from a settings change or a pin; it suppresses the icon fade-in
     * and is cleared at the end of every setChatHead call.
     */
    boolean updateApp = true;
    ImageView circleImage;
    Bitmap myBitmapCircle;
    Drawable myDrawableCircle;
    /**
     * Size of the floating button image before normalize and the bar size percentage are applied.
     */
    int headSize = 100;
    int startHead = 0;
    int startBar = startHead;
    boolean enableDisable = true;
    boolean animations = true;
    boolean runAfterReboot = true;
    boolean clearList = true;
    int color = 0xffffff;
    /**
     * Percentage; views get alpha (100 - transparency) / 100, so the default 50 gives 0.5 and 30
     * gives 0.7.
     */
    int transparency = 50;
    /**
     * Number of icon slots the bar is sized for; the bar image holds numOfItems + 1 slots and
     * icons start in the second slot.
     */
    int numOfItems = Integer.parseInt(MainActivity.recentApps.getNumItems());
    /**
     * Extra size in percent; sizes are multiplied by (barSize + 100) / 100, so 20 scales by 1.2
     * and 0 leaves them unchanged.
     */
    int barSize = 0;
    int currSize = barSize;
    boolean showFloatingHead = true;
    long timeStamp = 0;
    boolean fileChanged = false;
    /**
     * Whether the bar is unrolled; the no-argument setChatHead flips it and onShake forces it to
     * false.
     */
    boolean isOpen = false;
    AnimationSet animBack;
    AnimationSet anim;
    AnimationSet animFlip;
    AnimationSet anim2;
    AnimationSet anim2Back;
    AnimationSet killFloat;
    AnimationSet reviveFloat;
    Animation animFadeIn;
    ImageView clickImg = null;
    ImageView barImg = null;
    RelativeLayout barImgLayout = null;
    /**
     * Bar length before scaling, (numOfItems + 1) * iconSize * 1.2: 5 items with icon size 100
     * give 6 * 120 = 720.
     */
    int imgBarSize;
    int heightUnlock;
    int widthUnlock;
    int heightBar;
    int widthBar;
    int heightPin;
    int widthPin;
    int heightCircle;
    int widthCircle;
    private WindowManager windowManager;
    /**
     * Window position of the whole overlay; dragTray moves it and every updateViewLayout call
     * passes it back.
     */
    WindowManager.LayoutParams barParams;
    /**
     * Last raw touch point, so each ACTION_MOVE shifts the window by the change since the previous
     * event.
     */
    private int mPrevDragX;
    private int mPrevDragY;
    /**
     * Raw point of ACTION_DOWN, compared on release to tell a tap from a drag.
     */
    private int mStartDragX = 0;
    private int mStartDragY;
    public String activityOnTop = "";
    private NotificationManager nm;
    /**
     * Returned from onBind, so every Message a client sends lands in IncomingHandler on the thread
     * that created it.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());
    BroadcastReceiver mReceiver;
    Notification notification = null;
    static int screenHeigt = 0;
    static int screenWidth = 0;
    static float factor = screenHeigt / 1920;
    static float animfactor = 1;
    /**
     * The same RecentApps reference MainActivity holds; it supplies the App entries the bar draws.
     */
    public static RecentApps recentApps = MainActivity.recentApps;
    public static String lockFirstTime = "";
    public static int serial = 0;
    public static boolean runPopUp = false;
    /**
     * Root overlay view added to the window manager; icons and pins are added to it directly, with
     * margins measured from its top-left corner.
     */
    private FrameLayout mBarLayout;
    private RelativeLayout mRootLayout;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding also records this instance in me before the binder is handed out.
        MyService.me = this;
        return mMessenger.getBinder();
    }

    class IncomingHandler extends Handler { // Handler of incoming messages from clients.
        @Override
        public void handleMessage(Message msg) {
            // Codes at or above msgOffset are settings: the offset is subtracted to get the case
            // number, so msgOffset + 8 reaches case 8.
            if (msg.what >= MainActivity.msgOffset) {
                handleMessageFromMain(msg.getData(), msg.what - MainActivity.msgOffset);
            } else {
                switch (msg.what) {
                    case MSG_REGISTER_CLIENT:

                        // Only one client is kept; a new registration replaces the previous reply
                        // Messenger that sendMessage uses.
                        MyService.this.mClients = msg.replyTo;
                        MyService.startMain = true;
                        break;
                    case MSG_UNREGISTER_CLIENT:
                        MyService.this.mClients = null;
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Adds 0.5 before truncating so positive values round to nearest: 7 dp at density 1.5 gives
     * 10.5 + 0.5 = 11 px.
     */
    public static int dpToPixels(int dp, Resources res) {
        // Get the screen's density scale
        final float scale = res.getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);


    }

    /**
     * Reverses dpToPixels: 11 px at density 1.5 gives 11 / 1.5 = 7.33, rounded to 7.
     */
    public static int pixelsToDp(int pixels, Resources res) {
        // Get the screen's density scale
        final float scale = res.getDisplayMetrics().density;
        // Convert the pixels to dps, based on density scale
        return Math.round(pixels / scale);


    }

    /**
     * Reads the text stored under key msg and applies it to the setting picked by caseNum; a
     * missing or empty text is ignored, and case numbers not listed pass through without effect.
     * Cases that change sizes or the item count set addedApp and updateApp, so the following
     * setChatHead rebuilds the icons without a fade-in.
     */
    private void handleMessageFromMain(Bundle data, int caseNum) {
        final String message = data.getString("msg");
        if (message == null || message.length() == 0) {
            return;
        }
        String[] arr;

        switch (caseNum) {
            case 0:
                enableDisable = Boolean.parseBoolean(message);

                if (!enableDisable) {
                    // Drops foreground status and removes its notification; the overlay and the
                    // timer are left as they are.
                    MyService.this.stopForeground(true);
                }
                break;
            case 1:
                animations = Boolean.parseBoolean(message);
                break;
            case 2:
                runAfterReboot = Boolean.parseBoolean(message);
                break;
            case 6:
                // Only the first comma-separated value is read, so "30" gives alpha 0.7 for both
                // the button and the bar.
                arr = message.split(",");
                transparency = Integer.parseInt(arr[0]);
                clickImg.setAlpha(((float) (100 - transparency)) / 100);
                barImgLayout.setAlpha(((float) (100 - transparency)) / 100);
                break;
            case 10:
                addedApp = true;
                updateApp = true;
                barSize = Integer.parseInt(message);
                // Icons are removed first because their sizes change; refresh gets the new scale,
                // e.g. factor 0.5 and barSize 20 give 0.5 * 120 / 100 = 0.6.
                clearList();
                recentApps.refresh(factor * (barSize + 100) / 100);
                // Both images are rescaled from myBitmapBar and myBitmapUnlock as loaded in
                // onCreate; the size product is computed in int before normalize, so fractions are
                // cut off at that step.
                barImg.setImageBitmap(ServiceRoutines.scaleDown(myBitmapBar, normalize(imgBarSize * (barSize + 100) / 100), normalize((int) (RecentApps.iconSize * 1.2 * (barSize + 100) / 100)), true));
                clickImg.setImageBitmap(ServiceRoutines.scaleDown(myBitmapUnlock, normalize(headSize * (barSize + 100) / 100), normalize((int) (RecentApps.iconSize * 1.2 * (barSize + 100) / 100)), true));
                // Redraws in the current state, so an open bar is rebuilt at the new size straight
                // away.
                setChatHead(isOpen);

                currSize = barSize;
                break;
            case 3:
                clearList = Boolean.parseBoolean(message);
                updateApp = true;
                addedApp = true;
                setChatHead(isOpen);
                break;
            case 8:
                numOfItems = Integer.parseInt(message);
                addedApp = true;
                updateApp = true;
                // Bar length follows the new count: 4 items with icon size 100 give (4 + 1) * 120
                // = 600.
                imgBarSize = (int) ((numOfItems + 1) * RecentApps.iconSize * 1.2);
                barImg.setImageBitmap(ServiceRoutines.scaleDown(myBitmapBar, normalize(imgBarSize * (barSize + 100) / 100), normalize((int) (RecentApps.iconSize * 1.2 * (barSize + 100) / 100)), true));
                setChatHead(isOpen);
                break;
            case 4:
                arr = message.split(",");
                // Expects three comma-separated channel values such as "255,0,0"; Color.rgb packs
                // them with full alpha.
                color = Color.rgb(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
                barImgLayout.setBackgroundColor(color);
                break;
        }
    }

    /**
     * Scales a length laid out for a 1920-pixel-high screen to this one by multiplying by factor
     * and truncating; while factor is still 0 the result is 0.
     */
    public static int normalize(float num) {
        return (int) (factor * num);
    }

    public static int normalize(int num) {
        return (int) (num * factor);
    }

    /**
     * Sends arg under key str to the registered client with code what; does nothing when str is
     * empty or no client is registered.
     */
    private void sendMessage(String str, String arg, int what) {
        if (str.length() != 0 && mClients != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString(str, arg);
                Message msg = Message.obtain(null, what);
                msg.setData(bundle);
                mClients.send(msg);
            } catch (RemoteException e) {
                // The client is gone; nothing to do.
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts shake detection so onShake is called; onDestroy stops it again.
        if (AccelerometerManager.isSupported(this)) {

            //Start Accelerometer Listening
            AccelerometerManager.startListening(this);
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeigt = size.y;
        screenWidth = size.x;

        // Cast to float before dividing so heights below 1920 give a fraction, e.g. 960 gives 0.5
        // and normalize(300) then gives 150; every normalize call after this, including those in
        // addClickImage, uses this value.
        factor = (float) screenHeigt / 1920;


        // Two full turns in 200 ms around the button centre, played when a drag ends while the bar
        // is closed.
        animFlip = new AnimationSet(true);
        RotateAnimation rot1 = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animFlip.addAnimation(rot1);
        animFlip.setDuration(200);
        animFlip.setRepeatCount(0);
        animFlip.setFillAfter(true);

        animFlip.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Both views are asked to redraw once the turn ends; the listeners of anim, animBack
            // and anim2 below do the same.
            public void onAnimationEnd(Animation animation) {
                clickImg.postInvalidate();
                barImg.postInvalidate();
            }
        });

        // anim turns the button half way, 0 to 180 degrees, when the bar opens and animBack turns
        // it back on close; fillAfter keeps the final angle after the 100 ms run.
        anim = new AnimationSet(true);
        RotateAnimation rot2 = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.addAnimation(rot2);
        anim.setDuration(100);
        anim.setRepeatCount(0);
        anim.setFillAfter(true);

        anim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                clickImg.postInvalidate();
                barImg.postInvalidate();
            }
        });

        animBack = new AnimationSet(true);
        RotateAnimation rot3 = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animBack.addAnimation(rot3);
        animBack.setDuration(100);
        animBack.setRepeatCount(0);
        animBack.setFillAfter(true);

        animBack.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                clickImg.postInvalidate();
                barImg.postInvalidate();
            }
        });

        // Unrolls the bar by scaling its height from 0 to animfactor; with no pivot given, the
        // scale grows from the view's top edge, and anim2Back reverses it.
        anim2 = new AnimationSet(true);
        ScaleAnimation unroll = new ScaleAnimation(1f, 1f, 0f, animfactor);
        anim2.addAnimation(unroll);
        anim2.setDuration(100);
        anim2.setRepeatCount(0);
        anim2.setFillAfter(true);

        anim2.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                clickImg.postInvalidate();
                barImg.postInvalidate();
            }
        });

        anim2Back = new AnimationSet(true);
        ScaleAnimation rollUp = new ScaleAnimation(1f, 1f, animfactor, 0f);
        anim2Back.addAnimation(rollUp);
        anim2Back.setDuration(100);
        anim2Back.setRepeatCount(0);
        anim2Back.setFillAfter(true);

        anim2Back.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The bar is set GONE only after rolling up, so it stays visible while the
                // animation plays.
                barImg.setVisibility(View.GONE);
                clickImg.postInvalidate();
                barImg.postInvalidate();
            }
        });

        animFadeIn = AnimationUtils.loadAnimation(MyService.this, R.anim.fadein);

        // Spins the button five turns (1800 degrees) while shrinking it to nothing over one
        // second; the whole overlay is set GONE only when it ends.
        killFloat = new AnimationSet(true);
        RotateAnimation killFloat1 = new RotateAnimation(1800, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        killFloat.addAnimation(killFloat1);
        ScaleAnimation killFloat2 = new ScaleAnimation(1f, 0f, 1f, 0f);
        killFloat.addAnimation(killFloat2);
        killFloat.setDuration(1000);
        killFloat.setRepeatCount(0);
        killFloat.setFillAfter(true);

        killFloat.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                mBarLayout.setVisibility(View.GONE);
            }
        });

        // Grows the button back from nothing with the same spin; onShake makes the overlay visible
        // before starting it.
        reviveFloat = new AnimationSet(true);
        RotateAnimation reviveFloat1 = new RotateAnimation(1800, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reviveFloat.addAnimation(reviveFloat1);
        ScaleAnimation reviveFloat2 = new ScaleAnimation(0f, 1f, 0f, 1f);
        reviveFloat.addAnimation(reviveFloat2);
        reviveFloat.setDuration(1000);
        reviveFloat.setRepeatCount(0);
        reviveFloat.setFillAfter(true);

        reviveFloat.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }
        });

        context = this;
        MyService.me = this;

        // isRunning is static and cleared in onDestroy, so a service created again after
        // destruction sets up the list and the polling timer again.
        if (!isRunning) {

            chatHeadList = new ArrayList<App>();
            startTimer();
            isRunning = true;

        }
        // Inflated with no parent because addClickImage adds it straight to the window manager.
        mBarLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.bar_container, null);
        mRootLayout = (RelativeLayout) mBarLayout.findViewById(R.id.linearLayout2);


        // The button and bar bitmaps are kept so later size changes in handleMessageFromMain can
        // rescale from them.
        myDrawableUnlock = context.getResources().getDrawable(R.drawable.drop);
        myBitmapUnlock = ((BitmapDrawable) myDrawableUnlock).getBitmap();
        heightUnlock = myBitmapUnlock.getHeight();
        widthUnlock = myBitmapUnlock.getWidth();
        myDrawableBar = context.getResources().getDrawable(R.drawable.bar);
        myBitmapBar = ((BitmapDrawable) myDrawableBar).getBitmap();
        heightBar = myBitmapBar.getHeight();
        widthBar = myBitmapBar.getWidth();


        // Needs windowManager, the inflated layouts and both bitmaps set above.
        addClickImage();
    }

    /**
     * Implements chat head UI component.
     */
    private void addClickImage() {
        // Seeds chatHeadList with the apps recentApps already holds.
        for (int i = 0; i < recentApps.size(); i++) {
            chatHeadList.add(recentApps.getApp(i));
        }
        // TYPE_PHONE lets the overlay float over other apps and FLAG_NOT_FOCUSABLE leaves key
        // input to the app underneath; anchoring at top-left makes barParams.x and y plain screen
        // offsets.
        barParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        barParams.gravity = Gravity.TOP | Gravity.LEFT;
        barParams.x = 0;
        barParams.y = 0;
        barImgLayout = (RelativeLayout) mRootLayout.findViewById(R.id.barLayout2);
        barImgLayout.setBackgroundColor(Color.WHITE);
        barImg = (ImageView) mRootLayout.findViewById(R.id.bar);
        // The bar starts hidden and is shown only when setChatHead opens it.
        barImg.setVisibility(View.GONE);

        barImgLayout.setAlpha((float) (100 - transparency) / 100);
        imgBarSize = (int) ((numOfItems + 1) * RecentApps.iconSize * 1.2);
        // Scaled to imgBarSize by one slot (iconSize * 1.2), both normalized; setChatHead later
        // splits the bar's intrinsic height into numOfItems + 1 slots.
        barImg.setImageBitmap(ServiceRoutines.scaleDown(myBitmapBar, normalize(imgBarSize), normalize((int) (RecentApps.iconSize * 1.2)), true));
        clickImg = (ImageView) mRootLayout.findViewById(R.id.face);
        clickImg.setImageBitmap(ServiceRoutines.scaleDown(myBitmapUnlock, normalize(headSize), normalize((int) (RecentApps.iconSize * 1.2)), true));
        // Every down, move, up and cancel goes to dragTray and is consumed, so the button both
        // drags the window and toggles the bar on a tap.
        clickImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean eventConsumed = false;
                final int action = event.getActionMasked();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                        MyService.this.dragTray(action, (int) event.getRawX(), (int) event.getRawY());
                        eventConsumed = true;
                        break;
                    default:
                        break;
                }

                return eventConsumed;
            }
        });
        // Once added, the window stays until onDestroy removes it.
        windowManager.addView(mBarLayout, barParams);
    }

    /**
     * Removes click image from window manager.
     */
    private void removeClickImage() {

        windowManager.removeView(mBarLayout);
    }

    /**
     * (Re)starts the timer that polls the foreground app every second.
     */
    private void startTimer() {
        // Cancelling any earlier timer first leaves only one polling timer alive.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();                                                  //recreate new
        int useTimer = 1000;
        timer.scheduleAtFixedRate(new TimerTask() {

            // Created on the thread that calls startTimer, so setChatHead runs there and not on
            // the timer thread, which must not touch views.
            private Handler updateUI = new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);

                    String str1 = msg.getData().getString("toast2");

                    // Any message carrying toast2 triggers a redraw in the current open state.
                    if (str1 != null) {

                        setChatHead(isOpen);
                    }
                }
            };

            @Override
            public void run() {
                try {
                    if (recentApps != null) {

                        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

                        mActivityManager.getRunningTasks(1);

                        // The first entry of getRunningAppProcesses is taken as the foreground
                        // app; an empty list throws and the catch below skips the tick.
                        ActivityManager.RunningAppProcessInfo ar = mActivityManager.getRunningAppProcesses().get(0);


                        activityOnTop = ar.processName;

                        if (!activityOnTop.equals(lastOpenedApp)) {
                            // addApp gets the same scale that refresh receives in
                            // handleMessageFromMain; a true result is what triggers the redraw
                            // below.
                            boolean temp = recentApps.addApp(activityOnTop, factor * (barSize + 100) / 100);
                            // addedApp only goes from false to true here, so a tick that adds
                            // nothing never cancels a rebuild that is still pending.
                            if (!addedApp) {
                                addedApp = temp;
                            }

                            if (temp) {
                                Bundle bundle = new Bundle();
                                bundle.putString("toast2", "hide");
                                Message msg = Message.obtain(null, 0);
                                msg.setData(bundle);
                                updateUI.sendMessage(msg);
                            }
                        }

                        // Updated on every tick, whether or not anything was added.
                        lastOpenedApp = activityOnTop;
                    }


                } catch (Exception e) {
                }
            }
        }, 0, useTimer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent i;
        PendingIntent pi;

        // Tapping the notification brings MainActivity forward, reusing an instance already on top
        // instead of stacking a new one.
        i = new Intent(MyService.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pi = PendingIntent.getActivity(MyService.this, 0,
                i, 0);
        Bitmap bm = BitmapFactory.decodeResource(getResources(),
                R.drawable.drop);

        // The large icon is scaled to the platform's notification large-icon size.
        bm = Bitmap.createScaledBitmap(
                bm,
                getResources().getDimensionPixelSize(
                        android.R.dimen.notification_large_icon_width),
                getResources().getDimensionPixelSize(
                        android.R.dimen.notification_large_icon_height),
                true);
        Notification.Builder builder = new Notification.Builder(MyService.this.getApplicationContext());
        builder.setContentTitle("Recent Apps");
        builder.setContentText("Running");
        builder.setSubText("Press to configure");
        builder.setContentIntent(pi);
        builder.setTicker("Recent Apps");
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.drop);
        builder.setLargeIcon(bm);
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_MIN); // Requires API 16!!
        notification = builder.build(); // Requires API 16!!

        // Keeps the service in the foreground with this notification; stopForeground(true) in case
        // 0 and in onDestroy removes it.
        startForeground(1337, notification);

        // The system does not recreate the service after killing it unless a new start is
        // requested.
        return START_NOT_STICKY;

    }

    public static boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cancelled before the views are removed, so no new tick starts after teardown.
        if (timer != null)
            timer.cancel();            //stop the Timer
        if (nm != null) {
            nm.cancel(0);
        }

        // recentApps is released only when its enable flag is set.
        if (recentApps.getEnableDisable()) {
            recentApps.release();
        }

        MyService.this.stopForeground(true);
        // Hides the icons and closes the bar first, then removes the overlay's children and the
        // window itself.
        removeChatHead();
        mBarLayout.removeAllViews();
        windowManager.removeView(mBarLayout);


        // Cleared so a later onCreate sets up the list and timer again.
        isRunning = false;

        if (AccelerometerManager.isListening()) {

            //Stop Accelerometer Listening
            AccelerometerManager.stopListening();
        }
    }

    /**
     * Remove chat heads
     */
    private void removeChatHead() {
        // With animations on, the bar is hidden by anim2Back's end listener; without them it is
        // hidden at once and the button is turned back to 0 degrees.
        if (animations) {
            clickImg.startAnimation(animBack);
            barImg.startAnimation(anim2Back);
        } else {
            barImg.setVisibility(View.GONE);
            clickImg.setRotation(0);
        }


        // Icons and pins stay in mBarLayout but are set GONE, so reopening without addedApp only
        // has to show them again.
        for (App i : chatHeadList) {
            i.getIcon().setVisibility(View.GONE);
            i.getPinImg().setVisibility(View.GONE);
        }
    }

    /**
     * Adds one app's icon, and its pin image when pinned, to the overlay at (x, y) relative to
     * mBarLayout, and puts the app at the front of chatHeadList so clearList can remove it later.
     * Synchronized on this instance, as setChatHead is.
     */
    public synchronized void drawIcon(final App app, int x, int y) {

        final ImageView icon = app.getIcon();
        chatHeadList.add(0, app);
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap vibrates, launches the app by the package name it holds and closes the
                // bar; an app with no launch intent only gets a toast.
                Vibrator myVib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                myVib.vibrate(50);
                Intent intent = getPackageManager().getLaunchIntentForPackage(app.getAppName());
                if (intent != null) {
                    myVib.vibrate(50);
                    String label = app.getAppName();
                    try {
                        // Falls back to the raw name when the label lookup throws.
                        label = (String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(app.getAppName(), 0));
                    } catch (Exception e) {
                    }
                    Toast.makeText(context, "Running: " + label, Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                    setChatHead(false);
                } else {
                    Toast.makeText(context, "Can't run " + app.getAppName() + "\nIs it insatalled???", Toast.LENGTH_LONG).show();
                }
            }
        });
        icon.setLongClickable(true);
        icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press passes the app to recentApps.setPin and forces a full rebuild of
                // the open bar with no fade-in.
                recentApps.setPin(app);
                updateApp = true;
                addedApp = true;
                setChatHead(true);
                return true;
            }
        });

        boolean outScreen = false;
        FrameLayout.LayoutParams myParams = new FrameLayout.LayoutParams(app.getWidth(), app.getHeight());
        myParams.leftMargin = x;
        myParams.topMargin = y;


        mBarLayout.addView(icon, myParams);

        // Fade-in plays only on rebuilds not caused by a settings change or a pin.
        if (animations && !updateApp) {
            icon.startAnimation(animFadeIn);
        }
        if (!outScreen) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
        if (app.isPin()) {
            ImageView pinImg = app.getPinImg();

            FrameLayout.LayoutParams myTempParams = new FrameLayout.LayoutParams(pinImg.getDrawable().getIntrinsicWidth(), pinImg.getDrawable().getIntrinsicHeight());
            // The pin's left edge starts at the icon's horizontal middle, at the same top.
            myTempParams.leftMargin = app.getWidth() / 2 + x;
            myTempParams.topMargin = y;
            if (!outScreen) {
                pinImg.setVisibility(View.VISIBLE);
            } else {
                pinImg.setVisibility(View.INVISIBLE);
            }
            mBarLayout.addView(pinImg, myTempParams);
        }
        icon.postInvalidate();
    }

    /**
     * Tap toggle: flips isOpen and applies the new state.
     */
    private void setChatHead() {
        isOpen = !isOpen;

        setChatHead(isOpen);
    }

    /**
     * Removes every icon and pin view from the overlay and empties the list, so the next drawIcon
     * calls start from nothing.
     */
    private void clearList() {
        for (App l : chatHeadList) {
            mBarLayout.removeView(l.getIcon());
            mBarLayout.removeView(l.getPinImg());
        }
        chatHeadList.clear();
    }

    /**
     * Opens or closes the recent apps bar.
     *
     * @param lock true to open the bar, false to close it
     */
    private synchronized void setChatHead(boolean lock) {
        recentApps.print();

        if (!lock) {
            // Closing hides the icons, restores the button's alpha from transparency and pushes
            // the layout to the window.
            removeChatHead();
            isOpen = lock;
            clickImg.setAlpha(((float) (100 - transparency)) / 100);
            clickImg.postInvalidate();
            barImg.postInvalidate();

            windowManager.updateViewLayout(mBarLayout, barParams);
        } else {
            int[] loc = new int[2];
            mRootLayout.getLocationOnScreen(loc);
            // With no pending change the existing views are only shown again; a view set INVISIBLE
            // keeps that state.
            if (!addedApp) {

                for (App i : chatHeadList) {
                    ImageView tempIcon = i.getIcon();
                    ImageView tempPin = i.getPinImg();
                    if (tempIcon.getVisibility() != View.INVISIBLE) {
                        tempIcon.setVisibility(View.VISIBLE);
                    }
                    if (tempPin.getVisibility() != View.INVISIBLE) {
                        tempPin.setVisibility(View.VISIBLE);
                    }
                    if (animations && !updateApp) {
                        i.getIcon().startAnimation(animFadeIn);
                    }
                }
            } else {
                // Rebuild: clear the pending flag, remove the old views, then draw each app from
                // recentApps in its order.
                addedApp = false;
                clearList();
                windowManager.updateViewLayout(mBarLayout, barParams);
                int x, y;

                for (int i = 0; i < recentApps.size(); i++) {
                    App app = recentApps.getApp(i);
                    // Icons are centred across the bar and placed in slot i + 1, centred inside
                    // it: bar height 720 with 5 items gives block 720 / 6 = 120 (integer
                    // division), so an icon 100 high at i = 0 goes to y = 120 + 10 = 130.
                    int barWid = barImg.getDrawable().getIntrinsicWidth();
                    int barHei = barImg.getDrawable().getIntrinsicHeight();
                    x = (int) ((barWid - app.getWidth()) / 2);
                    float block = barHei / (numOfItems + 1);
                    y = (int) ((i + 1) * block + ((block - app.getHeight()) / 2));
                    drawIcon(app, x, y);
                }
            }

            // The bar is shown before anim2 starts so the unroll is visible; without animations
            // the button is set straight to 180 degrees.
            barImg.setVisibility(View.VISIBLE);
            if (animations) {
                clickImg.startAnimation(anim);
                barImg.startAnimation(anim2);
            } else {
                barImg.setVisibility(View.VISIBLE);
                clickImg.setRotation(180);
            }
            // An open button is drawn fully opaque whatever transparency is.
            clickImg.setAlpha(1f);
            clickImg.postInvalidate();
            barImg.postInvalidate();

            windowManager.updateViewLayout(mBarLayout, barParams);
        }
        // Cleared on every call, so updateApp only affects the first redraw after it is set.
        updateApp = false;
    }

    /**
     * A release within 10 pixels of the press, both across and up or down, is a tap and toggles
     * the bar.
     */
    private void dragTray(int action, int x, int y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartDragX = x;
                mStartDragY = y;
                mPrevDragX = x;
                mPrevDragY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that moved at least 10 pixels across while the bar is closed plays the
                // flip.
                if (Math.abs(x - mStartDragX) >= 10 && animations && !isOpen) {
                    clickImg.startAnimation(animFlip);
                }
                if (Math.abs(x - mStartDragX) < 10 && Math.abs(y - mStartDragY) < 10) {
                    setChatHead();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves the window by the change since the last event, not since the press, so
                // barParams accumulates: moves to 105 then 112 from 100 add 5 then 7.
                final float deltaX = x - mPrevDragX;
                final float deltaY = y - mPrevDragY;
                barParams.x += deltaX;
                barParams.y += deltaY;
                mPrevDragX = x;
                mPrevDragY = y;
                windowManager.updateViewLayout(mBarLayout, barParams);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccelerationChanged(float x, float y, float z) {

    }

    @Override
    public void onShake(float force) {
        // Acts only while the screen is on, asking isInteractive from API 20 and isScreenOn before
        // it.
        if (Build.VERSION.SDK_INT >= 20 ? ((PowerManager) context.getSystemService(POWER_SERVICE)).isInteractive() : ((PowerManager) context.getSystemService(POWER_SERVICE)).isScreenOn()) {

            // Each shake closes the bar and toggles the whole overlay between hidden and shown.
            isOpen = false;
            setChatHead(false);
            if (showFloatingHead) {
                Log.e("shake", "GONE");

                showFloatingHead = false;
                if (animations) {
                    // With animations on, killFloat's end listener sets the overlay GONE once the
                    // spin finishes.
                    clickImg.startAnimation(killFloat);
                } else {
                    mBarLayout.setVisibility(View.GONE);
                }
            } else {
                Log.e("shake", "SHOW");

                showFloatingHead = true;
                // The overlay is made visible before reviveFloat starts so the growing button can
                // be seen.
                mBarLayout.setVisibility(View.VISIBLE);
                if (animations) {
                    clickImg.startAnimation(reviveFloat);
                }
            }
        }
    }
}
