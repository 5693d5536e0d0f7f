package app.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs the close countdown in one-second ticks and the back delay in 100 ms ticks on its looper.
 */
class GoogleCountdownHandler extends Handler {

    final GoogleAdFragment owner;

    GoogleCountdownHandler(GoogleAdFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // close-button countdown, one tick per second
            case 1001:
                // A start of 3 shows 2 and 1, then sets 0 and hides the text in the same tick.
                owner.countdown--;
                owner.closeText.setText(String.valueOf(owner.countdown));
                if (owner.countdown <= 0) {
                    owner.closeText.setVisibility(View.GONE);
                } else {
                    owner.handler.sendEmptyMessageDelayed(1001, 1000);
                }
                break;
            // back delay, counted down in 100 ms steps
            case 2002:
                owner.backDelayLeft = owner.backDelayLeft - 100;
                // Stops at zero or below, which lets canGoBack() return true.
                if (owner.backDelayLeft > 0) {
                    owner.handler.sendEmptyMessageDelayed(2002, 100);
                }
                break;
        }
    }
}
