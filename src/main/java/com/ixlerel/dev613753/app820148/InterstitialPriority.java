package com.ixlerel.dev613753.app820148;

/**
 * Priorities of the interstitial helpers.
 */
final class InterstitialPriority {

    /**
     * This is the only priority declared here, and its value is zero.
     */
    static final int NONE = 0;
}
