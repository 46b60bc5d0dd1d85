package com.ixlerel.dev613753.app820148;

import android.app.Activity;

/**
 * Reads the photo position that openContentPage puts into the intent.
 */
final class IndexPositionStore {

    static int read(Activity activity) {
        // Gives -1 when the extra is missing, and callers treat that as no photo.
        return activity.getIntent().getIntExtra("index_position", -1);
    }
}
