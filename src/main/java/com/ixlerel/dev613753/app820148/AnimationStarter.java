/*
 * Runnable that starts a stored Animation on a View when run, holding the view only weakly so a
 * queued run neither keeps it alive nor fails once it is collected.
 */
package com.ixlerel.dev613753.app820148;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {

    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation anim) {
        this.viewRef = new WeakReference<>(view);
        this.animation = anim;
    }

    @Override
    public final void run() {
        View view = this.viewRef.get();
        if (view != null && this.animation != null) {
            // Only GONE skips the start; an INVISIBLE view still gets the animation.
            if (view.getVisibility() == View.GONE) {
                return;
            }
            view.startAnimation(this.animation);
        }
    }
}
