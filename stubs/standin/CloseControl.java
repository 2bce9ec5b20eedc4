// Shared by the ad network stand-ins (Pangle, GDT, Kuaishou): the small white-on-black "close" control that their template and
// draw views carry.
package standin;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class CloseControl {
    private CloseControl() {
    }

    /** Adds the control over the top end corner of frame; a tap on it runs close. */
    public static void addTo(FrameLayout frame, final Runnable close) {
        TextView control = new TextView(frame.getContext());
        control.setText("close");
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.BLACK);
        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
            }
        });
        frame.addView(control, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** The ad in a frame that carries the control over its corner. */
    public static View wrap(View ad, Runnable close) {
        FrameLayout frame = new FrameLayout(ad.getContext());
        frame.addView(ad, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addTo(frame, close);
        return frame;
    }
}
