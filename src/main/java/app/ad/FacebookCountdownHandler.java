package app.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Drives two timers on its looper: the visible close countdown and the back delay in backDelayLeft.
 */
class FacebookCountdownHandler extends Handler {

    final FacebookAdFragment owner;

    FacebookCountdownHandler(FacebookAdFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // close-button countdown, one tick per second
            case 1001:
                // Decrements before display, so a start of 3 shows 2, then 1, then hides on the
                // third tick.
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
                // Stops posting at zero or below; canGoBack() waits for this.
                owner.backDelayLeft = owner.backDelayLeft - 100;
                if (owner.backDelayLeft > 0) {
                    owner.handler.sendEmptyMessageDelayed(2002, 100);
                }
                break;
        }
    }
}
