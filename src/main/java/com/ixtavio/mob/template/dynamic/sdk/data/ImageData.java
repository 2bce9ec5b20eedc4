package com.ixtavio.mob.template.dynamic.sdk.data;

import java.util.List;

/**
 * Image data for a key: the first image fills single-image nodes, all of them fill image lists.
 */
public class ImageData {
    private final List<ImageItem> images;

    public ImageData(List<ImageItem> images) {
        this.images = images;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    @Override
    public String toString() {
        return "ImageData" + images;
    }
}
