package com.android.niudiao.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.niudiao.client.R;

/**
 * A message with a negative and a positive button (ids negativeFrame and positiveFrame, so one
 * listener can tell them apart by id). The same dialog may be set up again and shown again.
 */
public class ConfirmDialog extends Dialog {

    protected TextView mMessage;
    protected TextView mPositive;
    protected TextView mNegative;
    protected TextView mCenter;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMessage = (TextView) findViewById(R.id.dialog_message);
        mPositive = (TextView) findViewById(R.id.positiveFrame);
        mNegative = (TextView) findViewById(R.id.negativeFrame);
        mCenter = (TextView) findViewById(R.id.canterFrame);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        mPositive.setText(text);
        mPositive.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        mNegative.setText(text);
        mNegative.setOnClickListener(listener);
    }
}
