// Stand-in for Glide (com.bumptech.glide) RequestManager: starts requests for one Activity.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;

public class RequestManager {

    private final Activity activity;

    RequestManager(Activity activity) {
        this.activity = activity;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(activity);
    }
}
