/*
 * Keeps the editing behaviour of AppCompatEditText but sets, in the constructor, a selection
 * callback that refuses to start the action mode, so a text selection brings up no menu of
 * actions.
 */
package work.module.surface;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** EditText that shows no text-selection (copy/paste) action menu. */
public class MenuHideEditText extends AppCompatEditText {

    public MenuHideEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here aborts the action mode before any menu is created or shown.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }
}
