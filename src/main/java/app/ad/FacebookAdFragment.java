/*
 * Shows one native ad held by the FacebookNativeAds singleton, with a close countdown and a
 * back-press delay. initViews finds the views, starts the one-second close ticks and calls the
 * load listener. bindAd then reads timings from NativeAdSettings, fills the texts, picks the
 * clickable views and registers them with the ad. FacebookCountdownHandler and
 * FacebookCloseListener work through the package-private fields. onDestroy stops both timers and
 * destroys the shared ad.
 */
package app.ad;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ResourceUtil;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.sina.weibo.sdk.sdk.FacebookNativeAds;
import com.sina.weibo.sdk.sdk.ad.NativeAdSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad screen whose ad comes from FacebookNativeAds. bindAd must run after the view is created.
 */
public class FacebookAdFragment extends BaseAdFragment {
    private NativeAdLayout adLayout;

    private ImageView closeIcon;
    /**
     * Package-private so FacebookCountdownHandler can update and hide it.
     */
    TextView closeText;
    private LinearLayout container;
    private MediaView mediaView;
    private AdIconView iconView;
    private LinearLayout titleLayout;
    private TextView sponsoredText;
    private TextView titleText;
    private TextView bodyText;
    private TextView socialText;
    private Button ctaButton;

    private NativeAdSettings adBean;
    private AdLoadListener loadListener;

    /**
     * Whole seconds left on the close countdown; bindAd replaces the default of 3 with
     * getCloseCountdown() / 1000, so 3500 ms gives 3.
     */
    int countdown = 3;
    /**
     * Milliseconds left before back is allowed; FacebookCountdownHandler lowers it by 100 per step
     * and canGoBack() tests it.
     */
    int backDelayLeft = 0;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it; both
     * timers share it.
     */
    Handler handler = new FacebookCountdownHandler(this);

    @Override
    protected int getLayoutRes() {
        return ResourceUtil.getLayoutRes(context,"sina_fbnative_fragment");
    }

    @Override
    protected void initViews(View rootView) {
        closeIcon = rootView.findViewById(ResourceUtil.getIdRes(context, "ad_iv_close"));
        closeText = rootView.findViewById(ResourceUtil.getIdRes(context, "ad_tv_close"));

        container = rootView.findViewById(ResourceUtil.getIdRes(context, "ad_ll_container"));
        mediaView = rootView.findViewById(ResourceUtil.getIdRes(context, "ad_mv_mediaview"));
        iconView = rootView.findViewById(ResourceUtil.getIdRes(context,"ad_aiv_icon"));
        titleLayout = rootView.findViewById(ResourceUtil.getIdRes(context,"ad_ll_title"));
        sponsoredText = rootView.findViewById(ResourceUtil.getIdRes(context,"ad_tv_responsed"));
        titleText = rootView.findViewById(ResourceUtil.getIdRes(context,"ad_tv_title"));
        bodyText = rootView.findViewById(ResourceUtil.getIdRes(context,"ad_tv_desc"));
        socialText = rootView.findViewById(ResourceUtil.getIdRes(context,"ad_tv_social"));
        ctaButton = rootView.findViewById(ResourceUtil.getIdRes(context,"ad_bt_action"));
        adLayout = rootView.findViewById(ResourceUtil.getIdRes(context, "ad_layout_nal"));

        // The first close tick comes one second later; if bindAd has run by then, the count starts
        // from the bean's value instead of 3. Starting from 3, it shows 2, then 1, then 0, and the
        // text is then hidden.
        handler.sendEmptyMessageDelayed(1001, 1000);
        // setLoadListener must be called before the view is created, because the listener is used
        // here without a null check.
        loadListener.onLoaded();

        closeIcon.setOnClickListener(new FacebookCloseListener(this));
    }

    public static FacebookAdFragment newInstance() {
        return new FacebookAdFragment();
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void bindAd(NativeAdSettings adBean) {
        // With no ad loaded, the activity is finished and nothing is bound; the close tick started
        // in initViews stays pending.
        if (FacebookNativeAds.getInstance().getNativeAd() == null) {
            finishActivity();
            return;
        }

        this.adBean = adBean;
        if (this.adBean != null) {
            backDelayLeft = this.adBean.getBackDelay();
            countdown = this.adBean.getCloseCountdown() / 1000;
        }
        closeText.setText(String.valueOf(countdown));
        // Starts the back delay at once; with backDelayLeft at 0 it runs one step, to -100, and stops.
        handler.sendEmptyMessage(2002);
        // getBigClose() enlarges both close icon and close text to 35 dp, with 24 sp text.
        if (this.adBean != null && this.adBean.getBigClose()) {
            ViewGroup.LayoutParams params = closeIcon.getLayoutParams();
            params.height = dpToPx(context, 35);
            params.width = dpToPx(context, 35);
            closeIcon.setLayoutParams(params);

            params = closeText.getLayoutParams();
            params.height = dpToPx(context, 35);
            params.width = dpToPx(context, 35);
            closeText.setTextSize(24);
            closeText.setLayoutParams(params);
        }


        // Read again from the singleton; the check above ensured it was non-null on entry.
        NativeAd nativeAd = FacebookNativeAds.getInstance().getNativeAd();

        sponsoredText.setText(nativeAd.getSponsoredTranslation());
        titleText.setText(nativeAd.getAdvertiserName());
        bodyText.setText(nativeAd.getAdBodyText());
        socialText.setText(nativeAd.getAdSocialContext());
        ctaButton.setText(nativeAd.getAdCallToAction());

        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adLayout);

        // Clearing first keeps repeated bindAd calls from stacking options views in the container.
        container.removeAllViews();
        container.addView(adOptionsView, 0);

        // When the bean's getClickStat() is false, its flags pick the views. With no bean, media
        // and title are used. When getClickStat() is true, only the button below remains.
        List<View> clickableViews = new ArrayList<>();
        if (adBean != null && !adBean.getClickStat()) {
            if (adBean.getTopClick()) {
                clickableViews.add(iconView);
            }
            if (adBean.getInnerClick()) {
                clickableViews.add(titleText);
            }
            if (adBean.getDupClick()) {
                clickableViews.add(bodyText);
            }
            if (adBean.getClickClose()) {
                clickableViews.add(ctaButton);
            }
        } else if (adBean == null || !adBean.getClickStat()) {
            if (adBean == null) {
                clickableViews.add(mediaView);
                clickableViews.add(titleText);
            }
        }
        // The call-to-action button is clickable whatever the bean's flags say.
        clickableViews.add(ctaButton);
        // adLayout is the ad's root view and mediaView its media slot; the SDK attaches its click
        // handling to the views in the list.
        nativeAd.registerViewForInteraction(adLayout, mediaView, clickableViews );
    }

    public boolean canGoBack() {
        // True only after the back delay has reached zero and getCanBack() holds.
        return this.adBean != null && this.adBean.getCanBack() && backDelayLeft <= 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks of both timers so that none of them touches the views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        destroyAd();
    }

    /**
     * Destroys the ad held by the shared FacebookNativeAds singleton; an exception from the lookup
     * or from destroy is printed and swallowed.
     */
    private void destroyAd() {
        try {
            NativeAd nativeAd = FacebookNativeAds.getInstance().getNativeAd();
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
