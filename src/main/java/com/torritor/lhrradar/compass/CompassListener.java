/*
 * Turns accelerometer and magnetometer events into a smoothed azimuth in radians and passes it to
 * a callback. Each event stores the latest reading from its own sensor. Once both readings exist,
 * every event rebuilds the rotation matrix, takes the azimuth, adjusts it by quarter turns to stay
 * near the previous value, filters it and sends it on.
 */
package com.torritor.lhrradar.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torritor.lhrradar.util.CallbackInterfaceSimple;
import com.torritor.lhrradar.util.FilterForCompass;
import com.torritor.lhrradar.util.Polar;

public class CompassListener implements SensorEventListener {
    private static final float PI_F = (float) Math.PI;

    private CallbackInterfaceSimple<Float> mAzimuthReceiver = null;

    private float[] mGeomagnetic;
    private float[] mGravity;

    /**
     * Last azimuth after the quarter-turn adjustment but before filtering; starts at zero.
     */
    private float mPrevAzim;

    private FilterForCompass mFilterForCompass;

//////CONSTRUCTION

    public CompassListener(CallbackInterfaceSimple<Float> azimuthReceiver, Context context) {
        mAzimuthReceiver = azimuthReceiver;

        mGravity = null;
        mGeomagnetic = null;

        mPrevAzim = 0.0f;

        mFilterForCompass = new FilterForCompass();
    }

//////IMPLEMENTS INTERFACE SensorEventListener

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        /// do nothing

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied because the framework may reuse the event's values array.
            mGravity = event.values.clone();
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mGeomagnetic = event.values.clone();
        }

        if ((mGravity != null) && (mGeomagnetic != null)) {
            float R[] = new float[9];
            float I[] = new float[9];

            // Returns false when no matrix can be computed, for example in free fall; such an
            // event produces no output.
            boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);

            if (success) {
                float orientation[] = new float[3];
                SensorManager.getOrientation(R, orientation);
                float azim = orientation[0];

                // The adjusted, unfiltered value becomes the reference for the next event, so the
                // filter never feeds back into the choice.
                azim = normaliseToMostPlausible(azim, mPrevAzim);
                mPrevAzim = azim;

                azim = mFilterForCompass.filter(azim);

                mAzimuthReceiver.call(azim);
            }
        }
    }

    /**
     * Example: the sensor gives -1.5 rad and the previous value is 0.1 rad; adding one quarter
     * turn gives about 0.07, the nearest candidate, so that is returned. Because the test is
     * strictly less than, a tie keeps the candidate found first.
     */
    private float normaliseToMostPlausible(float sensorAngleRads, float prevKnownAng) {
//Tries the sensor angle shifted by each multiple of 90deg and keeps the one closest to the previous angle.

        Float smallestDelta = null;
        float chosenAng = 0.0f;

        for ( int i = 0; i < 4; ++i ) {
            float ang = sensorAngleRads + i * (PI_F * 0.5f);
            ang = Polar.normaliseRadians(ang);

            float delta = Polar.separation(ang, prevKnownAng);

            if ( (smallestDelta == null) || (delta < smallestDelta) ) {
                smallestDelta = delta;
                chosenAng = ang;
            }
        }

        return  chosenAng;
    }
}
