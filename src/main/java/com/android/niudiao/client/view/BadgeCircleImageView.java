package com.android.niudiao.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round avatar with an optional badge (for example the VIP mark) at its lower right.
 */
public class BadgeCircleImageView extends ImageView {

    private final Path mPath = new Path();
    private Drawable mBadge;

    public BadgeCircleImageView(Context context) {
        super(context);
    }

    public BadgeCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the drawable resId as badge; 0 removes the badge.
     */
    public void showBadge(int resId) {
        mBadge = resId == 0 ? null : getResources().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBadge != null) {
            int size = Math.min(w, h) / 3;
            mBadge.setBounds(w - size, h - size, w, h);
            mBadge.draw(canvas);
        }
    }
}
