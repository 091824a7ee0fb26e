// Stand-in for TextBanner (me.ixrotia.textbanner, not served; only its R is in the project): shows the
// adapter's items one after another, every delayTime ms, with the animIn/animOut animations.
package me.ixrotia.textbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import me.ixrotia.textbanner.adapter.BaseAdapter;

/**
 * Rotates the adapter's items: setAdapter shows item 0, and startAutoPlay posts next, which every
 * delayTime ms adds a new view for the following position, animates it in and the previous child
 * out, and removes that child after duration ms; with fewer than two items it stops.
 */
public class TextBanner extends FrameLayout {
    private final int animIn, animOut, delayTime, duration;
    private BaseAdapter<?> adapter;
    private int position;
    private boolean playing;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter == null || adapter.getCount() < 2) return;
            position = (position + 1) % adapter.getCount();
            final View old = getChildAt(getChildCount() - 1);
            View view = item(position);
            addView(view);
            view.startAnimation(anim(animIn));
            if (old != null) {
                old.startAnimation(anim(animOut));
                postDelayed(() -> removeView(old), duration);
            }
            postDelayed(this, delayTime);
        }
    };

    public TextBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextBanner);
        animIn = a.getResourceId(R.styleable.TextBanner_animIn, R.anim.com_ixrotia_textbanner_view_anim_in);
        animOut = a.getResourceId(R.styleable.TextBanner_animOut, R.anim.com_ixrotia_textbanner_view_anim_out);
        delayTime = a.getInt(R.styleable.TextBanner_delayTime, 3000);
        duration = a.getInt(R.styleable.TextBanner_duration, 500);
        a.recycle();
    }

    public BaseAdapter<?> getAdapter() {
        return adapter;
    }

    /** Shows the first item at once. */
    public void setAdapter(BaseAdapter<?> adapter) {
        this.adapter = adapter;
        position = 0;
        removeCallbacks(next);
        removeAllViews();
        if (adapter != null && adapter.getCount() > 0) addView(item(0));
    }

    public void startAutoPlay() {
        playing = true;
        removeCallbacks(next);
        postDelayed(next, delayTime);
    }

    private View item(int p) {
        View view = adapter.onCreateView(this);
        adapter.onBindViewData(view, p);
        return view;
    }

    private Animation anim(int res) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), res);
        animation.setDuration(duration);
        return animation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
