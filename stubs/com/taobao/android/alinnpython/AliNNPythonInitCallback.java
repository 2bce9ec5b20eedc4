// Stand-in for the Taobao on-device AI runtime (Walle/MRT): the Python engine's init callback (success with its result map, or failure).
package com.taobao.android.alinnpython;

import java.util.Map;

public interface AliNNPythonInitCallback {
    void N(Map result);

    void b(Exception e);
}
