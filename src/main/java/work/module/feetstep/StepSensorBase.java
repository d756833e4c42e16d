/*
 * Common base for step sources: it holds the listener and the running stepCount. startListening
 * fetches the sensor manager and then calls the subclass's registerSensors, which must set
 * available.
 */
package work.module.feetstep;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract class StepSensorBase implements SensorEventListener {
    private Context context;
    protected SensorManager sensorManager;
    protected StepListener listener;

    //上次检测的总步数
    protected int stepCount = 0;
    protected boolean available = false;

    //注册传感器
    protected abstract void registerSensors();

    public StepSensorBase(Context context, StepListener stepListener) {
        this.context = context;
        listener = stepListener;
    }

    public boolean startListening() {
        // Restarting drops the old registration first, so repeated calls do not leave this
        // listener registered twice.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        registerSensors();
        return available;
    }

    public abstract void stopListening();
}
