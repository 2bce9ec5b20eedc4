// Stand-in for the WeChat OpenSDK (sign-in): base of a request handed to WeChat.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(Keys.TYPE, getType());
        bundle.putString(Keys.TRANSACTION, transaction);
        bundle.putString(Keys.OPEN_ID, openId);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString(Keys.TRANSACTION);
        openId = bundle.getString(Keys.OPEN_ID);
    }

    /** Extra names of the stand-in's own intent format. */
    public static final class Keys {
        public static final String TYPE = "wxstandin_type";
        public static final String TRANSACTION = "wxstandin_transaction";
        public static final String OPEN_ID = "wxstandin_open_id";
        public static final String ERR_CODE = "wxstandin_err_code";
        public static final String ERR_STR = "wxstandin_err_str";

        private Keys() {
        }
    }
}
