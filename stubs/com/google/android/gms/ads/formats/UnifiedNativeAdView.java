// Stand-in for the ad service's native ad view (ad services are not rebuilt): holds the asset
// views; setNativeAd colours the media view and logs clicks on the asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View iconView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * The real view tracks impressions and opens the ad when an asset view is clicked; here clicks
     * on the asset views are only logged.
     */
    public void setNativeAd(final UnifiedNativeAd ad) {
        if (mediaView != null) {
            mediaView.setBackgroundColor(Color.LTGRAY);
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("UnifiedNativeAdView", "click on ad " + ad.getHeadline());
            }
        };
        for (View view : new View[] {iconView, headlineView, bodyView, callToActionView}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
    }
}
