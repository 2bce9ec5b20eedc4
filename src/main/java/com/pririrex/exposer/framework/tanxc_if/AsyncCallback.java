/*
 * Declares the two outcomes of an asynchronous call: completion, or error code with message.
 */
package com.pririrex.exposer.framework.tanxc_if;

public interface AsyncCallback {

    void onComplete();

    void onError(int code, String message);

}
