// Stand-in for the Tencent GDT ad SDK: what its banner and template ad views share (filled with a placeholder, exposed once filled and attached).
package com.qq.e.comm.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
