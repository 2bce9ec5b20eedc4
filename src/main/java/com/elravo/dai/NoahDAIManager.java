package com.elravo.dai;

import com.elravo.api.IDAICallback;
import com.elravo.logger.util.RunLog;
import com.tmall.android.dai.DAI;

import java.util.Map;

/**
 * 端智能计算入口：把模型计算交给 DAI 运行时，结果经 IDAICallback 返回。
 */
public class NoahDAIManager {
    private static final String TAG = "Noah-DAI";

    public static NoahDAIManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final NoahDAIManager INSTANCE = new NoahDAIManager();
    }

    /**
     * 运行时已初始化且可用。
     */
    public boolean isAvailable() {
        return DAI.isAvailable();
    }

    /**
     * 运行时不可用时直接以失败回调，回调总会且只会到达一次。
     */
    public void compute(String module, final String modelName, Map<String, Object> params, final IDAICallback callback) {
        if (!isAvailable()) {
            RunLog.w(TAG, "compute " + module + "/" + modelName + " skipped, dai runtime not available");
            callback.onResult(modelName, false, null);
            return;
        }
        RunLog.d(TAG, "compute " + module + "/" + modelName);
        DAI.runCompute(modelName, params, new DAI.ComputeCallback() {
            @Override
            public void onResult(boolean success, Map<String, Object> outData) {
                callback.onResult(modelName, success, outData);
            }
        });
    }
}
