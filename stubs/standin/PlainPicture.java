// Shared by the ad network stand-ins (GDT, Kuaishou): the plain picture of a native ad that the app draws itself.
package standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PlainPicture {
    private PlainPicture() {
    }

    /** A plain picture (one solid colour) saved once as {@code name}.png in the app's cache; its path, or "" if it can't be saved. */
    public static String save(Context context, String name) {
        File file = new File(context.getCacheDir(), name + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return "";
            }
        }
        return file.getPath();
    }
}
