/*
 * Forwards each asyncCall unchanged to the AsyncCaller given at construction.
 */
package com.pririrex.exposer.framework.tanxc_if;

public class DelegatingAsyncCaller implements AsyncCaller {
    private AsyncCaller delegate;

    public DelegatingAsyncCaller(AsyncCaller delegate) {
        this.delegate = delegate;
    }

    @Override
    public void asyncCall(AsyncRequest request, AsyncCallback callback) {
        // With a null delegate the request is dropped and the callback is never invoked.
        if (delegate != null) {
            delegate.asyncCall(request, callback);
        }
    }
}
