// Stand-in for the Tencent GDT ad SDK: a template ad's view; render() fills it with a placeholder, exposed once it is attached, and a
// close control.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.StandIn;
import com.qq.e.comm.util.StandInAdView;

import standin.CloseControl;

public class NativeExpressADView extends StandInAdView {
    private final NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                fill(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked(NativeExpressADView.this);
                    }
                });
                CloseControl.addTo(NativeExpressADView.this, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed(NativeExpressADView.this);
                    }
                });
                listener.onRenderSuccess(NativeExpressADView.this);
                expose();
            }
        });
    }

    @Override
    protected void onExposure() {
        listener.onADExposure(this);
    }
}
