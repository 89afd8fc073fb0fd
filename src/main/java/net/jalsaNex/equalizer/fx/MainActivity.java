/*
 * Runs the main volume-booster screen, where a rotary dial sets a volume percentage, a seek bar
 * sets a boost percentage and five preset buttons set both at once. Dial, slider and preset
 * changes all end in setVolume. It starts or stops the notification service depending on whether
 * volume is above zero, passes the volume and boost pair to VolumeBoosterService, and shows both
 * as text until song metadata takes the text back. loadViews must run before setButtons, because
 * the stored theme it reads decides which drawable ids the buttons use. AppLovin MAX, Facebook and
 * AdMob ads are loaded at startup and shown around presets, theme changes and playback.
 */
package net.jalsaNex.equalizer.fx;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code for the ThemeActivity launch. onActivityResult recreates the activity only when
     * this code comes back together with RESULT_OK, so loadViews runs again and reads the stored
     * theme index.
     */
    public static final int THEME_UPDATE = 700;
    private UnityHelper unityHelper;
    /**
     * Codes for the last button pressed, kept in eventType. Only EVENT_PLAY is acted on, by
     * afterAd.
     */
    private final int EVENT_PLAY = 100;
    private final int EVENT_MUTE = 200;
    private final int EVENT_VOLUME = 300;
    /**
     * Holds 0, which matches no event code, until one of the click handlers assigns it.
     */
    private int eventType;

    /**
     * The on and off drawable ids for each button are filled by the theme switch in loadViews and
     * read by setButtons. If the stored theme index matches no case, they keep their default of 0.
     */
    private int mute_button_on;
    private int mute_button_off;
    private int max_button_on;
    private int max_button_off;
    /**
     * Inside setButtons the fifty pair drives volButton50, the seventy5 pair drives volButton75
     * and the hundred pair drives volButton100.
     */
    private int fifty_on,fifty_off,seventy5_on,seventy5_off,hundred_on,hundred_off;
    /**
     * This is the app's own preferences type, separate from the android.content.SharedPreferences
     * held in mySettings. Here it supplies the first-run flag and the theme index.
     */
    private SharedPreferences preferences;
    private ImageView themeBtn;
    private String artist = null; // Artist name

    /**
     * Kept within 0 to boostMax, because it comes either from the slider, whose max is boostMax,
     * or from the preset methods, which use 0, 20, 60 or 100.
     */
    private int boost = 0; // Users boost value
    private int boostMax = 100; // Maximum boost value

    private SeekBar boostSlider = null; // Volume boost slider
    private Handler handler = null; // Handler to delay switching the title back to song info
    private TextView infoTextView = null;

    private ImageView maxButton, muteButton, volButton50, volButton100, volButton75;

    /**
     * The dial works in tenths of a percent. The presets and onResume multiply volume by 10 before
     * setting it, and the dial listener divides by 10 on the way back.
     */
    private PotentiometerView potentiometer = null;

    /**
     * updateVolumeInfo posts this two seconds after a change so the text returns from the volume
     * readout to track and artist.
     */
    private Runnable infoUpdater = null;

    private String track = null; // Track name

    private AudioManager audio;

    private Vibrator vib = null;

    /**
     * Volume percentage from 0 to 100. onResume replaces it with the system music stream level on
     * every resume, so a value set earlier is not kept across pauses.
     */
    private int volume = 100;
    private android.content.SharedPreferences mySettings;



    /**
     * Stays null until the AppLovin SDK finishes initializing inside loadAds, and each later
     * loadAds call replaces it with a fresh instance. Every place that shows it checks for null
     * and isReady first.
     */
    public MaxInterstitialAd ApplovinInterstitialAd;
    /**
     * The Facebook banner most recently created by fbBanner. onDestroy releases it.
     */
    AdView adView;
    /**
     * FBInterstitialAd is assigned only in LoadFBInterstitialAd. onMaxClicked shows it only once
     * isAdLoaded reports true.
     */
    AdListener adListener; InterstitialAd FBInterstitialAd;



    /**
     * Order matters in onCreate. The views and the restored boost must exist before loadViews
     * restyles the slider and possibly starts the intro guide. audio and mySettings must be set
     * before checkExternalDevice reads them.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView adds content, so this line
        // stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // This file holds the restored boost and the one-time popup flag.
        mySettings = getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE);
        // Initialized here, before any handler below can call VolumeBoosterService.setVolume.
        VolumeBoosterService.init(this);

        muteButton = findViewById(R.id.muteImageView);
        // The field names are one step off from the view ids. volButton50 is the "mute25" view,
        // volButton75 the "mute50" view and volButton100 the "mute75" view. The click handlers
        // follow the view ids, and the preset methods follow the field names.
        volButton50 = findViewById(R.id.mute25ImageView);
        volButton75 = findViewById(R.id.mute50ImageView);
        volButton100 = findViewById(R.id.mute75ImageView);
        maxButton = findViewById(R.id.maxImageView);
        themeBtn=findViewById(R.id.themeBtn);


        // Restore boost value of user from earlier session
        boost = mySettings.getInt("boost", 0);

        // Max amp. slider
        boostSlider = findViewById(R.id.boostSeekBar);


        // Needs boostSlider and themeBtn already assigned, since it restyles the slider and may
        // anchor the intro guide on themeBtn.
        loadViews();




        // Two seconds after creation, shows the MAX interstitial if loadAds has already produced a
        // ready one. If SDK initialization is slower than that, the field is still null and
        // nothing is shown. The listener set after showing replaces the one from loadAds, so each
        // outcome triggers a full loadAds call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ApplovinInterstitialAd != null && ApplovinInterstitialAd.isReady()) {
                    ApplovinInterstitialAd.showAd();
                    ApplovinInterstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {}
                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            loadAds();
                        }
                        @Override
                        public void onAdHidden(MaxAd ad) {
                            loadAds();
                        }
                        @Override
                        public void onAdClicked(MaxAd ad) {
                            loadAds();
                        }
                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            loadAds();
                        }
                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            loadAds();
                        }
                    });
                } }
        },2000);



        // The max is set before the progress so the restored value is placed against the correct
        // range.
        boostSlider.setMax(boostMax);
        boostSlider.setProgress(boost); // Previous boost value
        boostSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // setProgress calls made by the presets also reach this listener, but with
                // fromUser false. This check keeps them from darkening the button the preset just
                // lit.
                if (fromUser) {
                    boost = progress;
                    // A hand-set boost matches no preset, so all five buttons go dark.
                    setButtons(false, false, false, false, false);
                    setVolume();
                }
            }
        });

        potentiometer = findViewById(R.id.potentiometerView);
        potentiometer.setPotentiometerListener(new PotentiometerView.PotentiometerListener() {
            @Override
            public void onPotentiometerChanged(int progress) {
                // Readings of 991 to 999 snap to 1000 so the end of the dial reaches a full 100.
                // For example, 995 becomes 1000 and then 100, where without the snap it would give
                // 99.
                if (990 < progress)
                    progress = 1000;

                // Integer division drops the tenths, so 457 becomes 45.
                progress /= 10;

                volume = progress;
                setButtons(false, false, false, false, false);
                setVolume();
            }
        });

        infoTextView = findViewById(R.id.infoTextView);
        // Created on the main thread during onCreate, so infoUpdater runs on the UI thread where
        // it may touch infoTextView.
        handler = new Handler();
        infoUpdater = new Runnable() {
            @Override
            public void run() {
                updateSongInfo();
            }
        };

        // Each metadata callback overwrites artist and track and redraws at once. updateSongInfo
        // handles either value being null.
        SongInfoReceiver.init(this, new SongInfoReceiver.OnMetaChanged() {

            @Override
            public void onMetaChanged(String artistReceived, String trackReceived) {
                artist = artistReceived;
                track = trackReceived;
                updateSongInfo();
            }
        });


        // A single click launches ThemeActivity for a result and then also shows the MAX
        // interstitial if one is ready.
        themeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainActivity.this, ThemeActivity.class), THEME_UPDATE);
                if (ApplovinInterstitialAd != null && ApplovinInterstitialAd.isReady()) {
                    ApplovinInterstitialAd.showAd();
                    ApplovinInterstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {}
                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            loadAds();
                        }
                        @Override
                        public void onAdHidden(MaxAd ad) {
                            loadAds();
                        }
                        @Override
                        public void onAdClicked(MaxAd ad) {
                            loadAds();
                        }
                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            loadAds();
                        }
                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            loadAds();
                        }
                    });
                }

            }
        });


        // Built once here so that onBackPressed only has to show it.
        setUpRatingDialog();
        // Runs after mySettings and audio are set, both of which it reads.
        checkExternalDevice();

        // Applovin Ads
        loadAds();
        // Created after the first ad load has been requested.
        unityHelper  = new UnityHelper(this);
    }

    /**
     * Applies the stored theme index 0 to 6 to the background, dial, play icon, slider and text
     * colours, and records the drawable ids that setButtons uses. It also sets the first-run flow.
     * On first run the guide is shown and the Facebook banner loads only when the guide is
     * dismissed. On later runs the banner loads at once.
     */
    private void loadViews() {
        // Assigned here rather than in onCreate, so loadViews is the first place it can be used.
        preferences=new SharedPreferences(this);

        ImageView potentioMeterView=findViewById(R.id.potentioMeterView);
        ImageView playImageView=findViewById(R.id.playImageView);
        LinearLayout layout=findViewById(R.id.mainLayoutHome);
        // This local has the same name as the field and refers to the same view id. Colouring it
        // therefore colours the view the field later writes text into.
        TypefacedTextView infoTextView=findViewById(R.id.infoTextView);
        TypefacedTextView volTextView=findViewById(R.id.volTextView);

        if (preferences.isFirstRun()){
            showIntro(themeBtn);
        }else {
            fbBanner();
        }
        // Theme 0 sets the plain style icon on themeBtn. Themes 1 to 6 tint the button white and
        // keep its layout image. Any other index matches no case, so the layout defaults stay and
        // the drawable id fields remain 0.
        switch (preferences.getAppTheme()){
            case 0:
                themeBtn.setImageResource(R.drawable.style);
                layout.setBackgroundResource(R.drawable.bg);
                potentioMeterView.setImageResource(R.drawable.potentiometer);
                playImageView.setImageResource(R.drawable.play);
                boostSlider.setBackground(getResources().getDrawable(R.drawable.slider));
                boostSlider.setThumb(getResources().getDrawable(R.drawable.thumb));
                mute_button_on= R.drawable.mute_button_on;
                mute_button_off=R.drawable.mute_button_off;
                max_button_on=R.drawable.boost_button_on;
                max_button_off=R.drawable.boost_button_off;
                fifty_on=R.drawable.fifty_on;
                fifty_off=R.drawable.fifty_off;
                seventy5_on=R.drawable.seventy_on;
                seventy5_off=R.drawable.seventy_off;
                hundred_on=R.drawable.hundred_on;
                hundred_off=R.drawable.hundred_off;
                infoTextView.setTextColor(getResources().getColor(R.color.white));
                volTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                themeBtn.setColorFilter(getResources().getColor(R.color.white));
                layout.setBackgroundResource(R.drawable.bg_1);
                potentioMeterView.setImageResource(R.drawable.potentiometer_1);
                playImageView.setImageResource(R.drawable.play_1);
                boostSlider.setBackground(getResources().getDrawable(R.drawable.slider_1));
                boostSlider.setThumb(getResources().getDrawable(R.drawable.thumb_1));
                mute_button_on= R.drawable.mute_button_on_1;
                mute_button_off=R.drawable.mute_button_off_1;
                max_button_on=R.drawable.boost_button_on_1;
                max_button_off=R.drawable.boost_button_off_1;
                fifty_on=R.drawable.fifty_on_1;
                fifty_off=R.drawable.fifty_off_1;
                seventy5_on=R.drawable.seventy_on_1;
                seventy5_off=R.drawable.seventy_off_1;
                hundred_on=R.drawable.hundred_on_1;
                hundred_off=R.drawable.hundred_off_1;
                infoTextView.setTextColor(getResources().getColor(R.color.white));
                volTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            // Themes 2 to 6 repeat the theme 1 pattern, with only the drawable suffix changing.
            case 2:
                themeBtn.setColorFilter(getResources().getColor(R.color.white));
                layout.setBackgroundResource(R.drawable.bgr_2);
                boostSlider.setBackground(getResources().getDrawable(R.drawable.slider_2));
                boostSlider.setThumb(getResources().getDrawable(R.drawable.thumb_2));
                playImageView.setImageResource(R.drawable.play_2);
                potentioMeterView.setImageResource(R.drawable.potentiometer_2);
                mute_button_on= R.drawable.mute_button_on_2;
                mute_button_off=R.drawable.mute_button_off_2;
                max_button_on=R.drawable.boost_button_on_2;
                max_button_off=R.drawable.boost_button_off_2;
                fifty_on=R.drawable.fifty_on_2;
                fifty_off=R.drawable.fifty_off_2;
                seventy5_on=R.drawable.seventy_on_2;
                seventy5_off=R.drawable.seventy_off_2;
                hundred_on=R.drawable.hundred_on_2;
                hundred_off=R.drawable.hundred_off_2;
                infoTextView.setTextColor(getResources().getColor(R.color.white));
                volTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                themeBtn.setColorFilter(getResources().getColor(R.color.white));
                layout.setBackgroundResource(R.drawable.bg_3);
                boostSlider.setBackground(getResources().getDrawable(R.drawable.slider_3));
                boostSlider.setThumb(getResources().getDrawable(R.drawable.thumb_3));
                playImageView.setImageResource(R.drawable.play_3);
                potentioMeterView.setImageResource(R.drawable.potentiometer_3);
                mute_button_on= R.drawable.mute_button_on_3;
                mute_button_off=R.drawable.mute_button_off_3;
                max_button_on=R.drawable.boost_button_on_3;
                max_button_off=R.drawable.boost_button_off_3;
                fifty_on=R.drawable.fifty_on_3;
                fifty_off=R.drawable.fifty_off_3;
                seventy5_on=R.drawable.seventy_on_3;
                seventy5_off=R.drawable.seventy_off_3;
                hundred_on=R.drawable.hundred_on_3;
                hundred_off=R.drawable.hundred_off_3;
                infoTextView.setTextColor(getResources().getColor(R.color.white));
                volTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                themeBtn.setColorFilter(getResources().getColor(R.color.white));
                layout.setBackgroundResource(R.drawable.bg_4);
                boostSlider.setBackground(getResources().getDrawable(R.drawable.slider_4));
                boostSlider.setThumb(getResources().getDrawable(R.drawable.thumb_4));
                playImageView.setImageResource(R.drawable.play_4);
                potentioMeterView.setImageResource(R.drawable.potentiometer_4);
                mute_button_on= R.drawable.mute_button_on_4;
                mute_button_off=R.drawable.mute_button_off_4;
                max_button_on=R.drawable.boost_button_on_4;
                max_button_off=R.drawable.boost_button_off_4;
                fifty_on=R.drawable.fifty_on_4;
                fifty_off=R.drawable.fifty_off_4;
                seventy5_on=R.drawable.seventy_on_4;
                seventy5_off=R.drawable.seventy_off_4;
                hundred_on=R.drawable.hundred_on_4;
                hundred_off=R.drawable.hundred_off_4;
                infoTextView.setTextColor(getResources().getColor(R.color.white));
                volTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                themeBtn.setColorFilter(getResources().getColor(R.color.white));
                layout.setBackgroundResource(R.drawable.bg_5);
                boostSlider.setBackground(getResources().getDrawable(R.drawable.slider_5));
                boostSlider.setThumb(getResources().getDrawable(R.drawable.thumb_5));
                playImageView.setImageResource(R.drawable.play_5);
                potentioMeterView.setImageResource(R.drawable.potentiometer_5);
                mute_button_on= R.drawable.mute_button_on_5;
                mute_button_off=R.drawable.mute_button_off_5;
                max_button_on=R.drawable.boost_button_on_5;
                max_button_off=R.drawable.boost_button_off_5;
                fifty_on=R.drawable.fifty_on_5;
                fifty_off=R.drawable.fifty_off_5;
                seventy5_on=R.drawable.seventy_on_5;
                seventy5_off=R.drawable.seventy_off_5;
                hundred_on=R.drawable.hundred_on_5;
                hundred_off=R.drawable.hundred_off_5;
                infoTextView.setTextColor(getResources().getColor(R.color.white));
                volTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                themeBtn.setColorFilter(getResources().getColor(R.color.white));
                layout.setBackgroundResource(R.drawable.bg_6);
                boostSlider.setBackground(getResources().getDrawable(R.drawable.slider_6));
                boostSlider.setThumb(getResources().getDrawable(R.drawable.thumb_6));
                playImageView.setImageResource(R.drawable.play_6);
                potentioMeterView.setImageResource(R.drawable.potentiometer_6);
                mute_button_on= R.drawable.mute_button_on_6;
                mute_button_off=R.drawable.mute_button_off_6;
                max_button_on=R.drawable.boost_button_on_6;
                max_button_off=R.drawable.boost_button_off_6;
                fifty_on=R.drawable.fifty_on_6;
                fifty_off=R.drawable.fifty_off_6;
                seventy5_on=R.drawable.seventy_on_6;
                seventy5_off=R.drawable.seventy_off_6;
                hundred_on=R.drawable.hundred_on_6;
                hundred_off=R.drawable.hundred_off_6;
                infoTextView.setTextColor(getResources().getColor(R.color.white));
                volTextView.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Each call sets MAX as the mediation provider and starts SDK initialization again. The init
     * callback creates a new MaxInterstitialAd in the field, attaches a listener that reloads
     * after display, hide or click, and starts loading. The AdsManager banner request is made as
     * soon as initializeSdk returns, not from its callback.
     */
    private void loadAds(){

        // Applovin Interstitial Ad
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // The ad unit id is read from a string resource.
                ApplovinInterstitialAd=new MaxInterstitialAd(getResources().getString(R.string.Applovin_Interstitial),MainActivity.this);
                ApplovinInterstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        ApplovinInterstitialAd.loadAd();
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        ApplovinInterstitialAd.loadAd();
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        ApplovinInterstitialAd.loadAd();
                    }

                    // A failed load is not retried here. Show sites check isReady, so they skip
                    // this instance until loadAds runs again.
                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    }
                });
                // Starts the first load. Until it completes, isReady on this instance is false.
                ApplovinInterstitialAd.loadAd();
            }
        });

        AdsManager.LoadBannerAd(this);


    }

    /**
     * Update song info to screen
     */
    private void updateSongInfo() {

        // Builds the track and then the artist on a new line. For example, track "A" with artist
        // "B" gives "A\nB". Artist alone gives "\nB", which has a leading blank line, and both
        // null gives an empty string.
        String title = "";

        if (track != null) {
            title = track;
        }

        if (artist != null) {
            title += "\n" + artist;
        }

        infoTextView.setText(title);


    }

    private void updateVolumeInfo() {
        // With volume 80 and boost 20, the text reads "Volume: 80%   Boost: 20%" under the title
        // line.
        infoTextView.setText("Super Volume Booster \nVolume: " + volume + "%   Boost: " + boost + "%");

        // The swap back to song info is scheduled only when there is song info to show.
        // removeCallbacks comes first, so a run of quick changes moves the swap to two seconds
        // after the last change instead of stacking several swaps.
        if (track != null || artist != null) {
            handler.removeCallbacks(infoUpdater);
            handler.postDelayed(infoUpdater, 2000);
        }


    }

    /**
     * Set system volume and set "now playing" message through songInfoView
     */
    private void setVolume() {
        // Only volume decides whether the service runs. A volume of 0 stops it even when boost is
        // above zero, as with the mute preset.
        if (0 < volume) {
            updateService(true);
        } else {
            updateService(false);
        }

        // The service receives both percentages together, and the text update follows so it shows
        // the values just applied.
        VolumeBoosterService.setVolume(volume, boost);

        updateVolumeInfo();


    }

    /**
     * Update apps background service and notification
     *
     * @param run Start service
     */
    private void updateService(boolean run) {
        // The isRunning checks make repeated calls harmless. A running service is not started
        // again, and a stopped one is not stopped again.
        Intent i = new Intent(this, NotificationServiceSimple.class);
        if (run) {
            if (!NotificationServiceSimple.isRunning()) {
                startService(i);
            }
        } else {
            if (NotificationServiceSimple.isRunning()) {
                stopService(i);
            }

        }

    }

    /**
     * Passing exactly one true flag lights one button. Passing all false, as the slider and dial
     * listeners do, darkens all five. It reads the drawable id fields, so it depends on loadViews
     * having run.
     */
    private void setButtons(boolean mute, boolean vol50, boolean vol75, boolean vol100, boolean max) {
        muteButton.setImageResource(mute ? mute_button_on : mute_button_off);
        volButton50.setImageResource(vol50 ? fifty_on : fifty_off);
        volButton100.setImageResource(vol100 ? hundred_on : hundred_off);
        volButton75.setImageResource(vol75 ? seventy5_on : seventy5_off);
        maxButton.setImageResource(max ? max_button_on : max_button_off);

    }

    private void initButtons() {
        // These checks must mirror the preset methods so the right button lights up after a
        // resume. maxVolume sets 100/100, volume100 sets 80/60, volume75 sets 80/20 and
        // volume50 sets 50/0. The 80-with-boost-above-20 branch must come before plain 80.
        // Otherwise 80/60 would light the seventy-five icon. 80/20 falls through to plain 80
        // because 20 is not above 20.
        if (100 == volume && 60 < boost) {
            setButtons(false, false, false, false, true);
        } else if (80 == volume && 20 < boost) {
            setButtons(false, false, false, true, false);
        } else if (80 == volume) {
            setButtons(false, false, true, false, false);
        } else if (50 == volume) {
            setButtons(false, true, false, false, false);
        } else {
            setButtons(false, false, false, false, false);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        // The music stream level is read again on every resume, so changes made with the hardware
        // keys while the screen was away show up. Boost is not re-read and keeps its in-memory
        // value.
        super.onResume();
        // Use the music stream.
        float actVol = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVol = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Float division avoids integer division truncating to 0. For example, stream level 10 of
        // 15 gives 0.667 times 100, which is 66 after the int cast.
        volume = (int) ((actVol / maxVol) * 100);
        // Scaled into the dial's tenths, so 66 becomes 660.
        potentiometer.setProgress(volume * 10);
        // Matches the fresh volume and the current boost against the preset pairs to relight the
        // right button.
        initButtons();

        // Posted one second later on the main looper. The text then shows the derived volume and,
        // if song info exists, switches back two seconds after that.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                updateVolumeInfo();
            }
        }, 1000);


    }

    /**
     * Created by initPopupDialog only when checkExternalDevice decides to show it.
     */
    private Dialog popupDialog;

    /**
     * Init popup dialog
     */
    private void initPopupDialog() {
        popupDialog = new Dialog(this, R.style.CustomAlertDialog);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.popup_dialog);
        popupDialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        TextView popupTextView = popupDialog.findViewById(R.id.textView1);
        // Html.fromHtml renders markup contained in the string resource.
        popupTextView.setText(Html.fromHtml(getString(R.string.for_maximum_results_2_colors)));

        // Both buttons only dismiss the dialog. The flag that stops the popup from returning is
        // written by checkExternalDevice when it shows the popup, not by either button.
        Button gotItButton = popupDialog.findViewById(R.id.gotItButton);
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();

            }
        });

        Button stopItButton = popupDialog.findViewById(R.id.stopItButton);
        stopItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();

            }
        });
    }

    /**
     * Show popup if wired headphone is not connected.
     */
    protected void checkExternalDevice() {
        // The popup shows at most once. The flag defaults to true and is set false as soon as the
        // popup is shown, whichever button is tapped later. With a wired headset plugged in,
        // nothing is shown and the flag stays true, so a later launch without one can still show
        // it.
        boolean noWiredHeadset = !audio.isWiredHeadsetOn();

        if (noWiredHeadset && mySettings.getBoolean("showPopupDialog", true)) {
            initPopupDialog();
            popupDialog.show();
            android.content.SharedPreferences.Editor editor = mySettings.edit();
            editor.putBoolean("showPopupDialog", false);
            // commit writes synchronously before returning. Its success result is not checked.
            editor.commit();
        }

    }

    /**
     * OnClick action for play track functions
     */
    public void OnPlayButtonClick(View view) {
        // eventType is recorded before startPlaying so that afterAd can replay the play action.
        eventType = EVENT_PLAY;
        startPlaying();
    }

    /**
     * If an interstitial is ready, the music player opens only once that ad is hidden or fails to
     * show. Otherwise it opens at once.
     */
    public void startPlaying() {
        if (ApplovinInterstitialAd != null && ApplovinInterstitialAd.isReady()) {
            ApplovinInterstitialAd.showAd();
            ApplovinInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    try {
                        // The MUSIC_PLAYER action opens whatever app handles it. Any exception,
                        // such as no matching activity, becomes a toast.
                        startActivity(new Intent("android.intent.action.MUSIC_PLAYER"));
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "No music player found", Toast.LENGTH_LONG).show();


                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    loadAds();
                }

                // A load failure here only starts a new loadAds. No player is opened from this
                // callback.
                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    loadAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    loadAds();
                    try {
                        startActivity(new Intent("android.intent.action.MUSIC_PLAYER"));
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "No music player found", Toast.LENGTH_LONG).show();
                    }
                }
            });


        } else {

            try {
                startActivity(new Intent("android.intent.action.MUSIC_PLAYER"));
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "No music player found", Toast.LENGTH_LONG).show();


            }
        }
    }

    /**
     * Loads an AdMob large banner into adLayout and makes the layout visible only once the ad
     * loads. On a load failure it falls back to the Facebook banner through fbBanner.
     */
    public void Banner(final RelativeLayout adLayout, Context context, String adUnitId) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        adLayout.addView(adView);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adLayout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                fbBanner();
            }
        });
    }

    /**
     * Each call adds a new Facebook banner view to the native1 layout and keeps it in adView. The
     * layout is made visible on load, and errors are only logged under the tag FBAD. It is called
     * from loadViews on later runs, from the guide's dismissal on first run, and from the failure
     * path in Banner.
     */
    public void fbBanner() {
        final RelativeLayout ad_layout = findViewById(R.id.native1);
        adView = new AdView(this, constant_value.bnr_fb, com.facebook.ads.AdSize.BANNER_HEIGHT_90);

        ad_layout.addView(adView);

        adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.v("FBAD", adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                ad_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };


        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();

        adView.loadAd(loadAdConfig);
    }


    /**
     * Creates and loads a Facebook interstitial whose listener does nothing. onMaxClicked shows it
     * once loaded, and onDestroy releases it.
     */
    public void LoadFBInterstitialAd() {
        FBInterstitialAd = new InterstitialAd(this, constant_value.inter_fb);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        };
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = FBInterstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();

        FBInterstitialAd.loadAd(loadAdConfig);

    }


    /**
     * On success it stores the ad and attaches the full-screen callback. On failure it clears the
     * field to null, so the mute25 and mute50 handlers skip showing.
     */
    private void LoadAdMobInterstitialAd() {

        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, constant_value.inter_admob, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                        setListener();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;

                    }
                });
    }

    /**
     * Requires mInterstitialAd to be non-null, which holds because it is called right after that
     * field is assigned. Clearing the field once the ad shows makes each AdMob interstitial
     * single-use. The handlers then see null until another load succeeds.
     */
    private void setListener() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

            }

            @Override
            public void onAdShowedFullScreenContent() {
                mInterstitialAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
            }
        });
    }

    /**
     * Read by the mute25 and mute50 handlers, which show it whenever it is non-null.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

    /**
     * Replays playback only when the last recorded event is play. Mute and volume events do
     * nothing here.
     */
    private void afterAd() {
        if (eventType == EVENT_PLAY) {
            startPlaying();
        }

    }

    @Override
    protected void onDestroy() {
        // The null checks cover ads that were never created. fbBanner and LoadFBInterstitialAd
        // assign these fields only when they run.
        super.onDestroy();

        if (FBInterstitialAd != null) {
            FBInterstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }

    }


    /**
     * super is not called, so back never closes the screen directly. The rating dialog decides
     * instead.
     */
    @Override
    public void onBackPressed() {
        ratingDialog.show();
    }



    private Dialog ratingDialog;
    private RatingBar ratingBar;
    private TextView rating_cancel_btn;

    /**
     * setCancelable(false) means back presses and outside taps do not close the dialog. Only a
     * rating or the cancel text acts on it.
     */
    private void setUpRatingDialog() {
        ratingDialog = new Dialog(this);
        ratingDialog.setContentView(R.layout.dialog_rating);
        ratingDialog.setCancelable(false);
        rating_cancel_btn = ratingDialog.findViewById(R.id.rating_cancel);
        ratingBar = ratingDialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar rb, float rating, boolean fromUser) {
                if (fromUser) {

                    // A rating above 3, such as 3.5 or 4, opens the store listing and leaves the
                    // dialog up. A rating of 3 or lower finishes the activity.
                    if (rating > 3) {
                        Uri uri;
                        Intent intent;
                        // Fall back to the web store page when no market app is installed
                        try {
                            uri = Uri.parse("market://details?id=" + getPackageName());
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    } else {
                        finish();
                    }
                }
            }
        });

        // Cancel both dismisses the dialog and finishes the activity, so backing out of the rating
        // also leaves the screen.
        rating_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
                finish();
            }
        });
        // The dialog reserves a frame for an AdMob native ad, which AdmobHelper is asked to fill.
        FrameLayout frameLayout = ratingDialog.findViewById(R.id.native_ad_container_admob);
        new AdmobHelper().loadAdMobNativeAd(frameLayout,this);
    }











    /**
     * This handler applies volume75, the 80/20 preset. Any loaded AdMob interstitial is shown
     * first. volume75 then makes its own attempt at the MAX interstitial before the check below
     * runs.
     */
    public void onMute50Clicked(View view) {
        // The AdMob interstitial is shown only when LoadAdMobInterstitialAd has stored one and it
        // has not yet been shown.
        eventType = EVENT_MUTE;
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        }
        volume75();

        if (ApplovinInterstitialAd != null && ApplovinInterstitialAd.isReady()) {
            ApplovinInterstitialAd.showAd();
            ApplovinInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    loadAds();

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    loadAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    loadAds();
                }
            });
        }


    }

    /**
     * This handler applies volume50, the 50/0 preset that lights the fifty icon. Any loaded
     * AdMob interstitial is shown first, and the MAX one is tried after the preset is applied.
     */
    public void onMute25Clicked(View view) {
        // The same sequence as the mute50 handler, but applying the 50/0 preset instead of 80/20.
        eventType = EVENT_MUTE;
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        }
        volume50();
        if (ApplovinInterstitialAd != null && ApplovinInterstitialAd.isReady()) {
            ApplovinInterstitialAd.showAd();
            ApplovinInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    loadAds();

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    loadAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    loadAds();
                }
            });
        }

    }

    /**
     * Sets the 50/0 pair and lights the fifty icon. The dial gets 500, and the slider change does
     * not darken the icon because fromUser is false. On resume initButtons relights it through its
     * 50 branch.
     */
    public void volume50() {
        volume = 50;
        boost = 0;
        potentiometer.setProgress(volume * 10);
        boostSlider.setProgress(boost);
        setButtons(false, true, false, false, false);
        setVolume();
        // A ten-millisecond haptic tick confirms the preset.
        vib.vibrate(10);
    }

    /**
     * Sets volume 80 and boost 20 and lights the seventy5 icon. On resume initButtons relights it
     * through its plain-80 branch, because a boost of 20 is not above 20.
     */
    public void volume75() {
        volume = 80;
        boost = 20;
        potentiometer.setProgress(volume * 10);
        boostSlider.setProgress(boost);
        setButtons(false, false, true, false, false);
        setVolume();
        vib.vibrate(10);

        // This method makes its own attempt at the MAX interstitial after applying the preset,
        // independent of whatever its caller does.
        if (ApplovinInterstitialAd != null && ApplovinInterstitialAd.isReady()) {
            ApplovinInterstitialAd.showAd();
            ApplovinInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    loadAds();

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    loadAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    loadAds();
                }
            });
        }
    }

    /**
     * Tries the MAX interstitial first, then applies volume100, which tries again. eventType
     * becomes EVENT_VOLUME, which afterAd ignores.
     */
    public void onMute75Clicked(View view) {
        eventType = EVENT_VOLUME;
        if (ApplovinInterstitialAd != null && ApplovinInterstitialAd.isReady()) {
            ApplovinInterstitialAd.showAd();
            ApplovinInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    loadAds();

                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    loadAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    loadAds();
                }
            });

        }

        volume100();
    }

    /**
     * Sets volume 80 and boost 60 and lights the hundred icon. On resume initButtons relights it
     * through its 80-with-boost-above-20 branch.
     */
    private void volume100() {
        volume = 80;
        boost = 60;
        potentiometer.setProgress(volume * 10);
        boostSlider.setProgress(boost);
        setButtons(false, false, false, true, false);
        setVolume();
        vib.vibrate(10);

        if (ApplovinInterstitialAd != null && ApplovinInterstitialAd.isReady()) {
            ApplovinInterstitialAd.showAd();
            ApplovinInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    loadAds();

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    loadAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    loadAds();
                }
            });
        }
    }

    /**
     * Unlike the other handlers, this one leaves eventType unchanged.
     */
    public void onMuteClicked(View view) {

        volume = 0;
        boost = 0;
        // volume is 0 here, so the unscaled value equals the scaled one.
        potentiometer.setProgress(volume);
        boostSlider.setProgress(boost);
        setButtons(true, false, false, false, false);
        // With volume 0, setVolume stops the notification service before passing 0/0 to
        // VolumeBoosterService.
        setVolume();
        vib.vibrate(10);

        if (ApplovinInterstitialAd != null && ApplovinInterstitialAd.isReady()) {
            ApplovinInterstitialAd.showAd();
            ApplovinInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    loadAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    loadAds();
                }
            });
        }
    }


    /**
     * The Facebook interstitial is used here instead of MAX. maxVolume then makes its own MAX
     * attempt.
     */
    public void onMaxClicked(View view) {
        if (FBInterstitialAd != null && FBInterstitialAd.isAdLoaded()) {
            FBInterstitialAd.show();
        }

        maxVolume();

    }


    /**
     * Sets the 100/100 pair. On resume initButtons relights the max icon through its first branch,
     * 100 with boost above 60.
     */
    private void maxVolume() {
        volume = 100;
        boost = 100;
        potentiometer.setProgress(volume * 10);
        boostSlider.setProgress(boost);
        setButtons(false, false, false, false, true);
        setVolume();
        vib.vibrate(10);
        if (ApplovinInterstitialAd != null && ApplovinInterstitialAd.isReady()) {
            ApplovinInterstitialAd.showAd();
            ApplovinInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    loadAds();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    loadAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    loadAds();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the screen unchanged.
        if (resultCode==RESULT_OK && requestCode==THEME_UPDATE){
            // recreate runs onCreate again, so loadViews rereads the stored theme index and
            // restyles every view.
            recreate();
        }
    }

    private GuideView.Builder builder;
    private GuideView mGuideView;
    /**
     * Points a one-time guide at the given view. setFirstRun(false) is written as soon as the
     * guide is shown, so the guide does not return on the next launch even if the app closes
     * before it is dismissed. On the first run the Facebook banner waits for that dismissal.
     */
    private void showIntro(View view) {
        builder = new GuideView.Builder(this);
        builder.setTitle("Themes");
        builder.setContentText("Change background themes.");
        builder.setGravity(Gravity.center);
        builder.setDismissType(DismissType.anywhere);
        builder.setTargetView(view).build();
        builder.setGuideListener(new GuideListener() {
            @Override
            public void onDismiss(View view) {
                fbBanner();
            }
        });
        mGuideView = builder.build();
        mGuideView.show();
        preferences.setFirstRun(false);
    }



}
