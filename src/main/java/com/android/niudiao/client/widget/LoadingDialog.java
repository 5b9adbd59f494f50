/*
 * Shows the dialog_loading layout on a transparent window with no dim behind it; setShowMsg
 * changes its message text. Back presses and outside taps are turned off, so it closes only when
 * code dismisses it.
 */
package com.android.niudiao.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.android.niudiao.client.R;

/**
 * A spinner with a message. It does not close on back or outside taps; DialogHelper decides that.
 */
public class LoadingDialog extends Dialog {

    private TextView mMsg;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim of 0 keeps the screen behind at full brightness.
        getWindow().setDimAmount(0f);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mMsg = (TextView) findViewById(R.id.loading_msg);
    }

    public void setShowMsg(String msg) {
        mMsg.setText(msg);
    }
}
