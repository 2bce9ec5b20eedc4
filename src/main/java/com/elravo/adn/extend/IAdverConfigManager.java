package com.elravo.adn.extend;

/**
 * 接入方的广告主配置管理（SDK 只保存，供扩展模块取用）。
 */
public interface IAdverConfigManager {
}
