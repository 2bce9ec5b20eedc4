package com.meltezo.adsdkgroup.gdt;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtNative;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one GDT native loader (Gdt) per network code id and wraps its ads into CAdDataGdtNative.
 */
public class GdtManager {
    private static final GdtManager INSTANCE = new GdtManager();
    private final Map<String, Gdt> gdts = new HashMap<>();

    public static GdtManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(final BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        Gdt gdt;
        synchronized (this) {
            gdt = gdts.get(config.getPosId());
            if (gdt == null) {
                gdt = new Gdt(config);
                gdts.put(config.getPosId(), gdt);
            }
        }
        gdt.loadAd(new AdCallBack<NativeUnifiedADData>() {
            @Override
            public void onAdLoad(NativeUnifiedADData data) {
                if (callBack != null) callBack.onAdLoad(new CAdDataGdtNative(config, data));
            }

            @Override
            public void onAdFail(String error) {
                if (callBack != null) callBack.onAdFail(error);
            }
        });
    }

    public synchronized void release() {
        gdts.clear();
    }
}
