// Stand-in for Glide (com.bumptech.glide): entry point; a request is tied to the Activity it is made for.
package com.bumptech.glide;

import android.app.Activity;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
