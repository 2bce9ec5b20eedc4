/*
 * A centred, wrap-content confirmation dialog with a title, a message and Cancel and Confirm
 * buttons. Callers create it, assign title, content and listener directly, then call show().
 * onCreate reads those fields when the dialog is first shown, so they must be set before show.
 * Confirm runs the listener, if there is one, and then dismisses; Cancel only dismisses, and
 * touches outside the dialog do not close it.
 */
package com.baidu.mobads.tools.debug;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mobads.tools.R;

public final class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;
    private TextView contentView;

    /**
     * Optional; when it is null the Confirm button only dismisses the dialog.
     */
    ConfirmListener listener;

    /**
     * A null title or content leaves the layout's default text in place.
     */
    String title;
    String content;

    public ConfirmDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_dialog_layout);
        setCanceledOnTouchOutside(false);

        // Copies the window's current attributes before overriding size and gravity, so other
        // attributes set by the CustomDialog style are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);

        if (title != null) {
            titleView.setText(title);
        }
        if (content != null) {
            contentView.setText(content);
        }

        cancelView.setText("取消");
        confirmView.setText("确认");

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it executes while the dialog is still
                // showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }
}
