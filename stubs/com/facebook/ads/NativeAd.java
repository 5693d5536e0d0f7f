// Stand-in for the ad service's native ad (ad services are not rebuilt, no network): loadAd() gives
// placeholder texts, the placement id as the advertiser; clicks on registered views are only logged.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.List;

public class NativeAd {
    private final String placementId;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * The real SDK loads asynchronously over the network and reports to a listener; here the texts
     * are available as soon as this returns.
     */
    public void loadAd() {
        loaded = true;
    }

    public String getSponsoredTranslation() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdvertiserName() {
        return loaded ? placementId : null;
    }

    public String getAdBodyText() {
        return loaded ? "Ad placeholder" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Ad" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    /**
     * In the real SDK, registered views track impressions and open the ad on click; here a click
     * is only logged.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, List<View> clickableViews) {
        if (mediaView != null) {
            mediaView.setBackgroundColor(Color.LTGRAY);
        }
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    Log.i("NativeAd", "click on ad " + placementId);
                }
            });
        }
    }

    public void destroy() {
        loaded = false;
    }
}
