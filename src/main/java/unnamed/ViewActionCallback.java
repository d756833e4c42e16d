/*
 * Callback that receives a view and its adapter position; ItemLongClickListener calls it on long
 * clicks.
 */
package unnamed;

import android.view.View;

public interface ViewActionCallback {
    void onViewAction(View view, int position);
}
