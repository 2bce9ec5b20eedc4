package com.ixtavio.mob.template.dynamic.sdk.data;

/**
 * One image: its url (http(s), file, a path relative to the template, or res://drawableId) and
 * the md5 its bytes must have (empty: not checked).
 */
public class ImageItem {
    private final String url;
    private final String md5;

    public ImageItem(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return "ImageItem{url=" + url + ", md5=" + md5 + "}";
    }
}
