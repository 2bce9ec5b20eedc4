package com.elravo.baseutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class FileUtil {
    private FileUtil() {
    }

    public static String readFile(File file) {
        return readFile(file, "utf-8");
    }

    public static String readFile(String path, String charset) {
        return path == null ? null : readFile(new File(path), charset);
    }

    /** The whole file as text, or null when it is missing or unreadable. */
    public static String readFile(File file, String charset) {
        List<String> lines = readLines(file, charset);
        if (lines == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(lines.get(i));
        }
        return sb.toString();
    }

    public static List<String> readLines(String path, String charset) {
        return path == null ? null : readLines(new File(path), charset);
    }

    public static List<String> readLines(File file, String charset) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charset.forName(charset)))) {
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = r.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(File file, String content, boolean append) {
        return writeFileWithCharset(file, content, append, "utf-8");
    }

    public static boolean writeFileWithCharset(File file, String content, boolean append, String charset) {
        if (file == null || content == null) {
            return false;
        }
        makeDirs(file.getParentFile());
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, append), Charset.forName(charset))) {
            w.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean makeDirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean moveFile(String from, String to) {
        File src = new File(from);
        File dst = new File(to);
        if (!src.exists()) {
            return false;
        }
        if (dst.exists() && !dst.delete()) {
            return false;
        }
        makeDirs(dst.getParentFile());
        return src.renameTo(dst);
    }
}
