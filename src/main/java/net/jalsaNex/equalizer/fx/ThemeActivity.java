/*
 * Builds one preview ImageView per entry of BACKGROUNDS inside themeList. Each preview gets a
 * click listener that writes its index as the app theme. That index is the stored theme number, so
 * the array order must match the order the main screen reads themes in. Finishing without setting
 * a result leaves the default RESULT_CANCELED.
 */
package net.jalsaNex.equalizer.fx;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the themes, each previewed by its background. A tap saves that theme and returns
 * RESULT_OK; back returns with no change.
 */
public class ThemeActivity extends AppCompatActivity {

    // The backgrounds of themes 0 to 6, as MainActivity.loadViews sets them.
    private static final int[] BACKGROUNDS = {R.drawable.bg, R.drawable.bg_1, R.drawable.bgr_2,
            R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        LinearLayout themeList = findViewById(R.id.themeList);
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            // A final copy per pass, since the listener must capture a value and i keeps changing.
            final int theme = i;
            ImageView preview = new ImageView(this);
            preview.setImageResource(BACKGROUNDS[i]);
            preview.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            // These margins are raw pixels, not dp.
            params.setMargins(16, 8, 16, 8);
            preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SharedPreferences(ThemeActivity.this).setAppTheme(theme);
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            });
            themeList.addView(preview, params);
        }
    }
}
