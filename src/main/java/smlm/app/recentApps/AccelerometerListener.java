/*
 * Callbacks for three-axis acceleration changes and for shake events with their force.
 */
package smlm.app.recentApps;

public interface AccelerometerListener {
	public void onAccelerationChanged(float x, float y, float z);
	public void onShake(float force);
}
