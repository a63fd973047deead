/*
 * Process-wide LiveData singleton that publishes a compass azimuth computed from the accelerometer
 * and the magnetometer. Sensor listeners are registered only while observers are active. Each
 * event stores the latest reading for its sensor type and recomputes the azimuth from both stored
 * readings. Every update republishes the same mutable OrientationData object with a new azimuth
 * and a validity flag based on magnetometer accuracy.
 */
package com.android.common.util;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationLiveData extends LiveData<OrientationLiveData.OrientationData> {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile OrientationLiveData instance = null;

    /**
     * One instance is reused for every update, so observers that keep values must copy them
     * instead of holding the object.
     */
    public static class OrientationData {
        private double azimuth;
        private boolean valid;

        public OrientationData() {
            azimuth = 0;
            valid = true;
        }

        public double getAzimuth() { return azimuth; }

        void setAzimuth(double azimuth) { this.azimuth = azimuth; }

        public boolean isValid() { return valid; }

        void setValid(boolean valid) { this.valid = valid; }
    }

    private final OrientationData orientationData = new OrientationData();
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    // The following two variables are used for getting the device's orientation.
    private SensorEvent accelerometerEvent;
    private SensorEvent magnetometerEvent;

    private final float[] rotationMatrix = new float[9];
    private final float[] orientationAngles = new float[3];

    private OrientationLiveData(Context context){
        // Initialize with the default value.
        setValue(orientationData);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            accelerometer = null;
            magnetometer = null;
        } else {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static OrientationLiveData getInstance(Context context) {
        if (null == instance) {
            synchronized (OrientationLiveData.class) {
                if (null == instance) {
                    instance = new OrientationLiveData(context);
                }
            }
        }
        return instance;
    }

    /**
     * A meaningful azimuth needs both sensors present.
     */
    public boolean hasSensors() {
        return accelerometer != null && magnetometer != null;
    }

    @Override
    protected void onActive() {
        // Start listening for sensor updates when the LiveData becomes active.
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onInactive() {
        sensorManager.unregisterListener(sensorListener, accelerometer);
        sensorManager.unregisterListener(sensorListener, magnetometer);
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerEvent = event;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetometerEvent = event;
            }
            // An event from either sensor triggers a recompute, paired with the latest stored
            // reading from the other.
            updateOrientation();
        }
    };

    private void updateOrientation() {
        orientationData.setAzimuth(computeAzimuth());
        orientationData.setValid(isReliable());
        // Sensor callbacks registered without a handler run on the main thread, which setValue
        // requires.
        setValue(orientationData);
    }

    private double computeAzimuth() {
        // Before a sensor has reported, a zero vector stands in for it; getRotationMatrix's
        // boolean result is ignored, so the azimuth then comes from whatever rotationMatrix
        // already holds.
        float[] accelerometerValues = accelerometerEvent == null
                ? new float[3]
                : accelerometerEvent.values;
        float[] magnetometerValues = magnetometerEvent == null
                ? new float[3]
                : magnetometerEvent.values;
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues,
                magnetometerValues);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
        // Index 0 is azimuth in radians from -π to π, so the result lies between -180 and 180
        // degrees.
        return Math.toDegrees(orientationAngles[0]);
    }

    private boolean isReliable() {
        // Valid when there is no magnetometer reading yet, or when its accuracy is above LOW.
        return (magnetometerEvent == null)
                || (magnetometerEvent.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE
                && magnetometerEvent.accuracy != SensorManager.SENSOR_STATUS_ACCURACY_LOW);
    }
}
