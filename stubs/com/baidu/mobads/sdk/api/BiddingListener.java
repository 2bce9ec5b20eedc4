// Stand-in for the Baidu Mobads SDK: the answer to a bidding result report.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean isSuccess, String message, HashMap<String, Object> extData);
}
