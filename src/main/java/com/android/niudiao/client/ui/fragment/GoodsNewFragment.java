/*
 * Shows a goods home page for one titled tab: a pull-to-refresh scroll view holding an
 * auto-turning banner, a brand grid, a horizontal miaos strip, a goods grid and a two-part
 * category tag area. On activity creation it wires the views and paints the last cached response.
 * If the tab is visible and its title is not yet marked shown in the shared GlobalConstants map,
 * it also starts a refresh, and setUserVisibleHint does the same when the tab becomes visible
 * later. A refresh resets page to 0 and fetches from the Api off the main thread. Both the cache
 * path and the network path go through dealResult, which fills all sections and re-caches the
 * response.
 */
package com.android.niudiao.client.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.bean.BannerBean;
import com.android.niudiao.client.bean.BrandBean;
import com.android.niudiao.client.bean.ClassBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.ui.activity.BrandDetailActivity;
import com.android.niudiao.client.ui.activity.EquipageListActivity;
import com.android.niudiao.client.ui.activity.MoreBrandListActivity;
import com.android.niudiao.client.ui.adapter.BrandsAdapter;
import com.android.niudiao.client.ui.adapter.EquipageAdapter;
import com.android.niudiao.client.ui.adapter.MiaosAdapter;
import com.android.niudiao.client.ui.adapter.viewholder.BannerImageHolderView;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.util.ScreenUtils;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.view.BetterRecyclerView;
import com.android.niudiao.client.view.NoScrollGridView;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GoodsNewFragment extends BaseFragment implements OnRefreshListener {
    /**
     * Bundle key under which newInstance stores the title that onCreate reads back into mTitle;
     * the title also keys the shown map and the cache entry.
     */
    private static final String ARG_TITLE = "title";
    private String mTitle;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.brands)
    NoScrollGridView brands;
    @Bind(R.id.list)
    NoScrollGridView list;
    @Bind(R.id.miaos)
    BetterRecyclerView miaos;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.relative)
    LinearLayout relativeView;
    @Bind(R.id.miaolayout)
    LinearLayout miaolayout;

    private BrandsAdapter brandsAdapter;
    private EquipageAdapter equipageAdapter;
    private MiaosAdapter miaosAdapter;
    /**
     * The banner keeps this same list object from setPages, so dealResult refills it with clear
     * and addAll instead of replacing it, then notifies the banner.
     */
    private List<BannerBean> banners = new ArrayList<>();

    /**
     * The title travels as an argument rather than a field so it is still there when the fragment
     * is re-created from its arguments.
     */
    public static GoodsNewFragment newInstance(String param1) {
        GoodsNewFragment fragment = new GoodsNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public GoodsNewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mTitle stays null; setUserVisibleHint then never auto-refreshes
        // because the title counts as empty.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
        }
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_fragment_new_goods;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before getDataByCache because dealResult writes into the adapters and
        // views that initView sets up.
        initView();
        getDataByCache();
        // Covers the case where the tab was already visible before the view existed, when
        // setUserVisibleHint found swipeToLoadView null and could not start the refresh. Marking
        // the title true first means each title auto-refreshes only once while the map holds true
        // for it.
        if (getUserVisibleHint() && (GlobalConstants.getFragmentsShow().get(mTitle) == null || !GlobalConstants.getFragmentsShow().get(mTitle))) {
            GlobalConstants.getFragmentsShow().put(mTitle, true);
            swipeToLoadView.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at the first page, since dealResult only renders sections when
        // page is 0.
        page = 0;
        getDataByTitle();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onActivityCreated, while swipeToLoadView is still null; the flag is
        // then left unset so onActivityCreated can start the refresh instead.
        if (isVisibleToUser && !TextUtils.isEmpty(mTitle)) {
            if (GlobalConstants.getFragmentsShow().get(mTitle) == null || !GlobalConstants.getFragmentsShow().get(mTitle)) {
                if (swipeToLoadView != null) {
                    GlobalConstants.getFragmentsShow().put(mTitle, true);
                    swipeToLoadView.setRefreshing(true);
                }
            }
        }
    }

    private void initView() {
        swipeToLoadView.setOnRefreshListener(this);
        // Load-more is turned off, so data arrives only through onRefresh at page 0.
        swipeToLoadView.setLoadMoreEnabled(false);
        equipageAdapter = new EquipageAdapter(getActivity());
        brandsAdapter = new BrandsAdapter(getActivity());
        miaosAdapter = new MiaosAdapter(getActivity());

        // A horizontal layout manager makes the miaos recycler a sideways strip.
        miaos.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        brands.setAdapter(brandsAdapter);
        list.setAdapter(equipageAdapter);
        miaos.setAdapter(miaosAdapter);
        brands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                BrandBean brandBean = (BrandBean) brandsAdapter.getItem(position);
                BrandDetailActivity.start(getActivity(), brandBean.name, brandBean.id);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The goods link is taourl when it is non-empty, otherwise url.
                FirstPageItem firstPageItem = (FirstPageItem) equipageAdapter.getItem(position);

                String url = "";
                if (!TextUtils.isEmpty(firstPageItem.goods.taourl)) {
                    url = firstPageItem.goods.taourl;
                } else {
                    url = firstPageItem.goods.url;
                }
                ShowUtils.openTaobaoShopping(getActivity(), url, firstPageItem.goods.title);
            }
        });

        // The banner pages turn automatically every 2000 ms.
        banner.startTurning(2000);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Height is 7/15 of the screen width in integer math: for example, 1080 px wide gives
        // 1080*7 = 7560, then 7560/15 = 504 px.
        layoutParams.height = LocalDisplay.getScreenWidth() * 7 / 15;
        banner.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, banners);
        banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator,
                R.drawable.ic_page_indicator_focused});
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Banners without a url do nothing when tapped.
                if (!TextUtils.isEmpty(banners.get(position).url)) {
                    ShowUtils.openTaobaoShopping(getActivity(), banners.get(position).url, banners.get(position).title);
                }
            }
        });
    }

    /**
     * Assigned in setTagView and used by both tag adapters' getView, so it must be set before
     * those adapters are attached.
     */
    private LayoutInflater mInflater;
    @Bind(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @Bind(R.id.arrow)
    ImageView mArrow;
    @Bind(R.id.b_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.flowlayout)
    TagFlowLayout mBottomFlowLayout;

    /**
     * Splits the categories between the always-visible top tag row and the bottom layout that the
     * arrow reveals. ScreenUtils.getClassBeanIndex receives the tag edge width, padding and text
     * size, each converted from dp to pixels, plus the row width, and returns the split index.
     */
    private void setTagView(List<ClassBean> beanList) {
        mInflater = LayoutInflater.from(getContext());
        Resources resources = getResources();
        float edgeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, resources.getDisplayMetrics());
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, resources.getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());

        float arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, resources.getDisplayMetrics());
        float screenWidth = LocalDisplay.getScreenWidth();
        // For example, a 1080 px screen at density 3 gives 1080 - 25*3 = 1005 px.
        float width = screenWidth - arrowWidth; // 每一行总的可用宽度

        List<ClassBean> shows = new ArrayList<>();
        List<ClassBean> hides = new ArrayList<>();
        int index = ScreenUtils.getClassBeanIndex(beanList, edgeWidth, padding, textSize, width);

        // An index of 0 means no split: every category goes on top, the arrow is hidden and the
        // bottom list stays empty.
        if (index == 0) {
            mArrow.setVisibility(View.GONE);
            shows.addAll(beanList);
        } else {
            mArrow.setVisibility(View.VISIBLE);
            // Otherwise the first index items go on top and the rest below; for example, 10 items
            // with index 6 put items 0-5 on top and 6-9 in the bottom layout.
            for (int i = 0; i < beanList.size(); i++) {
                if (i < index) {
                    shows.add(beanList.get(i));
                } else {
                    hides.add(beanList.get(i));
                }
            }
        }
        mFlowLayout.setMaxSelectCount(0);
        // Tapping a tag in one layout clears any selection in the other before opening the
        // category list with that tag's name and id.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mBottomFlowLayout.getAdapter().setSelectedList(new HashSet<Integer>());
                ClassBean bean = (ClassBean) mFlowLayout.getAdapter().getItem(position);
                EquipageListActivity.start(getActivity(), bean.name, bean.id);
                return false;
            }
        });
        mBottomFlowLayout.setMaxSelectCount(0);
        mBottomFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mFlowLayout.getAdapter().setSelectedList(new HashSet<Integer>());
                ClassBean bean = (ClassBean) mBottomFlowLayout.getAdapter().getItem(position);
                EquipageListActivity.start(getActivity(), bean.name, bean.id);
                return false;
            }
        });
        // Both adapters inflate the same item layout and show only the name, over the shows and
        // hides lists split above.
        mFlowLayout.setAdapter(new TagAdapter<ClassBean>(shows) {
            @Override
            public View getView(FlowLayout parent, int position, ClassBean classBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_layout_item,
                        mFlowLayout, false);
                tv.setText(classBean.name);
                return tv;
            }
        });
        mBottomFlowLayout.setAdapter(new TagAdapter<ClassBean>(hides) {

            @Override
            public View getView(FlowLayout parent, int position, ClassBean classBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_layout_item,
                        mFlowLayout, false);
                tv.setText(classBean.name);
                return tv;
            }
        });
    }

    @OnClick(R.id.arrow)
    public void onArrowClick() {
        // The arrow's selected state records whether the bottom layout is open: selected means the
        // up icon and a visible bottom layout, and unselected means the down icon and a hidden
        // one.
        if (mArrow.isSelected()) {
            mArrow.setSelected(false);
            mArrow.setImageResource(R.drawable.ic_arrow_down);
            mBottomLayout.setVisibility(View.GONE);
        } else {
            mArrow.setImageResource(R.drawable.ic_arrow_up);
            mArrow.setSelected(true);
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.brands_show_more_text)
    public void onShowMoreClick() {
        MoreBrandListActivity.start(getActivity());
    }

    @OnClick(R.id.buttonLayout)
    public void onHideButtonClick() {
        // Restores the same collapsed state as the arrow's closing branch, so the two must be kept
        // in step.
        mArrow.setSelected(false);
        mArrow.setImageResource(R.drawable.ic_arrow_down);
        mBottomLayout.setVisibility(View.GONE);
    }

    private void getDataByTitle() {
        // page and pageSize are sent as strings.
        Observable<DataResult> observable = Api.getInstance().goodsNewList(page + "", pageSize + "");
        // The request and its disposal run on the io scheduler, and results come back on the main
        // thread, where the views are touched.
        Disposable disposable = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult result) throws Exception {
                        // Both indicators are stopped before the result is handled, so the layout
                        // leaves its refreshing state even when dealResult returns early.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(result);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        // On failure the sections keep whatever was shown last, such as cached
                        // data.
                        ShowUtils.toast("获取失败请重试");
                    }
                });
        // The subscription is handed to addDisposable rather than kept in this method.
        addDisposable(disposable);
    }

    private void getDataByCache() {
        // page is set to 0 so dealResult treats the cached response as a first page; on a cache
        // hit dealResult then moves page to 1 until onRefresh resets it.
        page = 0;
        try {
            // The key wraps the title in fixed text; for example, title Tab gives titleTabnew, so
            // each tab has its own entry, and dealResult writes under the same key.
            DataResult result = (DataResult) ACache.get(getActivity()).getAsObject(("title" + mTitle + "new"));
            if (result != null) {
                dealResult(result);
            }
        } catch (Exception e) {
            // Any failure reading or casting the entry deletes it, so the next start does not hit
            // the same bad entry.
            ACache.get(getActivity()).remove(("title" + mTitle + "new"));
        }
    }

    /**
     * Renders sections only when page is 0; for later pages it only advances page. A null result
     * or a status other than 0 shows the failure toast and leaves page unchanged.
     */
    private void dealResult(DataResult result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else if (result.status == 0) {
            if (page == 0) {
                // A null list counts as failure and an empty one as no data; both return before
                // caching and before page advances, so the next call still sees page 0.
                if (result.list == null || result.list.size() == 0) {
                    ShowUtils.toast(result.list == null ? "获取失败请重试" : "暂无数据");
                    return;
                } else {
                    // Only a first-page response with a non-empty list reaches the cache, so the
                    // cache never holds an empty page.
                    ACache.get(getActivity()).put(("title" + mTitle + "new"), result);
                    relativeView.setVisibility(View.VISIBLE);
                    if (result.banner.size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        banners.clear();
                        banners.addAll(result.banner);
                        // With one banner the indicator dots and looping are turned off; with two
                        // or more they are turned on.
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

                    // Both grids are cleared before adding, so a refresh replaces their items
                    // rather than appending.
                    brandsAdapter.clearList();
                    equipageAdapter.clearList();
                    equipageAdapter.addList(result.list);
                    brandsAdapter.addList(result.brands, true);
                    // Unlike the banner list, miaos is checked for null; the strip is hidden when
                    // it is null or empty.
                    if (result.miaos != null && result.miaos.size() > 0) {
                        miaolayout.setVisibility(View.VISIBLE);
                        miaosAdapter.setNewData(result.miaos);
                    } else {
                        miaolayout.setVisibility(View.GONE);
                    }
                    // Category tags are rebuilt on every rendered first page, including loads from
                    // the cache.
                    setTagView(result.classes);
                }
            }
            // Reached for every status-0 response that did not return early, whatever the page.
            page++;
        } else {
            ShowUtils.toast("获取失败请重试");
        }
    }

}
