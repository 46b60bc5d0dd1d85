package com.ixlerel.dev613753.app820148;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** Drives the app as a person would: starts the index, waits for loads, opens a context menu. */
final class GalleryTestSupport {

    /**
     * The asset folder of the photos, to which file names are appended.
     */
    static final String GALLERY = "Photogallery_1594040947_8dc97f9528/gallery_0/";

    /** Runs the main looper until done holds, giving the loader's worker thread time between passes. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 passes of about 10 ms each, roughly five seconds, before failing.
        for (int i = 0; i < 500; i++) {
            // Idles first, so posted callbacks have run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The sleep gives the worker thread time to decode between passes.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the loads");
    }

    /** The grid has finished loading when no thumbnail's tag still names a pending path. */
    static void finishThumbnailLoads(final RecyclerView grid) throws InterruptedException {
        idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                // A non-null tag means ThumbnailLoadTask has not delivered yet.
                if (grid.getChildAt(i).findViewById(R.id.thumbnail).getTag() != null) {
                    return false;
                }
            }
            // An empty grid does not count as finished, since nothing has been bound yet.
            return grid.getChildCount() > 0;
        });
    }

    static Photogallery_1594040947_8dc97f9528 startIndex() throws InterruptedException {
        Photogallery_1594040947_8dc97f9528 index =
                Robolectric.buildActivity(Photogallery_1594040947_8dc97f9528.class).setup().get();
        finishThumbnailLoads((RecyclerView) index.findViewById(R.id.recycler));
        return index;
    }

    static View cell(Photogallery_1594040947_8dc97f9528 index, int position) {
        // The child index equals the position only while every cell is on screen and nothing has
        // scrolled.
        return ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position);
    }

    /** Builds the cell's context menu as the view does on a long press and returns the item of the group. */
    static MenuItem contextMenuItem(Photogallery_1594040947_8dc97f9528 index, int position, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        cell(index, position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // The first item of that group is returned.
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item of group " + group);
    }

    static byte[] readAll(InputStream in) throws IOException {
        // try-with-resources closes the given stream when done, even on failure.
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until the end of the stream, so short reads are fine.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    static byte[] assetBytes(String name) throws IOException {
        // Reads straight from the assets, giving the bytes the app's copies must match.
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name));
    }
}
