/*
 * Shows the signed-in user's profile summary and routes taps to other screens. initData fills the
 * views once at creation from static fields in GlobalConstants, not from a request. The start
 * helpers launch the screen with a left-slide transition. The bound onClick then opens the profile
 * editor, the topic list for the current user id, or a web page whose address is read from SpUtils
 * under one of two keys.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.android.niudiao.client.widget.ConfirmDialog;

public class UnionMembersActivity extends BaseActivity {

    /**
     * Pushes this screen on top of the caller's stack; overridePendingTransition has to follow
     * startActivity for the slide animation to apply to this launch.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, UnionMembersActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * NEW_TASK combined with CLEAR_TASK removes every activity already in the target task before
     * this one starts, so it becomes the task's only activity and earlier screens cannot be
     * returned to.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, UnionMembersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Bind(R.id.back_ll)
    LinearLayout backLl;
    @Bind(R.id.gradeText)
    TextView gradeText;
    @Bind(R.id.gradeImage)
    ImageView gradeImage;
    @Bind(R.id.gradeLayout)
    LinearLayout gradeLayout;
    @Bind(R.id.icon)
    BadgeCircleImageView icon;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.gender)
    ImageView gender;
    @Bind(R.id.user_layout)
    RelativeLayout userLayout;
    @Bind(R.id.cityText)
    TextView cityText;
    @Bind(R.id.userno)
    TextView userno;
    @Bind(R.id.moreUserDetail)
    TextView moreUserDetail;
    @Bind(R.id.shenfenImage)
    ImageView shenfenImage;
    @Bind(R.id.shenfen)
    TextView shenfen;
    @Bind(R.id.profileCenter)
    LinearLayout profileCenter;
    @Bind(R.id.vipLayout)
    LinearLayout vipLayout;
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData dereferences the bound view fields, so those fields must already be bound when
        // it runs; this is why it follows the base onCreate.
        initData();
    }

    private void initData() {
        name.setText(GlobalConstants.userName);
        ImgLoader.getInstance().showIcon(GlobalConstants.userIcon, icon);
        Commons.showBadgeIcon(GlobalConstants.getUser(), icon);
        // TextUtils.isEmpty also treats null as empty, which keeps the String switch below from
        // throwing; a missing or empty grade hides the badge image entirely.
        if (!TextUtils.isEmpty(GlobalConstants.honour)){
            // Grades "1" to "6" each select one badge drawable; any other non-empty value matches
            // no case and leaves whatever image the layout supplies, still visible.
            switch (GlobalConstants.honour) {
                case "1":
                    gradeImage.setImageResource(R.drawable.icon_diao_shou);
                    break;
                case "2":
                    gradeImage.setImageResource(R.drawable.icon_diao_gong);
                    break;
                case "3":
                    gradeImage.setImageResource(R.drawable.icon_diao_jiang);
                    break;
                case "4":
                    gradeImage.setImageResource(R.drawable.icon_diao_shi);
                    break;
                case "5":
                    gradeImage.setImageResource(R.drawable.icon_diao_zong);
                    break;
                case "6":
                    gradeImage.setImageResource(R.drawable.icon_diao_sheng);
                    break;
            }
        }else {
            gradeImage.setVisibility(View.GONE);
        }
        userno.setText(GlobalConstants.userno);
        // Both labels show province and city joined by a single space, so province "A" and city
        // "B" give "A B".
        city.setText(GlobalConstants.province + " " + GlobalConstants.city);
        cityText.setText(GlobalConstants.province + " " + GlobalConstants.city);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_union_members;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * vipdetail has no bound field; the binder attaches only a click listener to it, which is
     * still enough for its taps to arrive here.
     */
    @OnClick({R.id.back_ll, R.id.moreUserDetail, R.id.vipdetail, R.id.profileCenter, R.id.vipLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;
            case R.id.moreUserDetail:
                PerfectInfoActivity.start(this);
                break;
            case R.id.vipdetail:
                // Both web cases read the page address from preferences at tap time, not at
                // creation, and pass an empty string when the key is absent; they differ only in
                // the key and the final int argument.
                WebActivity.start(this, SpUtils.getString("niudao_auth_open_userinfo", ""), "", "", 0);
                break;
            case R.id.profileCenter:
                TopicListActivity.start(this,GlobalConstants.userid);
                break;
            case R.id.vipLayout:
                WebActivity.start(this, SpUtils.getString("niudao_auth_open_vip", ""), "", "", 7);
                break;
        }
    }
}
