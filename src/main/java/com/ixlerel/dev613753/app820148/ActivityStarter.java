/*
 * Starts an activity from the given activity by handing it the intent unchanged.
 */
package com.ixlerel.dev613753.app820148;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's pages.
 */
final class ActivityStarter {

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
