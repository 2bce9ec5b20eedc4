package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtavio.mob.template.dynamic.engine.util.ImageLoader;

public class ImageNode extends ViewNode {

    public ImageNode(Context context, String key, String action) {
        super(new ImageView(context), key, action);
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setImageDrawable(int resId) {
        ((ImageView) view).setImageResource(resId);
    }

    public void setImage(String url, String md5) {
        ImageLoader.load(url, md5, getTemplatePath(), new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        });
    }
}
