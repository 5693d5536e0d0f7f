/*
 * Callback the ad fragments fire from initViews, once their views are found.
 */
package app.ad;

public interface AdLoadListener {
    void onLoaded();
}
