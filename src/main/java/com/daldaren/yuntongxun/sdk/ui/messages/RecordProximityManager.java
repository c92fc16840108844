/*
 * Watches the proximity sensor and reports near/far readings to a registered director, alongside a
 * wake lock that turns the screen off while held and something is near. startTracking registers
 * this object as listener and re-arms firstEvent, onSensorChanged drops the first reading and
 * reports each later one, and stopTracking unregisters. Callers acquire and release the wake lock
 * separately from tracking.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.daldaren.component.commonlib.utils.Log;

public class RecordProximityManager implements SensorEventListener
{

    /**
     * A reading counts as near only below this value and also below the sensor's own maximum
     * range.
     */
    public static final float PROXIMITY_THRESHOLD = 4.0f;
    public static final String TAG = "RecordProximityManager";
    public SensorManager sensorManager;
    /**
     * Guards against registering twice and is checked in onSensorChanged, so events delivered
     * after stopTracking are ignored.
     */
    public boolean tracking = false;
    public PowerManager.WakeLock wakeLock;
    public Sensor proximitySensor;
    public PowerManager powerManager;


    public interface ProximityDirector
    {
        void onProximityChanged(boolean enable);
    }

    /**
     * Reset by each startTracking, so the first reading after every registration is discarded.
     */
    public boolean firstEvent = true;
    public ProximityDirector director = null;

    public RecordProximityManager(Context context)
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "com.daldaren.yuntongxun.sdk.MessageFragment");
        // Not reference counted, so one release undoes any number of acquires; the isHeld checks
        // make repeated acquire or release calls no-ops.
        wakeLock.setReferenceCounted(false);
    }

    public synchronized void acquireWakeLock()
    {
        if (wakeLock != null && !wakeLock.isHeld()) {
            Log.warn(TAG, "Acquire wake up lock");
            wakeLock.acquire();
        }
    }

    public synchronized void releaseWakeLock()
    {
        if (wakeLock != null && wakeLock.isHeld()) {
            Log.warn(TAG, "Releasing wake up lock");
            wakeLock.release();
        }
    }


    public synchronized void startTracking()
    {
        Log.warn(TAG, "startTracking...");
        // With no proximity sensor on the device, tracking stays false and no events ever arrive.
        if (proximitySensor != null && !tracking)
        {
            firstEvent = true;
            Log.warn(TAG, "Register sensor");
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            tracking = true;
        }
    }

    public synchronized void stopTracking()
    {
        Log.warn(TAG, "stopTracking...");
        if (proximitySensor != null && tracking)
        {
            tracking = false;
            sensorManager.unregisterListener(this);
            Log.warn(TAG, "Unregister to sensor is done !!!");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // The first event after registering is skipped
        if (tracking && !firstEvent)
        {
            float distance = event.values[SensorManager.DATA_X];

            // With maximum range 5.0, a reading of 3.0 is near (true), while 5.0 or 4.5 is far;
            // negative readings also count as far.
            boolean result = distance >= 0.0 && distance < PROXIMITY_THRESHOLD && distance < event.sensor.getMaximumRange();

            if(result)
            {
                Log.warn(TAG, "Tracked : " + result);
                if(director != null)
                {
                    director.onProximityChanged(true);
                }
            }
            else
            {
                Log.warn(TAG, "Tracked : " + result);
                if(director != null)
                {
                    director.onProximityChanged(false);
                }
            }

        }

        // Cleared even when not tracking, so only the very first event after registration is
        // skipped.
        if(firstEvent)
        {
            firstEvent = false;
        }
    }

    /**
     * May be null; readings are then only logged.
     */
    public void setDirector(ProximityDirector director)
    {
        this.director = director;
    }
}
