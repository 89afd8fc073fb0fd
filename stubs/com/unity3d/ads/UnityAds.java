// Stand-in for Unity Ads, which no registry here serves: no ad network is reached.
package com.unity3d.ads;

import android.content.Context;

public class UnityAds {

    public static void initialize(Context context, String gameId, boolean testMode) {
    }
}
