/*
 * Each test launches MainActivity under Robolectric with the launcher intent. It then checks what
 * follows from clicks, dial and slider touches and broadcasts: the system music volume, the
 * LoudnessEnhancer's gain, lit preset icons, dialogs, started activities and services, and saved
 * settings. Preferences and audio state persist between starts within one test, which is how
 * restore is checked, and Robolectric resets them between tests. Delayed main-thread work runs
 * only when idle advances the paused looper. Private state is read through ReflectionHelpers, and
 * drawables are read through their shadows.
 */
package net.jalsaNex.equalizer.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * PRESETS and UNLIT pair by index: mute, 25, 50, 75 and max with their off icons. Both arrays
     * must keep the same order.
     */
    private static final int[] PRESETS = {R.id.muteImageView, R.id.mute25ImageView,
            R.id.mute50ImageView, R.id.mute75ImageView, R.id.maxImageView};
    private static final int[] UNLIT = {R.drawable.mute_button_off, R.drawable.fifty_off,
            R.drawable.seventy_off, R.drawable.hundred_off, R.drawable.boost_button_off};

    private Application app;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This is Robolectric's AudioManager, so a volume set here before start is the one the
        // activity reads.
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    private ActivityController<MainActivity> start() {
        // setup runs create, start and resume and makes the window visible. The views are
        // therefore laid out, and the touch helpers can use their sizes.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    private static void idle(int millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int shownRes(View view) {
        ImageView image = (ImageView) view;
        // Works only for drawables loaded from a resource id.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Asserts that only the preset at index lit (or none, for -1) shows its on icon. */
    private static void assertLit(Activity activity, int lit, int onDrawable) {
        for (int i = 0; i < PRESETS.length; i++) {
            // Example: lit 2 with seventy_on expects seventy_on at index 2 and the UNLIT icon at
            // 0, 1, 3 and 4. Lit -1 never matches an index, so onDrawable is then never read.
            assertEquals(i == lit ? onDrawable : UNLIT[i], shownRes(activity.findViewById(PRESETS[i])));
        }
    }

    private static String info(Activity activity) {
        return ((TextView) activity.findViewById(R.id.infoTextView)).getText().toString();
    }

    private static int dial(Activity activity) {
        // The view's private progress field, which runs from 0 to 1000.
        return ReflectionHelpers.getField(activity.findViewById(R.id.potentiometerView), "progress");
    }

    /** Touches the dial at a screen angle, in degrees clockwise from three o'clock. */
    private static void touchDial(Activity activity, double degrees) {
        View dial = activity.findViewById(R.id.potentiometerView);
        // A third of the width keeps the point inside the dial, around its centre.
        float radius = dial.getWidth() / 3f;
        // Only DOWN is sent, and the dial handles it the same as a move.
        touch(dial, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f + radius * (float) Math.cos(Math.toRadians(degrees)),
                dial.getHeight() / 2f + radius * (float) Math.sin(Math.toRadians(degrees)));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static LoudnessEnhancer enhancer() {
        // A static field, so this returns whatever enhancer the last init created.
        return ReflectionHelpers.getStaticField(VolumeBoosterService.class, "enhancer");
    }

    private static GuideView intro(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The intro's GuideView is added last to the decor view, so any other last child means no
        // intro is showing.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof GuideView ? (GuideView) last : null;
    }

    @Test
    public void mainScreenOpensAtSavedBoostAndSystemVolume() {
        // commit writes synchronously, so the value is stored before the activity reads it.
        app.getSharedPreferences("VATSpkPro", 0).edit().putInt("boost", 20).commit();
        // 12 of the stream's 15 steps is 80 percent. The dial therefore reads 800, and the 80/20
        // preset at index 2 lights.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        MainActivity activity = start().get();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(R.drawable.bg, shadowOf(activity.findViewById(R.id.mainLayoutHome).getBackground()).getCreatedFromResId());
        assertEquals(20, ((SeekBar) activity.findViewById(R.id.boostSeekBar)).getProgress());
        assertEquals(800, dial(activity));
        assertLit(activity, 2, R.drawable.seventy_on);
        // The info text is set by delayed work, so a second is idled first.
        idle(1000);
        assertEquals("Super Volume Booster \nVolume: 80%   Boost: 20%", info(activity));
    }

    @Test
    public void resumeLightsThePresetThatMatches() {
        // Each row holds stream steps, saved boost, lit index and that preset's icon. 15 steps
        // with a boost of 50 matches no preset, so none lights.
        int[][] cases = {{15, 100, 4, R.drawable.boost_button_on}, {12, 60, 3, R.drawable.hundred_on}, {15, 50, -1, 0}};
        for (int[] c : cases) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, c[0], 0);
            app.getSharedPreferences("VATSpkPro", 0).edit().putInt("boost", c[1]).commit();
            assertLit(start().get(), c[2], c[3]);
        }
    }

    @Test
    public void turningTheDialSetsTheSystemVolume() {
        MainActivity activity = start().get();
        // Max first sets the boost to 100, which the dial then leaves alone.
        activity.findViewById(R.id.maxImageView).performClick();
        // 337.5 degrees is three quarters of the sweep, progress 750. 75 percent of 15 steps is
        // 11.25, set as 11, and 75/100 matches no preset.
        touchDial(activity, 135 + 270 * 0.75);

        assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertLit(activity, -1, 0);
        assertTrue(info(activity).endsWith("Volume: 75%   Boost: 100%"));
    }

    @Test
    public void dialEndsAndDeadZone() {
        MainActivity activity = start().get();
        // Just short of the end: 993 of 1000 snaps to the top.
        touchDial(activity, 135 + 268);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The dead zone at the bottom goes to the nearer end.
        touchDial(activity, 100);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 80 degrees is 305 along, short of 315, so it goes to the top end.
        touchDial(activity, 80);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void boostDragSetsTheGainAndIsRestored() {
        MainActivity activity = start().get();
        SeekBar slider = activity.findViewById(R.id.boostSeekBar);
        float y = slider.getHeight() / 2f;
        // The horizontal midpoint of the track between its paddings, where progress is half of
        // 100.
        float half = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) / 2f;
        touch(slider, MotionEvent.ACTION_DOWN, slider.getPaddingLeft(), y);
        touch(slider, MotionEvent.ACTION_MOVE, half, y);
        touch(slider, MotionEvent.ACTION_UP, half, y);

        assertEquals(50, slider.getProgress());
        // 50 percent of 2000 millibels.
        assertEquals(1000f, enhancer().getTargetGain(), 0);
        assertTrue(enhancer().getEnabled());
        assertTrue(info(activity).endsWith("Boost: 50%"));
        // A new start reads the boost back from the saved preferences.
        SeekBar restored = start().get().findViewById(R.id.boostSeekBar);
        assertEquals(50, restored.getProgress());
    }

    @Test
    public void presetsSetDialSliderIconVolumeAndGain() {
        MainActivity activity = start().get();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Each row holds dial percent (times 10 gives progress), boost, stream steps out of 15 and
        // the on icon. 50 percent is 7.5 steps, which rounds to 8.
        int[][] presets = {{0, 0, 0, R.drawable.mute_button_on}, {50, 0, 8, R.drawable.fifty_on},
                {80, 20, 12, R.drawable.seventy_on}, {80, 60, 12, R.drawable.hundred_on},
                {100, 100, 15, R.drawable.boost_button_on}};
        for (int i = 0; i < PRESETS.length; i++) {
            activity.findViewById(PRESETS[i]).performClick();
            int[] p = presets[i];
            assertEquals(p[0] * 10, dial(activity));
            assertEquals(p[1], ((SeekBar) activity.findViewById(R.id.boostSeekBar)).getProgress());
            assertLit(activity, i, p[3]);
            assertEquals(p[2], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            // Gain is boost * 2000 / 100, that is boost * 20.
            assertEquals(p[1] * 20f, enhancer().getTargetGain(), 0);
            // The effect is on only while the boost is above 0.
            assertEquals(0 < p[1], enhancer().getEnabled());
            // Each click vibrates for 10 ms.
            assertEquals(10, shadowOf(vibrator).getMilliseconds());
        }
    }

    @Test
    public void playOpensAMusicPlayerOrSaysThereIsNone() {
        MainActivity activity = start().get();
        activity.findViewById(R.id.playImageView).performClick();
        // With default resolution, the MUSIC_PLAYER intent is simply recorded as started.
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(activity).getNextStartedActivity().getAction());

        // From here, starting an activity that nothing resolves to throws
        // ActivityNotFoundException, and the activity answers that with the toast.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.playImageView).performClick();
        assertEquals("No music player found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nowPlayingShowsAndReturnsAfterAVolumeChange() {
        MainActivity activity = start().get();
        // Idled past the start-up text so that text cannot overwrite the song text.
        idle(1000);
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("artist", "Artist").putExtra("track", "Track"));
        // The broadcast reaches the receiver only when the looper runs.
        idle(0);
        assertEquals("Track\nArtist", info(activity));

        activity.findViewById(R.id.mute25ImageView).performClick();
        // A volume change shows the volume line at once, and after two seconds the song text
        // returns.
        assertTrue(info(activity).endsWith("Volume: 50%   Boost: 0%"));
        idle(2000);
        assertEquals("Track\nArtist", info(activity));

        // A broadcast with no artist shows the track alone.
        app.sendBroadcast(new Intent("com.spotify.music.metadatachanged").putExtra("track", "Alone"));
        idle(0);
        assertEquals("Alone", info(activity));
    }

    @Test
    public void chosenThemeRecreatesTheScreenAndLasts() {
        ActivityController<MainActivity> controller = start();
        // The click starts ThemeActivity for a result. The test drives that activity separately
        // and hands its result back by hand.
        controller.get().findViewById(R.id.themeBtn).performClick();
        Intent themes = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(ThemeActivity.class.getName(), themes.getComponent().getClassName());

        ThemeActivity back = Robolectric.buildActivity(ThemeActivity.class, themes).setup().get();
        back.getOnBackPressedDispatcher().onBackPressed();
        // Back sets no result, so the default RESULT_CANCELED comes back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());

        // The fourth preview is theme 3, and its click saves 3 before finishing.
        ThemeActivity chooser = Robolectric.buildActivity(ThemeActivity.class, themes).setup().get();
        ((LinearLayout) chooser.findViewById(R.id.themeList)).getChildAt(3).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(controller.get()).receiveResult(themes, Activity.RESULT_OK, null);
        // Running the looper lets the activity apply the result before the checks.
        idle(0);

        // Checked both on the activity that got the result and on a fresh start, which reads theme
        // 3 from preferences.
        for (MainActivity activity : new MainActivity[]{controller.get(), start().get()}) {
            assertEquals(R.drawable.bg_3, shadowOf(activity.findViewById(R.id.mainLayoutHome).getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.play_3, shownRes(activity.findViewById(R.id.playImageView)));
            assertEquals(R.drawable.potentiometer_3, shownRes(activity.findViewById(R.id.potentioMeterView)));
            assertEquals(R.drawable.style, shownRes(activity.findViewById(R.id.themeBtn)));
        }
    }

    @Test
    public void introShowsOnceAndItsDismissLoadsTheBanner() {
        MainActivity activity = start().get();
        ViewGroup banner = activity.findViewById(R.id.native1);
        // The banner box may already hold children, so the new view is looked for past this count.
        int banners = banner.getChildCount();
        GuideView intro = intro(activity);
        // A tap on the intro dismisses it.
        touch(intro, MotionEvent.ACTION_DOWN, 10, 400);
        touch(intro, MotionEvent.ACTION_UP, 10, 400);

        assertNull(intro(activity));
        // After dismissal, a com.facebook.ads AdView is appended to the banner box.
        assertTrue(banner.getChildAt(banners) instanceof com.facebook.ads.AdView);
        // A second start shows no intro.
        assertNull(intro(start().get()));
    }

    @Test
    public void boosterNotificationRunsWhileVolumeIsAboveZero() {
        MainActivity activity = start().get();
        activity.findViewById(R.id.maxImageView).performClick();
        // Robolectric only records the start, so the service is built by hand next to run its
        // onCreate.
        assertEquals(NotificationServiceSimple.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        org.robolectric.android.controller.ServiceController<NotificationServiceSimple> service =
                Robolectric.buildService(NotificationServiceSimple.class).create();
        assertTrue(NotificationServiceSimple.isRunning());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The single notification posted by onCreate.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        activity.findViewById(R.id.muteImageView).performClick();
        // Mute asks for the stop. destroy is then called by hand, which clears the flag and
        // cancels the notification.
        assertEquals(NotificationServiceSimple.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(NotificationServiceSimple.isRunning());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void headphoneHintShowsOncePerInstallWithoutAHeadset() {
        start();
        Dialog popup = ShadowDialog.getLatestDialog();
        // On the first start with no headset, the hint dialog mentions headphones.
        assertTrue(((TextView) popup.findViewById(R.id.textView1)).getText().toString().contains("headphones"));
        popup.findViewById(R.id.gotItButton).performClick();
        assertFalse(popup.isShowing());
        start();
        // After dismissal with got-it, the hint is not shown on the next start, so the latest
        // dialog is still the old one.
        assertEquals(popup, ShadowDialog.getLatestDialog());

        // Clearing VATSpkPro brings the hint back.
        app.getSharedPreferences("VATSpkPro", 0).edit().clear().commit();
        start();
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.stopItButton).performClick();
        assertFalse(popup.isShowing());

        app.getSharedPreferences("VATSpkPro", 0).edit().clear().commit();
        // With a wired headset on, even a cleared file shows no hint.
        audio.setWiredHeadsetOn(true);
        start();
        assertEquals(popup, ShadowDialog.getLatestDialog());
    }

    private static void rate(MainActivity activity, float stars) {
        // A back press opens the rating dialog.
        activity.onBackPressed();
        RatingBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Calls the listener as a user change would, without touching the bar.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    @Test
    public void highRatingOpensTheStoreOrItsWebPage() {
        MainActivity activity = start().get();
        // Four stars opens the store through its market scheme and leaves the app running.
        rate(activity, 4);
        assertEquals("market://details?id=net.jalsaNex.equalizer.fx", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // With resolution checked and only an https browser present, five stars falls back to the
        // web page.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        rate(activity, 5);
        assertEquals("https://play.google.com/store/apps/details?id=net.jalsaNex.equalizer.fx",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void lowRatingOrCancelClosesTheApp() {
        MainActivity activity = start().get();
        // Three stars closes the app, and so does the cancel button below.
        rate(activity, 3);
        assertTrue(activity.isFinishing());

        activity = start().get();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rating_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsWithNoFillLeaveTheBoxesHidden() {
        MainActivity activity = start().get();
        // Robolectric has no network, so after three seconds both banners have failed to fill.
        idle(3000);
        ViewGroup banner = activity.findViewById(R.id.native1);
        // Both AdViews are added to the box, AdMob first, yet the box stays GONE.
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(banner.getChildAt(1) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, banner.getVisibility());
        activity.onBackPressed();
        // The rating dialog's native box also stays GONE, because AdmobHelper shows it only after
        // a load.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.native_ad_container_admob).getVisibility());
    }

    @Test
    public void jobsRunWhileTheAdSdkIsStillStarting() {
        MainActivity activity = start().get();
        activity.ApplovinInterstitialAd = null; // as before the SDK's init callback has come
        idle(2000);
        for (int preset : PRESETS) {
            activity.findViewById(preset).performClick();
        }
        // After all the presets are clicked in order, max is the one lit.
        assertLit(activity, 4, R.drawable.boost_button_on);
        activity.findViewById(R.id.playImageView).performClick();
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.themeBtn).performClick();
        assertEquals(ThemeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
