/*
 * Shows a two-column, paged list of goods for one class id, with an optional full-width banner at
 * the top. getData sends classid together with the page and pageSize counters. dealResult either
 * replaces the adapter items for page 0 or appends for later pages, advancing page only after a
 * status-0 response. Refresh resets page to 0, and load-more requests the current page. Load-more
 * is disabled once a page comes back shorter than pageSize.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.ui.adapter.binder.BannerBinderBean;
import com.android.niudiao.client.ui.adapter.binder.BannerViewBinder;
import com.android.niudiao.client.ui.adapter.binder.GoodsItemViewBinder;
import com.android.niudiao.client.ui.adapter.binder.PostItemDecoration;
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

import me.drakeet.multitype.MultiTypeAdapter;

public class EquipageListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;

    MultiTypeAdapter adapter;
    /**
     * Class id from the launching intent, sent with every page request.
     */
    private String classid;
    /**
     * Grid columns: banner and String rows take both columns, goods items take one.
     */
    private static final int SPAN_COUNT = 2;

    /**
     * Passes the title shown in the tab bar and the class id whose goods are listed.
     */
    public static void start(Activity context, String title, String classid) {
        Intent intent = new Intent(context, EquipageListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("classid", classid);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Same extras as start, but the clear-task flags leave this screen as the only activity in a
     * new task.
     */
    public static void startClearTop(Activity context, String title, String classid) {
        Intent intent = new Intent(context, EquipageListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("classid", classid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        classid = getIntent().getStringExtra("classid");
        // This activity is passed as the tab bar's click listener; onClick uses it for the back
        // area.
        setTabBar("", this, title, "", null);
        backLl.setVisibility(View.VISIBLE);

        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);

        // Banner beans and FirstPageItem goods each get their own view binder in the multi-type
        // adapter.
        adapter = new MultiTypeAdapter();
        adapter.register(BannerBinderBean.class, new BannerViewBinder());
        adapter.register(FirstPageItem.class, new GoodsItemViewBinder());

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object o = adapter.getItems().get(position);
                return (o instanceof String || o instanceof BannerBinderBean) ? SPAN_COUNT : 1;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.normal_space);
        // The same span lookup goes to the decoration, so spacing follows the full-width and
        // half-width rows.
        recyclerView.addItemDecoration(new PostItemDecoration(false, space, spanSizeLookup));
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Page and size go to the API as strings, so page 0 with a pageSize of 20 sends "0" and
        // "20".
        Observable<DataResult> observable = Api.getInstance().goodsNewData(classid, page + "", pageSize + "");
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult dataResult) throws Exception {
                        // Indicators are stopped before handling, so they reset on success just as
                        // they do on failure below.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(dataResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        ShowUtils.toast("获取失败请重试");
                    }
                });
        addDisposable(disposable);
    }

    /**
     * A null result or non-zero status only shows the failure toast and keeps page, so the next
     * load asks for the same page again.
     */
    private void dealResult(DataResult result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else {
            if (result.status == 0) {
                // First page: a null list is reported as a failure and an empty list as no data,
                // and both return before page is advanced.
                if (page == 0) {
                    if (result.list == null || result.list.size() == 0) {
                        if (result.list != null) {
                            adapter.setItems(new ArrayList<Object>());
                            adapter.notifyDataSetChanged();
                            swipeToLoadView.setLoadMoreEnabled(false);
                        }
                        ShowUtils.toast(result.list == null ? "获取失败请重试" : "暂无数据");
                        return;
                    }
                    ArrayList<Object> objects = new ArrayList<>();
                    // The banner, when present, is placed first, so the span lookup makes it full
                    // width.
                    if (result.banner != null && result.banner.size() > 0) {
                        objects.add(new BannerBinderBean(result.banner));
                    }
                    objects.addAll(result.list);
                    adapter.setItems(objects);
                    adapter.notifyDataSetChanged();
                    // A short page marks the end: 7 items with a pageSize of 10 turns load-more
                    // off, while a full page keeps it on.
                    if (result.list.size() < pageSize) {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadView.setLoadMoreEnabled(true);
                    }
                } else {
                    // Later pages append to the existing items instead of replacing them.
                    ((List<Object>) adapter.getItems()).addAll(result.list);
                    adapter.notifyDataSetChanged();
                    if (result.list.size() < pageSize) {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadView.setLoadMoreEnabled(true);
                    }
                }
                // Advanced only after a handled status-0 page, so it counts the pages already
                // shown.
                page++;
            } else {
                ShowUtils.toast("获取失败请重试");
            }
        }
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_goods_brands_detail;
    }

    /**
     * The back key goes through finishActivity, the same path as the tab bar's back area.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finishActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refresh starts over at page 0, which makes dealResult replace the items.
     */
    @Override
    public void onRefresh() {
        page = 0;
        getData();
    }

    /**
     * Load-more requests the page after the last one shown, since page was already advanced.
     */
    @Override
    public void onLoadMore() {
        getData();
    }
}
