// Stand-in for the ad service's native ad (ad services are not rebuilt, no network): placeholder
// texts, the ad unit id as the headline, and a solid icon; destroy() empties it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class UnifiedNativeAd {
    private final String adUnitId;
    private boolean destroyed;

    /**
     * The real class is abstract and comes from an ad loader; here it is built directly.
     */
    public UnifiedNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return destroyed ? null : adUnitId;
    }

    public String getBody() {
        return destroyed ? null : "Ad placeholder";
    }

    public String getCallToAction() {
        return destroyed ? null : "Open";
    }

    public Image getIcon() {
        return destroyed ? null : new Image(new ColorDrawable(Color.GRAY));
    }

    public void destroy() {
        destroyed = true;
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
