package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter whose row layout may differ per position; a row click goes to
 * OnDaySelectedListener.onDaySelected(row, position).
 */
public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<T> {
    private OnDaySelectedListener onDaySelectedListener;

    public BaseListAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }

    public abstract int getItemLayout(int position);

    public abstract void bindItem(ListViewHolder vh, int position, T item);

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.onDaySelectedListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type, so onCreateViewHolder can inflate it.
        return getItemLayout(position);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ListViewHolder holder = new ListViewHolder(context,
                LayoutInflater.from(context).inflate(viewType, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onDaySelectedListener != null && position >= 0) {
                    onDaySelectedListener.onDaySelected(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        bindItem(holder, position, getItem(position));
    }
}
