package smlm.app.recentApps;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The menu's Settings screen: one preference for each of Config's settings, kept in the default
 * SharedPreferences under Config's keys.
 */
public class UserSettingActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
