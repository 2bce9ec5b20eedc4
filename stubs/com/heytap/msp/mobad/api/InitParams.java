// Stand-in for the OPPO (HeyTap) MobAd SDK: init parameters.
package com.heytap.msp.mobad.api;

public class InitParams {
    private boolean debug;

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final InitParams params = new InitParams();

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public InitParams build() {
            return params;
        }
    }
}
