// Stand-in for the Tencent GDT ad SDK: the size asked of a template ad (the stand-in's placeholder fills its container whatever the size).
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
