// Stand-in for the iQiyi SSP ad SDK: one ad request (its code id).
package com.mcto.sspsdk;

public class QyAdSlot {
    private String codeId;

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
