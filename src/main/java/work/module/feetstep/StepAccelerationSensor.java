/*
 * Counts steps from raw accelerometer readings. Each reading is turned into a magnitude, and
 * detectPeak follows rising and falling runs to find each peak and the valley before it.
 * processMagnitude counts a step when a peak comes 200 to 2000 ms after the last accepted one and
 * its drop from the valley reaches the current stride threshold. Recent drops fill a five-slot
 * window, and the window's average picks the next threshold, so the bar follows how hard the user
 * walks.
 */
package work.module.feetstep;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.calleto.android.LogUtil;

/**
 * 计步传感器算法（加速度传感器）
 * */
public class StepAccelerationSensor extends StepSensorBase {
    private final String logTag = "StepSensorAcceleration";
    private final int windowSize = 5;
    //滑动窗口（容量windowSize）
    private float window[] = new float[windowSize];
    //滑动窗口中元素个数
    private int windowCount = 0;

    //状态标志位（表明当前是否处在上升状态）
    private boolean isRising = false;
    //连续上升次数
    private int risingCount = 0;
    //上一段连续上升次数
    private int previousRisingCount = 0;

    //波峰值
    private float peakValue = 0;
    //波谷值
    private float valleyValue = 0;
    //上次计步时间
    private long lastStepTime = 0;

    private float previousMagnitude = 0;
    //波峰波谷差值最小值
    private final float minPeakDelta = 1.7f;
    //加速度模长
    public static float magnitude = 0;
    //步幅
    private float stride = 2;
    //波峰下限
    private float minPeak = 11;
    //波峰上限
    private float maxPeak = 19.6f;


    public StepAccelerationSensor(Context context, StepListener stepListener) {
        super(context, stepListener);
    }

    @Override
    protected void registerSensors() {
        // registerListener reports whether the accelerometer could be registered, and that result
        // becomes the availability that startListening returns.
        available = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        if (available) {
            LogUtil.log(logTag, "加速度传感器可用！");
        } else {
            LogUtil.log(logTag, "加速度传感器不可用！");
        }
    }

    @Override
    public void stopListening() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                onAccelerometer(sensorEvent);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private synchronized void onAccelerometer(SensorEvent sensorEvent) {
        double a = Math.pow(sensorEvent.values[0], 2);
        double b = Math.pow(sensorEvent.values[1], 2);
        double c = Math.pow(sensorEvent.values[2], 2);
        // Euclidean length of the three axes, e.g. (0, 0, 9.8) gives 9.8; readings are in m/s², so
        // a still device reads near gravity, which is below the minPeak floor of 11.
        magnitude = (float) Math.sqrt(a + b + c);
        processMagnitude(magnitude);
    }

    //处理加速度模长
    public void processMagnitude(float magnitude) {
        // Zero means no reading has been seen yet, so the first reading only seeds the comparison.
        if (previousMagnitude == 0) {
            previousMagnitude = magnitude;
        } else {
            boolean isPeak = detectPeak(magnitude, previousMagnitude);
            if (isPeak == true) {
                long now = System.currentTimeMillis();
                long elapsed = now - lastStepTime;
                // Worked case: peak 13, valley 9, stride 2 and 500 ms since the last step give a
                // drop of 4, so a step is counted; a gap over 2000 ms is not counted, but through
                // the next check it still restarts the timer.
                if (elapsed >= 200 && peakValue - valleyValue >= stride && elapsed <= 2000) {
                    lastStepTime = now;
                    countStep();
                }
                // Any peak with a drop of at least 1.7 feeds the stride window even when no step
                // was counted, so the threshold keeps adapting.
                if (elapsed >= 200 && (peakValue - valleyValue) >= minPeakDelta) {
                    lastStepTime = now;
                    stride = updateStride(peakValue - valleyValue);
                }
            }
        }
        previousMagnitude = magnitude;
    }

    private void countStep() {
        ++stepCount;
        listener.onStepsChanged(stepCount);
    }

    //检测波峰
    public boolean detectPeak(float newValue, float oldValue) {
        boolean lastStatus = isRising;

        //当前值大于或等于前一值
        if (newValue >= oldValue) {
            isRising = true;
            //计数+1
            ++risingCount;
        } else {
            isRising = false;
            //记录上一计数
            previousRisingCount = risingCount;
            //清零重新计数
            risingCount = 0;
        }

        // A peak is the turn from rising to falling after at least two rising samples, and it is
        // accepted only inside [11, 19.6). For readings 10, 12, 14, 13, valleyValue becomes 10 at
        // the turn up, and the call with 13 returns true with peakValue 14, a drop of 4.
        if (isRising == false && lastStatus == true && previousRisingCount >= 2) {
            //检查波峰是否在有效范围内
            if (oldValue >= minPeak && oldValue < maxPeak) {
                //设置波峰值
                peakValue = oldValue;
                return true;
            } else {
                return false;
            }
        } else if (lastStatus == false && isRising == true) {
            //设置波谷值
            valleyValue = oldValue;
            return false;
        } else {
            return false;
        }
    }

    //更新步幅（根据波峰值与波谷值差值更新步幅）
    public float updateStride(float amplitude) {
        float stride = this.stride;
        // The first five amplitudes only fill the window and leave the threshold unchanged. After
        // that, each call returns the stride computed from the full window before the new
        // amplitude is shifted in, so the result lags one sample behind.
        if (windowCount < windowSize) {
            //初始化步幅滑动窗口
            window[windowCount] = amplitude;
            ++windowCount;
        } else {
            //更新步幅值
            stride = computeStride(window, windowSize);
            //移动数据，腾出窗口末端位置
            for (int i = 1; i < windowSize; ++i) {
                window[i - 1] = window[i];
            }
            //新值放入窗口末端
            window[windowSize - 1] = amplitude;
        }
        return stride;
    }

    //根据滑动窗口平均值计算步幅
    public float computeStride(float amplitudes[], int size) {
        float sum = 0;
        for (int i = 0; i < size; ++i) {
            sum += amplitudes[i];
        }
        //平均值
        float average = sum / windowSize;
        // Example: amplitudes 5, 6, 4, 5, 5 average 5, which falls in [4, 7) and gives 2.3.
        if (average >= 8) {
            return 4.3f;
        } else if (average >= 7 && average < 8) {
            return 3.3f;
        } else if (average >= 4 && average < 7) {
            return 2.3f;
        } else if (average >= 3 && average < 4) {
            return 2.0f;
        } else {
            return 1.7f;
        }
    }
}
