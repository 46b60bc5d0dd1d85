/*
 * Robolectric tests of the photo page. Tapping the second grid cell must start the page with
 * position 1 and show that photo at full size. A position of -1 must leave the photo view empty.
 */
package com.ixlerel.dev613753.app820148;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentPageTest {

    @Test
    public void tappingACellOpensThePageWithThatPhoto() throws Exception {
        Photogallery_1594040947_8dc97f9528 index = GalleryTestSupport.startIndex();

        GalleryTestSupport.cell(index, 1).performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1594040947_8dc97f9528_Content.class.getName(), started.getComponent().getClassName());
        // The position travels as the index_position extra that IndexPositionStore reads, with -1
        // as the default.
        assertEquals(1, started.getIntExtra("index_position", -1));

        Photogallery_1594040947_8dc97f9528_Content page =
                Robolectric.buildActivity(Photogallery_1594040947_8dc97f9528_Content.class, started).setup().get();
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The load finishes asynchronously, so the main looper is run until the drawable appears.
        GalleryTestSupport.idleUntil(() -> photo.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth()); // green.jpg, the second photo, is 200x300
        assertEquals(300, shown.getHeight());
    }

    @Test
    public void aPositionOutsideThePhotosShowsNothing() {
        Intent noPosition = new Intent().putExtra("index_position", -1);
        Photogallery_1594040947_8dc97f9528_Content page =
                Robolectric.buildActivity(Photogallery_1594040947_8dc97f9528_Content.class, noPosition).setup().get();

        // One idle pass runs anything posted. Since -1 fails the range check in onCreate, no load
        // starts and the view stays empty.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
    }
}
