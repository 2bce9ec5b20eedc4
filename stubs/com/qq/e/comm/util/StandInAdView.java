// Stand-in for the Tencent GDT ad SDK: what its banner and template ad views share (filled with a placeholder, exposed once filled and attached,
// and a close control for a template).
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class StandInAdView extends FrameLayout {
    private boolean filled;
    private boolean exposed;

    protected StandInAdView(Context context) {
        super(context);
    }

    /** Fills the view with a placeholder; a tap on it runs click. */
    protected void fill(final Runnable click) {
        View ad = StandIn.placeholder(getContext());
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click.run();
            }
        });
        removeAllViews();
        addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        filled = true;
    }

    /** Adds a small close control over the corner; a tap on it runs close. */
    protected void addClose(final Runnable close) {
        TextView control = new TextView(getContext());
        control.setText("close");
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.BLACK);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
            }
        });
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Tells the listener of the exposure. */
    protected abstract void onExposure();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    protected void expose() {
        if (filled && !exposed && isAttachedToWindow()) {
            exposed = true;
            onExposure();
        }
    }

    public void destroy() {
        StandIn.remove(this);
        removeAllViews();
        filled = false;
    }
}
