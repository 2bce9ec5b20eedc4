// Stand-in for VasDolly's channel reader: V2 reads signing-block pair 0x881155ff, V1 the ZIP comment (channel + uint16 LE length + "ltlovezh").
package com.leon.channel.reader;

import com.meituan.android.walle.ApkPayloads;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final byte[] V1_MAGIC = "ltlovezh".getBytes(StandardCharsets.US_ASCII);

    private ChannelReader() {
    }

    public static String getChannelByV2(File apk) {
        if (apk == null || !apk.isFile()) return null;
        byte[] value = ApkPayloads.signingBlockPairs(apk).get(CHANNEL_BLOCK_ID);
        return value == null || value.length == 0 ? null : new String(value, StandardCharsets.UTF_8);
    }

    public static String getChannelByV1(File apk) {
        if (apk == null || !apk.isFile()) return null;
        byte[] comment = ApkPayloads.zipComment(apk);
        if (comment == null || comment.length < V1_MAGIC.length + 2) return null;
        int magicAt = comment.length - V1_MAGIC.length;
        if (!Arrays.equals(Arrays.copyOfRange(comment, magicAt, comment.length), V1_MAGIC)) return null;
        int length = (comment[magicAt - 2] & 0xFF) | (comment[magicAt - 1] & 0xFF) << 8;
        int start = magicAt - 2 - length;
        if (length == 0 || start < 0) return null;
        return new String(comment, start, length, StandardCharsets.UTF_8);
    }
}
