package touch;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.GuidelineImageView;

/**
 * Touch listener for buttons that repeat their action while held. The click runs once on press,
 * again after initialInterval ms, and then every normalInterval ms until the finger is lifted or
 * the button is disabled. The centre lines that the repeated moves may show on the guideline view
 * are cleared when the button is released, as at the end of a drag.
 */
public class RepeatTouchListener implements View.OnTouchListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final GuidelineImageView guidelineView;
    private final View.OnClickListener clickListener;
    private View touchedView;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (touchedView == null) {
                return;
            }
            if (!touchedView.isEnabled()) {
                release();
                return;
            }
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(touchedView);
        }
    };

    /**
     * @throws IllegalArgumentException if an interval is negative or clickListener is null
     */
    public RepeatTouchListener(int initialInterval, int normalInterval, GuidelineImageView guidelineView,
                               View.OnClickListener clickListener) {
        if (initialInterval < 0 || normalInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        }
        if (clickListener == null) {
            throw new IllegalArgumentException("null click listener");
        }
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.guidelineView = guidelineView;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(repeat);
                touchedView = view;
                view.setPressed(true);
                handler.postDelayed(repeat, initialInterval);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return false;
        }
    }

    private void release() {
        handler.removeCallbacks(repeat);
        if (touchedView != null) {
            touchedView.setPressed(false);
            touchedView = null;
        }
        if (guidelineView != null) {
            guidelineView.showGuidelines(false, false);
        }
    }
}
