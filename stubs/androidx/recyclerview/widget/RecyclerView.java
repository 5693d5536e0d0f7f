// Stand-in for the support library's RecyclerView (androidx.recyclerview): a framework GridView shows the items, and its Adapter is a BaseAdapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {

    public static final int NO_POSITION = -1;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing in this stub; the library keeps the flag to skip some relayouts.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }

    /**
     * Adapter: getItemCount(), onCreateViewHolder(parent, viewType) makes a holder,
     * onBindViewHolder(holder, position) binds it. The holder lives in its view's tag, so a
     * recycled view keeps its holder.
     */
    public abstract static class Adapter<VH extends ViewHolder> extends BaseAdapter {

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        @Override
        public final int getCount() {
            return getItemCount();
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final View getView(int position, View convertView, ViewGroup parent) {
            VH holder;
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (VH) convertView.getTag();
            } else {
                // viewType is always 0 here; the library passes getItemViewType(position).
                holder = onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
            }
            holder.position = position;
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound to, or NO_POSITION before its first bind. */
        public final int getAdapterPosition() {
            // Here this is the last bound position; the library's value also accounts for adapter
            // changes not yet laid out.
            return position;
        }
    }
}
