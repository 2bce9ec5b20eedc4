/*
 * Integrates gyroscope readings into total rotation per axis and fires a one-time turn event when
 * the angle on the configured axis passes the threshold. onSensorChanged adds angular speed times
 * elapsed seconds to the running totals and records the first integrated angles as the baseline.
 * getNowAngle measures later readings against that baseline. Events are ignored until
 * setSensorParams is called and once triggered; only setTriggered clears the flag, and reset does
 * not. The onShake callback is posted through AsyncUtils and is dropped if reset clears the
 * baseline first.
 */
package com.elravo.sdk.business.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.elravo.adn.extend.ShakeParams;
import com.elravo.baseutil.AsyncUtils;
import com.elravo.logger.util.RunLog;

public class RotationSensorListener implements RotationSensor {

    private static final String TAG = "spl_rotation_sensor_impl";
    /**
     * SensorEvent timestamps are in nanoseconds; this factor turns their difference into seconds.
     */
    private static final float NANOS_TO_SECONDS = 1.0f / 1000000000.0f;

    /**
     * Running integral in radians per axis; reset does not clear it, which is harmless because
     * angles are measured from a freshly taken baseline.
     */
    private final float[] rotation = new float[3];
    private long lastTimestamp;
    private float[] initialAngles = null;
    private float[] currentAngles = new float[3];
    private boolean triggered = false;
    private SensorParams sensorParams;

    private final ShakeListener shakeListener;

    private float anglePercent;

    /**
     * Wall-clock time when any axis first passed 5 degrees; turnTime is the span from then until
     * the threshold is crossed.
     */
    private long firstTriggerTime;
    private long turnTime;

    public RotationSensorListener(ShakeListener listener) {
        this.shakeListener = listener;
    }

    public void setSensorParams(SensorParams sensorParams) {
        this.sensorParams = sensorParams;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (triggered || sensorParams == null) {
            // triggered or 没有配置不接收事件
            return;
        }

        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }

        // Read before this event is integrated, so the threshold check and anglePercent use the
        // angle as of the previous event.
        float nowAngle = getNowAngle();
        // The first event only stores its timestamp, because there is no interval to integrate
        // yet.
        if (lastTimestamp != 0) {
            // E.g. timestamps 20,000,000 ns apart give dT = 0.02 s, and 1.5 rad/s over that
            // interval adds 0.03 rad.
            final float dT = (event.timestamp - lastTimestamp) * NANOS_TO_SECONDS;
            rotation[0] += event.values[0] * dT;
            rotation[1] += event.values[1] * dT;
            rotation[2] += event.values[2] * dT;
            float totalRotationX = (float) Math.toDegrees(rotation[0]);
            float totalRotationY = (float) Math.toDegrees(rotation[1]);
            float totalRotationZ = (float) Math.toDegrees(rotation[2]);
            if (firstTriggerTime == 0 && (Math.abs(totalRotationX) > 5 || Math.abs(totalRotationY) > 5 || Math.abs(totalRotationZ) > 5)) {
                firstTriggerTime = System.currentTimeMillis();
            }
            // The baseline is taken once, on the second accepted event, from the first integrated
            // totals.
            if (initialAngles == null) {
                initialAngles = new float[]{totalRotationX, totalRotationY, totalRotationZ};
            }
            currentAngles[0] = totalRotationX;
            currentAngles[1] = totalRotationY;
            currentAngles[2] = totalRotationZ;


            // Strictly greater: with threshold 30, an angle of 30 does not fire and 31 does, since
            // getNowAngle truncates to whole degrees.
            if (Math.abs(nowAngle) > sensorParams.threshold) {
                triggered = true;
                RunLog.d(TAG, "通过判断[角度]触发Rotation,当前最大角度:" + nowAngle);
                turnTime = System.currentTimeMillis() - firstTriggerTime;
                dispatchShake();
            }
        }

        lastTimestamp = event.timestamp;
        // Share of the threshold reached, e.g. 15 of 30 gives 0.5; onRotate follows for every
        // accepted event, the triggering one included.
        anglePercent = Math.abs(nowAngle / sensorParams.threshold);
        if (shakeListener != null) {
            shakeListener.onRotate();
        }
    }

    @Override
    public final void setTriggered(boolean triggered) {
        this.triggered = triggered;
    }

    public final float getAnglePercent() {
        return anglePercent;
    }

    /**
     * Type 2 measures the X axis, 3 the Y axis and 4 the Z axis; any other type, or a missing
     * baseline or params, gives 0.
     */
    public final float getNowAngle() {
        if (initialAngles == null || sensorParams == null) {
            return 0;
        }
        switch (sensorParams.type) {
            case 2:
                // The difference is truncated, e.g. 12.7 and 0.4 give 12.
                return (int) (currentAngles[0] - initialAngles[0]);
            case 3:
                return (int) (currentAngles[1] - initialAngles[1]);
            case 4:
                return (int) (currentAngles[2] - initialAngles[2]);
            default:
                return 0;
        }
    }

    @Override
    public final void reset() {
        currentAngles = new float[3];
        initialAngles = null;
        lastTimestamp = 0;
        firstTriggerTime = 0;
        anglePercent = 0;
    }

    private void dispatchShake() {
        if (shakeListener != null) {
            final ShakeParams shakeParams = new ShakeParams();
            shakeParams.clickType = ShakeParams.ClickType.TURN;
            shakeParams.turnX = (int) (currentAngles[0] - initialAngles[0]);
            shakeParams.turnY = (int) (currentAngles[1] - initialAngles[1]);
            shakeParams.turnZ = (int) (currentAngles[2] - initialAngles[2]);
            shakeParams.turnTime = turnTime;
            // The turn values are copied into shakeParams before posting, so a later reset cannot
            // change what the listener receives.
            AsyncUtils.run(2, new Runnable() {
                @Override
                public void run() {
                    if (initialAngles == null) { // in case reset is performed before this action
                        return;
                    }

                    shakeListener.onShake(shakeParams);
                }
            });
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    public interface ShakeListener {

        /**
         * 旋转角度超过阈值时回调
         *
         * @param shakeParams 旋转参数
         */
        void onShake(ShakeParams shakeParams);

        /**
         * 每次角度更新时回调
         */
        void onRotate();
    }
}
