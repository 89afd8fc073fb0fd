/*
 * Creating an instance initialises Unity Ads with the activity and unity_game_id. The object
 * itself holds no state.
 */
package net.jalsaNex.equalizer.fx;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

/**
 * Starts Unity Ads for the activity.
 */
public class UnityHelper {

    public UnityHelper(Activity activity) {
        // The last argument is test mode.
        UnityAds.initialize(activity, constant_value.unity_game_id, true);
    }
}
