// Stand-in for the Domob ad SDK: reasons given when a bid is lost.
package com.domob.sdk.common.code;

public enum DMAdBiddingCode {
    UNKNOWN
}
