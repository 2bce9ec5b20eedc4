package com.elravo.adn.huichuan.data;

/**
 * 视频配置（由 JSON 解析）。
 */
public class VideoConfig {
}
