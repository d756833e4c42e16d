package work.module.sporttrain;

import unnamed.Exercise;

/**
 * Host-side callbacks for a training step; several receive the TrainingStepView together with its
 * Exercise.
 */
public interface TrainingStepListener {
    boolean isPlaying();
    void speak(int resId);
    void showTraining(Exercise exercise);
    void showTrainingAt(Exercise exercise,int align);
    void speak(String text);
    void showStepView(TrainingStepView view,Exercise exercise);
    void showStepViewWithSpeed(TrainingStepView view,Exercise exercise,float speed);
    void resetStep();
    void finishTraining();
    void playSound(int soundId);
    void showNextStep(TrainingStepView view,Exercise exercise);
}
