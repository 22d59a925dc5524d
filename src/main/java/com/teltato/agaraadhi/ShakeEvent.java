package com.teltato.agaraadhi;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer listener that reports each shake of the device once.
 */
public class ShakeEvent implements SensorEventListener {

    // A reading counts as a shake when its force is past this many times gravity
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
    // Readings within this time after a shake belong to that same shake
    private static final long SHAKE_SLOP_TIME_NS = 500000000L;

    private OnShakeListener mListener;
    private long mShakeTimestamp = -SHAKE_SLOP_TIME_NS;

    public interface OnShakeListener {
        public void onShake();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mListener != null) {
            float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
            float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
            float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
            double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);

            if (gForce > SHAKE_THRESHOLD_GRAVITY && event.timestamp >= mShakeTimestamp + SHAKE_SLOP_TIME_NS) {
                mShakeTimestamp = event.timestamp;
                mListener.onShake();
            }
        }
    }
}
