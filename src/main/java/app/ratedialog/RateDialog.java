/*
 * A rating dialog with a close button and five stars, where the fifth star pulses until the dialog
 * is dismissed. Clicking star n fills stars 1 to n, stores a rated flag and starts a DismissTimer
 * thread. After 300 ms that thread posts to dismissHandler, so DismissHandler closes the dialog on
 * its looper. Stars 1 to 4 show a thanks toast, while star 5 opens the app's store page. dismiss()
 * nulls the handler and stops the animation, and resources are looked up by name at run time.
 */
package app.ratedialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.device.PrefsUtil;
import app.device.ResourceUtil;

import com.sina.weibo.sdk.sdk.RateDialogTexts;

public class RateDialog extends Dialog implements View.OnClickListener {

    /**
     * Made when the dialog is constructed, on that thread's looper; it is package-private for
     * DismissTimer and set to null by dismiss().
     */
    Handler dismissHandler = new DismissHandler(this);

    private ImageView closeButton;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    private Context context;
    private AnimatorSet starAnimation;
    public RateDialog(Context context) {
        // The theme is resolved by name; getIdentifier yields 0 when no such style exists.
        super(context, ResourceUtil.getStyleRes(context,"sina_bf_dialog_screen"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes(context,"sina_ap_rate_dialog"));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the window to the display's full width in pixels.
        lp.width = getScreenWidth(context);
        getWindow().setAttributes(lp);

        // Views must be found before the listeners are bound, because bindListeners uses them
        // directly.
        initViews();
        bindListeners();
    }

    private int getScreenWidth(Context context){
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getWidth();
    }

    private void initViews(){
        closeButton = findViewById(getIdRes(context,"star_close"));
        star1 = findViewById(getIdRes(context,"star_star1"));
        star2 = findViewById(getIdRes(context,"star_star2"));
        star3 = findViewById(getIdRes(context,"star_star3"));
        star4 = findViewById(getIdRes(context,"star_star4"));
        star5 = findViewById(getIdRes(context,"star_star5"));
    }

    private void bindListeners(){
        closeButton.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        startStarAnimation();
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by name again on each click and compared with the clicked view's id.
        int id = view.getId();
        if(id == getIdRes(context,"star_close")){
            dismiss();
        }else if(id == getIdRes(context,"star_star1")){
            highlightStars(1);
            startDismissTimer();
            showThanks();
        }else if(id == getIdRes(context,"star_star2")){
            highlightStars(2);
            startDismissTimer();
            showThanks();
        }else if(id == getIdRes(context,"star_star3")){
            highlightStars(3);
            startDismissTimer();
            showThanks();
        }else if(id == getIdRes(context,"star_star4")){
            highlightStars(4);
            startDismissTimer();
            showThanks();
        }else if(id == getIdRes(context,"star_star5")){
            highlightStars(5);
            startDismissTimer();
            // Star 5 opens the store instead of showing the toast; the dialog still closes on the
            // timer.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getMarketUrl(context)));
            context.startActivity(intent);
        }
    }

    /**
     * Uses the RateDialogTexts.MARKET_URL_PREFIX prefix when some activity resolves it, otherwise
     * RateDialogTexts.WEB_STORE_URL_PREFIX; the package name is appended to either.
     */
    private String getMarketUrl(Context context) {
        final String appPackageName = context.getPackageName();
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        // Builds the market link only to ask the package manager whether some activity can open
        // it.
        final Uri marketUri = Uri.parse(RateDialogTexts.MARKET_URL_PREFIX + appPackageName);
        Intent goMarket = new Intent(Intent.ACTION_VIEW).setData(marketUri);
        if (goMarket.resolveActivity(pm) != null) {
            return RateDialogTexts.MARKET_URL_PREFIX + appPackageName;
        }
        return RateDialogTexts.WEB_STORE_URL_PREFIX + appPackageName;
    }

    /**
     * The rated flag is written before the switch, so any count marks the user as rated, even one
     * outside 1 to 5 that changes no image. Stars are only ever set to the selected image and are
     * never reset.
     */
    private void highlightStars(int count){
        PrefsUtil.putBoolean(context, RateDialogTexts.RATED_KEY, true);
        switch (count){
            case 1:
                star1.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                break;
            case 2:
                star1.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                star2.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                break;
            case 3:
                star1.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                star2.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                star3.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                break;
            case 4:
                star1.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                star2.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                star3.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                star4.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                break;
            case 5:
                star1.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                star2.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                star3.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                star4.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                star5.setImageResource(getDrawableRes(context,"sina_ap_star_small_select"));
                break;
        }
    }

    private void startStarAnimation(){
        starAnimation = new AnimatorSet();
        // Seventeen keyframes spread over the 2000 ms set duration fall 125 ms apart. The star
        // grows to 1.5 times its size at 125, 500 and 875 ms, settles at 1 by 1000 ms and rests
        // there until the cycle repeats.
        ObjectAnimator scaleX  = ObjectAnimator.ofFloat(star5, RateDialogTexts.SCALE_X, 1f, 1.5f, 1f,1f,1.5f,1f,1f,1.5f,1f,1f,1f,1f,1f,1f,1f,1f,1f);
        ObjectAnimator scaleY  = ObjectAnimator.ofFloat(star5, RateDialogTexts.SCALE_Y, 1f, 1.5f, 1f,1f,1.5f,1f,1f,1.5f,1f,1f,1f,1f,1f,1f,1f,1f,1f);
        // Infinite repeats keep the animation running until dismiss() cancels it.
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        // AnimatorSet.setDuration applies to both child animators, overriding their own durations.
        starAnimation.setDuration(2000);
        starAnimation.play(scaleX).with(scaleY);
        starAnimation.start();
    }

    private void startDismissTimer(){
        // The 300 ms wait runs on a new thread for each click, which keeps the UI thread free;
        // several clicks start several timers.
        new Thread(new DismissTimer(this)).start();
    }

    private void showThanks(){
        Toast.makeText(context, RateDialogTexts.THANKS_TEXT, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clearing the handler means a timer that fires after a manual close does not dismiss again.
     * The endless star animation is cancelled with it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        dismissHandler = null;
        if (starAnimation != null) {
            starAnimation.cancel();
        }
    }

    public int getIdRes(Context context, String name){
        return getResourceId(context,"id",name);
    }

    public int getLayoutRes(Context context, String name){
        return getResourceId(context,"layout",name);
    }

    public int getDrawableRes(Context context, String name){
        return getResourceId(context,"drawable",name);
    }

    /**
     * Looks up a resource in the app's own package by type and name; getIdentifier returns 0 when
     * none matches.
     */
    private int getResourceId(Context context,String type,String name){
        Resources resource = context.getResources();
        String pkgName = context.getPackageName();
        return resource.getIdentifier(name, type, pkgName);
    }
}
