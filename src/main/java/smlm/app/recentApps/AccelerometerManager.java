package smlm.app.recentApps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the device's accelerometer for one AccelerometerListener: each reading goes to
 * onAccelerationChanged, and a change of acceleration past THRESHOLD to onShake, at most once per
 * INTERVAL.
 */
public class AccelerometerManager {
	/** Change of the acceleration's size, in m/s2, that counts as a shake. */
	private static final float THRESHOLD = 15.0f;
	/** Nanoseconds that must pass after a shake before the next one counts. */
	private static final long INTERVAL = 1000000000L;

	private static SensorManager sensorManager;
	private static AccelerometerListener listener;
	private static boolean running = false;
	private static float lastForce = SensorManager.GRAVITY_EARTH;
	private static long lastShake = -INTERVAL;

	public static boolean isSupported(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		return sensorManager != null && !sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty();
	}

	public static boolean isListening() {
		return running;
	}

	public static void startListening(AccelerometerListener accelerometerListener) {
		Sensor sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
		listener = accelerometerListener;
		lastForce = SensorManager.GRAVITY_EARTH;
		lastShake = -INTERVAL;
		running = sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stopListening() {
		running = false;
		if (sensorManager != null)
			sensorManager.unregisterListener(sensorEventListener);
	}

	private static final SensorEventListener sensorEventListener = new SensorEventListener() {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			float force = (float) Math.sqrt(x * x + y * y + z * z);
			float change = Math.abs(force - lastForce);
			lastForce = force;

			listener.onAccelerationChanged(x, y, z);
			if (change > THRESHOLD && event.timestamp - lastShake >= INTERVAL) {
				lastShake = event.timestamp;
				listener.onShake(change);
			}
		}
	};
}
