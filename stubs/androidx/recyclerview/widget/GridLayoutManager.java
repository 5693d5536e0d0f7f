// Stand-in for the support library's GridLayoutManager (androidx.recyclerview): only carries the column count to RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * This is not a RecyclerView.LayoutManager here, and it lays nothing out, unlike the library's
 * class.
 */
public class GridLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
