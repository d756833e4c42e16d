package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter over ListViewHolder; installs the long-click callback on new holders when set.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<ListViewHolder> {
    ViewActionCallback onItemLongClickListener;

    protected void installListeners(ListViewHolder holder) {
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        }
    }
}
