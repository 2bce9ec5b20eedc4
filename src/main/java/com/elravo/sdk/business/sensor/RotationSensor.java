/*
 * Gyroscope listener contract that adds a trigger-flag setter and a reset.
 */
package com.elravo.sdk.business.sensor;

import android.hardware.SensorEventListener;

public interface RotationSensor extends SensorEventListener {

    void setTriggered(boolean triggered);

    void reset();
}
