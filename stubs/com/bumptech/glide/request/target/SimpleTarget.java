// Stand-in for Glide (com.bumptech.glide) SimpleTarget: a Target that only has to handle the loaded resource.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class SimpleTarget<Z> implements Target<Z> {

    public SimpleTarget() {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
