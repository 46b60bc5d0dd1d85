package com.ixlerel.dev613753.app820148;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The photo page: shows the full photo at the position that the index passed, decoded within the
 * display size. A position outside the photo list shows nothing.
 */
public class Photogallery_1594040947_8dc97f9528_Content extends AndromoActivity {

    /**
     * Shared by all instances. Its check answers unpaid for every product.
     */
    private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();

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
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1594040947_8dc97f9528_activity_title);
    }

    @Override
    protected final boolean isPurchased() {
        // Always false with this gate. It only matters when ads are wanted, and shouldShowAds
        // already returns false.
        return featureGate.check(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the layout, so the title can be set and findViewById
        // finds the photo view.
        initViews();

        final ImageView photo = findViewById(R.id.photo);
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1594040947_8dc97f9528_photo_files);
        int position = IndexPositionStore.read(this);
        // A missing extra gives -1, so neither that nor a position past the list starts a load.
        if (position >= 0 && position < photoFiles.length) {
            // A new loader has an empty cache, so the photo always arrives through the callback.
            BitmapLoader.create(this).load("Photogallery_1594040947_8dc97f9528/gallery_0/" + photoFiles[position],
                    new BitmapLoader.LoadCallback() {
                        @Override
                        public void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
                            photo.setImageDrawable(bitmapDrawable);
                        }
                    });
        }
    }
}
