// Stand-in for the xiasuhuei321 LoadingDialog library (not served): a plain Dialog with a spinner and a text.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    private Dialog dialog;
    private TextView textView;

    public LoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        layout.addView(textView);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
    }

    public LoadingDialog setLoadingText(String text) {
        textView.setText(text);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Dismisses the dialog; closing a dialog that is not showing does nothing.
     */
    public void close() {
        dialog.dismiss();
    }
}
