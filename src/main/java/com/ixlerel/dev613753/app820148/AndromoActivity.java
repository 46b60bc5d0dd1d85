package com.ixlerel.dev613753.app820148;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's pages: onCreate sets up the layout, and initViews sets the title and starts
 * the ads when the page shows them and nothing was purchased.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean shouldShowAds();

    public abstract String[] getActivityClassNames();

    protected abstract String getPageTitle();

    protected abstract String getActivityTitle();

    protected abstract boolean isPurchased();

    protected abstract void setupLayout();

    public void initAds() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupLayout runs after the superclass has created the activity, so setContentView works
        // here.
        super.onCreate(savedInstanceState);
        setupLayout();
    }

    /**
     * This is not called from onCreate. Subclasses call it themselves once their layout is set.
     */
    protected void initViews() {
        setTitle(getActivityTitle());
        // Ads start only when the page wants them and the purchase check answers unpaid.
        if (shouldShowAds() && !isPurchased()) {
            initAds();
        }
    }

    /**
     * Billing stand-in: no app store is reachable here, so every product answers unpaid.
     */
    public static class FeatureGate {

        /**
         * Answers false for every activity and product id.
         */
        public boolean check(Activity activity, String productId) {
            return false;
        }
    }
}
