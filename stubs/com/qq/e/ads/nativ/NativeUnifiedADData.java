// Stand-in for the Tencent GDT ad SDK: one native ad, whose title, description and picture (standin.PlainPicture, saved in the
// app's cache) come from its slot; binding adds a placeholder to the container and reports the exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandIn;

import standin.PlainPicture;

import java.util.List;

public class NativeUnifiedADData {
    private final Context context;
    private final String posId;
    private NativeADEventListener listener;
    private View placeholder;

    NativeUnifiedADData(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public String getTitle() {
        return "GDT " + posId;
    }

    public String getDesc() {
        return "Native ad of slot " + posId;
    }

    public String getImgUrl() {
        return PlainPicture.save(context, "gdt-native-" + posId);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context ctx, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (placeholder == null) {
            placeholder = StandIn.placeholder(ctx != null ? ctx : context);
        }
        StandIn.remove(placeholder);
        container.addView(placeholder, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onADClicked();
                            }
                        }
                    });
                }
            }
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADExposed();
                }
            }
        });
    }

    public void resume() {
    }

    public void destroy() {
        StandIn.remove(placeholder);
        placeholder = null;
    }
}
