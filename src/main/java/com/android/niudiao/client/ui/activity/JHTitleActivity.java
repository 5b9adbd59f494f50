/*
 * Shows the user's honour title screen: it sets up the bar, fetches the honour data from the API
 * off the main thread, and on success fills the text views and rotates the pointer image across a
 * half-circle dial in proportion to the score. The dashboard width is captured by a one-shot
 * layout listener into fish_point_width, and startAnim reads it for the pivot. If the data arrives
 * before the first layout pass, the pivot is computed from 0. Clicks on the history, rules and
 * share views open the points history, the rules web page or the share board.
 */
package com.android.niudiao.client.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.HonourResult;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.DateUtils;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.widget.CustomShareBoard;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 江湖称号
 */
public class JHTitleActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.fish_point)
    ImageView fish_point;
    @Bind(R.id.circle)
    ImageView mCircle;
    @Bind(R.id.dashboard_layout)
    FrameLayout mDashboardLayout;
    @Bind(R.id.history)
    TextView history;
    @Bind(R.id.time_bucket)
    TextView timeBucket;
    @Bind(R.id.jf)
    TextView jf;
    @Bind(R.id.get_jf)
    TextView getJf;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.score)
    TextView score;
    @Bind(R.id.percent)
    TextView percent;

    public static void start(Activity context) {
        Intent intent = new Intent(context, JHTitleActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        initDisplay();
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_jh_title;
    }

    private void initDisplay() {
        setTabBar("", null, "江湖称号", R.drawable.share_white, this);
        backLl.setVisibility(View.VISIBLE);
        // The dashboard width is only known after layout, so it is read here and not in onCreate.
        fish_point.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the width is recorded on the first layout
                // pass only and later layouts do not overwrite it.
                fish_point.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fish_point_width = mDashboardLayout.getWidth();
            }
        });
        getData();
    }

    private void getData() {
        DialogHelper.showLoadingDialog(this);
        // The period label is filled before the request, so it shows even when the fetch fails.
        timeBucket.setText(DateUtils.getLastTimeInterval());
        Observable<HonourResult> observable = Api.getInstance().myhonour();
        Disposable subscription = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HonourResult>() {
                    @Override
                    public void accept(HonourResult result) throws Exception {
                        // The dialog is dismissed before any branch, so it closes on a null
                        // result, a bad status and a success alike.
                        DialogHelper.dismissLoadingDialog();
                        if (result == null) {
                            ShowUtils.toast("获取失败请重试");
                        } else if (result.status == 0) {
                            // A status of 0 with no user object leaves the screen unchanged and
                            // shows no toast.
                            if (result.user != null) {
                                String minString = result.user.getMin();
                                String maxString = result.user.getMax();
                                String scoreString = result.user.getScore();
                                // Missing or empty values count as 0, which leads to an angle of 0
                                // further down.
                                float min = TextUtils.isEmpty(minString) ? 0 : Float.valueOf(minString);
                                float max = TextUtils.isEmpty(maxString) ? 0 : Float.valueOf(maxString);
                                float scoreF = TextUtils.isEmpty(scoreString) ? 0 : Float.valueOf(scoreString);
                                // score mapped onto a half-circle dial
                                float angle = scoreF > 0 && max - min != 0 ? 180 * ((scoreF - min) / (max - min)) : 0;
                                startAnim(angle);
                                title.setText(result.user.getHonour());
                                score.setText(result.user.getScore() + "");
                                percent.setText(String.format("超越全国%s的用户", result.user.getPercent()));
                                // When last week's value is empty, the label shows "0" and not a
                                // blank.
                                jf.setText(TextUtils.isEmpty(result.lastweek) ? "0" : result.lastweek);
                            }
                        } else {
                            ShowUtils.toast(result.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        throwable.printStackTrace();
                        ShowUtils.toast("获取失败请重试");
                    }
                });
        // The subscription is handed to the base class through addDisposable and is not kept in a
        // field here.
        addDisposable(subscription);
    }

    /**
     * Holds the dashboard width from the layout listener and stays 0 until that first layout pass
     * runs.
     */
    int fish_point_width = 0;

    /**
     * Rotates the pointer from 0 to the given angle over 800 ms. Every call starts again from 0,
     * not from the current rotation.
     */
    private void startAnim(float angles) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(fish_point, "rotation", 0f,
                angles);
        // The pivot is half of the dashboard's width, not the pointer's own width, so the rotation
        // centre lines up with the dial. Integer division drops half a pixel on odd widths.
        fish_point.setPivotX(fish_point_width / 2);
        anim.setDuration(800);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue());
            }
        });
        anim.start();
    }

    @Override
    @OnClick({R.id.history, R.id.get_jf, R.id.img2Frame})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history://积分历史
                HistoryJfActivity.start(this);
                break;
            case R.id.get_jf://积分规则
                // Reads the rules page address from shared preferences and passes an empty string
                // when none is stored.
                String rule_url = SpUtils.getString("niudao_auth_my_score_role", "");
                WebActivity.start(this,rule_url,"积分规则","积分规则", 8);
                break;
            case R.id.img2Frame:
                // The share link is the stored base address with the current user id appended.
                String share_url = SpUtils.getString("niudao_auth_my_score", "") + GlobalConstants.userid;

                CustomShareBoard.getInstance(this, "江湖称号",
                            "江湖称号", share_url, "",1)
                            .show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

}
