package com.elravo.adn.extend;

/**
 * 一次摇一摇/翻转触发的参数。
 */
public class ShakeParams {
    public enum ClickType {
        SHAKE,
        TURN
    }

    public ClickType clickType;
    public float turnX;
    public float turnY;
    public float turnZ;
    public long turnTime;
}
