/*
 * Builds a white horizontal bar by inflating view_topic_actions into itself. It exposes the input,
 * the send button and the three icon-and-count actions as public fields, which the hosting screen
 * wires up and fills. The icons get their default images here. The caller sets the counts, after
 * which isHideText hides the empty ones.
 */
package com.android.niudiao.client.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;

/**
 * The action bar under a topic: comment input and send, plus like (zan), dislike (cai) and
 * favourite (favor), each an icon with a count.
 */
public class TopicActionsView extends LinearLayout {

    /**
     * These are public so the hosting screen sets listeners, texts and icons directly; they are
     * valid once the constructor returns.
     */
    public EditText mInput;
    public TextView mSend;
    public View mZan;
    public View mCai;
    public View mFavor;
    public ImageView mZanImg;
    public ImageView mCaiImg;
    public ImageView mFavorImg;
    public TextView mZanTxt;
    public TextView mCaiTxt;
    public TextView mFavorTxt;

    public TopicActionsView(Context context) {
        this(context, null);
    }

    public TopicActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        // Vertical padding is half the horizontal; for example, density 2 gives 20px at the sides
        // and 10px at top and bottom.
        setPadding(pad, pad / 2, pad, pad / 2);
        // Attaching to this makes the layout's views children of this LinearLayout, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_topic_actions, this);
        mInput = (EditText) findViewById(R.id.input);
        mSend = (TextView) findViewById(R.id.send);
        mZan = findViewById(R.id.zan);
        mCai = findViewById(R.id.cai);
        mFavor = findViewById(R.id.favor);
        mZanImg = (ImageView) findViewById(R.id.zan_img);
        mCaiImg = (ImageView) findViewById(R.id.cai_img);
        mFavorImg = (ImageView) findViewById(R.id.favor_img);
        mZanTxt = (TextView) findViewById(R.id.zan_txt);
        mCaiTxt = (TextView) findViewById(R.id.cai_txt);
        mFavorTxt = (TextView) findViewById(R.id.favor_txt);
        mZanImg.setImageResource(R.drawable.zan_bottom);
        mCaiImg.setImageResource(R.drawable.cai_bottom);
        mFavorImg.setImageResource(R.drawable.favor);
    }

    /**
     * Hides each count that has no text, and shows the others.
     */
    public void isHideText() {
        for (TextView txt : new TextView[]{mZanTxt, mCaiTxt, mFavorTxt}) {
            // An empty count is set to GONE rather than invisible, so it takes no space next to
            // its icon.
            txt.setVisibility(TextUtils.isEmpty(txt.getText()) ? GONE : VISIBLE);
        }
    }
}
