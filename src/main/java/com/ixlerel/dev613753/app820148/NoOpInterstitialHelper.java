package com.ixlerel.dev613753.app820148;

import android.app.Activity;

/**
 * Interstitial helper that does nothing: no priority, disabled, never loaded or cached, ignores
 * preload and returns false from show. It keeps the inherited getName.
 */
public final class NoOpInterstitialHelper extends InterstitialHelperBase {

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
