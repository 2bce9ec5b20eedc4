// Stand-in for androidx.core:core ActivityCompat: the permission request goes to the framework Activity.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
