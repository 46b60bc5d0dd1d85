/*
 * Launches whichever activity the manifest names as the launcher and waits until the grid's
 * thumbnails have loaded. It then prints the window title and, for each cell, the picture size or
 * "empty".
 */
package com.ixlerel.dev613753.app820148;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test (the plain test run skips it): runs the manifest's launcher activity in
 * Robolectric, lets the thumbnails load and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the run follows any change of launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        GalleryTestSupport.finishThumbnailLoads(grid);

        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; i < grid.getChildCount(); i++) {
            Drawable picture = ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable();
            // A cell still without a drawable prints "empty"; otherwise the drawable's intrinsic
            // size is printed.
            System.out.println("Cell " + i + ": " + (picture == null
                    ? "empty" : picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight() + " picture"));
        }
    }
}
