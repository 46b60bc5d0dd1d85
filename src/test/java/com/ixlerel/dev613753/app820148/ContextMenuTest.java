/*
 * Robolectric tests of the grid's context menu. Choosing wallpaper with storage access copies the
 * photo into a Pictures folder under a fresh name and offers it through a set-as chooser. Without
 * access, the menu asks for it, or first shows a rationale dialog whose OK button asks. Choosing
 * share offers the provider's content URI, which must serve the asset's exact bytes.
 */
package com.ixlerel.dev613753.app820148;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest {

    /**
     * Group ids of the menu items; contextMenuItem finds an item by its group, not by its
     * position.
     */
    private static final int WALLPAPER = 1;
    private static final int SHARE = 3;

    /**
     * Public Pictures folder where the wallpaper copies are written.
     */
    private final File pictures = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BEST RAINBOW WALLPAPER HD");

    @Test
    public void wallpaperCopiesThatPhotoAndOffersItToSetAs() throws Exception {
        // Granted up front so the copy goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photogallery_1594040947_8dc97f9528 index = GalleryTestSupport.startIndex();
        byte[] blue = GalleryTestSupport.assetBytes("blue.jpg");

        // Position 2 holds blue.jpg, so the copied file must match its bytes exactly.
        index.onContextItemSelected(GalleryTestSupport.contextMenuItem(index, 2, WALLPAPER));

        assertArrayEquals(blue, GalleryTestSupport.readAll(new FileInputStream(new File(pictures, "wallpaper.jpg"))));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());

        // Choosing it again while wallpaper.jpg exists must give the second copy the name
        // wallpaper1.jpg.
        index.onContextItemSelected(GalleryTestSupport.contextMenuItem(index, 2, WALLPAPER));
        assertArrayEquals(blue, GalleryTestSupport.readAll(new FileInputStream(new File(pictures, "wallpaper1.jpg"))));
    }

    @Test
    public void wallpaperWithoutStorageAccessAsksForItFirst() throws Exception {
        Photogallery_1594040947_8dc97f9528 index = GalleryTestSupport.startIndex();

        index.onContextItemSelected(GalleryTestSupport.contextMenuItem(index, 0, WALLPAPER));
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        // Request code 2 is the code that onRequestPermissionsResult is later called with.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // A cancelled request (no results) does nothing.
        shadowOf(index).clearNextStartedActivities();
        // Empty arrays are what a cancelled request delivers, so neither a copy nor a chooser may
        // follow.
        index.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertFalse(new File(pictures, "wallpaper.jpg").exists());
        // The queue was cleared just before, so null means the empty result started nothing.
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void wallpaperRationaleAsksForStorageAccessOnOk() throws Exception {
        Photogallery_1594040947_8dc97f9528 index = GalleryTestSupport.startIndex();
        // With a rationale due, the menu must show a dialog instead of requesting at once.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        index.onContextItemSelected(GalleryTestSupport.contextMenuItem(index, 0, WALLPAPER));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // No request yet: it must wait for the user's answer in the dialog.
        assertNull(shadowOf(index).getLastRequestedPermission());

        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect may be posted, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareOffersTheProvidersUriAndItServesThePhoto() throws Exception {
        Photogallery_1594040947_8dc97f9528 index = GalleryTestSupport.startIndex();

        index.onContextItemSelected(GalleryTestSupport.contextMenuItem(index, 1, SHARE));

        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the provider's class name and the path is the asset name, which the
        // provider turns back into an asset by dropping the leading slash.
        assertEquals("content://com.ixlerel.dev613753.app820148.provider.FileAssetProvider/"
                + GalleryTestSupport.GALLERY + "green.jpg", stream.toString());
        // Reading through the content resolver runs openAssetFile end to end.
        assertArrayEquals(GalleryTestSupport.assetBytes("green.jpg"),
                GalleryTestSupport.readAll(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)));
    }
}
