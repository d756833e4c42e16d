/*
 * Runnable that saves recorded steps from StatementActivity.earliestDate up to now, then posts the
 * activity's save message to its handler.
 */
package work.module.feetstep;

import org.joda.time.DateTime;

import unnamed.StepRecorder;

import work.module.advisory.StatementActivity;

/**
 * 步数信息存储
 */
final class StepSaveTask implements Runnable {
    final CountFootStepActivity activity;

    @Override
    public final void run() {
        StepRecorder stepRecorder = CountFootStepActivity.getStepRecorder(activity);
        // With no recorder, nothing is saved and no message is sent.
        if (stepRecorder != null) {
            stepRecorder.saveSteps(StatementActivity.earliestDate, new DateTime(System.currentTimeMillis()));
            CountFootStepActivity.getHandler(activity).sendEmptyMessage(CountFootStepActivity.getSaveMessageWhat(activity));
        }
    }

    StepSaveTask(CountFootStepActivity activity) {
        this.activity = activity;
    }
}
