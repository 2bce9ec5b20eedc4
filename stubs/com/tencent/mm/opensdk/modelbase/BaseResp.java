// Stand-in for the WeChat OpenSDK (sign-in): base of a response that WeChat hands back to the app.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(BaseReq.Keys.TYPE, getType());
        bundle.putInt(BaseReq.Keys.ERR_CODE, errCode);
        bundle.putString(BaseReq.Keys.ERR_STR, errStr);
        bundle.putString(BaseReq.Keys.TRANSACTION, transaction);
        bundle.putString(BaseReq.Keys.OPEN_ID, openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(BaseReq.Keys.ERR_CODE);
        errStr = bundle.getString(BaseReq.Keys.ERR_STR);
        transaction = bundle.getString(BaseReq.Keys.TRANSACTION);
        openId = bundle.getString(BaseReq.Keys.OPEN_ID);
    }
}
