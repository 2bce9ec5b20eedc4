package com.ixtavio.mob.template.dynamic.engine.api;

import android.view.View;

/**
 * Receives the actions bound to nodes (clicks, with the view's position on screen) and the
 * events nodes raise by themselves.
 */
public interface NodeActionListener {
    void onAction(View view, String action, int[] xy);

    void onEvent(String action);
}
