// Stand-in for the private com.bs.base library: the title bar (back button that finishes the activity,
// centred title, optional right text / right image).
package com.bs.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

public class TitleView extends RelativeLayout {
    public ImageView left_res;
    public ImageView right_res;
    public TextView right_txt;
    private final TextView title;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = dp(48);
        setMinimumHeight(size);
        left_res = new ImageView(context);
        left_res.setScaleType(ImageView.ScaleType.CENTER);
        Drawable back = AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (back != null) {
            back = DrawableCompat.wrap(back).mutate();
            DrawableCompat.setTint(back, Color.parseColor("#333333"));
            left_res.setImageDrawable(back);
        }
        left_res.setOnClickListener(v -> {
            Context c = getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c instanceof Activity) ((Activity) c).finish();
        });
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_VERTICAL);
        addView(left_res, lp);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);

        right_txt = new TextView(context);
        right_txt.setGravity(Gravity.CENTER);
        right_txt.setPadding(dp(10), dp(4), dp(10), dp(4));
        right_txt.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        lp.setMarginEnd(dp(12));
        addView(right_txt, lp);

        right_res = new ImageView(context);
        right_res.setScaleType(ImageView.ScaleType.CENTER);
        right_res.setVisibility(GONE);
        lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(right_res, lp);
        setTitleWhite();
    }

    /** White bar with dark title. */
    public void setTitleWhite(String text) {
        title.setText(text);
        setTitleWhite();
    }

    public void setTitleWhite() {
        setBackgroundColor(Color.WHITE);
        title.setTextColor(Color.parseColor("#333333"));
        right_txt.setTextColor(Color.parseColor("#333333"));
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
