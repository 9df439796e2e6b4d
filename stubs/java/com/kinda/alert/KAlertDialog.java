package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the KAlertDialog library, which no registry here serves: a plain Dialog with a
 * title, a text and OK / Cancel buttons that call the listeners, built without app resources.
 */
public class KAlertDialog extends Dialog {

    public interface OnSweetClickListener {
        void onClick(KAlertDialog sDialog);
    }

    private final TextView title, content;
    private final Button cancel;
    private OnSweetClickListener confirmListener, cancelListener;

    public KAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        title = new TextView(context);
        title.setTextSize(20);
        content = new TextView(context);
        Button ok = new Button(context);
        ok.setText("OK");
        cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setVisibility(View.GONE);
        root.addView(title);
        root.addView(content);
        root.addView(ok);
        root.addView(cancel);
        setContentView(root);
        ok.setOnClickListener(v -> click(confirmListener));
        cancel.setOnClickListener(v -> click(cancelListener));
    }

    private void click(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public KAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public KAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        cancel.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * In this stub the dialog closes at once; the library's dismissWithAnimation plays a closing
     * animation first.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
