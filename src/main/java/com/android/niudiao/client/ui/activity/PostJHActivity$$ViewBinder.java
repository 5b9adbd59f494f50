/*
 * Binds the four @Bind fields of PostJHActivity to views located by id in the source, casting each
 * one to its declared widget type, and clears all four references on unbind.
 */
package com.android.niudiao.client.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.niudiao.client.R;

public class PostJHActivity$$ViewBinder<T extends PostJHActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = (EditText) finder.castView(view, R.id.input, "field 'input'");
    view = finder.findRequiredView(source, R.id.tv_count_limit, "field 'tvCountLimit'");
    target.tvCountLimit = (TextView) finder.castView(view, R.id.tv_count_limit, "field 'tvCountLimit'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.input = null;
    target.tvCountLimit = null;
    target.rlContainer = null;
    target.recyclerView = null;
  }
}
