/*
 * Takes steps from the platform step sensors instead of computing them. It tries the step detector
 * first, falls back to the step counter, and turns each event into the running stepCount reported
 * to the listener.
 */
package work.module.feetstep;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * 活动传感器（使用Android SDK自带的TYPE_STEP_DETECTOR或TYPE_STEP_COUNTER）
 */
public class StepCounterSensor extends StepSensorBase {
    private int mode = 0;

    public StepCounterSensor(Context context, StepListener stepListener) {
        super(context, stepListener);
    }

    @Override
    protected void registerSensors() {
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        Sensor counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // mode records which sensor was registered, because the two give values[0] different
        // meanings.
        if (sensorManager.registerListener(this, detectorSensor, SensorManager.SENSOR_DELAY_GAME)) {
            available = true;
            mode = 0;
        } else if (sensorManager.registerListener(this, counterSensor, SensorManager.SENSOR_DELAY_GAME)) {
            available = true;
            mode = 1;
        } else {
            // With neither sensor registered, available stays false and startListening returns
            // false.
            available = false;
        }
    }

    @Override
    public void stopListening() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is a float and is truncated to int here.
        int count = (int) sensorEvent.values[0];
        if (mode == 0) {
            //每感应到一步值为1(累加计数)
            stepCount += count;
        } else if (mode == 1) {
            //值为传感器累计的总步数(直接取值)
            stepCount = count;
        }
        listener.onStepsChanged(stepCount);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
