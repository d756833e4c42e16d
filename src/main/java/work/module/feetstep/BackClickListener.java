/*
 * Forwards a click on its view to the activity's back handling, so the button acts like the system
 * back key.
 */
package work.module.feetstep;

import android.view.View;

/**
 * 返回（单击响应）
 */
final class BackClickListener implements View.OnClickListener {
    final CountFootStepActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    BackClickListener(CountFootStepActivity activity) {
        this.activity = activity;
    }
}
