/*
 * Declares one track call taking a url, integer type, context objects and response map.
 */
package com.pririrex.exposer.framework.tanxc_for;

import java.util.Map;

public interface Tracker {
    void track(String url, int type, Object source, Object mediaObject, Object params, Map<String, Object> response);
}
