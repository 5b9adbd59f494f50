/*
 * Shows one brand's goods in a two-column grid. The brand id and title arrive as intent extras,
 * and a refresh calls getData. Its result passes through dealResult into a flat item list for a
 * MultiTypeAdapter. That list mixes an optional banner, each brand's name as a String, and the
 * brand's GoodsBean entries. The span lookup reads the same list, so banners and names fill a
 * whole row while goods sit two per row.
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
import com.android.niudiao.client.api.result.BrandDetailResult;
import com.android.niudiao.client.bean.BrandBean;
import com.android.niudiao.client.bean.GoodsBean;
import com.android.niudiao.client.ui.adapter.binder.BannerBinderBean;
import com.android.niudiao.client.ui.adapter.binder.BannerViewBinder;
import com.android.niudiao.client.ui.adapter.binder.GoodsItemViewBinder;
import com.android.niudiao.client.ui.adapter.binder.PostItemDecoration;
import com.android.niudiao.client.ui.adapter.binder.TitleItemViewBinder;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ShowUtils;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

public class BrandDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;

    MultiTypeAdapter adapter;

    private String brandId;
    /**
     * Column count of the grid: a full-width item returns this as its span size, and a goods cell
     * returns 1.
     */
    private static final int SPAN_COUNT = 2;

    /**
     * Pushes this screen onto the caller's task with a slide-in animation; the "title" and
     * "brandId" keys must match the ones onCreate reads.
     */
    public static void start(Activity context, String title, String brandId) {
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("brandId", brandId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Same extras as start, but NEW_TASK | CLEAR_TASK wipes the existing task, so this screen
     * becomes its root activity.
     */
    public static void startClearTop(Activity context, String title, String brandId) {
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("brandId", brandId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        brandId = getIntent().getStringExtra("brandId");

        setTabBar("", this, title, "", null);
        backLl.setVisibility(View.VISIBLE);

        // Each item class maps to one binder, and dealResult only adds objects of these three
        // classes; any plain String in the list is drawn as a section title.
        adapter = new MultiTypeAdapter();
        adapter.register(BannerBinderBean.class, new BannerViewBinder());
        adapter.register(String.class, new TitleItemViewBinder());
        adapter.register(GoodsBean.class, new GoodsItemViewBinder());

        final GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);

        // For items [banner, "A", g1, g2, g3] the rows are banner, A, g1|g2, g3. The lookup
        // indexes adapter.getItems() directly, so the position must be valid for the current list.
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = BrandDetailActivity.this.adapter.getItems().get(position);
                if (item instanceof String || item instanceof BannerBinderBean) {
                    return SPAN_COUNT;
                }
                return 1;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);

        final int space = getResources().getDimensionPixelSize(R.dimen.normal_space);
        // The decoration gets the same lookup, so its spacing follows each item's span.
        recyclerView.addItemDecoration(new PostItemDecoration(true, space, spanSizeLookup));

        recyclerView.setAdapter(adapter);

        swipeToLoadView.setLoadMoreEnabled(false);
        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getData();
            }
        });
        // getData is only called from the refresh listener, so the first load depends on starting
        // a refresh here.
        swipeToLoadView.setRefreshing(true);

    }


    /**
     * Fetches on the io scheduler and delivers on the main thread, because both handlers touch
     * views. Success and failure each stop the refresh spinner so it is not left running. The
     * subscription is handed to addDisposable.
     */
    private void getData() {
        Observable<BrandDetailResult> observable = Api.getInstance().goodsBrandDeital(brandId);
        Disposable disposable = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BrandDetailResult>() {
                    @Override
                    public void accept(BrandDetailResult result) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(result);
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
     * A null result or a non-zero status shows the failure toast. On status 0 with page 0, a null
     * list shows the failure toast and an empty list shows the no-data toast; both return before
     * page++, so the next refresh still counts as the first page.
     */
    private void dealResult(BrandDetailResult result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else if (result.status == 0) {
            if (page == 0) {
                if (result.list == null || result.list.size() == 0) {
                    String str = result.list == null ? "获取失败请重试" : "暂无数据";
                    ShowUtils.toast(str);
                    return;
                } else {
                    // Built in display order: optional banner, then for each brand its name
                    // followed by its goods. Two brands with 3 and 2 goods plus a banner give 1 +
                    // (1+3) + (1+2) = 8 items.
                    ArrayList items = new ArrayList();
                    if (result.banners != null && result.banners.size() > 0) {
                        items.add(new BannerBinderBean(result.banners));
                    }

                    for (BrandBean brandBean : result.list) {
                        items.add(brandBean.name);
                        items.addAll(brandBean.goods);
                    }
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
            // The list is rebuilt only while page is 0.
            page++;
        } else {
            swipeToLoadView.setLoadingMore(false);
            ShowUtils.toast("获取失败请重试");
        }
    }


    @Override
    protected int provideLayout() {
        return R.layout.activity_goods_brands_detail;
    }


    /**
     * Back goes through finishActivity, the same path as a tap on back_ll in onClick.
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
}
