/*
 * A plain class of static state, not an Android Service. init fills in the audio manager, the
 * preferences and one LoudnessEnhancer, and setVolume then uses all three, so init must run first.
 */
package net.jalsaNex.equalizer.fx;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;

/**
 * Applies the volume and the boost: the volume to the system music stream, the boost as the gain of
 * a LoudnessEnhancer on the output mix. The boost is saved for the next start.
 */
public class VolumeBoosterService {

    // Gain at a boost of 100 percent, in millibels.
    private static final int MAX_GAIN_MB = 2000;

    private static AudioManager audio;
    private static android.content.SharedPreferences settings;
    private static LoudnessEnhancer enhancer;

    public static void init(Context context) {
        // Using the application context keeps these static fields from holding on to an activity.
        context = context.getApplicationContext();
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The file MainActivity restores the boost from.
        settings = context.getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE);
        // Later init calls reuse the same enhancer.
        if (enhancer == null) {
            // Audio session 0 is the output mix.
            enhancer = new LoudnessEnhancer(0);
        }
    }

    /**
     * @param volume percent of the music stream's maximum
     * @param boost  percent of MAX_GAIN_MB; 0 turns the effect off
     */
    public static void setVolume(int volume, int boost) {
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: 75 percent of a maximum of 15 is 11.25, set as 11. 50 percent gives 7.5, which
        // rounds to 8.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * maxVolume / 100f), 0);
        // Integer math: a boost of 50 gives 50 * 2000 / 100 = 1000 millibels.
        enhancer.setTargetGain(boost * MAX_GAIN_MB / 100);
        enhancer.setEnabled(0 < boost);
        // Saved under "boost" on every call, including 0.
        settings.edit().putInt("boost", boost).apply();
    }
}
