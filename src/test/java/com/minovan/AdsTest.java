/*
 * Robolectric tests of the ad flow. Configs are parsed into the shared AdBeanHolder, an
 * EditActivity is set up, and the intent it started builds a NativeAdActivity. The test then
 * checks its countdown, back delay and close buttons by advancing the main looper. The holder is a
 * process-wide singleton that app start also fills, so each test first waits for those parses to
 * finish.
 */
package com.minovan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ad.NativeAdActivity;
import app.device.AdConfigLoader;
import com.IN.cam.stickers.creator.R;
import com.sina.weibo.sdk.sdk.SDKNative;
import com.sina.weibo.sdk.sdk.FacebookNativeAds;
import com.sina.weibo.sdk.sdk.ad.AdBean;
import com.sina.weibo.sdk.sdk.ad.AdBeanHolder;
import com.sina.weibo.sdk.sdk.ad.AdGroup;
import com.sina.weibo.sdk.sdk.ad.AdParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The ad configs and the native ad screen opened from the editor. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * An enabled config with four group entries, of which the parser test expects two groups to
     * survive.
     */
    private static final String ON = "{'id':'t1','ebl':1,'egt':0,'nce':1,'ncdt':2500,'nrc':1,'nrdt':1500,'ag':'0,1',"
            + "'gps':[{'tp':1,'cts':['a','b']},{'tp':2},'x',{'tp':3,'st':1,'pn':'fb','atn':'native','al':'P',"
            + "'st3':1,'pn3':'h5games','atn3':'banner'}]}";
    /**
     * A disabled config; with it in both slots the editor opens nothing.
     */
    private static final String OFF = "{'id':'t2','ebl':0}";
    private final Context app = RuntimeEnvironment.getApplication();
    private final AdBeanHolder holder = AdBeanHolder.getInstance();

    /**
     * Returns the intent the editor started during setup, or null when it started none.
     */
    private Intent openedByEditor(String first, String second) {
        SDKNative.parse(app, first, SDKNative.FB_NATIVE);
        SDKNative.parse(app, second, SDKNative.GP_NATIVE);
        return shadowOf(Robolectric.buildActivity(EditActivity.class).setup().get()).getNextStartedActivity();
    }

    private static String text(NativeAdActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app start's parses (at once in a new JVM, else after ten minutes) end before a test's own. */
    @Before
    public void waitForAppStartParses() throws Exception {
        // Cleared so the loop below waits for fresh beans, not leftovers from an earlier test.
        holder.setFirstBean(null);
        holder.setSecondBean(null);
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        // Polls up to 500 times at 20 ms, about 10 s, then goes on even if a bean is still null.
        for (int i = 0; i < 500 && (holder.getFirstBean() == null || holder.getSecondBean() == null); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void appStartLoadsBothShippedConfigsAndShowCountsPersist() {
        assertEquals("gpnative", holder.getSecondBean().getAdId());
        assertEquals(2, holder.getFirstBean().getGroupCount());
        holder.getFirstBean().recordShow(app, 1);
        // Re-parsing keeps the recorded show, so the counts outlive the bean object.
        SDKNative.parse(app, AdConfigLoader.load(app, SDKNative.FB_NATIVE), SDKNative.FB_NATIVE);
        assertArrayEquals(new int[] {0, 1}, holder.getFirstBean().getCurrentCounts());
        holder.getFirstBean().resetCounts(app);
        SDKNative.parse(app, AdConfigLoader.load(app, SDKNative.FB_NATIVE), SDKNative.FB_NATIVE);
        assertArrayEquals(new int[] {0, 0}, holder.getFirstBean().getCurrentCounts());
    }

    @Test
    public void parserKeepsGroupsOfType1And3AndTheirSlotsThatAreOn() {
        AdBean bean = AdParser.parseAd(app, ON, "t");
        assertEquals(2, bean.getGroupCount());
        // The two entries of the first group come back joined, each followed by a comma.
        assertEquals("a,b,", bean.getGroup(0).getInfo(0).getLocation());
        AdGroup slots = bean.getGroup(1);
        assertEquals(2, slots.getInfoCount());
        assertEquals("P", slots.getInfo(0).getLocation());
        assertEquals("native", slots.getInfo(0).getAdType());
        assertEquals("h5", slots.getInfo(1).getAdType());
        // Group 2 is past the last group, so no count changes and nothing throws.
        bean.recordShow(app, 2);
        assertArrayEquals(new int[] {0, 0}, bean.getCurrentCounts());
        // A config with a single key still parses, with the other click flag false.
        AdBean clicks = AdParser.parseAd(app, "{'nic':1}", "t");
        assertTrue(clicks.getInnerClick() && !clicks.getDupClick());
    }

    @Test
    public void editorOpensFacebookAdClosedByIconOrByBackAfterDelay() {
        Intent intent = openedByEditor(ON, OFF);
        assertFalse(intent.getBooleanExtra(NativeAdActivity.EXTRA_GOOGLE, true));
        // loadAndShow counted one show for group 0.
        assertArrayEquals(new int[] {1, 0}, holder.getFirstBean().getCurrentCounts());
        NativeAdActivity ad = Robolectric.buildActivity(NativeAdActivity.class, intent).setup().get();
        assertEquals("NATIVE_PLACEMENT_ID", text(ad, R.id.ad_tv_title));
        // The close countdown shows whole seconds: 2 at the start and 1 after 1000 ms.
        assertEquals("2", text(ad, R.id.ad_tv_close));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("1", text(ad, R.id.ad_tv_close));
        // Back is ignored before the delay; 500 ms later, 1500 ms in all, it finishes the screen.
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ad.onBackPressed();
        assertTrue(ad.isFinishing());
        // A new screen built from the same intent survives pause and resume; the shared ad's
        // advertiser name equals the placement string.
        ad = Robolectric.buildActivity(NativeAdActivity.class, intent).setup().pause().resume().get();
        assertEquals("NATIVE_PLACEMENT_ID", FacebookNativeAds.getInstance().getNativeAd().getAdvertiserName());
        ad.findViewById(R.id.ad_iv_close).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void editorShowsBannerAndGoogleAdOnlyForEnabledBeanAfterItsGap() {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        ViewGroup banner = editor.findViewById(R.id.fb_banner);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        // Only the second bean is enabled, so the Google screen opens.
        Intent intent = openedByEditor(OFF, "{'ebl':1,'nrdt':100}");
        NativeAdActivity ad = Robolectric.buildActivity(NativeAdActivity.class, intent).setup().get();
        assertEquals("NATIVE_AD_UNIT_ID", text(ad, R.id.am_ad_title));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        ad.onBackPressed();
        // After 1000 ms back still doesn't close this screen; only the close icon does.
        assertFalse(ad.isFinishing());
        ad.findViewById(R.id.am_close_iv).performClick();
        assertTrue(ad.isFinishing());
        assertNull(openedByEditor(OFF, OFF));
        // Changing one value of the first config is enough for the editor to open nothing.
        assertNull(openedByEditor(ON.replace("'egt':0", "'egt':60"), OFF));
    }
}
