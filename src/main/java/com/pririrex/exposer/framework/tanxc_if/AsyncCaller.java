/*
 * Declares one method that takes an AsyncRequest together with an AsyncCallback for its outcome.
 */
package com.pririrex.exposer.framework.tanxc_if;

public interface AsyncCaller {
    void asyncCall(AsyncRequest request, AsyncCallback callback);
}
