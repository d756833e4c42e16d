/*
 * Click handler that simply finishes the activity it was built with, closing the training detail
 * screen.
 */
package work.module.sporttrain;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

    public final void onClick(View v) {
        activity.finish();
    }

    FinishActivityClickListener(TrainingDetailActivity activity) {
        this.activity = activity;
    }

    final TrainingDetailActivity activity;
}
