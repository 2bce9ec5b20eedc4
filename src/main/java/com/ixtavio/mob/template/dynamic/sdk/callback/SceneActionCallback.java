package com.ixtavio.mob.template.dynamic.sdk.callback;

import android.view.View;

/**
 * 场景内节点动作回调; xy is the clicked view's position on screen.
 */
public interface SceneActionCallback {
    void onCloseClick(View view, int[] xy);

    void onAdClick(View view, int[] xy);

    void onInteractiveClick(View view, int[] xy);

    void onVideoClick(View view, int[] xy);

    void onVipClick(View view, int[] xy);

    void onAdExtClick(View view, int[] xy);

    void onFeedbackClick(View view, int[] xy);

    void onAppSafeClick(View view, int[] xy);

    void onAppPermissionClick(View view, int[] xy);

    void onEndPageBtnClick(View view, int[] xy);

    void onEndPageExtClick(View view, int[] xy);

    void onSoundClick(View view, int[] xy, boolean soundOn);

    void onAppIntroduceClick(View view, int[] xy);

    void onEvent(String event);
}
