/*
 * Shows goods by category, with a category list on one side and a paged goods list inside a
 * swipe-to-refresh and load-more layout. The categories come from the launching Intent, with an
 * extra recommended entry inserted at index 0, and selectPosition indexes into that extended list.
 * A refresh resets page to 0 and calls getData. Category clicks trigger a refresh through
 * setRefreshing. getData cancels any pending request and fetches one page for the selected
 * category's id. dealResult replaces or appends goods and keeps load-more on only while full pages
 * arrive. page and pageSize are inherited fields that these steps share.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.bean.ClassBean;
import com.android.niudiao.client.ui.adapter.GoodsClassListAdapter;
import com.android.niudiao.client.ui.adapter.GoodsListAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener, GoodsClassListAdapter.OnItemClick, OnRefreshListener, OnLoadMoreListener {
  private GoodsListAdapter goodsListAdapter;
  /**
   * The Intent's categories plus the entry prepended in onCreate. The select flag marks the
   * highlighted row.
   */
  ArrayList<ClassBean> classBeanList;
  GoodsClassListAdapter classListAdapter;
  /**
   * The latest goods request, kept so getData can cancel it before starting the next one.
   */
  private Disposable disposable;
  /**
   * An index into classBeanList after the insertion, so 0 is the prepended entry.
   */
  int selectPosition;

  /**
   * position is read against the list after the entry is inserted at index 0. Position 0 therefore
   * selects the recommended entry, and position 1 selects classes.get(0).
   */
  public static void start(Activity context, ArrayList<ClassBean> classes, int position) {
    Intent intent = new Intent(context, GoodsListActivity.class);
    intent.putExtra("classes", classes);
    intent.putExtra("position", position);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
  }

  /**
   * Starts this screen as the root of a fresh task and clears the existing activities. No position
   * extra is put, so onCreate falls back to 0, the prepended entry.
   */
  public static void startClearTop(Activity context, ArrayList<ClassBean> classes) {
    Intent intent = new Intent(context, GoodsListActivity.class);
    intent.putExtra("classes", classes);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
  }

  @Bind(R.id.classes)
  RecyclerView classes;
  @Bind(R.id.goods)
  RecyclerView goods;
  @Bind(R.id.linearLayout)
  LinearLayout linearLayout;
  @Bind(R.id.swipeToLoadView)
  ArtLiveSwipeToLoadView swipeToLoadView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    selectPosition = getIntent().getIntExtra("position", 0);
    classBeanList = (ArrayList<ClassBean>) getIntent().getSerializableExtra("classes");
    ClassBean tmp = new ClassBean();
    tmp.name = "推荐装备";
    tmp.id = "";
    // Inserting at index 0 shifts every Intent category down by one. The position extra is read
    // against the list after this shift.
    classBeanList.add(0, tmp);
    classBeanList.get(selectPosition).select = true;

    setTabBar("", this, "装备", "", null);
    backLl.setVisibility(View.VISIBLE);
    swipeToLoadView.setOnRefreshListener(this);
    swipeToLoadView.setOnLoadMoreListener(this);
    classListAdapter = new GoodsClassListAdapter(this, classBeanList, this);
    classes.setLayoutManager(new LinearLayoutManager(this));
    classes.setAdapter(classListAdapter);
    goodsListAdapter = new GoodsListAdapter(this);
    goods.setLayoutManager(new LinearLayoutManager(this));
    goods.setAdapter(goodsListAdapter);
    // getData is not called directly. setRefreshing(true) makes the swipe layout fire onRefresh,
    // which resets page and issues the first request.
    swipeToLoadView.setRefreshing(true);
  }

  @Override
  protected int provideLayout() {
    return R.layout.activity_goods_list;
  }

  @Override
  public void onBackPressed() {
    finishActivity();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_ll:
        finishActivity();
        break;
    }
  }

  private void getData() {
    // Cancelling the pending request stops a late reply for an earlier category or page from being
    // applied after a new request starts.
    if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    Observable<DataResult> observable = Api.getInstance().goodsData(classBeanList.get(selectPosition).id, "" + page, "" + pageSize);
    disposable = observable.subscribeOn(Schedulers.io())
      .unsubscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<DataResult>() {
        @Override
        public void accept(DataResult result) throws Exception {
          // Both spinners are stopped on success and on error, because either a refresh or a
          // load-more may have started the call.
          swipeToLoadView.setLoadingMore(false);
          swipeToLoadView.setRefreshing(false);
          dealResult(result);
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          swipeToLoadView.setLoadingMore(false);
          swipeToLoadView.setRefreshing(false);
          ShowUtils.toast("获取失败请重试");
        }
      });
    addDisposable(disposable);
  }

  private void dealResult(DataResult result) {
    if (result == null) {
      ShowUtils.toast("获取失败请重试");
    } else {
      if (result.status == 0) {
        /**
         * 第一页
         */
        if (page == 0) {
          if (result.list == null) {
            ShowUtils.toast("获取失败请重试");
            return;
          }
          goodsListAdapter.getData().clear();
          goodsListAdapter.addData(result.list);
          if (result.list.size() < pageSize) {
            swipeToLoadView.setLoadingMore(false);
            swipeToLoadView.setLoadMoreEnabled(false);
          } else {
            swipeToLoadView.setLoadMoreEnabled(true);
          }
        }else{
          if (result.list == null) {
            ShowUtils.toast("获取失败请重试");
            return;
          }
          goodsListAdapter.addData(result.list);
          if (result.list.size() < pageSize) {
            swipeToLoadView.setLoadingMore(false);
            swipeToLoadView.setLoadMoreEnabled(false);
          } else {
            swipeToLoadView.setLoadMoreEnabled(true);
          }
        }
        // page advances only after status 0 with a non-null list. The early returns and failure
        // branches leave it unchanged, so the next load-more asks for the same page again.
        page++;
      } else {
        ShowUtils.toast("获取失败请重试");
      }
    }
  }

  @Override
  public void onItemClick(int position, ClassBean classBean) {
    // A different category moves the select flag and redraws both rows. It also empties the goods
    // list at once, so the old goods are not shown while the new ones load. Clicking the current
    // category skips this but still refreshes.
    if (selectPosition != position) {
      classBeanList.get(selectPosition).select = false;
      classListAdapter.notifyItemChanged(selectPosition);
      selectPosition = position;
      classBeanList.get(selectPosition).select = true;
      classListAdapter.notifyItemChanged(selectPosition);
      goodsListAdapter.getData().clear();
      goodsListAdapter.notifyDataSetChanged();
    }
    // This fires onRefresh, which resets page and requests data for the new selectPosition.
    swipeToLoadView.setRefreshing(true);
  }

  @Override
  public void onRefresh() {
    // page is reset before getData so that dealResult treats the reply as the first page and
    // replaces the list.
    page = 0;
    getData();
  }

  @Override
  public void onLoadMore() {
    getData();
  }
}
