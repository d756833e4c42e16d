/*
 * Drives the pulse loop: each run starts one pulse, then reposts itself after the view's current
 * interval.
 */
package work.module.course.view;

class BreatheLoopRunnable implements Runnable {
    final BreatheView breatheView;

    BreatheLoopRunnable(BreatheView breatheView) {
        this.breatheView = breatheView;
    }

    @Override
    public void run() {
        this.breatheView.startDiffuse();
        this.breatheView.handler.postDelayed(this, this.breatheView.interval);
    }
}
