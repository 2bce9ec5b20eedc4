package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;

import com.ixtavio.mob.template.dynamic.engine.view.SoundView;

/**
 * The mute switch of a video scene; its view is a SoundView whose state the data sets.
 */
public class ChooseButtonNode extends ViewNode {

    public ChooseButtonNode(Context context, String key, String action) {
        super(new SoundView(context), key, action);
    }

    public void setChooseButtonNode(int state) {
        ((SoundView) view).setState(state);
    }
}
