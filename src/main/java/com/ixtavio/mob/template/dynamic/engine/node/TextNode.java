package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.widget.TextView;

public class TextNode extends ViewNode {

    public TextNode(Context context, String key, String action) {
        super(new TextView(context), key, action);
    }

    public void setText(String text) {
        ((TextView) view).setText(text);
    }
}
