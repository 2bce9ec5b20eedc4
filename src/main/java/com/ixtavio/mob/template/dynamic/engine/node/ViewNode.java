package com.ixtavio.mob.template.dynamic.engine.node;

import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.mob.template.dynamic.engine.api.NodeActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a scene: the view it builds, the data key it is filled by, the action its click
 * raises, and its child nodes. A node whose view is a ViewGroup holds its children's views.
 */
public class ViewNode {

    protected final View view;
    private final String key;
    private final String action;
    final List<ViewNode> children = new ArrayList<>();
    String templatePath;
    NodeActionListener actionListener;

    public ViewNode(View view, String key, String action) {
        this.view = view;
        this.key = key;
        this.action = action;
    }

    public View getView() {
        return view;
    }

    protected void addChild(ViewNode child, ViewGroup.LayoutParams params) {
        children.add(child);
        ((ViewGroup) view).addView(child.view, params);
    }

    /**
     * This node and every descendant whose key equals the given one, in tree order.
     */
    public List<ViewNode> findNodesByKey(String key) {
        List<ViewNode> found = new ArrayList<>();
        collect(key, found);
        return found;
    }

    private void collect(String key, List<ViewNode> found) {
        if (key != null && key.equals(this.key)) {
            found.add(this);
        }
        for (ViewNode child : children) {
            child.collect(key, found);
        }
    }

    void bindActionListener(final NodeActionListener listener) {
        actionListener = listener;
        if (action != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] xy = new int[2];
                    v.getLocationOnScreen(xy);
                    listener.onAction(v, action, xy);
                }
            });
        }
        for (ViewNode child : children) {
            child.bindActionListener(listener);
        }
    }

    public String getTemplatePath() {
        return templatePath;
    }

    /**
     * Raises an event of this node to the scene's listener, if one is set.
     */
    protected void dispatchEvent(String event) {
        if (actionListener != null) {
            actionListener.onEvent(event);
        }
    }

    public void onResume() {
        for (ViewNode child : children) {
            child.onResume();
        }
    }

    public void onPause() {
        for (ViewNode child : children) {
            child.onPause();
        }
    }

    public void onDestroy() {
        for (ViewNode child : children) {
            child.onDestroy();
        }
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{key=" + key + ", action=" + action + "}";
    }
}
