package com.ixlerel.dev613753.app820148;

import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Sets a loaded thumbnail on its view and fades it in, unless the view was recycled for another
 * photo meanwhile (its tag no longer names the path).
 */
final class ThumbnailLoadTask implements BitmapLoader.LoadCallback {

    private final ImageView view;
    private final String path;

    ThumbnailLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
        // A recycled view carries another path or null, so a late load for this path is dropped.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(bitmapDrawable);
            // Clearing the tag marks the load as done, and the tests wait for every tag to be
            // null.
            view.setTag(null);
            // Posted, so the fade runs on the view's thread after this callback returns.
            view.post(new AnimationStarter(view, AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in)));
        }
    }
}
