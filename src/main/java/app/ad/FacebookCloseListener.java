/*
 * Click handler for the Facebook ad's close icon; it finishes the hosting activity through the
 * fragment.
 */
package app.ad;

import android.view.View;

class FacebookCloseListener implements View.OnClickListener {

    final FacebookAdFragment owner;

    FacebookCloseListener(FacebookAdFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishActivity();
    }
}
