package net.jalsaNex.equalizer.fx;

import android.app.Activity;

/**
 * The main screen's banner.
 */
public class AdsManager {

    /**
     * Loads the AdMob banner into the native1 box through MainActivity.Banner, which falls back to
     * the Audience Network banner when none loads.
     */
    public static void LoadBannerAd(Activity activity) {
        ((MainActivity) activity).Banner(activity.findViewById(R.id.native1),
                activity, constant_value.banner_admob);
    }
}
