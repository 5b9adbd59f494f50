/*
 * Shows one titled page of goods: a banner, a goods grid, a class grid and two tag rows of class
 * names, the lower row behind a toggle arrow. Data reaches the screen only through dealResult. On
 * creation a cached result stored under "title" plus the title is rendered first. A
 * pull-to-refresh resets page to 0 and fetches the goods list, and dealResult repaints every view
 * and re-caches only when it handles page 0 with a non-empty list. The shared
 * GlobalConstants.getFragmentsShow map, keyed by title, ensures the automatic first refresh starts
 * at most once per title.
 */
package com.android.niudiao.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.bean.BannerBean;
import com.android.niudiao.client.bean.ClassBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.ui.activity.GoodsListActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.adapter.GoodsAdapter;
import com.android.niudiao.client.ui.adapter.viewholder.BannerImageHolderView;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.Dimensions;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ScreenUtils;
import com.android.niudiao.client.util.ShowUtils;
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

public class GoodsFragment extends BaseFragment implements OnRefreshListener {
    private static final String ARG_TITLE = "title";
    private String mTitle;

    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.goods)
    NoScrollGridView goods;
    @Bind(R.id.goods_more)
    TextView goodsMore;
    @Bind(R.id.classes)
    NoScrollGridView classes;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.relative)
    RelativeLayout relativeView;
    @Bind(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @Bind(R.id.arrow)
    ImageView mArrow;
    @Bind(R.id.b_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.flowlayout)
    TagFlowLayout mBottomFlowLayout;

    private GoodsAdapter classAdapter;
    private GoodsAdapter goodsAdapter;
    private List<BannerBean> banners = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * The title goes in the arguments Bundle so onCreate can read it back into mTitle, and it also
     * keys the cache and the shown-map.
     */
    public static GoodsFragment newInstance(String title) {
        GoodsFragment fragment = new GoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
        }
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_fragment_goods;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before getDataByCache, because dealResult writes into the adapters and
        // banner that initView creates.
        initView();
        getDataByCache();
        // Both this method and setUserVisibleHint can start the first refresh, and the shown-map
        // flag lets only the first of them do it, once per title.
        if (getUserVisibleHint()) {
            if (GlobalConstants.getFragmentsShow().get(mTitle) == null ||
                    !(Boolean) GlobalConstants.getFragmentsShow().get(mTitle)) {
                GlobalConstants.getFragmentsShow().put(mTitle, true);
                swipeToLoadView.setRefreshing(true);
            }
        }
    }

    /**
     * The arrow's selected state records whether the bottom tag row is open: one tap opens it and
     * flips the icon to point up, and the next tap closes it again.
     */
    @OnClick(R.id.arrow)
    public void onArrowClick() {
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

    @Override
    public void onRefresh() {
        // page is set back to 0 so that dealResult treats the response as a first page and
        // replaces the content.
        page = 0;
        getDataByTitle();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the views are bound. Then swipeToLoadView is null, the title
        // is left unmarked, and onActivityCreated starts the refresh later.
        if (isVisibleToUser && !TextUtils.isEmpty(mTitle)) {
            if (GlobalConstants.getFragmentsShow().get(mTitle) == null ||
                    !(Boolean) GlobalConstants.getFragmentsShow().get(mTitle)) {
                if (swipeToLoadView != null) {
                    GlobalConstants.getFragmentsShow().put(mTitle, true);
                    swipeToLoadView.setRefreshing(true);
                }
            }
        }
    }

    private void initView() {
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setLoadMoreEnabled(false);
        goodsAdapter = new GoodsAdapter(getActivity());
        classAdapter = new GoodsAdapter(getActivity());
        goods.setAdapter(goodsAdapter);
        classes.setAdapter(classAdapter);
        // The tapped position indexes the goods adapter's list, and each entry is cast to
        // FirstPageItem. The web page opens only when that item has a non-empty goods URL.
        goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!TextUtils.isEmpty(((FirstPageItem) goodsAdapter.getList().get(position)).goods.url)) {
                    FirstPageItem item = (FirstPageItem) goodsAdapter.getList().get(position);
                    WebActivity.start(
                            getActivity(),
                            item.goods.url,
                            item.goods.title,
                            item.goods.title,
                            4);
                }
            }
        });
        classes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The whole class list is passed on. The "more" link passes 0, while a grid cell
                // passes i + 1, so the cell at position 2 passes 3.
                GoodsListActivity.start(getActivity(), (ArrayList) classAdapter.getList(), i + 1);
            }
        });
        goodsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsListActivity.start(getActivity(), (ArrayList) classAdapter.getList(), 0);
            }
        });

        // The banner is given the banners list itself, so dealResult can change that list in place
        // and then call notifyDataSetChanged.
        banner.startTurning(2000);
        banner.setPages(
                new CBViewHolderCreator<BannerImageHolderView>() {
                    @Override
                    public BannerImageHolderView createHolder() {
                        return new BannerImageHolderView();
                    }
                }, banners);
        banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (TextUtils.isEmpty(banners.get(position).url)) {

                }
            }
        });
    }

    /**
     * Splits the classes between two tag rows. Items with indexes 0 through index go to the
     * always-visible row and the rest go to the hidden bottom row. For example, with 8 classes and
     * an index of 3, four go to each row.
     */
    private void setTagView(List<ClassBean> beanList) {
        mInflater = LayoutInflater.from(getContext());
        int paddingLeft = Dimensions.dip2px(13);
        int paddingRight = Dimensions.dip2px(10);
        int testSize = Dimensions.dip2px(14);
        List<ClassBean> arr1 = new ArrayList<>();
        List<ClassBean> arr2 = new ArrayList<>();
        // The index comes from the tag paddings, text size and the screen width minus 41dp, which
        // is the room left for the visible row.
        int index = ScreenUtils.getClassBeanIndex(beanList, paddingLeft, paddingRight
                , testSize, Dimensions.getWidth(getContext()) - Dimensions.dip2px(41));
        for (int i = 0; i < beanList.size(); i++) {
            if (i <= index) {
                arr1.add(beanList.get(i));
            } else {
                arr2.add(beanList.get(i));
            }
        }
        // A maximum select count of 0 stops taps from marking tags as selected. Each tap listener
        // also clears the other row's selection, then shows the tapped class name and returns
        // false.
        mFlowLayout.setMaxSelectCount(0);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mBottomFlowLayout.getAdapter().setSelectedList(new HashSet());
                ClassBean bean = (ClassBean) mFlowLayout.getAdapter().getItem(position);
                ShowUtils.toast(bean.name);
                return false;
            }
        });

        mBottomFlowLayout.setMaxSelectCount(0);
        mBottomFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mFlowLayout.getAdapter().setSelectedList(new HashSet());
                ClassBean bean = (ClassBean) mBottomFlowLayout.getAdapter().getItem(position);
                ShowUtils.toast(bean.name);
                return false;
            }
        });

        // Each row gets a new TagAdapter over its own sublist, and each tag is a TextView inflated
        // from flow_layout_item that shows the class name.
        mFlowLayout.setAdapter(new TagAdapter<ClassBean>(arr1) {
            @Override
            public View getView(FlowLayout parent, int position, ClassBean classBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_layout_item,
                        mFlowLayout, false);
                tv.setText(classBean.name);
                return tv;
            }
        });

        mBottomFlowLayout.setAdapter(new TagAdapter<ClassBean>(arr2) {
            @Override
            public View getView(FlowLayout parent, int position, ClassBean classBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_layout_item,
                        mFlowLayout, false);
                tv.setText(classBean.name);
                return tv;
            }
        });

    }

    /**
     * Requests the goods list with page and pageSize as strings. Only onRefresh calls this, so
     * page is 0 each time it runs.
     */
    private void getDataByTitle() {
        Observable<DataResult> observable = Api.getInstance().goodsList(page + "", pageSize + "");
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // because the handlers change views.
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<DataResult>() {
                            @Override
                            public void accept(DataResult result) throws Exception {
                                // Both the success and the error handler stop the refresh and
                                // load-more indicators, so the pull spinner never stays stuck.
                                swipeToLoadView.setLoadingMore(false);
                                swipeToLoadView.setRefreshing(false);
                                dealResult(result);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                swipeToLoadView.setLoadingMore(false);
                                swipeToLoadView.setRefreshing(false);
                                ShowUtils.toast("获取失败请重试");
                            }
                        });
        // The subscription is handed to addDisposable rather than kept in a field.
        addDisposable(disposable);
    }

    private void getDataByCache() {
        // page is reset so that a cached result is handled as a first page.
        page = 0;
        try {
            DataResult result = (DataResult) ACache.get(getActivity())
                    .getAsObject("title" + mTitle);
            if (result != null) dealResult(result);
        } catch (Exception e) {
            ACache.get(getActivity()).remove("title"
                    + mTitle);
        }
    }

    /**
     * Handles results from both the network and the cache. A null result or a status other than 0
     * only shows the failure toast and leaves the screen and page unchanged.
     */
    private void dealResult(DataResult result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else if (result.status == 0) {
            if (page == 0) {
                // An empty page-0 list returns before page++ runs, so page stays at 0 and the
                // views keep their old content.
                if (result.list == null || result.list.size() == 0) {
                    ShowUtils.toast(result.list == null ? "获取失败请重试" : "暂无数据");
                    return;
                }
                // This write also runs for a result that was just read from the cache, which
                // stores the same object again under the same key.
                ACache.get(getActivity()).put("title" + mTitle, result);
                relativeView.setVisibility(View.VISIBLE);
                // The banner is hidden when there are no entries, and otherwise its list is
                // refilled in place, as set up in initView.
                if (result.banner.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banners.clear();
                    banners.addAll(result.banner);
                    banner.notifyDataSetChanged();
                } else {
                    banner.setVisibility(View.GONE);
                }
                // Both adapters are cleared before they are refilled, so a refresh replaces the
                // grids instead of adding to them.
                goodsAdapter.clearList();
                classAdapter.clearList();
                goodsAdapter.addList(result.list);
                classAdapter.addList(result.classes);
                setTagView(result.classes);
            }
            // page goes up after every successful result, including cached ones, so after
            // getDataByCache it is 1 until onRefresh sets it back to 0.
            page++;
        } else {
            ShowUtils.toast("获取失败请重试");
        }
    }
}
