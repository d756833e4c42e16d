package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Single-layout adapter: inflates getLayoutId and binds each item with convert.
 */
public abstract class SimpleRecyclerAdapter<T> extends BaseRecyclerAdapter {
    protected final Context context;
    protected List<T> dataList;

    public SimpleRecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void convert(ListViewHolder holder, int position, T item);

    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListViewHolder holder = new ListViewHolder(context,
                LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
        installListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        convert(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
