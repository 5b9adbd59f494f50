package com.android.niudiao.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text shown on one line with an ellipsis while collapsed; collapse() switches between that and
 * the full text.
 */
public class CollapsedTextView extends TextView {

    public boolean isCollapsed = true;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(1);
    }

    public void collapse() {
        isCollapsed = !isCollapsed;
        setMaxLines(isCollapsed ? 1 : Integer.MAX_VALUE);
    }
}
