package com.android.niudiao.client.widget;

import android.content.Context;
import android.view.View;

/**
 * Leave prompt of the posting screens: positive gives up the post, negative stays, and the centre
 * button (id canterFrame, shown only once set) saves a draft.
 */
public class PostConfirmDialog extends ConfirmDialog {

    public PostConfirmDialog(Context context) {
        super(context);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        setPositiveButton("放弃", listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        setNegativeButton("取消", listener);
    }

    public void setCenterButton(View.OnClickListener listener) {
        mCenter.setVisibility(View.VISIBLE);
        mCenter.setOnClickListener(listener);
    }
}
