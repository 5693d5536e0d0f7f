/*
 * The tests drive AddedActivity after a given number of opens, set through the counters
 * preferences. They check which rating dialog follows a tap on Open WhatsApp and which apps are
 * launched. Fake installs through the package manager shadow decide whether WhatsApp Business and
 * a store app are present. Other tests open EditActivity, which shows a star RateDialog, and check
 * its stars, toasts and the link it starts. find walks a dialog's views to reach widgets that have
 * no id here.
 */
package com.minovan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import app.ad.NativeAdActivity;
import app.ratedialog.RateDialog;
import com.IN.cam.stickers.creator.R;
import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Added screen and the rating dialogs. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /**
     * Registers the package and a resolve entry for exactly this intent, so a query for the intent
     * finds an activity named pkg + ".Main".
     */
    private static void install(String pkg, Intent intent) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, resolve);
    }

    /**
     * Makes the package look launchable through its MAIN/LAUNCHER intent.
     */
    private static void installApp(String pkg) {
        install(pkg, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg));
    }

    /** Opens the Added screen for the given time and taps "Open WhatsApp". */
    private static AddedActivity openWhatsApp(int count) {
        // Stores count - 1, so opening the screen now makes this open number count; commit writes
        // the value before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("counters", 0).edit()
                .putInt("ADDED_OPENED", count - 1).commit();
        AddedActivity activity = Robolectric.buildActivity(AddedActivity.class).setup().get();
        activity.findViewById(R.id.open_w).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Depth-first search that returns the first view of the type, checking the view itself first,
     * or null if none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void addedScreenOpensWhatsAppAndBusinessWhenInstalled() {
        installApp("com.whatsapp");
        // With only WhatsApp installed, the Business button stays hidden.
        assertEquals(View.GONE, openWhatsApp(1).findViewById(R.id.open_w4b).getVisibility());
        installApp("com.whatsapp.w4b");
        AddedActivity activity = openWhatsApp(2);
        // The first started activity is WhatsApp itself, and the second open shows the
        // RatingDialog.
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        View business = activity.findViewById(R.id.open_w4b);
        assertEquals(View.VISIBLE, business.getVisibility());
        // Tapping Business starts it and then NativeAdActivity, in that order.
        business.performClick();
        assertEquals("com.whatsapp.w4b", shadowOf(activity).getNextStartedActivity().getPackage());
        assertEquals(NativeAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackUntilFifthOpenAndEveryThirdElseRateApp() {
        // Opens 1 and 6 show the RatingDialog, and open 5 shows the rate-app AlertDialog.
        openWhatsApp(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        openWhatsApp(5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        openWhatsApp(6);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void rateAndNoNeverAskAgainLaterAsksNextTime() {
        int[] buttons = {Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEUTRAL, Dialog.BUTTON_NEGATIVE};
        for (int which : buttons) {
            // Clearing "rr" gives each button a fresh start.
            RuntimeEnvironment.getApplication().getSharedPreferences("rr", 0).edit().clear().commit();
            AddedActivity activity = openWhatsApp(5);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(which).performClick();
            ShadowLooper.idleMainLooper();
            String started = String.valueOf(shadowOf(activity).getNextStartedActivity());
            // Only Rate starts a market link.
            assertEquals(which == Dialog.BUTTON_POSITIVE, started.contains("market"));
            openWhatsApp(7);
            // At open 7 a new dialog shows only after Later; Rate and No stop further asking.
            assertEquals(which == Dialog.BUTTON_NEUTRAL, ShadowDialog.getLatestDialog() != dialog);
        }
    }

    @Test
    public void lowRatingShowsFormAndSubmitThanks() {
        openWhatsApp(1);
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RatingBar bar = find(form, RatingBar.class);
        Button submit = find(form, Button.class);
        assertFalse(submit.isShown());
        // One step right on the bar gives a low rating, which reveals the hidden Submit button.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(submit.isShown());
        submit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Setting up EditActivity shows a RateDialog, which is returned as the latest dialog.
     */
    private static RateDialog openEditor() {
        Robolectric.buildActivity(EditActivity.class).setup();
        return (RateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void starsHighlightThankAndDismissAfter300Ms() throws Exception {
        RateDialog dialog = openEditor();
        dialog.findViewById(R.id.star_star3).performClick();
        // Captured right after the click: the dialog must still be showing then, and close on its
        // own within the 500 tries of 10 ms.
        boolean showing = dialog.isShowing();
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(showing && !dialog.isShowing());
        assertEquals("Thanks for your rating!", ShadowToast.getTextOfLatestToast());
        int[] stars = {R.id.star_star1, R.id.star_star2, R.id.star_star3, R.id.star_star4};
        // After a tap on star 3, stars 1 to 3 show the selected drawable and star 4 does not.
        for (int i = 0; i < stars.length; i++) {
            ImageView star = dialog.findViewById(stars[i]);
            assertEquals(i < 3, shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.sina_ap_star_small_select);
        }
    }

    @Test
    public void fifthStarOpensMarketLinkWhenHandledElseWebPageAndCloseCloses() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Pass 0 has no app for market links and expects the web page; pass 1 installs one and
        // expects the market URI.
        for (int handled = 0; handled < 2; handled++) {
            if (handled == 1) {
                install("com.store", new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            }
            RateDialog dialog = openEditor();
            dialog.findViewById(R.id.star_star5).performClick();
            // Close dismisses the dialog after star 5 has started the link, which is read from the
            // application.
            dialog.findViewById(R.id.star_close).performClick();
            assertFalse(dialog.isShowing());
            assertEquals((handled == 1 ? "market://details?id=" : "https://play.google.com/store/apps/details?id=") + pkg,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        }
    }
}
