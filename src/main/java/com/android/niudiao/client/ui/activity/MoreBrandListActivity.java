/*
 * Shows a brand page with an auto-rotating banner above a grid of brands, both filled from one
 * goodsBrands request. onCreate sizes and wires the banner and grid, then puts the pull-to-refresh
 * layout into its refreshing state, which leads to onRefresh and getData. Each later pull repeats
 * the same request, and dealResult replaces both the banner items and the adapter's brands with
 * the response. Banner taps open the item's url with its title through ShowUtils, and grid taps
 * open BrandDetailActivity.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.BrandResult;
import com.android.niudiao.client.bean.BannerBean;
import com.android.niudiao.client.bean.BrandBean;
import com.android.niudiao.client.ui.adapter.BrandsAdapter;
import com.android.niudiao.client.ui.adapter.viewholder.BannerImageHolderView;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.view.NoScrollGridView;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MoreBrandListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.relative)
    LinearLayout relativeView;
    @Bind(R.id.brands)
    NoScrollGridView brands;
    private BrandsAdapter brandsAdapter;
    @Bind(R.id.banner)
    ConvenientBanner banner;
    /**
     * This same list object is handed to the banner in onCreate, and dealResult refills it in
     * place and then notifies the banner. It must therefore never be swapped for a new list.
     */
    private List<BannerBean> banners = new ArrayList<>(); // 轮播图

    /**
     * 打开此页面
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, MoreBrandListActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * 打开此页面并清空当前Activity任务栈
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, MoreBrandListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("", this, "品牌专区", "", null);
        backLl.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Keeps the banner at a 375:230 width-to-height ratio, multiplying before dividing to keep
        // integer precision. For example, a 1080 px wide screen gives 1080 * 230 / 375 = 662 px.
        layoutParams.height = LocalDisplay.getScreenWidth() * 230 / 375;  //固定banner图的大小
        //开始自动翻页
        banner.startTurning(2000);
        // The banner starts with the empty list and shows no pages until dealResult fills it.
        banner.setPages(
                new CBViewHolderCreator<BannerImageHolderView>() {
                    @Override
                    public BannerImageHolderView createHolder() {
                        return new BannerImageHolderView();
                    }
                }, banners)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes banners directly; items with an empty url do nothing when
                // tapped.
                if (!TextUtils.isEmpty(banners.get(position).url)) {
                    ShowUtils.openTaobaoShopping(MoreBrandListActivity.this, banners.get(position).url, banners.get(position).title);
                }
            }
        });
        brandsAdapter = new BrandsAdapter(this);
        brands.setAdapter(brandsAdapter);
        brands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Grid positions map straight to adapter items, which are the BrandBean objects
                // passed in by dealResult.
                BrandBean brandBean = ((BrandBean) brandsAdapter.getItem(position));
                BrandDetailActivity.start(MoreBrandListActivity.this, brandBean.name, brandBean.id);
            }
        });

        swipeToLoadView.setOnRefreshListener(this);
        // All brands come from one request, so only pull-to-refresh is enabled and load-more stays
        // off.
        swipeToLoadView.setLoadMoreEnabled(false);
        // Entering the refreshing state shows the indicator and calls onRefresh, which makes the
        // first request.
        swipeToLoadView.setRefreshing(true);
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_goods_brands;
    }

    /**
     * The back key and the title bar's back button (routed to onClick through the listener given
     * to setTabBar) both leave through finishActivity.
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


    private void getData() {
        Observable<BrandResult> observable = Api.getInstance().goodsBrands();
        // Runs the request on io and handles it on the main thread. Both branches stop the loading
        // indicators first, so a failed request does not leave the spinner showing.
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BrandResult>() {
                    @Override
                    public void accept(BrandResult result) throws Exception {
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

    private void dealResult(BrandResult result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else {
            // Only status 0 updates the page; any other status, like a null response, shows the
            // retry toast and leaves the current content as it was.
            if (result.status == 0) {
                // An empty banner list hides the banner, while the previous items stay in banners.
                if (result.banner.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banners.clear();
                    banners.addAll(result.banner);
                    // Indicator dots and looping are turned on only for two or more items; a
                    // single item is shown without dots and without looping.
                    if (banners.size() > 1) {
                        banner.setPointViewVisible(true);
                        banner.setCanLoop(true);
                    } else {
                        banner.setPointViewVisible(false);
                        banner.setCanLoop(false);
                    }
                    banner.notifyDataSetChanged();
                } else {
                    banner.setVisibility(View.GONE);
                }
                // The content container is made visible on every successful response.
                relativeView.setVisibility(View.VISIBLE);
                // The adapter is cleared first so that a refresh replaces the brands instead of
                // appending them.
                brandsAdapter.clearList();
                brandsAdapter.addList(result.brands, true);
            } else {
                ShowUtils.toast("获取失败请重试");
            }
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
