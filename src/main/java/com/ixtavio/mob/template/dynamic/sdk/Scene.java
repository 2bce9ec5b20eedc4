/*
 * Wraps one NodeTree built by EngineSdk and is the handle callers get back from loadView. It
 * exposes the tree's root View for display and, once setActionCallback is called, turns action
 * strings raised by the tree's nodes into calls on a SceneActionCallback. EngineSdk reads the tree
 * through the package-private getNodeTree to fill data and forward lifecycle calls.
 */
package com.ixtavio.mob.template.dynamic.sdk;

import android.view.View;

import com.ixtavio.mob.template.dynamic.engine.api.NodeActionListener;
import com.ixtavio.mob.template.dynamic.engine.log.EngineLog;
import com.ixtavio.mob.template.dynamic.engine.node.NodeTree;
import com.ixtavio.mob.template.dynamic.engine.view.SoundView;
import com.ixtavio.mob.template.dynamic.sdk.callback.SceneActionCallback;

public class Scene {

    private SceneActionCallback actionCallback;

    /**
     * May be null; getView and setActionCallback both check for it, and getView then returns null.
     */
    private NodeTree nodeTree;

    public Scene(NodeTree nodeTree) {
        this.nodeTree = nodeTree;
    }

    /**
     * Package-private, so only classes in this package, such as EngineSdk, reach the tree.
     */
    NodeTree getNodeTree() {
        return nodeTree;
    }

    /**
     * 设置动作回调，将节点触发的动作分发给回调
     *
     * @param actionCallback 监听类
     */
    public void setActionCallback(SceneActionCallback actionCallback) {
        EngineLog.debug("EngineSDK", "Scene setActionCallback");
        // The listener reads this field at dispatch time through Scene.this, so a later call that
        // stores another callback, or null, changes where actions go. With a null tree the
        // callback is stored but no listener is installed, so nothing is delivered.
        this.actionCallback = actionCallback;
        if (nodeTree != null) {
            nodeTree.setNodeActionListener(new NodeActionListener() {
                @Override
                public void onAction(View view, String action, int[] xy) {
                    EngineLog.debug("EngineSDK", "SceneNode, onAction:" + action);
                    if (Scene.this.actionCallback == null) {
                        EngineLog.error("EngineSDK", "mActionCallback is null");
                        return;
                    }
                    // Each known action string maps to one callback method, which gets the node's
                    // view and the xy array unchanged; unknown strings fall to default and are
                    // dropped.
                    switch (action) {
                        case "ACTION_CLOSE_CLICK":
                            Scene.this.actionCallback.onCloseClick(view, xy);
                            break;
                        case "ACTION_AD_CLICK":
                            Scene.this.actionCallback.onAdClick(view, xy);
                            break;
                        case "ACTION_INTERACTIVE_CLICK":
                            Scene.this.actionCallback.onInteractiveClick(view, xy);
                            break;
                        case "ACTION_VIDEO_CLICK":
                            Scene.this.actionCallback.onVideoClick(view, xy);
                            break;
                        case "ACTION_VIP_CLICK":
                            Scene.this.actionCallback.onVipClick(view, xy);
                            break;
                        case "ACTION_AD_EXT_CLICK":
                            Scene.this.actionCallback.onAdExtClick(view, xy);
                            break;
                        case "ACTION_FEEDBACK_CLICK":
                            Scene.this.actionCallback.onFeedbackClick(view, xy);
                            break;
                        case "ACTION_APP_SAFE_CLICK":
                            Scene.this.actionCallback.onAppSafeClick(view, xy);
                            break;
                        case "ACTION_APP_PERMISSION_CLICK":
                            Scene.this.actionCallback.onAppPermissionClick(view, xy);
                            break;
                        case "ACTION_END_PAGE_BTN_CLICK":
                            Scene.this.actionCallback.onEndPageBtnClick(view, xy);
                            break;
                        case "ACTION_END_PAGE_EXT_CLICK":
                            Scene.this.actionCallback.onEndPageExtClick(view, xy);
                            break;
                        case "ACTION_SOUND_CLICK":
                            // The sound action is reported only for a SoundView; the boolean is
                            // true for any non-zero state, so 0 gives false and 1 gives true. From
                            // any other view the action is dropped.
                            if (view instanceof SoundView) {
                                Scene.this.actionCallback.onSoundClick(view, xy, ((SoundView) view).getState() != 0);
                            }
                            break;
                        case "ACTION_APP_INTRODUCE_CLICK":
                            Scene.this.actionCallback.onAppIntroduceClick(view, xy);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onEvent(String action) {
                    // As in onAction, a cleared callback (null) makes events be logged and dropped.
                    if (Scene.this.actionCallback == null) {
                        EngineLog.error("EngineSDK", "mActionCallback is null");
                        return;
                    }
                    Scene.this.actionCallback.onEvent(action);
                }
            });
        }
    }

    /**
     * 获取场景的根视图
     *
     * @return 引擎创建的动态视图对象
     */
    public View getView() {
        EngineLog.debug("EngineSDK", "Scene getView");
        if (nodeTree != null) {
            return nodeTree.getRootView();
        }
        EngineLog.warn("EngineSDK", "return null");
        return null;
    }
}
