/*
 * Draws a vertical strip of index letters and reports which one is touched. The height is split
 * into 27 cells, or 28 when a bitmap is set, and the letters are centred vertically by mMarginTop.
 * A bitmap is drawn in the cell above the first letter and the letters move down one cell. A touch
 * or drag finds the cell under the finger, shows its letter in the optional TextView and passes
 * its LetterBean to the listener; lifting or cancelling hides the TextView.
 */
package com.android.niudiao.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.niudiao.client.util.Dimensions;

import java.util.ArrayList;
import java.util.List;

public class IndexBarView extends View {

    private static final int LETTER_COLOR = 0xFF2E8BE6;
    private int mHeight;
    private int mWidth;
    private Paint mPaint;
    /**
     * Set in onSizeChanged, so a bitmap must be set before sizing to get the 28-cell layout.
     */
    private float mCellHeight;//每一格子的高
    public List<LetterBean> indexs = new ArrayList<>();
    /**
     * Half the unused height. Example: height 540 without a bitmap gives cells of 20; 10 letters
     * leave (540-200)/2 = 170.
     */
    private float mMarginTop;
    private OnIndexChangedListener mOnIndexChangedListener;
    private Bitmap bitmap;
    private TextView textView;

    public IndexBarView(Context context) {
        super(context);
        init();
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmap(int resid) {
        this.bitmap = BitmapFactory.decodeResource(getResources(), resid);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(LETTER_COLOR);
        mPaint.setTextSize(Dimensions.dip2px(getContext(), 12));
        mPaint.setAntiAlias(true);
    }

    public void setIndexs(List<LetterBean> indexs) {
        this.indexs = indexs;
        // Before layout mHeight is 0 and the margin comes out negative; onSizeChanged recomputes
        // it.
        mMarginTop = (mHeight - mCellHeight * indexs.size()) / 2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexs.size() > 0) {
            if (bitmap != null) {
                // A bitmap taller than a cell is scaled down and replaces the field, so later
                // draws find a ratio near 1 and skip scaling; shorter bitmaps are drawn unscaled.
                float ratio = mCellHeight / (float) bitmap.getHeight();
                if (ratio < 1) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(ratio, ratio);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                }
                canvas.drawBitmap(bitmap, mWidth / 2 - bitmap.getWidth() / 2, mCellHeight / 2 - bitmap.getHeight() / 2 + mMarginTop, mPaint);
            }
            for (int i = 0; i < indexs.size(); i++) {
                String letter = indexs.get(i).letter;
                float x = mWidth / 2 - getTextWidth(letter) / 2;
                // Baseline is the cell centre plus half the text height, one cell lower when the
                // bitmap takes the first cell.
                float y = mCellHeight / 2 + getTextHeight(letter) / 2 + i * mCellHeight + (bitmap==null?0:mCellHeight) + mMarginTop;
                canvas.drawText(letter, x, y, mPaint);
            }
        }
    }
    public float getTextWidth(String string) {
        Rect bounds = new Rect();
        mPaint.getTextBounds(string, 0, string.length(), bounds);
        return bounds.width();
    }

    public float getTextHeight(String string) {
        Rect bounds = new Rect();
        mPaint.getTextBounds(string, 0, string.length(), bounds);
        return bounds.height();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        if (bitmap != null)
            mCellHeight = 1.0f * mHeight / 28;
        else
            mCellHeight = 1.0f * mHeight / 27;
        mMarginTop = (mHeight - mCellHeight * indexs.size()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: margin 170, cell 20, y 215 gives floor(45/20) = 2, the third letter;
                // with a bitmap one is subtracted for its cell. Out-of-range touches are ignored
                // but still consumed.
                int index = (int) Math.floor((event.getY() - mMarginTop) / mCellHeight);
                if (bitmap != null)
                    index--;
                if (index >= 0 && index < indexs.size()) {  // 滑动位置在z-a对应的位置的合理范围内
                    if (textView != null) {
                        textView.setVisibility(VISIBLE);
                        textView.setText(indexs.get(index).letter);
                    }
                    if (mOnIndexChangedListener != null) {
                        mOnIndexChangedListener.onIndexChanged(indexs.get(index));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
                break;
        }
        return true;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.mOnIndexChangedListener = onIndexChangedListener;
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(LetterBean bean);
    }

    public void setSelectedIndexTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * letter is what is drawn; position is passed unchanged to the listener.
     */
    public static class LetterBean {
        public String letter;
        public int position;

        public LetterBean(String letter, int position) {
            this.letter = letter;
            this.position = position;
        }
    }
}
