// Stand-in for the private com.bs.base library: a 60-second countdown button.
package com.bs.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class TimeButton extends AppCompatTextView {
    private CharSequence original;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                setText(left-- + "s");
                postDelayed(this, 1000);
            } else {
                setText(original);
                setEnabled(true);
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Disables itself and shows 60s … 1s, then restores its text and enables itself again. */
    public void start() {
        if (!isEnabled()) return;
        original = getText();
        left = 60;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
