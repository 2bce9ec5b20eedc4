// Stand-in for the channel readers (Walle, VasDolly): reads an APK's ZIP comment and the ID-value pairs of its APK Signing Block.
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApkPayloads {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final byte[] SIG_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private ApkPayloads() {
    }

    /** The ZIP archive comment (end of central directory record), or null when the file is no ZIP. */
    public static byte[] zipComment(File apk) {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(f);
            if (eocd < 0) return null;
            ByteBuffer rec = read(f, eocd, EOCD_MIN_SIZE);
            int commentLength = rec.getShort(20) & 0xFFFF;
            return read(f, eocd + EOCD_MIN_SIZE, commentLength).array();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The ID-value pairs of the APK Signing Block; empty when the file has none (unsigned or v1-only). */
    public static Map<Integer, byte[]> signingBlockPairs(File apk) {
        Map<Integer, byte[]> pairs = new LinkedHashMap<>();
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(f);
            if (eocd < 0) return pairs;
            long cdOffset = read(f, eocd, EOCD_MIN_SIZE).getInt(16) & 0xFFFFFFFFL;
            if (cdOffset < 32 || cdOffset > eocd) return pairs;
            ByteBuffer footer = read(f, cdOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!Arrays.equals(magic, SIG_BLOCK_MAGIC)) return pairs;
            long blockSize = footer.getLong(0);
            long blockStart = cdOffset - blockSize - 8;
            if (blockSize < 24 || blockSize > Integer.MAX_VALUE || blockStart < 0) return pairs;
            if (read(f, blockStart, 8).getLong(0) != blockSize) return pairs;
            ByteBuffer body = read(f, blockStart + 8, (int) (blockSize - 24));
            while (body.remaining() >= 8) {
                long pairLength = body.getLong();
                if (pairLength < 4 || pairLength > body.remaining()) break;
                int id = body.getInt();
                byte[] value = new byte[(int) pairLength - 4];
                body.get(value);
                pairs.put(id, value);
            }
        } catch (IOException | RuntimeException e) {
            pairs.clear();
        }
        return pairs;
    }

    private static long findEocd(RandomAccessFile f) throws IOException {
        long length = f.length();
        if (length < EOCD_MIN_SIZE) return -1;
        int tail = (int) Math.min(length, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer buf = read(f, length - tail, tail);
        for (int i = tail - EOCD_MIN_SIZE; i >= 0; i--) {
            if (buf.getInt(i) == EOCD_SIGNATURE && (buf.getShort(i + 20) & 0xFFFF) == tail - EOCD_MIN_SIZE - i) {
                return length - tail + i;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile f, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        f.seek(offset);
        f.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
