// Stand-in for the GuideView library, which no registry here serves: a dimmed overlay over the
// activity that frames the target view and shows a title and a text, centred below it. A tap
// anywhere removes it and tells the listener.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {

    private final View target;
    private final String title;
    private final String contentText;
    private final GuideListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideView(Builder builder) {
        super(builder.context);
        target = builder.target;
        title = builder.title;
        contentText = builder.contentText;
        listener = builder.listener;
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onDismiss(target);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dims the whole overlay, target included; the library leaves the target area undimmed.
        canvas.drawColor(0xB0000000);
        int[] overlay = new int[2];
        int[] at = new int[2];
        getLocationInWindow(overlay);
        target.getLocationInWindow(at);
        float left = at[0] - overlay[0];
        float bottom = at[1] - overlay[1] + target.getHeight();
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(left, bottom - target.getHeight(), left + target.getWidth(), bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(22 * density);
        // Each text is drawn as one unwrapped line, 40 and 66 dp below the target's bottom edge,
        // so long text runs off screen; the library's message box wraps its text.
        canvas.drawText(title, getWidth() / 2f, bottom + 40 * density, paint);
        paint.setTextSize(16 * density);
        canvas.drawText(contentText, getWidth() / 2f, bottom + 66 * density, paint);
    }

    public static class Builder {
        private final Context context;
        private View target;
        private String title;
        private String contentText;
        private GuideListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /** The text is always centred. */
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        /** A tap anywhere dismisses, the one type there is. */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public Builder setTargetView(View target) {
            this.target = target;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
