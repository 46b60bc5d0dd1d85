package com.ixlerel.dev613753.app820148;

/**
 * Whether setting a wallpaper is turned off for this app; it is allowed.
 */
final class WallpaperPolicy {

    static boolean isDisabled() {
        // Always false, so setting the wallpaper stays available.
        return false;
    }
}
