/*
 * Callback for one model key, told the slot and the new value when that value changes.
 */
package com.elravo.sdk.business.modelconfig;

public interface ModelChangeListener {
    
    void onModelChanged(String slotKey, String modelInfo, int source);
    
    String getModelKey();
}
