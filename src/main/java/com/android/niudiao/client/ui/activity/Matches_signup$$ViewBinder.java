/*
 * Connects Matches_signup to its layout: it looks up each annotated view by id, stores it in the
 * matching field, and attaches click forwarding for the ids listed in @OnClick. bind must run
 * after the layout is inflated, because every lookup is required and fails when the id is missing.
 * Clickable rows get a debouncing listener that calls onViewClicked(View), so all those clicks are
 * handled by the activity's single switch. The tv_mz link is listed in both @OnClick annotations,
 * so its listener calls both overloads. unbind sets the fields back to null but leaves the
 * listeners on the views.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;

/**
 * Generic over T so it also binds subclasses of Matches_signup; it writes the fields and calls the
 * methods directly, which needs them to be package-visible.
 */
public class Matches_signup$$ViewBinder<T extends Matches_signup> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up from, and target is the activity that receives
   * the fields and the click calls.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reusable local for each lookup. After each required lookup, it holds the view whose
    // listener is set just below.
    View view;
    // findRequiredView fails with this description text when the id is not in the layout. castView
    // then gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.title_tab, "field 'titleTab'");
    target.titleTab = finder.castView(view, R.id.title_tab, "field 'titleTab'");
    view = finder.findRequiredView(source, R.id.left_backImage, "field 'leftBackImage'");
    target.leftBackImage = finder.castView(view, R.id.left_backImage, "field 'leftBackImage'");
    view = finder.findRequiredView(source, R.id.left_tab, "field 'leftTab'");
    target.leftTab = finder.castView(view, R.id.left_tab, "field 'leftTab'");
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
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
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    // The description names both the field and the method, so a missing view reports both
    // bindings.
    view = finder.findRequiredView(source, R.id.matches_name, "field 'matchesName' and method 'onViewClicked'");
    target.matchesName = finder.castView(view, R.id.matches_name, "field 'matchesName'");
    // ButterKnife's debouncing listener drops a rapid repeat click and passes the rest on as
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passes the clicked view itself, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // radio_sex has no click binding; the activity reads its checked id when the form is
    // submitted.
    view = finder.findRequiredView(source, R.id.radio_sex, "field 'radioSex'");
    target.radioSex = finder.castView(view, R.id.radio_sex, "field 'radioSex'");
    view = finder.findRequiredView(source, R.id.matches_sex, "field 'matchesSex' and method 'onViewClicked'");
    target.matchesSex = finder.castView(view, R.id.matches_sex, "field 'matchesSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.matches_number, "field 'matchesNumber' and method 'onViewClicked'");
    target.matchesNumber = finder.castView(view, R.id.matches_number, "field 'matchesNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.matches_vip, "field 'matchesVip' and method 'onViewClicked'");
    target.matchesVip = finder.castView(view, R.id.matches_vip, "field 'matchesVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.matches_address, "field 'matchesAddress' and method 'onViewClicked'");
    target.matchesAddress = finder.castView(view, R.id.matches_address, "field 'matchesAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.matches_phone, "field 'matchesPhone' and method 'onViewClicked'");
    target.matchesPhone = finder.castView(view, R.id.matches_phone, "field 'matchesPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_id, "field 'edtId'");
    target.edtId = finder.castView(view, R.id.edt_id, "field 'edtId'");
    view = finder.findRequiredView(source, R.id.matches_id, "field 'matchesId' and method 'onViewClicked'");
    target.matchesId = finder.castView(view, R.id.matches_id, "field 'matchesId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_urgent, "field 'edtUrgent'");
    target.edtUrgent = finder.castView(view, R.id.edt_urgent, "field 'edtUrgent'");
    view = finder.findRequiredView(source, R.id.matches_urgent, "field 'matchesUrgent' and method 'onViewClicked'");
    target.matchesUrgent = finder.castView(view, R.id.matches_urgent, "field 'matchesUrgent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_reading, "field 'cbReading' and method 'onViewClicked'");
    target.cbReading = finder.castView(view, R.id.cb_reading, "field 'cbReading'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Both @OnClick annotations name tv_mz, so a single listener serves both methods.
    view = finder.findRequiredView(source, R.id.tv_mz, "field 'tvMz', method 'onViewClicked', and method 'onViewClicked'");
    target.tvMz = finder.castView(view, R.id.tv_mz, "field 'tvMz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The one-argument handler runs first and opens the disclaimer screen; the no-argument
        // method then runs and does nothing.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    // cb_share has no click binding; its checked state is read only when the form is submitted.
    view = finder.findRequiredView(source, R.id.cb_share, "field 'cbShare'");
    target.cbShare = finder.castView(view, R.id.cb_share, "field 'cbShare'");
    view = finder.findRequiredView(source, R.id.matches_commit, "field 'matchesCommit' and method 'onViewClicked'");
    target.matchesCommit = finder.castView(view, R.id.matches_commit, "field 'matchesCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // tv_address is the last field bound; it has no listener, because the matches_address row
    // opens the picker.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  /**
   * Releases the view references, so the activity stops holding its views after unbind. The
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleTab = null;
    target.leftBackImage = null;
    target.leftTab = null;
    target.backLl = null;
    target.rightTab = null;
    target.rightTabImg1 = null;
    target.img1Frame = null;
    target.rightTabImg2 = null;
    target.img2Frame = null;
    target.rightTabFrame = null;
    target.appBarLayout = null;
    target.edtName = null;
    target.matchesName = null;
    target.radioSex = null;
    target.matchesSex = null;
    target.matchesNumber = null;
    target.matchesVip = null;
    target.matchesAddress = null;
    target.edtPhone = null;
    target.matchesPhone = null;
    target.edtId = null;
    target.matchesId = null;
    target.edtUrgent = null;
    target.matchesUrgent = null;
    target.cbReading = null;
    target.tvMz = null;
    target.cbShare = null;
    target.matchesCommit = null;
    target.tv_address = null;
  }
}
