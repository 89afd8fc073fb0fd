// Stand-in for the Audience Network SDK, which no registry here serves: no ad network is reached.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** An empty banner: every load ends in the listener's onError, on the main thread. */
public class AdView extends View implements Ad {

    public class AdViewLoadConfig {
        private AdListener listener;
    }

    public class AdViewLoadConfigBuilder {
        private final AdViewLoadConfig config = new AdViewLoadConfig();

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            config.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return config;
        }
    }

    /**
     * Placement ID and size are ignored, so no request is ever made; the real view asks for a
     * banner of that size for that placement.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(final AdViewLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.listener != null) {
                    config.listener.onError(AdView.this, new AdError("No fill"));
                }
            }
        });
    }

    public void destroy() {
    }
}
