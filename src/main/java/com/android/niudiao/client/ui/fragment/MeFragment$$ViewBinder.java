/*
 * Connects MeFragment's annotated view fields and its single click handler to the inflated layout,
 * and ButterKnife runs it at bind and unbind time. bind looks up each required id in the source.
 * Where the field's type is narrower than View, it casts the view to that type before storing it
 * on the target. For ids listed in the fragment's @OnClick it attaches a debouncing listener that
 * forwards to target.onClick. Every click, whatever its id, ends in that one onClick, which tells
 * ids apart by view.getId(). unbind only clears the stored fields, so it must come after the last
 * use of those views, and the click listeners stay attached to the views themselves.
 */
package com.android.niudiao.client.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.niudiao.client.R;

/**
 * The type bound T lets this binder serve MeFragment and any subclass of it, since it only touches
 * fields and the onClick method declared in MeFragment.
 */
public class MeFragment$$ViewBinder<T extends com.android.niudiao.client.ui.fragment.MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once each time the view is created. Every lookup is required, so a layout that lacks any
   * of these ids fails on that id instead of leaving a null field. The string argument is the text
   * used in that failure to name the field or method involved. The single local view is reused for
   * every id, so each listener is attached to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tab, "field 'titleTab'");
    // castView narrows the generic View to the field's declared type, TextView here. A layout that
    // puts a different widget under this id therefore fails at bind time, not later when the
    // fragment uses the field.
    target.titleTab = finder.castView(view, R.id.title_tab, "field 'titleTab'");
    view = finder.findRequiredView(source, R.id.tv_personal_data, "field 'tv_personal_data' and method 'onClick'");
    target.tv_personal_data = finder.castView(view, R.id.tv_personal_data, "field 'tv_personal_data'");
    // The anonymous listener captures the final target. DebouncingOnClickListener is ButterKnife's
    // guard against rapid repeat clicks and calls doClick only for the clicks it lets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // Forwards the clicked view rather than an id, so onClick can branch on p0.getId(). Every
        // listener in this method calls this same method.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon, "field 'icon' and method 'onClick'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.user_layout, "field 'userLayout'");
    // un_login is both a field and a click target: initData toggles its visibility, and onClick
    // sends a click from a logged-out user to the login screen.
    view = finder.findRequiredView(source, R.id.un_login, "field 'unLogin' and method 'onClick'");
    target.unLogin = finder.castView(view, R.id.un_login, "field 'unLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.apply, "field 'apply' and method 'onClick'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.icon_match, "field 'iconMatch'");
    target.iconMatch = finder.castView(view, R.id.icon_match, "field 'iconMatch'");
    view = finder.findRequiredView(source, R.id.tv_match, "field 'tvMatch'");
    target.tvMatch = finder.castView(view, R.id.tv_match, "field 'tvMatch'");
    view = finder.findRequiredView(source, R.id.match_layout, "field 'matchLayout' and method 'onClick'");
    target.matchLayout = finder.castView(view, R.id.match_layout, "field 'matchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_points, "field 'iconPoints'");
    target.iconPoints = finder.castView(view, R.id.icon_points, "field 'iconPoints'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_points, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.points_layout, "field 'pointsLayout' and method 'onClick'");
    target.pointsLayout = finder.castView(view, R.id.points_layout, "field 'pointsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_layout, "field 'topicLayout' and method 'onClick'");
    target.topicLayout = finder.castView(view, R.id.topic_layout, "field 'topicLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onClick'");
    target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.favor_layout, "field 'favorLayout' and method 'onClick'");
    target.favorLayout = finder.castView(view, R.id.favor_layout, "field 'favorLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_layout, "field 'followLayout' and method 'onClick'");
    target.followLayout = finder.castView(view, R.id.follow_layout, "field 'followLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.draft_layout, "field 'draftLayout' and method 'onClick'");
    target.draftLayout = finder.castView(view, R.id.draft_layout, "field 'draftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onClick'");
    target.aboutLayout = finder.castView(view, R.id.about_layout, "field 'aboutLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_point_layout, "field 'myPointLayout' and method 'onClick'");
    target.myPointLayout = finder.castView(view, R.id.my_point_layout, "field 'myPointLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // redPoint, topic, follow, fans and isVip are declared as plain View fields. They are assigned
    // without a castView step, so any widget type is accepted under these ids.
    view = finder.findRequiredView(source, R.id.redPoint, "field 'redPoint'");
    target.redPoint = view;
    view = finder.findRequiredView(source, R.id.topicCount, "field 'topicCount'");
    target.topicCount = finder.castView(view, R.id.topicCount, "field 'topicCount'");
    view = finder.findRequiredView(source, R.id.followCount, "field 'followCount'");
    target.followCount = finder.castView(view, R.id.followCount, "field 'followCount'");
    view = finder.findRequiredView(source, R.id.fansCount, "field 'fansCount'");
    target.fansCount = finder.castView(view, R.id.fansCount, "field 'fansCount'");
    view = finder.findRequiredView(source, R.id.topic, "field 'topic' and method 'onClick'");
    target.topic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow, "field 'follow' and method 'onClick'");
    target.follow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans, "field 'fans' and method 'onClick'");
    target.fans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.isVip, "field 'isVip' and method 'onClick'");
    target.isVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_title, "field 'user_title'");
    target.user_title = finder.castView(view, R.id.user_title, "field 'user_title'");
    // The layout id mine_sign_in differs from the field name sign_in. The descriptive string uses
    // the field name, so a failure points at the Java field.
    view = finder.findRequiredView(source, R.id.mine_sign_in, "field 'sign_in' and method 'onClick'");
    target.sign_in = finder.castView(view, R.id.mine_sign_in, "field 'sign_in'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_in, "field 'tv_sign_in'");
    target.tv_sign_in = finder.castView(view, R.id.tv_sign_in, "field 'tv_sign_in'");
    // vipLayout, back_ll, message_layout and jh_title_layout have no field on the fragment. They
    // are looked up only to attach the click forwarder, which is why unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.vipLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jh_title_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the 35 view references set in bind so the fragment holds no views once its view
   * hierarchy is gone. MeFragment reaches this through ButterKnife.unbind in onDestroyView. Click
   * listeners are not removed here.
   */
  @Override public void unbind(T target) {
    target.titleTab = null;
    target.tv_personal_data = null;
    target.icon = null;
    target.name = null;
    target.city = null;
    target.gender = null;
    target.userLayout = null;
    target.unLogin = null;
    target.headLayout = null;
    target.apply = null;
    target.date = null;
    target.iconMatch = null;
    target.tvMatch = null;
    target.matchLayout = null;
    target.iconPoints = null;
    target.tvPoints = null;
    target.pointsLayout = null;
    target.topicLayout = null;
    target.commentLayout = null;
    target.favorLayout = null;
    target.followLayout = null;
    target.draftLayout = null;
    target.aboutLayout = null;
    target.myPointLayout = null;
    target.redPoint = null;
    target.topicCount = null;
    target.followCount = null;
    target.fansCount = null;
    target.topic = null;
    target.follow = null;
    target.fans = null;
    target.isVip = null;
    target.user_title = null;
    target.sign_in = null;
    target.tv_sign_in = null;
  }
}
