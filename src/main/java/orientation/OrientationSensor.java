/*
 * Reports the device's compass heading in degrees from accelerometer and magnetometer readings.
 * start registers one listener for both sensors, and that listener only copies the latest values
 * under the object's monitor. getAzimuth computes the heading on demand from those copies,
 * correcting it with a DisplayOrientation chosen from the gravity vector and with the screen
 * rotation. A separate fair lock serializes start and stop. Until both sensors have delivered a
 * reading, getAzimuth returns Short.MAX_VALUE.
 */
package orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import java.util.concurrent.locks.ReentrantLock;

public class OrientationSensor {
    private Context context;
    private SensorManager sensorManager;
    private WindowManager windowManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    /**
     * Fair lock that guards sensor registration in start and stop. Because it is reentrant, start
     * can call stop while holding it.
     */
    private final ReentrantLock lock = new ReentrantLock(true);
    /**
     * Last computed heading in degrees after normalizeDegrees, or Short.MAX_VALUE (32767) when a
     * reading was missing.
     */
    private float azimuth;
    private final float[] accelerometerValues = new float[3];
    private final float[] magnetometerValues = new float[3];
    private final float[] gravity = new float[3];
    private final float[] rotationMatrix = new float[9];
    private final float[] remappedMatrix = new float[9];
    private final float[] orientationAngles = new float[3];

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(final SensorEvent event) {
            // Uses the same monitor as updateOrientation, so a computation never sees a reading
            // that is only partly copied.
            synchronized (OrientationSensor.this) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.length);
                } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.length);
                }
            }
        }

        @Override
        public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        }
    };

    public OrientationSensor(final Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private OrientationSensor.DisplayOrientation getDisplayOrientation() {
        // Checks run z, then y, then x, and the first component reaching 4.9 in either direction
        // wins. A phone lying face up with gravity near (0, 0, 9.8) gives DISPLAY_UP, and a
        // reading near (0, 9.8, 0) gives PORTRAIT. If no component reaches 4.9, the result is
        // UNKNOWN.
        if (gravity[2] >= 4.9F) {
            return OrientationSensor.DisplayOrientation.DISPLAY_UP;
        }

        if (gravity[2] <= -4.9F) {
            return OrientationSensor.DisplayOrientation.DISPLAY_DOWN;
        }

        if (gravity[1] >= 4.9F) {
            return OrientationSensor.DisplayOrientation.PORTRAIT;
        }

        if (gravity[1] <= -4.9F) {
            return OrientationSensor.DisplayOrientation.PORTRAIT_REVERSE;
        }

        if (gravity[0] >= 4.9F) {
            return OrientationSensor.DisplayOrientation.LANDSCAPE;
        }

        if (gravity[0] <= -4.9F) {
            return OrientationSensor.DisplayOrientation.LANDSCAPE_REVERSE;
        }

        return OrientationSensor.DisplayOrientation.UNKNOWN;
    }

    private static boolean allZero(final float[] v) {
        for (float aV : v) {
            if (aV != 0) {
                return false;
            }
        }

        return true;
    }

    private static float normalizeDegrees(final float degrees) {
        // Java's % keeps the sign of the dividend, so negative values need the extra 360: -30
        // becomes 330, and 370 becomes 10.
        return degrees < 0 ? (degrees % 360 + 360) : (degrees % 360);
    }

    private void updateOrientation() {
        synchronized (this) {
            // The arrays start zeroed, so an all-zero vector means that sensor has not delivered a
            // reading yet.
            if (allZero(accelerometerValues) || allZero(magnetometerValues)) {
                azimuth = Short.MAX_VALUE;
                return;
            }

            gravity[0] = accelerometerValues[0];
            gravity[1] = accelerometerValues[1];
            gravity[2] = accelerometerValues[2];
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
        }

        final OrientationSensor.DisplayOrientation orientation = getDisplayOrientation();
        SensorManager.remapCoordinateSystem(rotationMatrix, orientation.axisX, orientation.axisY, remappedMatrix);
        SensorManager.getOrientation(remappedMatrix, orientationAngles);

        // getRotation returns 0 to 3 quarter turns, which gives 0, 90, 180 or 270 degrees.
        final int rotation = windowManager.getDefaultDisplay().getRotation() * 90;
        // The first orientation angle is the azimuth in radians. After conversion to degrees, the
        // orientation's offset is added and the sum is wrapped. For example, LANDSCAPE on a
        // display rotated 90 degrees adds 0.
        azimuth = normalizeDegrees((float) (orientationAngles[0] * (180 / Math.PI)) + orientation.adjustAzimuth(rotation));
    }

    public float getAzimuth() {
        updateOrientation();
        return azimuth;
    }

    public boolean start() {
        lock.lock();
        try {
            // Only a sensor that is not already registered is looked up, so calling start twice
            // registers nothing new.
            if (accelerometer == null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelerometer != null) {
                    sensorManager.registerListener(sensorListener, accelerometer,
                            SensorManager.SENSOR_DELAY_UI);
                }
            }

            if (magnetometer == null) {
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                if (magnetometer != null) {
                    sensorManager.registerListener(sensorListener, magnetometer,
                            SensorManager.SENSOR_DELAY_UI);
                }
            }

            // If either sensor is missing, the other one is unregistered too, which leaves the
            // object as if it had never started.
            if (accelerometer == null || magnetometer == null) {
                stop();
                return false;
            }

            return true;
        } finally {
            lock.unlock();
        }
    }

    public void stop() {
        lock.lock();
        try {
            if (accelerometer != null) {
                sensorManager.unregisterListener(sensorListener, accelerometer);
                // Clearing the field lets a later start look up and register the sensor again.
                accelerometer = null;
            }

            if (magnetometer != null) {
                sensorManager.unregisterListener(sensorListener, magnetometer);
                magnetometer = null;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Pairs the axes passed to remapCoordinateSystem with an offset added to the heading, computed
     * from the display rotation in degrees. UNKNOWN keeps the default axes and adds nothing.
     */
    public enum DisplayOrientation {
        DISPLAY_UP(SensorManager.AXIS_X, SensorManager.AXIS_Y) {
            @Override
            int adjustAzimuth(int rotation) {
                return rotation;
            }
        },
        DISPLAY_DOWN(SensorManager.AXIS_X + 128, SensorManager.AXIS_Y) {
            @Override
            int adjustAzimuth(int rotation) {
                return rotation * -1;
            }
        },
        PORTRAIT(SensorManager.AXIS_X, SensorManager.AXIS_Y + 1) {
            @Override
            int adjustAzimuth(int rotation) {
                return rotation;
            }
        },
        PORTRAIT_REVERSE(SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Z) {
            @Override
            int adjustAzimuth(int rotation) {
                return rotation * -1;
            }
        },
        LANDSCAPE(SensorManager.AXIS_Y + 1, SensorManager.AXIS_X + 128) {
            @Override
            int adjustAzimuth(int rotation) {
                return rotation - 90;
            }
        },
        LANDSCAPE_REVERSE(SensorManager.AXIS_MINUS_Z, SensorManager.AXIS_X) {
            @Override
            int adjustAzimuth(int rotation) {
                return rotation - 270;
            }
        },
        UNKNOWN(SensorManager.AXIS_X, SensorManager.AXIS_Y) {
            @Override
            int adjustAzimuth(int rotation) {
                return 0;
            }
        };

        private int axisX;
        private int axisY;

        DisplayOrientation(final int axisX, final int axisY) {
            this.axisX = axisX;
            this.axisY = axisY;
        }

        abstract int adjustAzimuth(int rotation);
    }
}
