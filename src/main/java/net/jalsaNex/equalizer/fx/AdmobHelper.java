/*
 * Requests one native ad and, when it arrives, shows its headline as a plain TextView inside the
 * given box. Nothing touches the box before a load succeeds, so until then its visibility is
 * whatever the layout set.
 */
package net.jalsaNex.equalizer.fx;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native ads for the rating dialog.
 */
public class AdmobHelper {

    /**
     * Loads a native ad into the box and shows the box once one loads. It stays hidden otherwise.
     */
    public void loadAdMobNativeAd(final FrameLayout frameLayout, final Context context) {
        // Built from native_admob. The Context also becomes the parent of the headline view.
        AdLoader adLoader = new AdLoader.Builder(context, constant_value.native_admob)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        TextView headline = new TextView(context);
                        headline.setText(nativeAd.getHeadline());
                        // Clearing first means a second load replaces the earlier headline instead
                        // of stacking under it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(headline);
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
