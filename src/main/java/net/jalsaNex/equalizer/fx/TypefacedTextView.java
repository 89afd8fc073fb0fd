/*
 * Sets the typeface to DejaVuSans from the app's assets as soon as the view is built. Only the
 * inflation constructor exists.
 */
package net.jalsaNex.equalizer.fx;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's own font, read from its assets.
 */
public class TypefacedTextView extends AppCompatTextView {

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the asset on every construction. If the asset is missing, createFromAsset throws.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf"));
    }
}
