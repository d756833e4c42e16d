/*
 * Marks the detail activity's data as loaded, then asks the activity to hide its loading indicator
 * if everything is ready.
 */
package work.module.sporttrain;

final class DetailStartRunnable implements Runnable {

    public final void run() {
        TrainingDetailActivity.setDataLoaded(activity, true);
        TrainingDetailActivity.hideLoadingIfReady(activity);
    }

    DetailStartRunnable(TrainingDetailActivity activity) {
        this.activity = activity;
    }

    final TrainingDetailActivity activity;
}
