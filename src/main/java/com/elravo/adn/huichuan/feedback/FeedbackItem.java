package com.elravo.adn.huichuan.feedback;

/**
 * 可随反馈上报的一项数据。
 */
public interface FeedbackItem {
}
