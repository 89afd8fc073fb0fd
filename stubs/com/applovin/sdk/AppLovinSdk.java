// Stand-in for the AppLovin MAX SDK, which no registry here serves: no ad network is reached.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Ignored here; the real SDK stores the provider it is given.
     */
    public void setMediationProvider(String mediationProvider) {
    }

    /** Initialisation always completes, at once. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Runs inside this call; the real SDK calls back asynchronously.
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
