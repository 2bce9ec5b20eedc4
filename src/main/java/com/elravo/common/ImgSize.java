package com.elravo.common;

/** The size an image is wanted at. */
public class ImgSize {
    public int width;
    public int height;
}
