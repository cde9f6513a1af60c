/*
 * Keeps three values in the private "apprater" preferences: a launch count, the time of the first
 * counted launch, and a flag that ends the prompting for good. app_launched updates them on each
 * call, and once both limits are met it opens the dialog, whose buttons write back through the
 * same editor.
 */
package smlm.app.recentApps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, once enough launches and days have passed since the first, asks
 * once for the app to be rated.
 */
public class AppRater {
	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;
	private final static String PREFS = "apprater";

	/**
	 * Once the flag is set, no more launches are counted and nothing more is written.
	 */
	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();
		// A missing key reads as 0, so the very first call stores a count of 1.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no round has started yet, so the current time becomes its start.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		editor.commit();

		// Example: the seventh counted launch opens the dialog only if at least 3*24*60*60*1000 =
		// 259,200,000 ms have passed since the first. The 24L makes the product a long from its
		// first multiplication onward.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			// The editor has already committed the count, and the button handlers reuse it for
			// their own writes.
			showRateDialog(context, editor);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(context)
				.setTitle("Rate " + context.getString(R.string.app_name))
				.setMessage("If you enjoy " + context.getString(R.string.app_name)
						+ ", please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("dontshowagain", true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					// "Later" neither sets the flag nor stops the counting, so a later launch can
					// ask again.
					public void onClick(DialogInterface dialog, int which) {
						// Starts a new round of launches and days.
						editor.putLong("launch_count", 0)
								.putLong("date_firstlaunch", System.currentTimeMillis()).commit();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("dontshowagain", true).commit();
					}
				})
				.show();
	}
}
