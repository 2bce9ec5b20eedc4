package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtavio.mob.template.dynamic.engine.util.ImageLoader;

import java.util.List;

/**
 * A row of images, one equal-width image per (url, md5) pair.
 */
public class ImageListNode extends ViewNode {

    public ImageListNode(Context context, String key, String action) {
        super(new LinearLayout(context), key, action);
        ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setImageUrlList(List<Pair<String, String>> images) {
        LinearLayout row = (LinearLayout) view;
        row.removeAllViews();
        for (Pair<String, String> image : images) {
            final ImageView imageView = new ImageView(row.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(imageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            ImageLoader.load(image.first, image.second, getTemplatePath(), new ImageLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }
}
