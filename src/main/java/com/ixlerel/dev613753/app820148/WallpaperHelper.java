package com.ixlerel.dev613753.app820148;

import android.app.Activity;
import android.content.Intent;

/**
 * Fallbacks for setting the wallpaper when the "set as" chooser can't be used.
 */
final class WallpaperHelper {

    /**
     * Always true, so callers prefer the chooser.
     */
    static boolean isChooserPreferred() {
        return true;
    }

    static boolean canOpenWallpaperPicker() {
        return true;
    }

    /** Opens the system wallpaper picker. */
    static void openWallpaperPicker(Activity activity) {
        // Throws ActivityNotFoundException if no activity handles ACTION_SET_WALLPAPER, and
        // nothing here catches it.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
