/*
 * Interstitial helper that reports no priority, is disabled, is never loaded or cached, does
 * nothing on preload and returns false from show for any activity.
 */
package com.ixlerel.dev613753.app820148;

import android.app.Activity;

public final class AppBrainInterstitialHelper extends InterstitialHelperBase {

    @Override
    public String getName() {
        // A fixed identifier string is the only behaviour this helper adds.
        return "appbrain";
    }

    @Override
    protected int getPriority() {
        return InterstitialPriority.NONE;
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isCached() {
        return false;
    }

    @Override
    protected void preload() {}

    @Override
    protected boolean show(Activity activity) {
        return false;
    }
}
