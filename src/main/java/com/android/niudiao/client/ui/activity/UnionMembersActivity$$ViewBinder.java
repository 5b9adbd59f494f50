/*
 * Connects UnionMembersActivity to its inflated layout. bind looks up each id in the given source,
 * casts the view to the declared field type and stores it on the target. unbind clears those
 * fields again. Every view listed in the activity's @OnClick set also gets a listener that
 * forwards to target.onClick, which then dispatches on the view id. bind must run before any code
 * reads the fields, and after unbind they are all null.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;
import com.android.niudiao.client.view.BadgeCircleImageView;

public class UnionMembersActivity$$ViewBinder<T extends UnionMembersActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error quoting the description string when an id is missing from
   * the source, and castView does the same on a type mismatch, so every id here must exist in the
   * layout with the declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onClick'");
    target.backLl = (LinearLayout) finder.castView(view, R.id.back_ll, "field 'backLl'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so this anonymous listener can capture it; the clicked view is passed
        // through unchanged, which lets onClick switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gradeText, "field 'gradeText'");
    target.gradeText = (TextView) finder.castView(view, R.id.gradeText, "field 'gradeText'");
    view = finder.findRequiredView(source, R.id.gradeImage, "field 'gradeImage'");
    target.gradeImage = (ImageView) finder.castView(view, R.id.gradeImage, "field 'gradeImage'");
    view = finder.findRequiredView(source, R.id.gradeLayout, "field 'gradeLayout'");
    target.gradeLayout = (LinearLayout) finder.castView(view, R.id.gradeLayout, "field 'gradeLayout'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (BadgeCircleImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (TextView) finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = (ImageView) finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    target.userLayout = (RelativeLayout) finder.castView(view, R.id.user_layout, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.cityText, "field 'cityText'");
    target.cityText = (TextView) finder.castView(view, R.id.cityText, "field 'cityText'");
    view = finder.findRequiredView(source, R.id.userno, "field 'userno'");
    target.userno = (TextView) finder.castView(view, R.id.userno, "field 'userno'");
    view = finder.findRequiredView(source, R.id.moreUserDetail, "field 'moreUserDetail' and method 'onClick'");
    target.moreUserDetail = (TextView) finder.castView(view, R.id.moreUserDetail, "field 'moreUserDetail'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shenfenImage, "field 'shenfenImage'");
    target.shenfenImage = (ImageView) finder.castView(view, R.id.shenfenImage, "field 'shenfenImage'");
    view = finder.findRequiredView(source, R.id.shenfen, "field 'shenfen'");
    target.shenfen = (TextView) finder.castView(view, R.id.shenfen, "field 'shenfen'");
    view = finder.findRequiredView(source, R.id.profileCenter, "field 'profileCenter' and method 'onClick'");
    target.profileCenter = (LinearLayout) finder.castView(view, R.id.profileCenter, "field 'profileCenter'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vipLayout, "field 'vipLayout' and method 'onClick'");
    target.vipLayout = (LinearLayout) finder.castView(view, R.id.vipLayout, "field 'vipLayout'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vipdetail is looked up only to attach the listener; it has no field on the activity, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.vipdetail, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the sixteen view references so the activity stops holding them; the listeners attached
   * in bind remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.backLl = null;
    target.gradeText = null;
    target.gradeImage = null;
    target.gradeLayout = null;
    target.icon = null;
    target.name = null;
    target.city = null;
    target.gender = null;
    target.userLayout = null;
    target.cityText = null;
    target.userno = null;
    target.moreUserDetail = null;
    target.shenfenImage = null;
    target.shenfen = null;
    target.profileCenter = null;
    target.vipLayout = null;
  }
}
