/*
 * Turns touches into a progress value and draws a marker dot at that value. onTouchEvent maps the
 * touch's angle about the centre to progress, stores it through setProgress and then tells the
 * listener. setProgress stores the value and requests a redraw, and onDraw places the dot on a
 * circle from it.
 */
package net.jalsaNex.equalizer.fx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The dial's touch surface, laid over the dial art. Progress runs from 0 to 1000 over a travel of
 * SWEEP degrees, clockwise from START_ANGLE, and a marker is drawn at the current position.
 */
public class PotentiometerView extends View {

    public interface PotentiometerListener {
        void onPotentiometerChanged(int progress);
    }

    private static final int MAX_PROGRESS = 1000;
    // Screen angles: 0 is three o'clock and they grow clockwise. The travel starts at half past
    // seven and ends at half past four, leaving a dead zone at the bottom.
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PotentiometerListener listener;
    /**
     * Touches only ever produce values from 0 to MAX_PROGRESS.
     */
    private int progress = 0;

    public PotentiometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setPotentiometerListener(PotentiometerListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the marker only. The listener hears of touches, not of this call.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the gesture that began with DOWN coming here. UP
        // and CANCEL change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // atan2 gives -180 to 180 degrees. Screen y grows downward, so angles grow clockwise.
            double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
            // Degrees travelled clockwise from the start, 0 to 360. A touch in the dead zone
            // goes to the nearer end.
            double along = (angle - START_ANGLE + 720) % 360;
            // A value past SWEEP lies in the dead zone, 270 to 360, whose midpoint is 315.
            // Example: a touch at 100 degrees gives along 325, which is past 315 and goes to 0. A
            // touch at 80 gives 305 and goes to 270, that is progress 1000.
            if (SWEEP < along) {
                along = along < (SWEEP + 360) / 2 ? SWEEP : 0;
            }
            // Example: a touch at 337.5 degrees gives along 202.5 and so progress 750.
            setProgress((int) Math.round(along / SWEEP * MAX_PROGRESS));
            if (listener != null) {
                // The listener hears the value only after it is stored and the redraw requested.
                listener.onPotentiometerChanged(progress);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The dot rides at three quarters of the half-size, and its own radius is a tenth of that.
        float radius = Math.min(centerX, centerY) * 0.75f;
        // Example: progress 500 gives 135 + 135 = 270 degrees, straight up.
        double angle = Math.toRadians(START_ANGLE + SWEEP * progress / MAX_PROGRESS);
        canvas.drawCircle(centerX + radius * (float) Math.cos(angle),
                centerY + radius * (float) Math.sin(angle), radius / 10, paint);
    }
}
