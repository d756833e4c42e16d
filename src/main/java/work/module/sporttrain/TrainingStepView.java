/*
 * Abstract base for one step of a training session: subclasses implement the step's lifecycle
 * (start, pause, resume, hold, restart, skip, finish), progress and per-second updates, click
 * actions and video release. The base keeps only a ProgressTicker callback that subclasses set and
 * read.
 */
package work.module.sporttrain;

import unnamed.Exercise;
import unnamed.ReminderDataStore;

public abstract class TrainingStepView {
    public abstract void pauseStep();

    public abstract void resumeStep();

    public abstract void startStep();

    public abstract void onProgress(float fraction);

    public abstract void onSecond(int second);

    public abstract void onAction(ClickAction action);

    protected final void setCallback(ProgressTicker callback) {
        this.callback = callback;
    }

    protected final ProgressTicker getCallback() {
        return callback;
    }

    public final ReminderDataStore getState() {
        return state;
    }

    public abstract void finishStep();

    public abstract void restartStep();

    public abstract Exercise getTraining();

    public abstract void skipStep();

    private ProgressTicker callback;
    /**
     * Fetched once when the object is created and shared through getState.
     */
    private final ReminderDataStore state = ReminderDataStore.getInstance();

    public abstract void holdStep();

    public abstract void releaseVideo();
}
