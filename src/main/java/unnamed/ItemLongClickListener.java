/*
 * Long-click handler that passes the holder's item view and position to the adapter's
 * onItemLongClickListener.
 */
package unnamed;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final BaseRecyclerAdapter adapter;
    final ListViewHolder viewHolder;

    ItemLongClickListener(BaseRecyclerAdapter adapter, ListViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Position is read at click time, so it reflects moves since binding; returning true
        // consumes the long click.
        adapter.onItemLongClickListener.onViewAction(viewHolder.itemView, viewHolder.getLayoutPosition());
        return true;
    }
}
