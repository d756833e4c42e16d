/*
 * Receives a selected day as its view and position.
 */
package unnamed;

import android.view.View;

public interface OnDaySelectedListener {
    void onDaySelected(View view, int position);
}
