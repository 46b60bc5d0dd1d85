package com.ixlerel.dev613753.app820148;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images within a size limit, sampling them down by a power of two; 0 means no limit set.
 */
final class BitmapDecoder {

    /**
     * These are process-wide limits in pixels. decode takes its own limits as arguments and does
     * not read these.
     */
    static int maxWidth = 0;
    static int maxHeight = 0;

    static boolean hasMaxSize() {
        // Both sides must be set. A single zero side means no limit at all.
        return maxWidth > 0 && maxHeight > 0;
    }

    static int getMaxWidth() {
        return maxWidth;
    }

    static int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Reads the bounds first, then decodes with the sample size that fits the limits; null when
     * the stream holds no image.
     */
    static Bitmap decode(InputStream in, int maxWidth, int maxHeight) throws IOException {
        // Marked without a limit, so the stream can be read again after the bounds pass.
        BufferedInputStream buffered = new BufferedInputStream(in);
        buffered.mark(Integer.MAX_VALUE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(buffered, null, options);
        // The bounds pass leaves no mime type when the stream holds no image it can read.
        if (options.outMimeType == null) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size until each limited side fits, and a zero limit leaves that side
        // out. For example, 1000x800 with 300x300 limits gives 4, so the result is 250x200.
        while ((maxWidth > 0 && options.outWidth / sampleSize > maxWidth)
                || (maxHeight > 0 && options.outHeight / sampleSize > maxHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Rewinds to the mark, so the second pass starts at the first byte.
        buffered.reset();
        return BitmapFactory.decodeStream(buffered, null, options);
    }
}
