/*
 * Subclasses supply the layout for a view type and fill a holder from one item. Creation inflates
 * that layout into a ListViewHolder, and binding passes the item at each position to convert.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Single-layout adapter: inflates getLayoutId and binds each item with convert.
 */
public abstract class SimpleRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public SimpleRecyclerAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }

    public abstract int getLayoutId(int viewType);

    public abstract void convert(ListViewHolder holder, int position, T item);

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; parent only
        // supplies the layout params.
        return new ListViewHolder(context,
                LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        convert(holder, position, getItem(position));
    }
}
