/*
 * Shows one native ad fragment over the whole window and binds it to a bean from AdBeanHolder once
 * the fragment reports it has loaded. The boolean extra EXTRA_GOOGLE picks the fragment. Only one
 * of the two fragment fields is ever set, so the other stays null, and onBackPressed relies on
 * that.
 */
package app.ad;

import android.os.Bundle;

import com.sina.weibo.sdk.sdk.ad.AdBeanHolder;

import org.ocpsoft.prettytime.BaseActivity;

/**
 * Native ad screen: FacebookAdFragment with the first bean, or GoogleAdFragment with the second
 * when opened with EXTRA_GOOGLE.
 */
public class NativeAdActivity extends BaseActivity {
    public static final String EXTRA_GOOGLE = "google";

    private FacebookAdFragment facebookFragment;
    private GoogleAdFragment googleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_GOOGLE, false)) {
            googleFragment = GoogleAdFragment.newInstance();
            // The bean is fetched only when onLoaded fires, not when the fragment is created.
            googleFragment.setLoadListener(new AdLoadListener() {
                @Override
                public void onLoaded() {
                    googleFragment.bindAd(AdBeanHolder.getInstance().getSecondBean());
                }
            });
            // Adding to android.R.id.content puts the fragment in the window's root content view,
            // so no layout is set for this screen.
            getFragmentManager().beginTransaction().add(android.R.id.content, googleFragment).commit();
        } else {
            facebookFragment = FacebookAdFragment.newInstance();
            facebookFragment.setLoadListener(new AdLoadListener() {
                @Override
                public void onLoaded() {
                    facebookFragment.bindAd(AdBeanHolder.getInstance().getFirstBean());
                }
            });
            getFragmentManager().beginTransaction().add(android.R.id.content, facebookFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. The screen closes only when the shown fragment's
        // canGoBack returns true; otherwise the back press is dropped.
        if ((facebookFragment != null && facebookFragment.canGoBack())
                || (googleFragment != null && googleFragment.canGoBack())) {
            finish();
        }
    }
}
