// Stand-in for the ad service's banner (ad services are not rebuilt, no network): loadAd() shows a
// grey placeholder of the size's height with the word "Ad", and destroy() clears the word.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setHeight(Math.round(size.heightDp * context.getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
    }

    /**
     * The real SDK requests a banner over the network; this only shows placeholder text.
     */
    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setText("Ad");
    }

    public void destroy() {
        setText(null);
    }
}
