/*
 * Fills the banner holder's `banner` field: `bind` looks up the required view with id `banner` and
 * casts it to `ConvenientBanner`, and `unbind` sets the field back to null. The `field 'banner'`
 * text is the description passed to the finder for that field.
 */
package com.android.niudiao.client.ui.adapter.binder;

import android.view.View;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class BannerViewBinder$ViewHolder$$ViewBinder<T extends BannerViewBinder.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ConvenientBanner) finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
  }
}
