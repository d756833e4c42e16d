/*
 * When the animation it listens to ends, calls the activity's onEnterClicked, skipped if the
 * activity is already finishing.
 */
package work.module.start

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class LaunchEndListener(private val activity: WelcomeActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!activity.isFinishing) activity.onEnterClicked()
    }
}
