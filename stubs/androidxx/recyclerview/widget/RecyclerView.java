// Stand-in for the support library's RecyclerView: a framework GridView shows the items, and the adapter g is a BaseAdapter.
package androidxx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }

    /**
     * Adapter: b() count, b(parent, viewType) makes a holder, b(holder, position) binds it. The
     * holder lives in its view's tag, so a recycled view keeps its holder.
     */
    public abstract static class g<VH extends d0> extends BaseAdapter {

        public abstract int b();

        public abstract VH b(ViewGroup parent, int viewType);

        public abstract void b(VH holder, int position);

        public final void e() {
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return b();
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
            if (convertView != null && convertView.getTag() instanceof d0) {
                holder = (VH) convertView.getTag();
            } else {
                holder = b(parent, 0);
                holder.itemView.setTag(holder);
            }
            holder.position = position;
            b(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class d0 {
        public final View itemView;
        int position = -1;

        public d0(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound to, or -1 before its first bind. */
        public final int f() {
            return position;
        }
    }
}
