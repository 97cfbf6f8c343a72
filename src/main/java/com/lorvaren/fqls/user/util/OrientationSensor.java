/*
 * Turns accelerometer and magnetometer readings into a compass azimuth in degrees and passes each
 * new value to the one registered listener. start looks up and registers both sensors and must run
 * before stop or any event, since sensorManager is only set there. Every event from either sensor
 * stores that sensor's latest values, recomputes the azimuth from both arrays and calls the
 * listener.
 */
package com.lorvaren.fqls.user.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener {
	
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;
	
	private float[] accelerometerValues = new float[3];
	private float[] magnetometerValues = new float[3];	
	private float lastAzimuth;
	
	private Context context;
	
	public OrientationSensor(Context context) {
		this.context = context;
	}
	
	public void start() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		
		// The accelerometer is sampled at the faster game rate and the magnetometer at the UI
		// rate; an event from either one triggers a recompute.
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
	}

	/** Unregisters both sensors; start registers them again. */
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			accelerometerValues = event.values;
		}
		
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			magnetometerValues = event.values;
		}
		
		float currAzimuth = calculateAzimuth();
		
		if (listener != null) {
			listener.onOrientationChanged(currAzimuth);
		}
		
		lastAzimuth = currAzimuth;
	}
	
	/**
	 * Builds a rotation matrix from the two latest readings, takes its first orientation angle in
	 * radians, range -π to π, and converts it to degrees, so π/2 becomes 90.0.
	 */
	private float calculateAzimuth() {		
		float[] values = new float[3];
		float[] R = new float[9];		
		
		sensorManager.getRotationMatrix(R, null, accelerometerValues, magnetometerValues);
		sensorManager.getOrientation(R, values);
		values[0] = (float) Math.toDegrees(values[0]);
		return values[0];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	public OrientationListener listener;
	
	public void setOnOrientationListener(OrientationListener mListener) {
		this.listener = mListener;
	}
	
	public interface OrientationListener {
		void onOrientationChanged(float orientation);
	}

}
