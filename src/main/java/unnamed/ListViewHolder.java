/*
 * RecyclerView holder that caches child views by resource id in a SparseArray. The first lookup of
 * an id that resolves searches itemView, and later lookups come from the cache. The typed getters
 * all go through findViewCached and cast its result.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ListViewHolder extends RecyclerView.ViewHolder {

    private SparseArray <View> viewCache;
    private Context context;

    public ListViewHolder(Context context, View itemView){

        super(itemView);
        this.context = context;
        viewCache = new SparseArray<>();

    }

    public <T extends View> T findViewCached (int resourceID){
        // A stored null cannot be told apart from a missing entry, so an id that findViewById
        // cannot resolve is searched again on every call.
        View view = viewCache.get(resourceID);
        if(view == null){
            view = itemView.findViewById(resourceID);
            viewCache.put(resourceID,view);
        }
        // The cast is unchecked, so a wrong expected type fails with ClassCastException at the
        // caller, not here.
        return (T) view;
    }

    public View getView (int resourceID){

        return findViewCached(resourceID);

    }

    public View getItemView(){

        return itemView;
    }

    public TextView getTextView (int resourceID){

        // Throws ClassCastException if the view with this id is not a TextView; getImageView
        // behaves the same way for ImageView.
        return (TextView)getView(resourceID);

    }

    public ImageView getImageView (int resourceID){

        return (ImageView)getView(resourceID);

    }
}
