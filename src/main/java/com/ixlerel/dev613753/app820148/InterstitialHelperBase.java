/*
 * Abstract contract for interstitial ad helpers: subclasses report their priority and state,
 * preload, and show, with show returning a boolean; getName answers "none" unless overridden.
 */
package com.ixlerel.dev613753.app820148;

import android.app.Activity;

/**
 * Base of the interstitial ad helpers.
 */
public abstract class InterstitialHelperBase {

    public String getName() {
        return "none";
    }

    protected abstract int getPriority();

    protected abstract boolean isEnabled();

    protected abstract boolean isLoaded();

    protected abstract boolean isCached();

    protected abstract void preload();

    protected abstract boolean show(Activity activity);
}
