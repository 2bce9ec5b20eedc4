/*
 * Holds a count and a timestamp for one alias and id within a namespace. A record is either
 * created fresh with the current time or restored from a saved string of the form timestamp:count.
 */
package com.elravo.sdk.ruleengine;

import com.elravo.baseutil.StringUtil;

class IsqRecord {
    public int count = 0;
    public long timestamp = -1;
    public String alias;
    public int adnId;
    public String ns;

    public IsqRecord(String namespace, int adnId, String alias, int count) {
        this.alias = alias;
        this.adnId = adnId;
        this.ns = namespace;
        this.count = count;
        this.timestamp = System.currentTimeMillis();
    }

    public IsqRecord(String namespace, int adnId, String alias, String savedString) {
        this.alias = alias;
        this.adnId = adnId;
        this.ns = namespace;
        String[] arr = StringUtil.split(savedString, ":");
        // Input that does not split into exactly two parts leaves timestamp at -1 and count at 0.
        // For example, "100:3" gives timestamp 100 and count 3.
        if (arr.length == 2) {
            this.timestamp = StringUtil.parseLong(arr[0], -1L);
            this.count = StringUtil.parseInt(arr[1], 0);
        }
    }
}
