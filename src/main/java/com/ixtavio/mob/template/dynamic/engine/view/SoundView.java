package com.ixtavio.mob.template.dynamic.engine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Sound switch of a template: state 0 is muted, any other state is sound on. A click flips the
 * state before the click listeners run. Drawn as a filled circle, grey when muted.
 */
public class SoundView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state;

    public SoundView(Context context) {
        super(context);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setState(state == 0 ? 1 : 0);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(state == 0 ? 0xFF9E9E9E : 0xFFFFFFFF);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
