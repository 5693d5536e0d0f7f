// Stand-in for the ad service's ad options badge (ad services are not rebuilt): a small "Ad" label.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdOptionsView extends TextView {

    /**
     * The ad and layout arguments are ignored; the library's view shows the ad's options icon and
     * opens the options on tap.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout adLayout) {
        super(context);
        setText("Ad");
        setTextSize(10);
        setTextColor(Color.DKGRAY);
    }
}
