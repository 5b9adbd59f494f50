/*
 * Fills a PopBottomBlurDialog with the dialog_choose_resource layout and routes its three buttons
 * through one listener. That listener cancels the dialog and then starts the chosen posting
 * screen.
 */
package com.android.niudiao.client.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.activity.PostJHActivity;
import com.android.niudiao.client.ui.activity.PostNewActivity;
import com.android.niudiao.client.util.PopBottomBlurDialog;

/**
 * The publish chooser over the blurred main screen: a short post with pictures or a video
 * (PostJHActivity) or a long article (PostNewActivity).
 */
public class ChooseResourceDialog extends PopBottomBlurDialog {

    public ChooseResourceDialog(final Activity activity) {
        super(activity);
        // Inflated without a parent, since setContentView below attaches it.
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_resource, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before any start, so the close button, whose id matches
                // neither branch, only closes it.
                cancel();
                if (v.getId() == R.id.choose_post_jh) {
                    PostJHActivity.start(activity);
                } else if (v.getId() == R.id.choose_post_new) {
                    PostNewActivity.start(activity);
                }
            }
        };
        content.findViewById(R.id.choose_post_jh).setOnClickListener(listener);
        content.findViewById(R.id.choose_post_new).setOnClickListener(listener);
        content.findViewById(R.id.choose_close).setOnClickListener(listener);
        setContentView(content);
    }
}
