package com.ixtavio.mob.template.dynamic.engine.api;

import com.ixtavio.mob.template.dynamic.engine.error.SceneLoadError;
import com.ixtavio.mob.template.dynamic.engine.node.NodeTree;

import java.util.List;

/**
 * Result of TemplateEngine.loadScenes: every scene of the template in order, or the error.
 */
public interface SceneLoadCallback {
    void onSuccess(List<NodeTree> scenes);

    void onFailure(SceneLoadError error);
}
