package com.minovan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.IN.cam.stickers.creator.R;
import com.sina.weibo.sdk.sdk.FacebookNativeAds;
import com.sina.weibo.sdk.sdk.NativeAdTrigger;
import com.minovan.util.RateAppDialog;
import org.ocpsoft.prettytime.BaseActivity;

public class AddedActivity extends BaseActivity {

    private VideoView videoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeAdTrigger.getInstance().showIfAllowed(AddedActivity.this);
        showUpButton();

        CounterPrefs counterPrefs = new CounterPrefs(this);
        counterPrefs.increment("ADDED_OPENED");

        setContentView(R.layout.activity_added_tutorial);
        findViewById(R.id.open_w).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NativeAdTrigger.getInstance().showIfAllowed(AddedActivity.this);
                openWhatsApp();
                int addedOpenedCount = counterPrefs.getCount("ADDED_OPENED");
                if (addedOpenedCount < 5 || addedOpenedCount % 3 == 0) {
                    showFeedbackDialog();
                } else if (canShowDialog()) {
                    new RateAppDialog(AddedActivity.this).show();
                }
            }
        });

        final Button button = findViewById(R.id.open_w4b);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FacebookNativeAds.getInstance().loadAndShow(AddedActivity.this, "INTERSTITIAL_PLACEMENT_ID", 0);
                openWhatsAppBusiness();
            }
        });
        button.setVisibility(isAppInstalled("com.whatsapp.w4b") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
