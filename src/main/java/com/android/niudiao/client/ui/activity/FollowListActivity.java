/*
 * Shows the user's follow list in one vertical RecyclerView. onCreate sets up the title bar, the
 * list and the adapter, then getData requests myFollows on an IO thread. The result comes back on
 * the main thread to dealResult, which either appends the entries to the adapter or shows a toast.
 * The list is loaded once, with no refresh or paging.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.FollowsResult;
import com.android.niudiao.client.ui.adapter.FollowAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ShowUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FollowListActivity extends BaseActivity {
  /**
   * The transition override comes after startActivity so that it applies to this launch: the new
   * screen slides in from the left.
   */
  public static void start(Activity context) {
    Intent intent = new Intent(context, FollowListActivity.class);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
  }

  @Bind(R.id.recyclerView)
  RecyclerView recyclerView;
  /**
   * Created in onCreate before getData runs, so dealResult can use it without a null check.
   */
  private FollowAdapter mAdapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTabBar("", null, "关注列表", "", null);
    backLl.setVisibility(View.VISIBLE);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new FollowAdapter(this, false);
    recyclerView.setAdapter(mAdapter);
    getData();
  }

  @Override
  protected int provideLayout() {
    return R.layout.activity_follow_list;
  }

  @Override
  public void onBackPressed() {
    finishActivity();
  }

  private void getData() {
    Observable<FollowsResult> observable = Api.getInstance().myFollows();
    // The subscription is handed to addDisposable so the base activity can dispose of it. A
    // request error only shows the failure toast and leaves the list empty.
    Disposable disposable = observable.subscribeOn(Schedulers.io())
      .unsubscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<FollowsResult>() {
        @Override
        public void accept(FollowsResult result) throws Exception {
          dealResult(result);
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          ShowUtils.toast("获取失败请重试");
        }
      });
    addDisposable(disposable);
  }

  private void dealResult(FollowsResult result) {
    if (result == null) {
      ShowUtils.toast("获取失败请重试");
    } else {
      // Only status 0 counts as success. A null result, another status or a null list all show the
      // same failure toast. An empty list shows a separate no-data toast instead.
      if (result.status == 0) {
        if (result.list == null || result.list.size() == 0) {
          ShowUtils.toast(result.list == null ? "获取失败请重试" : "暂无数据");
        } else {
          mAdapter.addData(result.list);
        }
      } else {
        ShowUtils.toast("获取失败请重试");
      }
    }
  }

}
