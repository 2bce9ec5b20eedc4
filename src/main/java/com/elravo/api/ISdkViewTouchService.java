package com.elravo.api;

import android.content.Context;

public interface ISdkViewTouchService {
    void vibrate(Context context, int vibrateType);
}
