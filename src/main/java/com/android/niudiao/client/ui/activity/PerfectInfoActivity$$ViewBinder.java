/*
 * Connects PerfectInfoActivity's view fields to its layout: bind looks up each id in the source
 * with findRequiredView, casts the view to the field's declared type and assigns it. unbind sets
 * the same fields back to null. The quoted field names only label the error Butter Knife raises
 * when a view is missing or has the wrong type. Binding must finish before the activity touches
 * any field, since its onCreate attaches listeners to them straight away.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

/**
 * T is PerfectInfoActivity or a subclass, so one binder serves both.
 */
public class PerfectInfoActivity$$ViewBinder<T extends PerfectInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes a lookup followed by a cast. Any id missing from the bound layout stops the
     * bind with an exception, so every id listed here must exist there.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.head_tip, "field 'headTip'");
        target.headTip = finder.castView(view, R.id.head_tip, "field 'headTip'");
        view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
        target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
        view = finder.findRequiredView(source, R.id.city_tv, "field 'cityTv'");
        target.cityTv = finder.castView(view, R.id.city_tv, "field 'cityTv'");
        view = finder.findRequiredView(source, R.id.quit, "field 'quit'");
        target.quit = finder.castView(view, R.id.quit, "field 'quit'");
        view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
        target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.id_number, "field 'id_number'");
        target.id_number = finder.castView(view, R.id.id_number, "field 'id_number'");
        view = finder.findRequiredView(source, R.id.id_number_pic, "field 'mNumberPic'");
        target.mNumberPic = finder.castView(view, R.id.id_number_pic, "field 'mNumberPic'");
        view = finder.findRequiredView(source, R.id.ersonal_profile, "field 'ersonal_profile'");
        target.ersonal_profile = finder.castView(view, R.id.ersonal_profile, "field 'ersonal_profile'");
        view = finder.findRequiredView(source, R.id.real_name, "field 'mRealName'");
        target.mRealName = finder.castView(view, R.id.real_name, "field 'mRealName'");
        view = finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout'");
        target.phoneLayout = finder.castView(view, R.id.phone_layout, "field 'phoneLayout'");
        view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
        target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
        view = finder.findRequiredView(source, R.id.qq_layout, "field 'qqLayout'");
        target.qqLayout = finder.castView(view, R.id.qq_layout, "field 'qqLayout'");
        view = finder.findRequiredView(source, R.id.qq, "field 'mQq'");
        target.mQq = finder.castView(view, R.id.qq, "field 'mQq'");
        view = finder.findRequiredView(source, R.id.weixin_layout, "field 'weixinLayout'");
        target.weixinLayout = finder.castView(view, R.id.weixin_layout, "field 'weixinLayout'");
        view = finder.findRequiredView(source, R.id.weixin, "field 'mWeixin'");
        target.mWeixin = finder.castView(view, R.id.weixin, "field 'mWeixin'");
        view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
        target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    }

    /**
     * After this, any listener or callback that still reads these fields gets null and would throw
     * NullPointerException on use.
     */
    @Override public void unbind(T target) {
        target.ivIcon = null;
        target.headTip = null;
        target.nameEt = null;
        target.cityTv = null;
        target.quit = null;
        target.rlContainer = null;
        target.phone = null;
        target.id_number = null;
        target.mNumberPic = null;
        target.ersonal_profile = null;
        target.mRealName = null;
        target.phoneLayout = null;
        target.nameLayout = null;
        target.qqLayout = null;
        target.mQq = null;
        target.weixinLayout = null;
        target.mWeixin = null;
        target.sexTv = null;
    }
}
