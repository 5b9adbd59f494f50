/*
 * Shows the user's own comments in a paged, pull-to-refresh list. Refresh sets the page to 0 and
 * load-more keeps it; both call getData. getData requests that page from the API on the io
 * scheduler and gives the reply to dealResult on the main thread. dealResult replaces or extends
 * the adapter's data and advances the page only when a list came back.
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
import com.android.niudiao.client.api.result.CommentResult;
import com.android.niudiao.client.ui.adapter.MyCommentAdapter;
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

public class MyCommentListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;
    /**
     * Holds the comment data itself: dealResult clears it through getData() and fills it through
     * addData.
     */
    private MyCommentAdapter mAdapter;

    public static void start(Activity context) {
        Intent intent = new Intent(context, MyCommentListActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("", null, "我的评论", "", null);
        backLl.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyCommentAdapter(this);
        recyclerView.setAdapter(mAdapter);
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        // The first page is loaded by starting the refresh indicator, which leads to onRefresh,
        // rather than by calling getData directly.
        swipeToLoadView.setRefreshing(true);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_my_comment_list_layout;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Each call starts a new subscription for the current page and pageSize, both passed as
     * strings. Both callbacks stop the refresh and load-more indicators, whichever one started the
     * call.
     */
    private void getData() {
        Observable<CommentResult> observable = Api.getInstance().myCommentList("" + page, "" + pageSize);
        Disposable disposable = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommentResult>() {
                    @Override
                    public void accept(CommentResult result) throws Exception {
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

    private void dealResult(CommentResult result) {
        // Status 0 counts as success; any other status shows the failure toast and keeps page as
        // it was.
        if (result.status == 0) {
            if (page == 0) {
                if (result.list != null && result.list.size() != 0) {
                    // On page 0 the old comments are removed before the new ones are added, so a
                    // refresh replaces the list rather than adding to it.
                    mAdapter.getData().clear();
                    mAdapter.addData(result.list);
                } else {
                    // A null list is reported as a failure and an empty one as no data; either way
                    // page stays 0.
                    if (result.list != null) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        swipeToLoadView.setLoadMoreEnabled(false);
                    }
                    ShowUtils.toast(result.list == null ? "获取失败请重试" : "暂无数据");
                    return;
                }
                // For example, with pageSize 10, a first page of 4 comments turns load-more off,
                // while a full page of 10 keeps it on.
                if (result.list.size() < pageSize) {
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
            } else {
                if (result.list != null) {
                    // An empty but non-null list still counts here: nothing is added, load-more is
                    // switched off, and page still advances.
                    mAdapter.addData(result.list);
                } else {
                    ShowUtils.toast("获取失败请重试");
                    return;
                }
                if (result.list.size() < pageSize) {
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
            }
            // For example, after page 0 loads, page becomes 1, so the next load-more asks for page
            // 1.
            page++;
        } else {
            ShowUtils.toast("获取失败请重试");
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        getData();
    }
}
