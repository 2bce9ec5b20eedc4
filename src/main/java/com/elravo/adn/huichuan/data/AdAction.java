/*
 * Holds the ad's action type, bound from the JSON "action" key.
 */
package com.elravo.adn.huichuan.data;

import com.elravo.external.fastjson.annotation.JSONField;

public class AdAction {
    @JSONField(name = "action")
    public String action;
}
