/*
 * Shows a dialog whose content slides up from the bottom over a blurred, whitened screenshot of
 * the host Activity. setContentView captures the screenshot and builds the layers: a full-screen
 * RelativeLayout holds the blurred backdrop view, with the caller's content pinned to the bottom.
 * It must therefore run before show. show fades the backdrop in and slides the content up. cancel
 * plays the reverse animations and closes the dialog 200 ms later, then releases the screenshot.
 * mAnimating blocks outside taps while a slide is running.
 */
package com.android.niudiao.client.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.android.niudiao.client.R;

public class PopBottomBlurDialog extends Dialog implements View.OnClickListener {

    private View mContentView;
    private RelativeLayout mParentLayout;
    /**
     * Set from animation listeners on the content's slide. While true, onClick ignores taps.
     */
    private boolean mAnimating;
    /**
     * Read only by onClick. The base Dialog's own cancelable setting is not changed by
     * setCancelable.
     */
    private boolean mCancelable = true;
    private Context mContext;
    /**
     * The root view's drawing cache, used as the blur source and recycled in cancelDialog.
     */
    private Bitmap mBitmapBg;
    private View mViewBg;
    private View mRootView;

    public PopBottomBlurDialog(Context context) {
        super(context, R.style.PostDialog);
        mContext = context;
    }

    @Override
    public void setContentView(View contentView) {
        this.setCanceledOnTouchOutside(true);
        mParentLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mParentLayout.setBackgroundColor(Color.TRANSPARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mParentLayout.setLayoutParams(params);

        // The context must be an Activity or this cast throws. The first child of the content
        // frame is the Activity's layout root.
        mRootView = ((ViewGroup) ((Activity) mContext).findViewById(android.R.id.content)).getChildAt(0);
        // Enabling the cache makes getDrawingCache return a bitmap of the current screen. The
        // cache stays enabled until cancelDialog turns it off.
        mRootView.setDrawingCacheEnabled(true);
        // 获得Activity的截图
        mBitmapBg = mRootView.getDrawingCache();

        mViewBg = new View(mContext);
        blur(mBitmapBg, mViewBg);
        mParentLayout.addView(mViewBg, params);

        RelativeLayout.LayoutParams paramsContent = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The content spans the full width at its own height, pinned to the bottom edge, while the
        // backdrop fills the whole layout.
        paramsContent.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mParentLayout.addView(contentView, paramsContent);
        this.mContentView = contentView;
        mParentLayout.setOnClickListener(this);
        // Giving the content its own listener makes taps inside it land there, so they never reach
        // the parent and never cancel the dialog.
        mContentView.setOnClickListener(this);
        super.setContentView(mParentLayout);
    }

    @SuppressLint("NewApi")
    private void blur(Bitmap bkg, View view) {
        // 图片缩放比例；
        float scaleFactor = 8;
        // 模糊图片的范围;
        int radius = 20;
        // The screenshot is stretched to the screen height, then drawn at one-eighth scale before
        // blurring. For a 1080 by 1920 screen, the overlay is 135 by 240, which makes the blur
        // much cheaper. If any step throws, the backdrop simply stays without a background.
        try {
            int screenHeight = ScreenUtils.getScreenHeight(mContext);
            Bitmap newBit = Bitmap.createScaledBitmap(bkg, bkg.getWidth(),
                    screenHeight, true);
            Bitmap overlay = Bitmap.createBitmap(
                    (int) (bkg.getWidth() / scaleFactor),
                    (int) (screenHeight / scaleFactor),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(newBit, 0, 0, paint);
            // 调节图片透明度 画上对应颜色
            canvas.drawColor(Color.argb(180, 255, 255, 255));
            overlay = FastBlur.doBlur(overlay, radius, true);
            view.setBackground(new BitmapDrawable(mContext.getResources(), overlay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        mCancelable = flag;
    }

    @Override
    public void show() {
        // Uses mViewBg and mContentView, which exist only after setContentView has run.
        super.show();
        Animation animationBg = AnimationUtils.loadAnimation(mContext,
                R.anim.fade_in);
        mViewBg.startAnimation(animationBg);
        mParentLayout.setVisibility(View.VISIBLE);
        Animation animationPop = AnimationUtils.loadAnimation(mContext,
                R.anim.dialog_bottom_in);
        mContentView.startAnimation(animationPop);
        animationPop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimating = false;
            }

        });

    }

    @Override
    public void cancel() {
        // Any cancel, including the one Dialog.onBackPressed makes, goes through the exit
        // animation instead of closing at once.
        resetAnimation();
    }

    private void resetAnimation() {

        Animation animationBg = AnimationUtils.loadAnimation(mContext,
                R.anim.fade_out);
        mViewBg.startAnimation(animationBg);
        Animation animationPop = AnimationUtils.loadAnimation(mContext,
                R.anim.dialog_bottom_out);
        mContentView.startAnimation(animationPop);
        animationPop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mParentLayout.setVisibility(View.GONE);
                mAnimating = false;
            }

        });

        // The real cancel runs 200 ms after the exit animations start, so they are visible before
        // the window goes away.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                cancelDialog();
            }
        }, 200);
    }

    private void cancelDialog() {
        super.cancel();
        // 销毁不需要的Bitmap对象
        if (mBitmapBg != null && !mBitmapBg.isRecycled()) {
            mViewBg.setBackground(null);
            mBitmapBg.recycle();
            mRootView.setDrawingCacheEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {

        // Taps during either slide animation are ignored. Only a tap on the area outside the
        // content, with mCancelable true, starts cancel.
        if (!mAnimating) {
            if (v == mContentView) {
                if (mCancelable) {
                }
            } else if (v == mParentLayout) {
                if (mCancelable) {
                    cancel();
                }
            }
        }
    }

    public BackClickListener getBackClickListener() {
        return mBackClickListener;
    }

    public void setBackClickListener(BackClickListener mBackClickListener) {
        this.mBackClickListener = mBackClickListener;
    }

    private BackClickListener mBackClickListener;

    public interface BackClickListener {
        void onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When a listener is set, it fully replaces the default back handling, so back no longer
        // cancels the dialog by itself.
        if (mBackClickListener == null) {
            super.onBackPressed();
        } else {
            mBackClickListener.onBackPressed();
        }
    }

}
