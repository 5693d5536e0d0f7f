// Stand-in for the ad service's banner size (ad services are not rebuilt): the banner's height in dp.
package com.facebook.ads;

public enum AdSize {
    /**
     * Only the 50 dp banner exists here; the library has more sizes.
     */
    BANNER_HEIGHT_50(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
