// Stand-in for the ad service's ad icon view (ad services are not rebuilt): a plain ImageView.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain ImageView in this stub, which shows no ad icon unless one is set, unlike the library's
 * view that the ad fills.
 */
public class AdIconView extends ImageView {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
