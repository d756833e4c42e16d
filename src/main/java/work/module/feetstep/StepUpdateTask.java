/*
 * Under the service lock, merges a new sensor reading into the service's step state. It keeps the
 * highest sensor total and rebases on a new day, then recomputes today's steps as sensor minus
 * base plus extra. It broadcasts the result, saves state when something changed, and fires the
 * target callback when the target is crossed.
 */
package work.module.feetstep;

import java.util.Calendar;

import unnamed.ActivityTracker;
import unnamed.LogStub;

import work.module.database.DayRecordStore;
import work.all.MainApp;

/**
 * 更新每日步数信息任务
 */
final class StepUpdateTask implements Runnable {
    final UserStepService service;
    final int steps;

    @Override
    public final void run() {
        synchronized (UserStepService.getLock(service)) {
            // Taking the maximum keeps the stored sensor total from going backwards on a lower or
            // zero reading.
            UserStepService.setSensorSteps(service, Math.max(steps, UserStepService.getSensorSteps(service)));
            boolean saveStep = false;
            Calendar lastTime = UserStepService.getLastTime(service);
            boolean isDayChanged = false;
            if (lastTime != null) {
                int lastDay = lastTime.get(Calendar.DAY_OF_MONTH);
                Calendar now = Calendar.getInstance();
                // On a new day, the current sensor total becomes the base, so today restarts from
                // zero, and extra steps are cleared.
                if (lastDay != now.get(Calendar.DAY_OF_MONTH)) {
                    isDayChanged = true;
                    saveStep = true;
                    UserStepService.setBaseSteps(service, UserStepService.getSensorSteps(service));
                    UserStepService.setLastTime(service, now);
                    UserStepService.setExtraSteps(service, 0);
                    LogStub.logError(UserStepService.getTodaySteps(service));
                }

                // Any change of minute, hour or day stores a record; today's steps are not yet
                // recomputed here, so the record holds the total from before this reading.
                if (lastTime.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH) ||
                        lastTime.get(Calendar.HOUR_OF_DAY) != now.get(Calendar.HOUR_OF_DAY) ||
                        lastTime.get(Calendar.MINUTE) != now.get(Calendar.MINUTE)) {
                    DayRecordStore.getInstance(MainApp.getContext()).saveRecord(lastTime, UserStepService.getTodaySteps(service));
                }
            } else {
                // On the first run, tracking starts now with this reading as base and sensor
                // total, so a counter's total since boot is not taken as today's steps.
                UserStepService.setLastTime(service, Calendar.getInstance());
                UserStepService.setBaseSteps(service, steps);
                UserStepService.setSensorSteps(service, steps);
                saveStep = true;
            }

            // Captured before recomputing, so the target check can tell whether this update
            // crossed the target.
            int stepsBefore = UserStepService.getTodaySteps(service);
            // A zero reading leaves today's steps as they were unless the day changed. Example:
            // base 1000, sensor 1250 and extra 30 give 280.
            if (steps != 0) {
                UserStepService.setTodaySteps(service, UserStepService.getSensorSteps(service)
                        - UserStepService.getBaseSteps(service)
                        + UserStepService.getExtraSteps(service));
                saveStep = true;
            } else if (isDayChanged) {
                UserStepService.setTodaySteps(service, 0);
                saveStep = true;
            }

            //分发当前步数
            ActivityTracker.instance.dispatch(2, UserStepService.getTodaySteps(service), isDayChanged);

            if (saveStep) {
                UserStepService.saveState(service);
            }

            // This fires when the count reaches or passes the target in this update.
            if (stepsBefore < UserStepService.getTargetSteps(service)
                    && UserStepService.getTodaySteps(service) >= UserStepService.getTargetSteps(service) && steps != 0) {
                UserStepService.onTargetReached(service);
            }
        }
    }

    StepUpdateTask(UserStepService service, int steps) {
        this.service = service;
        this.steps = steps;
    }
}
