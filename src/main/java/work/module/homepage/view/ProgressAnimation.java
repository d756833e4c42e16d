/*
 * Grows CircleBarView's progress arc from zero to its stored target as interpolatedTime runs from
 * 0 to 1, redrawing on every frame.
 */
package work.module.homepage.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ProgressAnimation extends Animation {
    final CircleBarView view;

    public ProgressAnimation(CircleBarView view) {
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        view.progressSweep = view.sweepAngle * interpolatedTime * view.progress / view.maxProgress;
        view.postInvalidate();
    }

}
