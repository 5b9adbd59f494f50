package com.android.niudiao.client.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;

/**
 * The comment bar under a detail page: input, like (id zan), favourite (id favor) and send (id
 * send). The screen wires the buttons and reads the input.
 */
public class CommentBarView extends LinearLayout {

    public EditText mInput;
    public ImageView mZan;
    public ImageView mFavor;
    public TextView mSend;

    public CommentBarView(Context context) {
        this(context, null);
    }

    public CommentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        LayoutInflater.from(context).inflate(R.layout.view_comment_bar, this);
        mInput = (EditText) findViewById(R.id.input);
        mZan = (ImageView) findViewById(R.id.zan);
        mFavor = (ImageView) findViewById(R.id.favor);
        mSend = (TextView) findViewById(R.id.send);
        mZan.setImageResource(R.drawable.zan_bottom);
        mFavor.setImageResource(R.drawable.favor);
    }
}
