// Stand-in for the WeChat OpenSDK (sign-in): the "open business view" request (e.g. merchant transfer) and its response.
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXOpenBusinessView {
    public static final int TYPE = 26;
    private static final String KEY_BUSINESS_TYPE = "wxstandin_business_type";
    private static final String KEY_QUERY = "wxstandin_business_query";

    private WXOpenBusinessView() {
    }

    public static class Req extends BaseReq {
        public String businessType;
        public String query;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_BUSINESS_TYPE, businessType);
            bundle.putString(KEY_QUERY, query);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            businessType = bundle.getString(KEY_BUSINESS_TYPE);
            query = bundle.getString(KEY_QUERY);
        }
    }

    public static class Resp extends BaseResp {
        public String businessType;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_BUSINESS_TYPE, businessType);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            businessType = bundle.getString(KEY_BUSINESS_TYPE);
        }
    }
}
