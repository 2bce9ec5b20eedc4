/*
 * Holds the global rule-engine switch, read from the server config key common_rule_enable, where 1
 * means on and any other value means off. The constructor reads the value and registers a config
 * observer. On a change, listeners receive the old and new values before isEnable is updated, so
 * isEnable() still returns the old value during those callbacks.
 */
package com.elravo.sdk.ruleengine;

import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.service.ServiceLocator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 规则引擎，请求收集数据的开关
 */
public class RuleEngineSwitch {

    /**
     * Copy-on-write, so notifyListeners can iterate while listeners are added or removed;
     * addListener skips duplicates.
     */
    private List<EnableListener> listeners = new CopyOnWriteArrayList<>();
    private boolean isEnable;

    public RuleEngineSwitch() {
        isEnable = readEnableConfig();
        ServiceLocator.getAdContext().getServerConfig().addKeyObserver(new RemoteConfig.ConfigKeyObserver("common_rule_enable") {
            @Override
            public void onValueChanged(String key, Object value) {
                if ("common_rule_enable".equals(key)) {
                    boolean newValue = readEnableConfig();
                    if (isEnable != newValue) {
                        notifyListeners(isEnable, newValue);
                        isEnable = newValue;
                    }
                }
            }
        });
    }

    /**
     * The instance, together with its config read and observer registration, is created on the
     * first getInstance call.
     */
    private static final class SwitchHolder {
        private final static RuleEngineSwitch INSTANCE = new RuleEngineSwitch();
    }

    public static RuleEngineSwitch getInstance() {
        return SwitchHolder.INSTANCE;
    }

    /**
     * 也可以理解为收集数据的开关
     *
     * @return 是否开启规则引擎
     */
    public boolean isEnable() {
        return isEnable;
    }

    private boolean readEnableConfig() {
        int value = ServiceLocator.getAdContext().getServerConfig().getIntOrDefaultKey("common_rule_enable", 0);
        return value == 1;
    }

    public void addListener(EnableListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EnableListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean oldValue, boolean newValue) {
        for (EnableListener listener : listeners) {
            listener.onEnableChanged(oldValue, newValue);
        }
    }

    public interface EnableListener {
        void onEnableChanged(boolean oldValue, boolean newValue);
    }

}
