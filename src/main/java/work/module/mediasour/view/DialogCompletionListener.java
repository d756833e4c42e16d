/*
 * Forwards a dialog button click to the completion callback of the video view reached through the
 * holder. Any button does this, passing the view's MediaPlayer, but only when a listener is set.
 */
package work.module.mediasour.view;

import android.content.DialogInterface;

class DialogCompletionListener implements DialogInterface.OnClickListener {
    final ErrorListener holder;
    DialogCompletionListener(ErrorListener holder){
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (holder.view.completionListener != null) {
            holder.view.completionListener.onCompletion(holder.view.mediaPlayer);
        }
    }
}
