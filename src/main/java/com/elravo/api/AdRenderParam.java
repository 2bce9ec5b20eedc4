/*
 * Carries mutable rendering options. The group-image styling sits in a nested object that stays
 * null until the divider setter creates it.
 */
package com.elravo.api;

/**
 * 动态渲染相关参数类
 */

public class AdRenderParam {
    public boolean isDebug;

    public int verticalAdMediaHeight = -1;

    /**
     * 多图广告样式信息
     */
    public GroupImageParam groupImageParam;

    /**
     * Setting any width, zero included, also turns the divider on, and nothing here turns it off.
     */
    public void setGroupImageDividerWidth(int groupImageDividerWidth) {
        if (groupImageParam == null) {
            groupImageParam = new GroupImageParam();
        }
        groupImageParam.groupImageDividerWidth = groupImageDividerWidth;
        groupImageParam.needShowGroupImageDivider = true;
    }

    public static class GroupImageParam {
        public int imageRadio; // 多图广告图片宽高比例
        public int groupImageDividerWidth;// 多图图片分割线宽度
        public boolean needShowGroupImageDivider;// 是否需要显示图片分割线
    }
}
