/*
 * Robolectric tests of the photo index grid, the bitmap loader's cache and the decoder's
 * down-sampling. The grid must set every cell's thumbnail to its photo at full size. A loaded path
 * must come back from the cache. An oversized image must shrink by a power of two, while non-image
 * bytes must decode to null.
 */
package com.ixlerel.dev613753.app820148;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    @Test
    public void startShowsEveryPhotoInItsCell() throws Exception {
        Photogallery_1594040947_8dc97f9528 index = GalleryTestSupport.startIndex();

        assertEquals("Photo Gallery", index.getTitle().toString());
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        assertEquals(3, grid.getChildCount());
        // Width and height of the three gallery photos in grid order, expected decoded at their
        // full size.
        int[][] sizes = {{300, 200}, {200, 300}, {400, 300}};
        for (int i = 0; i < sizes.length; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(sizes[i][0], bitmap.getWidth());
            assertEquals(sizes[i][1], bitmap.getHeight());
        }
    }

    @Test
    public void loaderAnswersFromItsCacheOnceAPathIsLoaded() throws Exception {
        BitmapLoader loader = BitmapLoader.create(RuntimeEnvironment.getApplication());
        String path = GalleryTestSupport.GALLERY + "blue.jpg";
        final AtomicReference<BitmapDrawable> delivered = new AtomicReference<>();

        // A path not yet cached yields null and delivers the drawable later through the callback.
        assertNull(loader.load(path, delivered::set));
        GalleryTestSupport.idleUntil(() -> delivered.get() != null);

        // This callback throws, so a second load fails the test; the drawable must come straight
        // back from the cache.
        BitmapDrawable cached = loader.load(path, drawable -> {
            throw new AssertionError("a cached path is not loaded again");
        });
        assertNotNull(cached);
        assertEquals(400, cached.getBitmap().getWidth());
    }

    @Test
    public void decoderSamplesWithinTheLimitsAndRejectsNonImages() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 1000x800 JPEG: with limits of 300x300, the sample size doubles 1, 2, 4 until
        // 1000/4=250 and 800/4=200 both fit.
        ImageIO.write(new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);

        Bitmap bitmap = BitmapDecoder.decode(new ByteArrayInputStream(jpeg.toByteArray()), 300, 300);
        assertEquals(250, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());

        // Text gives the bounds pass no MIME type, so decode returns null before the second pass.
        assertNull(BitmapDecoder.decode(new ByteArrayInputStream("not an image".getBytes("UTF-8")), 300, 300));
    }
}
