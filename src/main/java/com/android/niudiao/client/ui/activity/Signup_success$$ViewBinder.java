/*
 * Connects the activity's @Bind fields to the views of its inflated layout. bind looks up each id
 * in source through the Finder, casts the view to the field's type and stores it on the target,
 * and unbind clears the same fields. bind must run before the activity touches any of these
 * fields, and once unbind has run they are null again. The quoted field names only label the error
 * raised when a lookup or cast fails.
 */
package com.android.niudiao.client.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

/**
 * T is bounded by Signup_success so the binder can write that class's package-visible view fields
 * directly.
 */
public class Signup_success$$ViewBinder<T extends Signup_success> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field, when an id is missing from the layout, so every id
   * listed here must exist in signup_success. castView then converts the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The top bar views come first. The order of lookups carries no meaning, since each field is
    // set independently of the others.
    view = finder.findRequiredView(source, R.id.left_backImage, "field 'leftBackImage'");
    target.leftBackImage = finder.castView(view, R.id.left_backImage, "field 'leftBackImage'");
    view = finder.findRequiredView(source, R.id.left_tab, "field 'leftTab'");
    target.leftTab = finder.castView(view, R.id.left_tab, "field 'leftTab'");
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.title_tab, "field 'titleTab'");
    target.titleTab = finder.castView(view, R.id.title_tab, "field 'titleTab'");
    view = finder.findRequiredView(source, R.id.right_tab, "field 'rightTab'");
    target.rightTab = finder.castView(view, R.id.right_tab, "field 'rightTab'");
    view = finder.findRequiredView(source, R.id.right_tab_img1, "field 'rightTabImg1'");
    target.rightTabImg1 = finder.castView(view, R.id.right_tab_img1, "field 'rightTabImg1'");
    view = finder.findRequiredView(source, R.id.img1Frame, "field 'img1Frame'");
    target.img1Frame = finder.castView(view, R.id.img1Frame, "field 'img1Frame'");
    view = finder.findRequiredView(source, R.id.right_tab_img2, "field 'rightTabImg2'");
    target.rightTabImg2 = finder.castView(view, R.id.right_tab_img2, "field 'rightTabImg2'");
    view = finder.findRequiredView(source, R.id.img2Frame, "field 'img2Frame'");
    target.img2Frame = finder.castView(view, R.id.img2Frame, "field 'img2Frame'");
    view = finder.findRequiredView(source, R.id.right_tab_frame, "field 'rightTabFrame'");
    target.rightTabFrame = finder.castView(view, R.id.right_tab_frame, "field 'rightTabFrame'");
    // The app bar and the signup number view that the activity fills with matchno.
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.signup_number, "field 'signupNumber'");
    target.signupNumber = finder.castView(view, R.id.signup_number, "field 'signupNumber'");
    view = finder.findRequiredView(source, R.id.nl, "field 'nl'");
    target.nl = finder.castView(view, R.id.nl, "field 'nl'");
    // The match address and start time views, which take their text from the matches part of the
    // reply.
    view = finder.findRequiredView(source, R.id.matches_address, "field 'matchesAddress'");
    target.matchesAddress = finder.castView(view, R.id.matches_address, "field 'matchesAddress'");
    view = finder.findRequiredView(source, R.id.matches_time, "field 'matchesTime'");
    target.matchesTime = finder.castView(view, R.id.matches_time, "field 'matchesTime'");
    // The entrant's club, name, sex, member number, address, phone, id and urgent-contact views,
    // together with the club row's container.
    view = finder.findRequiredView(source, R.id.signup_club, "field 'signupClub'");
    target.signupClub = finder.castView(view, R.id.signup_club, "field 'signupClub'");
    view = finder.findRequiredView(source, R.id.ll_club, "field 'llClub'");
    target.llClub = finder.castView(view, R.id.ll_club, "field 'llClub'");
    view = finder.findRequiredView(source, R.id.signup_name, "field 'signupName'");
    target.signupName = finder.castView(view, R.id.signup_name, "field 'signupName'");
    view = finder.findRequiredView(source, R.id.signup_sex, "field 'signupSex'");
    target.signupSex = finder.castView(view, R.id.signup_sex, "field 'signupSex'");
    view = finder.findRequiredView(source, R.id.signup_vip, "field 'signupVip'");
    target.signupVip = finder.castView(view, R.id.signup_vip, "field 'signupVip'");
    view = finder.findRequiredView(source, R.id.signup_address, "field 'signupAddress'");
    target.signupAddress = finder.castView(view, R.id.signup_address, "field 'signupAddress'");
    view = finder.findRequiredView(source, R.id.signup_phone, "field 'signupPhone'");
    target.signupPhone = finder.castView(view, R.id.signup_phone, "field 'signupPhone'");
    view = finder.findRequiredView(source, R.id.signup_id, "field 'signupId'");
    target.signupId = finder.castView(view, R.id.signup_id, "field 'signupId'");
    view = finder.findRequiredView(source, R.id.signup_urgent, "field 'signupUrgent'");
    target.signupUrgent = finder.castView(view, R.id.signup_urgent, "field 'signupUrgent'");
    // The three extra name rows and their container, whose visibility the activity sets from the
    // size of persons.
    view = finder.findRequiredView(source, R.id.signup_name2, "field 'signupName2'");
    target.signupName2 = finder.castView(view, R.id.signup_name2, "field 'signupName2'");
    view = finder.findRequiredView(source, R.id.signup_name3, "field 'signupName3'");
    target.signupName3 = finder.castView(view, R.id.signup_name3, "field 'signupName3'");
    view = finder.findRequiredView(source, R.id.signup_name4, "field 'signupName4'");
    target.signupName4 = finder.castView(view, R.id.signup_name4, "field 'signupName4'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    // The order views for transaction id, creation time and pay time, which the activity clears
    // when the reply has no order.
    view = finder.findRequiredView(source, R.id.signup_trade, "field 'signupTrade'");
    target.signupTrade = finder.castView(view, R.id.signup_trade, "field 'signupTrade'");
    view = finder.findRequiredView(source, R.id.signup_Creattime, "field 'signupCreattime'");
    target.signupCreattime = finder.castView(view, R.id.signup_Creattime, "field 'signupCreattime'");
    view = finder.findRequiredView(source, R.id.signup_paytime, "field 'signupPaytime'");
    target.signupPaytime = finder.castView(view, R.id.signup_paytime, "field 'signupPaytime'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
  }

  /**
   * Drops every view reference that bind set, covering the same fields, so the activity no longer
   * holds the view tree. Any use of these fields after this call meets null.
   */
  @Override public void unbind(T target) {
    target.leftBackImage = null;
    target.leftTab = null;
    target.backLl = null;
    target.titleTab = null;
    target.rightTab = null;
    target.rightTabImg1 = null;
    target.img1Frame = null;
    target.rightTabImg2 = null;
    target.img2Frame = null;
    target.rightTabFrame = null;
    target.appBarLayout = null;
    target.signupNumber = null;
    target.nl = null;
    target.matchesAddress = null;
    target.matchesTime = null;
    target.signupClub = null;
    target.llClub = null;
    target.signupName = null;
    target.signupSex = null;
    target.signupVip = null;
    target.signupAddress = null;
    target.signupPhone = null;
    target.signupId = null;
    target.signupUrgent = null;
    target.signupName2 = null;
    target.signupName3 = null;
    target.signupName4 = null;
    target.llName = null;
    target.signupTrade = null;
    target.signupCreattime = null;
    target.signupPaytime = null;
    target.textView2 = null;
  }
}
