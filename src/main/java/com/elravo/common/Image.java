package com.elravo.common;

/** One image of an ad: its URL, size (-1 when unknown) and corner radius. */
public class Image {
    private final String url;
    private final int width;
    private final int height;
    private float radius;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public float getRadius() {
        return radius;
    }
}
