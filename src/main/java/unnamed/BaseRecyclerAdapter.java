package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over ListViewHolder and a list of items; ItemLongClickListener reports to
 * onItemLongClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ListViewHolder> {
    ViewActionCallback onItemLongClickListener;
    protected final Context context;
    protected List<T> dataList;

    protected BaseRecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
