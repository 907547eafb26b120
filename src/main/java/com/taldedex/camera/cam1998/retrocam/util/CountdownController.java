package com.taldedex.camera.cam1998.retrocam.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts whole seconds down on the main thread. Each second the label shows the remaining time as
 * "00:SS", and at zero the finish listener is called. stop cancels the countdown, so the listener
 * is not called.
 */
public class CountdownController {

    public interface OnFinishListener {
        void onFinish(CountdownController sender);
    }

    private final TextView label;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int seconds;

    private int remaining;

    private OnFinishListener onFinishListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            showRemaining();
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            } else if (onFinishListener != null) {
                onFinishListener.onFinish(CountdownController.this);
            }
        }
    };

    public CountdownController(TextView label, int seconds) {
        this.label = label;
        this.seconds = seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    /**
     * Starts again from the set seconds; a countdown already running is dropped.
     */
    public void start() {
        handler.removeCallbacks(tick);
        remaining = seconds;
        showRemaining();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void showRemaining() {
        label.setText("00:" + (remaining < 10 ? ("0" + remaining) : remaining));
    }
}
