/*
 * When the ring animation finishes, sets the round progress bar to the activity's current step
 * count converted to progress; start, repeat and cancel events are ignored.
 */
package work.module.feetstep;

import android.animation.Animator;

import work.module.surface.RoundProgressBar;

/**
 * 进度条动画结束时更新进度
 */
public final class RingAnimationListener implements Animator.AnimatorListener {
    final CountFootStepActivity activity;

    @Override
    public void onAnimationEnd(Animator animator) {
        RoundProgressBar roundProgressBar = CountFootStepActivity.getProgressBar(activity);
        // If the activity has no bar, the update is skipped.
        if (roundProgressBar != null) {
            roundProgressBar.setProgress(CountFootStepActivity.toProgress(activity, CountFootStepActivity.getStepCount(activity)));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    RingAnimationListener(CountFootStepActivity activity) {
        this.activity = activity;
    }
}
