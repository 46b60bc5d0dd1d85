package com.ixlerel.dev613753.app820148;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Ad stand-in: no ad network is reachable here, so the ad container stays empty and hidden.
 */
final class AdHelper {

    static void setupAds(Activity activity, LinearLayout adLayout) {
        // A null container is skipped. Otherwise any views are dropped and GONE lets the container
        // take no space.
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
