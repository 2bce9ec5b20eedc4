/*
 * Data holder that fastjson maps through short JSON keys onto two timestamps and two record lists.
 * ShowRecord pairs a time with a double, and FillRecord pairs a time with a boolean.
 */
package com.elravo.sdk.ruleengine;

import com.elravo.external.fastjson.annotation.JSONField;

import java.util.List;

public class SplashData {
    @JSONField(name = "l_m_t")
    public long lastModifyTime;
    @JSONField(name = "l_r_t")
    public long lastReadTime;
    @JSONField(name = "s_i_l")
    public List<ShowRecord> subInfos;
    @JSONField(name = "f_i_l")
    public List<FillRecord> fileInfos;

    public static class ShowRecord {
        @JSONField(name = "s_t")
        public long subTime;
        @JSONField(name = "e")
        public double ratio;
    }

    public static class FillRecord {
        @JSONField(name = "r_t")
        public long readTime;
        @JSONField(name = "f")
        public boolean flag;
    }
}
