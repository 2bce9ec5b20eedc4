package com.elravo.adn.extend.constant;

/**
 * 交互样式常量，值即服务端下发的 can_shake。
 */
public class InteractionConstants {

    public enum InteractionStyle {
        DEFAULT("0"),
        SLIDE_UNLOCK_VERTICAL("1"),
        SLIDE_UNLOCK_HORIZONTAL("2"),
        SLIDE_UNLOCK_VERTICAL_LP("3"),
        SLIDE_UNLOCK_VERTICAL_BUTTON("4"),
        SHAKE_ROTATION_FALL("5"),
        SHAKE_ROTATION_TURN("6"),
        SHAKE_ROTATION_TWIST("7"),
        MULTI_SLIDE_WITH_TURN("8");

        public final String value;

        InteractionStyle(String value) {
            this.value = value;
        }
    }
}
