package com.ixlerel.dev613753.app820148;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display sizes used to limit decoded images.
 */
final class DisplayHelper {

    /** The larger side of the display in pixels. */
    static int getMaxImageSize() {
        // Uses the system metrics, so no activity or context is needed.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Takes the larger side, so the same limit holds in either orientation.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
