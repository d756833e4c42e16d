/*
 * Click handler that sends any click on its view to the activity's back-press handling.
 */
package work.module.over;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final OverDoingActivity activity;

    BackClickListener(OverDoingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
