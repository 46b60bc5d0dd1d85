/*
 * Shows a grid of image thumbnails listed in string-array resources and bundled as app assets, and
 * lets the user open an item, share it, or set it as wallpaper from a long-press context menu.
 * onCreate sizes the grid from the display, builds the adapter with this activity as its
 * PhotoIndexListener, and registers a wallpaper-changed receiver that onDestroy unregisters. A tap
 * travels from ThumbnailHolder through the listener to openContentPage, which starts a content
 * activity with the chosen position. Context-menu choices reach onContextItemSelected, where the
 * item id carries the adapter position and the group id picks the action. Setting a wallpaper may
 * first wait for write-storage permission, keeping the position in pendingPosition until
 * onRequestPermissionsResult resumes it.
 */
package com.ixlerel.dev613753.app820148;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity is also the PhotoIndexListener that it hands to the adapter, so a thumbnail tap
 * comes back here to openContentPage.
 */
public class Photogallery_1594040947_8dc97f9528 extends AndromoActivity implements PhotoIndexListener {

    GalleryAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 means no position has been read yet; onCreate fills it from IndexPositionStore only while
     * it still holds -1.
     */
    int startIndex = -1;
    private int lastSelectedIndex = -1;

    /**
     * Set to 2 before the rationale dialog is shown, so a positive click requests with the same
     * code that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    /**
     * Set true just before a direct WallpaperManager.setStream call and cleared on failure or by
     * the receiver, so the success toast appears only for a change this activity started.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

    /**
     * Filled in onCreate; used as the square thumbnail size and as the width of each grid column.
     */
    private int columnWidth = 0;
    private int spanCount = 0;

    // Activity GridView layout mode
    // Multi-column grid view
    private static final int MULTI_COLUMN_LAYOUT = 1;
    // Single-column linear view
    private static final int LINEAR_LAYOUT = 0;

    /**
     * Assigned only here, so onCreate always takes the grid branch and adds the spacing
     * decoration.
     */
    private int layoutMode = MULTI_COLUMN_LAYOUT;


    /**
     * Static and evaluated once when the class loads; it gates the wallpaper menu item, the
     * wallpaper branch of onContextItemSelected, setAsWallpaper and openSetAsChooser.
     */
    private static boolean canSetWallpaper = !WallpaperPolicy.isDisabled();

    /**
     * Static and read from the nested ThumbnailHolder as well, which decides there whether the
     * share item is added to the context menu.
     */
    private static boolean canShare = true;

    /**
     * One gate shared by all instances; isPurchased asks it about the key "none".
     */
    private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getPageTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1594040947_8dc97f9528_activity_title);
    }

    @Override
    protected final boolean isPurchased() {
        return featureGate.check(this, "none");
    }

    @Override
    protected final void setupLayout() {

        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void initAds() {
        super.initAds();
        // Show ads if enabled
        AdHelper.setupAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        // Registered before anything can set a wallpaper, so the change broadcast that follows a
        // direct set is caught; onDestroy unregisters the same receiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (startIndex == -1) {
            startIndex = IndexPositionStore.read(this);
        }

        initViews();
        
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            final Display display
                    = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Columns are at most a third of the shorter screen side. Example: 1080x1920 gives
            // min(360, 640) = 360, spanCount 1080/360 = 3, and 1080/360.0 = 3.0 is not larger, so
            // it stays 3 and columnWidth becomes 360.
            int minSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            columnWidth = minSize;

            spanCount = display.getWidth() / (columnWidth);

            // Rounds the column count up when the width does not divide evenly. Example: 1000 wide
            // with minSize 333 gives 3, but 1000/333.0 = 3.003 is larger, so spanCount becomes 4.
            if (spanCount < (double) display.getWidth() / columnWidth) {
                spanCount++;
            }

            // Recomputed so that spanCount columns fill the width; in the 1000-pixel example this
            // gives 1000/4 = 250.
            columnWidth = ((display.getWidth() / spanCount));

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {

                case MULTI_COLUMN_LAYOUT:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                case LINEAR_LAYOUT:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // The adapter gets columnWidth as the side of each square thumbnail and this activity
            // as the tap listener.
            adapter = new GalleryAdapter(this, columnWidth, this);

            if (layoutMode == MULTI_COLUMN_LAYOUT) {
                // The 4f spacing decoration is added only in grid mode; the linear layout gets
                // none.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4f));
            }


            recyclerView.setAdapter(adapter);
        }
        // Show ads if enabled
        AdHelper.setupAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id is not a resource id but the adapter position that ThumbnailHolder passed to
        // menu.add, so it indexes the image lists directly.
        int position = item.getItemId();

        // A holder with no adapter position puts NO_POSITION into the menu; such items fall
        // through to the superclass.
        if (position != RecyclerView.NO_POSITION) {

            Intent shareIntent;

            // Group ids match those used in onCreateContextMenu: 1 is wallpaper, 3 is share; group
            // 2 is consumed with no action, and any other group goes to the superclass.
            switch (item.getGroupId()) {
                case 1:  // wallpaper
                    if (canSetWallpaper) {
                        permissionRequestCode = 2; // file saving request
                        // Kept across the asynchronous permission request so
                        // onRequestPermissionsResult can set the same image once the user grants
                        // it.
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is due, a dialog explains the need first; both
                            // buttons share one listener and only the positive button goes on to
                            // request the permission.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int button) {
                                        // Request the file save permission
                                        if (button == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1594040947_8dc97f9528.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                AlertDialog alertDialog = new AlertDialog.Builder(this)
                                        .setMessage(getString(R.string.file_save_permission_request))
                                        .setPositiveButton(android.R.string.ok, onClickListener)
                                        .setNegativeButton(android.R.string.cancel, onClickListener)
                                        .create();
                                alertDialog.show();
                            } else {
                                // Request the file save permission
                                ActivityCompat.requestPermissions(Photogallery_1594040947_8dc97f9528.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // Permission is already held, so the wallpaper is set at once with no
                            // round trip through onRequestPermissionsResult.
                            setAsWallpaper(position);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3: // share
                    if (canShare) {
                        shareIntent = null;
                        if (canShare) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            // getAssetPath gives a path relative to the assets root; the share URI
                            // appends it to the app's file asset provider authority, so that
                            // provider must resolve the same relative path.
                            String imgFile = getAssetPath(position);

                            if (imgFile != "") {
                                Uri uri = Uri.parse("content://com.ixlerel.dev613753.app820148.provider.FileAssetProvider/" + imgFile);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                // Wrapped in a chooser so the user picks the receiving app each
                                // time instead of using a saved default.
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Written by the wallpaper branch of onContextItemSelected and read only when request code 2
     * is granted.
     */
    private int pendingPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 2 (write storage for a wallpaper) is handled here; other codes go to
        // the superclass.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; leaving the receiver registered after destroy
        // would leak it.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Reacts to every wallpaper-changed broadcast but shows the success toast only while
     * wallpaperPending is set, then clears the flag so one set gives one toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static nested adapter: it reads the file-name array once in the constructor, so the item
     * count is that array's length. Positions it reports are also used to index the photo_files
     * array in getAssetPath, so that array must list its entries in the same order and hold at
     * least as many.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;

        private BitmapLoader imageLoader = null;

        private PhotoIndexListener listener;
        private int thumbnailSize;

        String[] fileNames;
        int indexFilesRes = R.array.Photogallery_1594040947_8dc97f9528_photo_index_files;
        Resources resources;

        public GalleryAdapter(Context context, int thumbnailSize, PhotoIndexListener listener) {
            this.inflater = LayoutInflater.from(context);

            imageLoader = BitmapLoader.create(context);

            resources = context.getResources();
            // Read once; resource arrays are fixed for the app, so the list is not reloaded later.
            fileNames = resources.getStringArray(indexFilesRes);

            this.thumbnailSize = thumbnailSize;
            this.listener = listener;


        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    // Thumbnails live under gallery_0 of the gallery's asset folder, the same
                    // folder getAssetPath uses for full images.
                    String filePath = "Photogallery_1594040947_8dc97f9528/" + "gallery_0/" + fileNames[position];
                    ThumbnailLoadTask task = new ThumbnailLoadTask(thumbnailHolder.thumbnail, filePath);
                    // The path is stored as the view's tag before loading; a non-null drawable
                    // from load is shown at once and the tag is cleared, while a null result
                    // leaves the tag holding this path.
                    thumbnailHolder.thumbnail.setTag(filePath);
                    BitmapDrawable drawable = imageLoader.load(filePath, task);
                    if (drawable != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(drawable);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            final View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the same square size and listener, so thumbnails in all rows come
            // out the same size.
            return new ThumbnailHolder(v, thumbnailSize, listener);
        }

        /**
         * One grid cell: a tap opens the content page for its position, and a long press builds
         * the wallpaper and share context menu.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            private PhotoIndexListener clickListener;

            ImageView thumbnail = null;

            public ThumbnailHolder(View view, int thumbnailSize, PhotoIndexListener listener) {

                super(view);
                this.clickListener = listener;
                view.setOnClickListener(this);
                // The menu listener is attached only when at least one action is enabled, so a
                // long press never shows a menu with nothing but a header.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Makes each thumbnail a square whose side is the column width computed in
                    // onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {

                if (this.clickListener != null) {

                    // getAdapterPosition can be NO_POSITION (-1) during layout changes; such a
                    // tap opens nothing.
                    int position = getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.openContentPage(position);
                    }
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                // Taken when the menu is built and passed to menu.add as the item id;
                // onContextItemSelected reads it back with getItemId.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    // Group 1 routes to the wallpaper branch and group 3 to the share branch of
                    // onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public final void openContentPage(int position) {

        Class contentClass = null;

        try {

            // The content activity is looked up by name; if it cannot be loaded, the exception is
            // caught and the tap opens nothing.
            contentClass = Class.forName("com.ixlerel.dev613753.app820148.Photogallery_1594040947_8dc97f9528_Content");

            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP brings an existing content activity forward and finishes those above it
            // instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content page receives the tapped position under the extra key "index_position".
            intent.putExtra("index_position", position);

            ActivityStarter.start(this, intent);

        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Copies the asset into a public Pictures subfolder and returns the copy's file URI, or null
     * when the asset path is empty, no destination exists or the copy fails.
     */
    private Uri saveImageToPictures(int position, boolean fromWallpaper) {

        // get image file url

        String assetPath = getAssetPath(position);

        if (assetPath != "") {
            // The relative asset path is parsed only to take its last segment as the file name.
            Uri uri = Uri.parse(assetPath);

            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension includes the dot, so "gallery_0/sunset.png" gives ".png".
                String fileExt = fileName.substring(fileName.lastIndexOf("."));

                // Wallpaper copies keep the extension but are renamed: "sunset.png" becomes
                // "wallpaper.png", and uniqueFilePath may turn it into "wallpaper1.png".
                if (fromWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    // make sure filename isn't null
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                File destDirectory;
                // Froyo (API 8) added getExternalStoragePublicDirectory; older versions build the
                // same Pictures path from the storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDirectory
                            = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator
                                    + "BEST RAINBOW WALLPAPER HD");
                } else {
                    destDirectory = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator
                            + "BEST RAINBOW WALLPAPER HD");
                }

                if (!destDirectory.exists()) {
                    destDirectory.mkdirs();
                }
                String destinationPath = destDirectory.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = uniqueFilePath(destinationPath, fileName, fileExt);
                }

                File destinationFile = null;

                if (destinationPath != null) {
                    uri = Uri.parse(destinationPath);
                    if (uri != null) {
                        destinationFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                if (destinationFile != null) {
                    try {
                        // openFd opens the asset by the same path that getAssetPath produced; when
                        // the copy fails no URI is returned.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), destinationFile);

                        // Tells the media scanner about the new file so gallery apps and
                        // MediaStore can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                    } catch (IOException e) {
                        // After the failure is logged, the URI is cleared so the caller knows no
                        // file was written.
                        e.printStackTrace();
                        uri = null;
                    }
                }
            }

            return uri;

        }

        return null;
    }

    private static String uniqueFilePath(String existingDir, String filename, String extension) {

        String candidateName = filename + extension;

        File file = new File(existingDir, candidateName);

        int suffix = 0;

        while (file.exists()) {

            suffix++;

            candidateName = filename + suffix + extension;

            file = new File(existingDir, candidateName);

        }

        return "file://" + existingDir + File.separator + candidateName;

    }

    /**
     * Streams the asset into the destination file through an 8 KiB buffer until read returns -1,
     * writing only the bytes each read filled.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File destinationFile) throws IOException {

        InputStream in = null;
        OutputStream out = null;

        try {

            byte[] buffer = new byte[8*1024];

            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            int bytesRead;

            while ((bytesRead = in.read(buffer)) != -1 ) {

                out.write(buffer, 0, bytesRead);

            }

        } catch (IOException e) {
            // The exception is logged and rethrown so saveImageToPictures can return null instead
            // of a URI to a partial copy.
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed in finally whether or not the copy succeeded; an IOException
            // from close is also rethrown.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to "Photogallery_1594040947_8dc97f9528/gallery_0/<name>" from the
     * photo_files array; an empty entry is returned unchanged, and callers check for it before
     * use.
     */
    private String getAssetPath(int position) {
        String directory = "Photogallery_1594040947_8dc97f9528";
        String fileName = "";
        String[] singleCategory = getResources().getStringArray(R.array.Photogallery_1594040947_8dc97f9528_photo_files);
        fileName = singleCategory[position];
        if (fileName != "") {
            fileName = directory + "/" + "gallery_" + 0 + "/" + fileName;
        }
        return fileName;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
     * its content URI. When no row exists but the file does, a new row is inserted; otherwise null
     * is returned. The cursor is closed on every path.
     */
    private static Uri findOrInsertMediaUri(Context context, File assetFile) {

        String absolutePath = assetFile.getAbsolutePath();

        ContentResolver resolver = context.getContentResolver();
        String[] columns = new String[] { MediaStore.Images.Media._ID };
        String whereCondition = MediaStore.Images.Media.DATA + "=? ";
        String[] whereArgs = new String[] { absolutePath };

        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, whereCondition, whereArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            // The row id is appended to EXTERNAL_CONTENT_URI; for example, id 42 gives that base
            // URI followed by "/42".
            int mediaId = cursor.getInt(idColumnIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (assetFile.exists()) {
            // Add the image to the system media store
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            // The URI of the newly inserted row is returned, so a fresh copy gets a content URI
            // even before the scanner has run.
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    /**
     * Either writes the asset straight to WallpaperManager or hands the image to other apps
     * through the set-as chooser in openSetAsChooser.
     */
    private void setAsWallpaper(int position) {

        if (canSetWallpaper) {
            // Very old platforms without the "set as" chooser set the wallpaper directly
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {

                String assetPath = getAssetPath(position);

                if (assetPath != "") {

                    try {

                        // Set before setStream so the broadcast that follows triggers the
                        // receiver's success toast; the catch clears it again.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(Photogallery_1594040947_8dc97f9528.this);
                        try {
                            wallpaperManager.setStream(is);
                        } finally {
                            // The asset stream is closed whether or not setStream succeeded.
                            is.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(Photogallery_1594040947_8dc97f9528.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                openSetAsChooser(position);
            }
        }
    }

    /**
     * Copies the image to Pictures, resolves a MediaStore content URI for the copy and offers it
     * with ACTION_ATTACH_DATA. canSetWallpaper is true here, so the copy is named "wallpaper" plus
     * the original extension.
     */
    private void openSetAsChooser(int position) {

        if (canSetWallpaper) {

            String assetPath = getAssetPath(position);

            if (assetPath != "") {

                Uri destUri = saveImageToPictures(position, canSetWallpaper);

                // saveImageToPictures returns null when the copy failed; nothing is offered then.
                Uri fileUri = destUri == null ? null : findOrInsertMediaUri(this, new File(destUri.getPath()));
                if (fileUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(fileUri, "image/*");
                    // The MIME type is given both as the intent type and as a "mimeType" extra for
                    // receivers that read it from there.
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app read and write the MediaStore entry
                    // without holding storage permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.canOpenWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {

                            try {
                                if (assetPath != "") {

                                    try {

                                        // As in setAsWallpaper, the flag is raised before
                                        // setStream and dropped on failure together with the
                                        // failure toast.
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(Photogallery_1594040947_8dc97f9528.this);
                                        try {
                                            wallpaperManager.setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(Photogallery_1594040947_8dc97f9528.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                                // noop
                            }
                        }
                    }
                }
            }
        }
    }
}
