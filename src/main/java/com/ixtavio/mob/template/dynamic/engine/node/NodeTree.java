package com.ixtavio.mob.template.dynamic.engine.node;

import android.view.View;

import com.ixtavio.mob.template.dynamic.engine.api.NodeActionListener;

import org.json.JSONObject;

/**
 * The node tree of one scene, with its root node and root view.
 */
public class NodeTree {

    private final ViewNode rootNode;
    private final JSONObject source;

    public NodeTree(ViewNode rootNode, JSONObject source) {
        this.rootNode = rootNode;
        this.source = source;
    }

    /**
     * Records the template directory on every node, so relative media paths resolve against it.
     */
    public static void putTemplatePath(ViewNode root, String path) {
        root.templatePath = path;
        for (ViewNode child : root.children) {
            putTemplatePath(child, path);
        }
    }

    /** The scene description the tree was built from. */
    public JSONObject getSource() {
        return source;
    }

    public ViewNode getRootNode() {
        return rootNode;
    }

    public View getRootView() {
        return rootNode.getView();
    }

    /**
     * Binds the listener to every node: nodes with an action report clicks, all nodes report their
     * events.
     */
    public void setNodeActionListener(NodeActionListener listener) {
        rootNode.bindActionListener(listener);
    }
}
