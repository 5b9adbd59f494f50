/*
 * Connects Matches_signup_club to its layout for ButterKnife. bind finds each id in the given
 * source, casts the view to the field's declared type and stores it on the target, then attaches
 * click listeners that forward to the activity's handlers. ButterKnife locates this class by the
 * activity's name plus the $$ViewBinder suffix, so a rename of either breaks the lookup. Every
 * @Bind field and @OnClick id on the activity appears here. unbind reverses only the field
 * assignments, so the activity stops referring to its views.
 */
package com.android.niudiao.client.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;

/**
 * T is bounded by the activity, so the same binder also serves subclasses. The fields are assigned
 * directly through target, so they must not be private in the activity.
 */
public class Matches_signup_club$$ViewBinder<T extends com.android.niudiao.client.ui.activity.Matches_signup_club> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached before the next
    // findRequiredView replaces the reference.
    View view;
    // findRequiredView throws with the description text when the id is absent from source, so a
    // layout missing any of these ids fails on binding.
    view = finder.findRequiredView(source, R.id.title_tab, "field 'titleTab'");
    // castView casts to the field's declared type. A layout widget of another type throws with the
    // same field description.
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
    // Must be an AppBarLayout from the design support library, since the field has that type.
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.matches_name, "field 'matchesName'");
    target.matchesName = finder.castView(view, R.id.matches_name, "field 'matchesName'");
    view = finder.findRequiredView(source, R.id.radio_sex, "field 'radioSex'");
    target.radioSex = finder.castView(view, R.id.radio_sex, "field 'radioSex'");
    view = finder.findRequiredView(source, R.id.matches_sex, "field 'matchesSex'");
    target.matchesSex = finder.castView(view, R.id.matches_sex, "field 'matchesSex'");
    view = finder.findRequiredView(source, R.id.matches_number, "field 'matchesNumber'");
    target.matchesNumber = finder.castView(view, R.id.matches_number, "field 'matchesNumber'");
    view = finder.findRequiredView(source, R.id.matches_vip, "field 'matchesVip'");
    target.matchesVip = finder.castView(view, R.id.matches_vip, "field 'matchesVip'");
    // The description names both the field and the handler, so a missing view reports which click
    // target is affected.
    view = finder.findRequiredView(source, R.id.matches_address, "field 'matchesAddress' and method 'onViewClicked'");
    target.matchesAddress = finder.castView(view, R.id.matches_address, "field 'matchesAddress'");
    // DebouncingOnClickListener ignores a further click that arrives before the previous one is
    // handled, so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the activity's switch on getId selects the person1
        // branch.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.matches_phone, "field 'matchesPhone'");
    target.matchesPhone = finder.castView(view, R.id.matches_phone, "field 'matchesPhone'");
    view = finder.findRequiredView(source, R.id.edt_id, "field 'edtId'");
    target.edtId = finder.castView(view, R.id.edt_id, "field 'edtId'");
    view = finder.findRequiredView(source, R.id.matches_id, "field 'matchesId'");
    target.matchesId = finder.castView(view, R.id.matches_id, "field 'matchesId'");
    view = finder.findRequiredView(source, R.id.edt_urgent, "field 'edtUrgent'");
    target.edtUrgent = finder.castView(view, R.id.edt_urgent, "field 'edtUrgent'");
    view = finder.findRequiredView(source, R.id.matches_urgent, "field 'matchesUrgent'");
    target.matchesUrgent = finder.castView(view, R.id.matches_urgent, "field 'matchesUrgent'");
    // tv_address is bound after the address row. The lookup order does not matter, since each id
    // is resolved independently in source.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    // edtClub has no listener. Its text is read only when commit runs.
    view = finder.findRequiredView(source, R.id.edt_club, "field 'edtClub'");
    target.edtClub = finder.castView(view, R.id.edt_club, "field 'edtClub'");
    view = finder.findRequiredView(source, R.id.edt_name2, "field 'edtName2'");
    target.edtName2 = finder.castView(view, R.id.edt_name2, "field 'edtName2'");
    view = finder.findRequiredView(source, R.id.matches_name2, "field 'matchesName2'");
    target.matchesName2 = finder.castView(view, R.id.matches_name2, "field 'matchesName2'");
    view = finder.findRequiredView(source, R.id.radio_sex2, "field 'radioSex2'");
    target.radioSex2 = finder.castView(view, R.id.radio_sex2, "field 'radioSex2'");
    view = finder.findRequiredView(source, R.id.matches_sex2, "field 'matchesSex2'");
    target.matchesSex2 = finder.castView(view, R.id.matches_sex2, "field 'matchesSex2'");
    view = finder.findRequiredView(source, R.id.matches_number2, "field 'matchesNumber2'");
    target.matchesNumber2 = finder.castView(view, R.id.matches_number2, "field 'matchesNumber2'");
    view = finder.findRequiredView(source, R.id.matches_vip2, "field 'matchesVip2'");
    target.matchesVip2 = finder.castView(view, R.id.matches_vip2, "field 'matchesVip2'");
    view = finder.findRequiredView(source, R.id.tv_address2, "field 'tvAddress2'");
    target.tvAddress2 = finder.castView(view, R.id.tv_address2, "field 'tvAddress2'");
    // The same forwarding pattern, reaching the person2 branch through matches_address2.
    view = finder.findRequiredView(source, R.id.matches_address2, "field 'matchesAddress2' and method 'onViewClicked'");
    target.matchesAddress2 = finder.castView(view, R.id.matches_address2, "field 'matchesAddress2'");
    // A separate listener instance per row. All four forward to the same method, and the activity
    // distinguishes them by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone2, "field 'edtPhone2'");
    target.edtPhone2 = finder.castView(view, R.id.edt_phone2, "field 'edtPhone2'");
    view = finder.findRequiredView(source, R.id.matches_phone2, "field 'matchesPhone2'");
    target.matchesPhone2 = finder.castView(view, R.id.matches_phone2, "field 'matchesPhone2'");
    view = finder.findRequiredView(source, R.id.edt_id2, "field 'edtId2'");
    target.edtId2 = finder.castView(view, R.id.edt_id2, "field 'edtId2'");
    view = finder.findRequiredView(source, R.id.matches_id2, "field 'matchesId2'");
    target.matchesId2 = finder.castView(view, R.id.matches_id2, "field 'matchesId2'");
    view = finder.findRequiredView(source, R.id.edt_urgent2, "field 'edtUrgent2'");
    target.edtUrgent2 = finder.castView(view, R.id.edt_urgent2, "field 'edtUrgent2'");
    view = finder.findRequiredView(source, R.id.matches_urgent2, "field 'matchesUrgent2'");
    target.matchesUrgent2 = finder.castView(view, R.id.matches_urgent2, "field 'matchesUrgent2'");
    // Bound so the field is filled, although the activity never changes this section's visibility.
    view = finder.findRequiredView(source, R.id.mathes_introduction2, "field 'mathesIntroduction2'");
    target.mathesIntroduction2 = finder.castView(view, R.id.mathes_introduction2, "field 'mathesIntroduction2'");
    // line4 is made visible by initView when num is 3 or 4.
    view = finder.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line4 = finder.castView(view, R.id.line4, "field 'line4'");
    view = finder.findRequiredView(source, R.id.edt_name3, "field 'edtName3'");
    target.edtName3 = finder.castView(view, R.id.edt_name3, "field 'edtName3'");
    view = finder.findRequiredView(source, R.id.matches_name3, "field 'matchesName3'");
    target.matchesName3 = finder.castView(view, R.id.matches_name3, "field 'matchesName3'");
    view = finder.findRequiredView(source, R.id.radio_sex3, "field 'radioSex3'");
    target.radioSex3 = finder.castView(view, R.id.radio_sex3, "field 'radioSex3'");
    view = finder.findRequiredView(source, R.id.matches_sex3, "field 'matchesSex3'");
    target.matchesSex3 = finder.castView(view, R.id.matches_sex3, "field 'matchesSex3'");
    view = finder.findRequiredView(source, R.id.matches_number3, "field 'matchesNumber3'");
    target.matchesNumber3 = finder.castView(view, R.id.matches_number3, "field 'matchesNumber3'");
    view = finder.findRequiredView(source, R.id.matches_vip3, "field 'matchesVip3'");
    target.matchesVip3 = finder.castView(view, R.id.matches_vip3, "field 'matchesVip3'");
    view = finder.findRequiredView(source, R.id.tv_address3, "field 'tvAddress3'");
    target.tvAddress3 = finder.castView(view, R.id.tv_address3, "field 'tvAddress3'");
    // Member 3's address row, which forwards to the person3 branch.
    view = finder.findRequiredView(source, R.id.matches_address3, "field 'matchesAddress3' and method 'onViewClicked'");
    target.matchesAddress3 = finder.castView(view, R.id.matches_address3, "field 'matchesAddress3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone3, "field 'edtPhone3'");
    target.edtPhone3 = finder.castView(view, R.id.edt_phone3, "field 'edtPhone3'");
    view = finder.findRequiredView(source, R.id.matches_phone3, "field 'matchesPhone3'");
    target.matchesPhone3 = finder.castView(view, R.id.matches_phone3, "field 'matchesPhone3'");
    view = finder.findRequiredView(source, R.id.edt_id3, "field 'edtId3'");
    target.edtId3 = finder.castView(view, R.id.edt_id3, "field 'edtId3'");
    view = finder.findRequiredView(source, R.id.matches_id3, "field 'matchesId3'");
    target.matchesId3 = finder.castView(view, R.id.matches_id3, "field 'matchesId3'");
    view = finder.findRequiredView(source, R.id.edt_urgent3, "field 'edtUrgent3'");
    target.edtUrgent3 = finder.castView(view, R.id.edt_urgent3, "field 'edtUrgent3'");
    view = finder.findRequiredView(source, R.id.matches_urgent3, "field 'matchesUrgent3'");
    target.matchesUrgent3 = finder.castView(view, R.id.matches_urgent3, "field 'matchesUrgent3'");
    // Shown by initView when num is 3 or 4, and otherwise left as the layout declares it.
    view = finder.findRequiredView(source, R.id.mathes_introduction3, "field 'mathesIntroduction3'");
    target.mathesIntroduction3 = finder.castView(view, R.id.mathes_introduction3, "field 'mathesIntroduction3'");
    view = finder.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line5 = finder.castView(view, R.id.line5, "field 'line5'");
    view = finder.findRequiredView(source, R.id.edt_name4, "field 'edtName4'");
    target.edtName4 = finder.castView(view, R.id.edt_name4, "field 'edtName4'");
    view = finder.findRequiredView(source, R.id.matches_name4, "field 'matchesName4'");
    target.matchesName4 = finder.castView(view, R.id.matches_name4, "field 'matchesName4'");
    view = finder.findRequiredView(source, R.id.radio_sex4, "field 'radioSex4'");
    target.radioSex4 = finder.castView(view, R.id.radio_sex4, "field 'radioSex4'");
    view = finder.findRequiredView(source, R.id.matches_sex4, "field 'matchesSex4'");
    target.matchesSex4 = finder.castView(view, R.id.matches_sex4, "field 'matchesSex4'");
    view = finder.findRequiredView(source, R.id.matches_number4, "field 'matchesNumber4'");
    target.matchesNumber4 = finder.castView(view, R.id.matches_number4, "field 'matchesNumber4'");
    view = finder.findRequiredView(source, R.id.matches_vip4, "field 'matchesVip4'");
    target.matchesVip4 = finder.castView(view, R.id.matches_vip4, "field 'matchesVip4'");
    view = finder.findRequiredView(source, R.id.tv_address4, "field 'tvAddress4'");
    target.tvAddress4 = finder.castView(view, R.id.tv_address4, "field 'tvAddress4'");
    // Member 4's address row, which forwards to the person4 branch.
    view = finder.findRequiredView(source, R.id.matches_address4, "field 'matchesAddress4' and method 'onViewClicked'");
    target.matchesAddress4 = finder.castView(view, R.id.matches_address4, "field 'matchesAddress4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone4, "field 'edtPhone4'");
    target.edtPhone4 = finder.castView(view, R.id.edt_phone4, "field 'edtPhone4'");
    view = finder.findRequiredView(source, R.id.matches_phone4, "field 'matchesPhone4'");
    target.matchesPhone4 = finder.castView(view, R.id.matches_phone4, "field 'matchesPhone4'");
    view = finder.findRequiredView(source, R.id.edt_id4, "field 'edtId4'");
    target.edtId4 = finder.castView(view, R.id.edt_id4, "field 'edtId4'");
    view = finder.findRequiredView(source, R.id.matches_id4, "field 'matchesId4'");
    target.matchesId4 = finder.castView(view, R.id.matches_id4, "field 'matchesId4'");
    view = finder.findRequiredView(source, R.id.edt_urgent4, "field 'edtUrgent4'");
    target.edtUrgent4 = finder.castView(view, R.id.edt_urgent4, "field 'edtUrgent4'");
    view = finder.findRequiredView(source, R.id.matches_urgent4, "field 'matchesUrgent4'");
    target.matchesUrgent4 = finder.castView(view, R.id.matches_urgent4, "field 'matchesUrgent4'");
    // Member 4's section, which initView shows only when num is 4.
    view = finder.findRequiredView(source, R.id.mathes_introduction4, "field 'mathesIntroduction4'");
    target.mathesIntroduction4 = finder.castView(view, R.id.mathes_introduction4, "field 'mathesIntroduction4'");
    // The activity's switch has no case for cb_reading. The CheckBox still toggles itself before
    // the listener runs, so the click has no extra effect.
    view = finder.findRequiredView(source, R.id.cb_reading, "field 'cbReading' and method 'onViewClicked'");
    target.cbReading = finder.castView(view, R.id.cb_reading, "field 'cbReading'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description lists two methods because tv_mz carries two @OnClick handlers in the
    // activity.
    view = finder.findRequiredView(source, R.id.tv_mz, "field 'tvMz', method 'onViewClicked', and method 'onViewClicked'");
    target.tvMz = finder.castView(view, R.id.tv_mz, "field 'tvMz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The View-taking handler runs first and opens the disclaimer screen. The no-argument
        // handler runs after it and does nothing.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    // cbShare gets no listener. Its checked state is read only inside judgeinformation.
    view = finder.findRequiredView(source, R.id.cb_share, "field 'cbShare'");
    target.cbShare = finder.castView(view, R.id.cb_share, "field 'cbShare'");
    // The commit button's click leads to judgeinformation through the activity's switch.
    view = finder.findRequiredView(source, R.id.matches_commit, "field 'matchesCommit' and method 'onViewClicked'");
    target.matchesCommit = finder.castView(view, R.id.matches_commit, "field 'matchesCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debounce above means a rapid second tap on commit is dropped rather than starting a
        // second validation pass.
        target.onViewClicked(p0);
      }
    });
    // The scroll view is the last lookup. It has no listener.
    view = finder.findRequiredView(source, R.id.matches_sv, "field 'matchesSv'");
    target.matchesSv = finder.castView(view, R.id.matches_sv, "field 'matchesSv'");
  }

  /**
   * Sets every bound field to null. Code running after unbind must not touch these fields. The
   * click listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind assigned them, one line per bound view.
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
    // Only the field reference is dropped. The listener added in bind remains attached to the view
    // it was set on.
    target.matchesAddress = null;
    target.edtPhone = null;
    target.matchesPhone = null;
    target.edtId = null;
    target.matchesId = null;
    target.edtUrgent = null;
    target.matchesUrgent = null;
    target.tv_address = null;
    target.edtClub = null;
    target.edtName2 = null;
    target.matchesName2 = null;
    target.radioSex2 = null;
    target.matchesSex2 = null;
    target.matchesNumber2 = null;
    target.matchesVip2 = null;
    target.tvAddress2 = null;
    target.matchesAddress2 = null;
    target.edtPhone2 = null;
    target.matchesPhone2 = null;
    target.edtId2 = null;
    target.matchesId2 = null;
    target.edtUrgent2 = null;
    target.matchesUrgent2 = null;
    target.mathesIntroduction2 = null;
    target.line4 = null;
    target.edtName3 = null;
    target.matchesName3 = null;
    target.radioSex3 = null;
    target.matchesSex3 = null;
    target.matchesNumber3 = null;
    target.matchesVip3 = null;
    target.tvAddress3 = null;
    target.matchesAddress3 = null;
    target.edtPhone3 = null;
    target.matchesPhone3 = null;
    target.edtId3 = null;
    target.matchesId3 = null;
    target.edtUrgent3 = null;
    target.matchesUrgent3 = null;
    target.mathesIntroduction3 = null;
    target.line5 = null;
    target.edtName4 = null;
    target.matchesName4 = null;
    target.radioSex4 = null;
    target.matchesSex4 = null;
    target.matchesNumber4 = null;
    target.matchesVip4 = null;
    target.tvAddress4 = null;
    target.matchesAddress4 = null;
    target.edtPhone4 = null;
    target.matchesPhone4 = null;
    target.edtId4 = null;
    target.matchesId4 = null;
    target.edtUrgent4 = null;
    target.matchesUrgent4 = null;
    target.mathesIntroduction4 = null;
    // cbReading is cleared like the rest. Any later call to judgeinformation would then fail on
    // these null fields.
    target.cbReading = null;
    target.tvMz = null;
    target.cbShare = null;
    target.matchesCommit = null;
    // Last field cleared, matching the last lookup in bind.
    target.matchesSv = null;
  }
}
