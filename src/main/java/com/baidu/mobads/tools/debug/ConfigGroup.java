/*
 * A plain holder that pairs a group title with its list of named on/off config items; the
 * package-private fields are set only through the constructors.
 */
package com.baidu.mobads.tools.debug;

import java.util.List;

public final class ConfigGroup {

    public static final class ConfigItem {
        String name;
        boolean enabled;

        public ConfigItem(String name, boolean enabled) {
            this.name = name;
            this.enabled = enabled;
        }
    }

    String name;
    List<ConfigItem> items;

    public ConfigGroup(String title, List<ConfigItem> items) {
        this.name = title;
        this.items = items;
    }
}
