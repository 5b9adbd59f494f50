/*
 * Lists the user's score history as a paged list grouped under month headers. initView wires the
 * swipe layout and JfAdapter, then calls setRefreshing(true), which fires onRefresh to reset page
 * and call myscore. Load-more calls myscore with the current page. Each reply becomes a mixed list
 * in which a month value comes before that month's scores. transData builds a fresh list for page
 * 0, and transData2 builds items to append without repeating months already in the adapter.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.HScoresResult;
import com.android.niudiao.client.bean.ScoresBean;
import com.android.niudiao.client.ui.adapter.JfAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ShowUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史积分记录
 */
public class HistoryJfActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
  public static void start(Activity context) {
    Intent intent = new Intent(context, HistoryJfActivity.class);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
  }

  @Bind(R.id.recyclerView)
  RecyclerView recyclerView;
  @Bind(R.id.swipeToLoadView)
  SwipeToLoadLayout swipeToLoadView;
  /**
   * Holds mixed items, month values and ScoresBean entries, built by transData and transData2.
   */
  JfAdapter mAdapter;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    initDisplay();
  }

  @Override
  protected int provideLayout() {
    return R.layout.activity_history_jf;
  }

  private void initDisplay() {
    setTabBar("", null, "历史积分", "", null);
    backLl.setVisibility(View.VISIBLE);
    initView();
  }

  private void initView() {
    swipeToLoadView.setOnRefreshListener(this);
    swipeToLoadView.setOnLoadMoreListener(this);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    mAdapter = new JfAdapter(this);
    recyclerView.setAdapter(mAdapter);
    // This starts the first load by firing onRefresh, rather than calling myscore here.
    swipeToLoadView.setRefreshing(true);
  }

  @Override
  public void onBackPressed() {
    finishActivity();
  }

  @Override
  public void onClick(View v) {
  }

  public void myscore() {
    // page and pageSize are inherited fields, sent to the request as strings.
    Observable<HScoresResult> observable = Api.getInstance().myscore(page + "", pageSize + "");
    Disposable subscription = observable.subscribeOn(Schedulers.io())
      .unsubscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<HScoresResult>() {
        @Override
        public void accept(HScoresResult result) throws Exception {
          swipeToLoadView.setLoadingMore(false);
          swipeToLoadView.setRefreshing(false);
          // A null result only stops the spinners. A non-zero status shows the server's msg rather
          // than the fixed failure text.
          if (result != null) {
            if (result.status == 0) {
              /**
               * 第一页
               */
              if (page == 0) {
                mAdapter.setNewData(transData(result.list));
                if (result.list.size() < pageSize) {
                  swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                  swipeToLoadView.setLoadMoreEnabled(true);
                }
              } else {
                mAdapter.addData(transData2(result.list));
                if (result.list.size() < pageSize) {
                  swipeToLoadView.setLoadingMore(false);
                  swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                  swipeToLoadView.setLoadMoreEnabled(true);
                }
              }
              // page advances only on status 0, so a failed request leaves it for a retry.
              page++;
            } else {
              ShowUtils.toast(result.msg);
            }
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          swipeToLoadView.setLoadingMore(false);
          swipeToLoadView.setRefreshing(false);
          ShowUtils.toast("获取失败请重试");
        }
      });
    addDisposable(subscription);
  }

  /**
   * Each month value is added once, just before the first score that carries it, using a contains
   * check over the list being built. For example, scores s1, s2 in month A and s3 in month B give
   * A, s1, s2, B, s3.
   */
  private List<Object> transData(List<ScoresBean> list) {
    List<Object> objects = new ArrayList<>();
    for (ScoresBean scoresBean : list) {
      if (!objects.contains(scoresBean.getMonth()))
        objects.add(scoresBean.getMonth());
      objects.add(scoresBean);
    }
    return objects;
  }


  /**
   * Builds the same layout, but the header check looks at the adapter's current data, so a page
   * that continues the last shown month adds no second header. For example, if the adapter ends in
   * month A and the new scores are s1 in A and s2 in B, the result is s1, B, s2.
   */
  private List<Object> transData2(List<ScoresBean> list) {
    List<Object> objects = new ArrayList<>();
    for (ScoresBean scoresBean : list) {
      if (!mAdapter.getData().contains(scoresBean.getMonth()) && !objects.contains(scoresBean.getMonth()))
        objects.add(scoresBean.getMonth());
      objects.add(scoresBean);
    }
    return objects;
  }

  @Override
  public void onRefresh() {
    // page is reset so that myscore takes the first-page branch and replaces the adapter data.
    page = 0;
    myscore();
  }

  @Override
  public void onLoadMore() {
    myscore();
  }
}
