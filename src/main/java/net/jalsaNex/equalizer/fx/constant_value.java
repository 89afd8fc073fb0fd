/*
 * String constants for the ad SDK calls. AdmobHelper takes native_admob, AdsManager takes
 * banner_admob and UnityHelper takes unity_game_id, and each passes it unchanged to its SDK.
 */
package net.jalsaNex.equalizer.fx;

/**
 * Ad unit ids: the networks' test ids.
 */
public class constant_value {
    public static final String bnr_fb = "IMG_16_9_APP_INSTALL#1234567890_1234567890";
    public static final String inter_fb = "IMG_16_9_APP_INSTALL#1234567890_0987654321";
    public static final String banner_admob = "ca-app-pub-3940256099942544/6300978111";
    public static final String inter_admob = "ca-app-pub-3940256099942544/1033173712";
    public static final String native_admob = "ca-app-pub-3940256099942544/2247696110";
    public static final String unity_game_id = "1234567";
}
