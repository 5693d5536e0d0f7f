/*
 * Shows one native ad held by the GoogleNativeAds singleton, with a close countdown and a back
 * delay driven by GoogleCountdownHandler. initViews finds the views, wires the close icon, starts
 * the one-second ticks and calls the load listener. bindAd then applies the bean's timings, fills
 * the asset views and moves the ad frame into a new UnifiedNativeAdView. That view is registered
 * with the ad and added to adLayout.
 */
package app.ad;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ResourceUtil;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sina.weibo.sdk.sdk.GoogleNativeAds;
import com.sina.weibo.sdk.sdk.ad.NativeAdSettings;

/**
 * Native ad screen whose ad comes from GoogleNativeAds. Views must be found before bindAd.
 */
public class GoogleAdFragment extends BaseAdFragment {
    FrameLayout adLayout;

    private MediaView mediaView;
    private TextView openText;
    private FrameLayout adFrame;
    private LinearLayout ivContainer;
    private ImageView iconView;
    private TextView headlineText;
    private TextView bodyText;
    private ImageView closeIcon;
    /**
     * Package-private so GoogleCountdownHandler can update and hide it.
     */
    TextView closeText;

    private NativeAdSettings adBean;
    private AdLoadListener loadListener;

    /**
     * Whole seconds on the close countdown; it stays 3 until bindAd sets getCloseCountdown() /
     * 1000.
     */
    int countdown = 3;
    /**
     * Milliseconds of back delay. A bean value of 250 steps to 150 at once, then to 50, then to
     * -50 after 200 ms, at which point canGoBack() can pass.
     */
    int backDelayLeft = 0;
    Handler handler = new GoogleCountdownHandler(this);

    @Override
    protected int getLayoutRes() {
        return ResourceUtil.getLayoutRes(context,"sina_gpnative_fragment");
    }

    @Override
    protected void initViews(View rootView) {

        mediaView = rootView.findViewById(ResourceUtil.getIdRes(context,"am_ad_image"));
        openText = rootView.findViewById(ResourceUtil.getIdRes(context,"am_ad_open"));
        adFrame = rootView.findViewById(ResourceUtil.getIdRes(context,"am_ad_fl"));
        ivContainer = rootView.findViewById(ResourceUtil.getIdRes(context,"am_iv_ad_ll"));
        iconView = rootView.findViewById(ResourceUtil.getIdRes(context,"am_ad_icon"));
        headlineText = rootView.findViewById(ResourceUtil.getIdRes(context,"am_ad_title"));
        bodyText = rootView.findViewById(ResourceUtil.getIdRes(context,"am_ad_desc"));
        closeIcon = rootView.findViewById(ResourceUtil.getIdRes(context,"am_close_iv"));
        closeText = rootView.findViewById(ResourceUtil.getIdRes(context,"am_ad_close"));
        adLayout = rootView.findViewById(ResourceUtil.getIdRes(context,"am_native_ad_layout_nal"));

        closeIcon.setOnClickListener(new GoogleCloseListener(this));

        handler.sendEmptyMessageDelayed(1001, 1000);

        // setLoadListener must be called before view creation; the listener is called without a
        // null check.
        loadListener.onLoaded();
    }

    public static GoogleAdFragment newInstance() {
        return new GoogleAdFragment();
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void bindAd(NativeAdSettings adBean) {
        // With no ad, the activity is finished and nothing is bound, though the close tick from
        // initViews stays pending.
        if (GoogleNativeAds.getInstance().getNativeAd() == null) {
            finishActivity();
            return;
        }

        UnifiedNativeAd nativeAd = GoogleNativeAds.getInstance().getNativeAd();
        this.adBean = adBean;
        if (this.adBean != null) {
            backDelayLeft = this.adBean.getBackDelay();
            countdown = this.adBean.getCloseCountdown() / 1000;
        }
        closeText.setText(String.valueOf(countdown));
        // Runs one step at once; with backDelayLeft at 0 it stops at -100.
        handler.sendEmptyMessage(2002);
        // Unlike the Facebook screen, only the close text is enlarged, to a 35 dp square with 24
        // sp text.
        if (adBean != null && adBean.getBigClose()) {
            ViewGroup.LayoutParams params = closeText.getLayoutParams();
            params.height = dpToPx(context, 35);
            params.width = dpToPx(context, 35);
            closeText.setTextSize(24);
            closeText.setLayoutParams(params);
        }
        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        // Each asset view is filled only if the layout has it; the icon also needs a drawable.
        if (headlineText != null) {
            headlineText.setText(nativeAd.getHeadline());
        }
        if (bodyText != null) {
            bodyText.setText(nativeAd.getBody());
        }
        if (openText != null) {
            openText.setText(nativeAd.getCallToAction());
        }
        if (iconView != null && nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // Assigns the layout's views as the ad's media, icon, headline, body and call-to-action
        // slots.
        adView.setMediaView(mediaView);
        adView.setIconView(iconView);
        adView.setHeadlineView(headlineText);
        adView.setBodyView(bodyText);
        adView.setCallToActionView(openText);
        //从当前父布局中移除
        if(adFrame.getParent() != null){
            ((FrameLayout) adFrame.getParent()).removeAllViews();
        }
        //添加到UnifiedNativeAdView布局
        adView.addView(adFrame);
        // The ad is bound after the asset views are assigned, so it is tied to them; the wrapper
        // then joins adLayout.
        adView.setNativeAd(nativeAd);
        adLayout.addView(adView);
    }

    /**
     * True only after the back delay has reached zero and getCanBack() holds.
     */
    public boolean canGoBack() {
        return this.adBean != null && this.adBean.getCanBack() && backDelayLeft <= 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending ticks of both timers so that neither touches the views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
