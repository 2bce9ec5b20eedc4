package com.ixtavio.mob.template.dynamic.sdk.callback;

import com.ixtavio.mob.template.dynamic.sdk.Scene;

/**
 * 场景创建、刷新结果回调
 */
public interface SceneCallback {
    void onSuccess(Scene scene);

    void onFailure(int code, String message);
}
