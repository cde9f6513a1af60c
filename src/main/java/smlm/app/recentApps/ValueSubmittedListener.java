package smlm.app.recentApps;

/**
 * Hears the values that a control submits: alone from an icon, or with the id of the block that
 * sends it on.
 */
public interface ValueSubmittedListener {
	public void onSubmitted(Object value);
	public void onSubmitted(Object value, int id);
}
