/*
 * Callbacks a training step uses to report back to its host: speech and sound cues, progress and
 * duration display, step navigation, pause and completion of the training.
 */
package work.module.sporttrain;

import unnamed.Exercise;

public interface TrainingStepListener {
    boolean isPlaying();
    void speak(int resId);
    void showDuration(Exercise exercise);
    void showDetail(Exercise exercise,int scene);
    void speak(String text);
    void showPreviousStep(TrainingStepView view,Exercise exercise);
    void showProgress(TrainingStepView view,Exercise exercise,float progress);
    void showPause();
    void finishTraining();
    void playSound(int soundId);
    void showNextStep(TrainingStepView view,Exercise exercise);
}
