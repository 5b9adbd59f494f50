/*
 * Shows the signed-in user's matches as a paged list with pull-to-refresh and load-more. onCreate
 * makes this activity the swipe view's refresh and load-more listener, then sets the view
 * refreshing. getData is reached only through onRefresh and onLoadMore, and it requests page and
 * pageSize rows for GlobalConstants.userid. dealResult either replaces the rows in the HomeAdapter
 * (when page is 0) or appends to them. It advances page only on a usable response, so a failed
 * request asks for the same page again next time. page, pageSize and listVideoUtil are not
 * declared here and are inherited from BaseActivity.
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
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.ui.adapter.HomeAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的赛事列表
 */
public class MyMatchesListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;

    HomeAdapter adapter;


    /**
     * No extras are passed, because the list is keyed on GlobalConstants.userid when the request
     * is made.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, MyMatchesListActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_my_matches_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("", null, "我的赛事", "", null);
        backLl.setVisibility(View.VISIBLE);

        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);

        // The tag and the inherited listVideoUtil are handed to the adapter before it is attached
        // to the RecyclerView.
        adapter = new HomeAdapter(this);
        adapter.setTag("我的赛事");
        adapter.setListVideoUtil(listVideoUtil);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // This is the only start of the first load in this class; there is no direct getData call
        // in onCreate.
        swipeToLoadView.setRefreshing(true);
    }

    private void getData() {
        // page and pageSize are sent as strings. The call runs on the io scheduler and results
        // arrive on the main thread, so the callbacks may touch views; addDisposable registers the
        // subscription with the base activity.
        Observable<DataResult> observable = Api.getInstance().myMatchesList(GlobalConstants.userid, page + "", pageSize + "");
        addDisposable(observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult result) throws Exception {
                        // Both indicators are stopped on success and on error, whichever gesture
                        // started the request.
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
                }));
    }

    private void dealResult(DataResult result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else {
            // Only status 0 counts as success; a null result, another status or a null list shows
            // the same retry toast and leaves page unchanged.
            if (result.status == 0) {
                // On the first page the old rows are cleared before the new ones are added, so a
                // refresh replaces the list instead of duplicating it.
                if (page == 0) {
                    if (result.list == null) {
                        ShowUtils.toast("获取失败请重试");
                        return;
                    }
                    adapter.setTotal(result.total);
                    adapter.getData().clear();
                    adapter.addData(result.list);
                    // A short page is taken as the end of the data. For example, with pageSize 10,
                    // a reply of 7 rows turns load-more off, while exactly 10 keeps it on; the
                    // next load may then return 0 rows and turn it off.
                    if (result.list.size() < pageSize) {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadView.setLoadMoreEnabled(true);
                    }
                } else {
                    if (result.list == null) {
                        ShowUtils.toast("获取失败请重试");
                        return;
                    }
                    adapter.setTotal(result.total);
                    adapter.addData(result.list);
                    if (result.list.size() < pageSize) {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadView.setLoadMoreEnabled(true);
                    }
                }
                // After a refresh page becomes 1, so the next load-more asks for page 1.
                page++;
            } else {
                ShowUtils.toast("获取失败请重试");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes dealResult clear the adapter instead of appending.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        // page is left as dealResult last advanced it, so this fetches the next unseen page.
        getData();
    }
}
