/*
 * init builds one receiver for every listed action and registers it on the given context. Each
 * matching broadcast then passes the intent's artist and track extras to the callback. Receivers
 * can only be made through init, and each init call registers another one.
 */
package net.jalsaNex.equalizer.fx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Hears the metadata broadcasts that music players send when the song changes and hands their
 * artist and track on.
 */
public class SongInfoReceiver extends BroadcastReceiver {

    public interface OnMetaChanged {
        void onMetaChanged(String artist, String track);
    }

    /**
     * Each entry is an action string a player broadcasts. A player that uses any other action is
     * not heard.
     */
    private static final String[] ACTIONS = {
            "com.android.music.metachanged",
            "com.htc.music.metachanged",
            "com.sec.android.app.music.metachanged",
            "com.miui.player.metachanged",
            "com.amazon.mp3.metachanged",
            "fm.last.android.metachanged",
            "com.spotify.music.metadatachanged",
    };

    private final OnMetaChanged callback;

    private SongInfoReceiver(OnMetaChanged callback) {
        this.callback = callback;
    }

    public static void init(Context context, OnMetaChanged callback) {
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        SongInfoReceiver receiver = new SongInfoReceiver(callback);
        // The players are other apps, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_EXPORTED exists only from API 33, so older versions take the two-argument
            // call.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra arrives as null, so the callback must accept either argument being null.
        // Delivery happens on the main thread.
        callback.onMetaChanged(intent.getStringExtra("artist"), intent.getStringExtra("track"));
    }
}
