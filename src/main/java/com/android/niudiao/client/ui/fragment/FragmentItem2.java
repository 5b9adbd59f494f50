/*
 * Shows one titled tab as a swipe-to-refresh list, with the title string choosing the request, the
 * caching and the extra behaviour. A refresh resets page to 0, and getDataByTitle then starts a
 * background request. Its result reaches dealResult on the main thread, which fills HomeAdapter2,
 * caches the first page under the title and advances page for the next load-more. On first show
 * the cached page is displayed, and a refresh runs only if a process-wide per-title flag is unset.
 * EventBus events restart refreshes for the "江湖" and "钓点" tabs, and "钓点" also runs location
 * updates between onStart and onStop.
 */
package com.android.niudiao.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.Bind;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.DataResult2;
import com.android.niudiao.client.bean.FirstPageItem2;
import com.android.niudiao.client.bean.FishAreaBean;
import com.android.niudiao.client.event.CityEvent;
import com.android.niudiao.client.event.DelTopicSuccessEvent;
import com.android.niudiao.client.event.FishAreaSuccessEvent;
import com.android.niudiao.client.event.PostSuccessEvent;
import com.android.niudiao.client.service.LocationService;
import com.android.niudiao.client.ui.adapter.HomeAdapter2;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ShowUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FragmentItem2 extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String ARG_TITLE = "title";
    private static final String ARG_CLASSID = "classid";
    private static final String ARG_FORMNEWDETAIL = "formNewDetail";
    private String mTitle;
    private String text;
    /**
     * Starts at "0" and is replaced by the id carried by each CityEvent.
     */
    private String provinceid = "0";
    private String lat = "40.00085115693";
    private String lng = "116.48629679103";

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;

    private LinearLayoutManager linearLayoutManager;

    private HomeAdapter2 adapter;
    /**
     * Updated by the scroll listener from initListVideoUtil, and only for the titles that install
     * it.
     */
    int firstVisibleItem;
    int lastVisibleItem;
    private String searchtext;

    private LocationService locationService;

    /**
     * Only this factory stores the "text" argument that SearchList3 receives; the other two leave
     * text null.
     */
    public static FragmentItem2 newInstance(String title, String text, int type) {
        FragmentItem2 fragment = new FragmentItem2();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    private String classid = "";
    private boolean formNewDetail = false;

    public static FragmentItem2 newInstance(String title, String classid) {
        FragmentItem2 fragment = new FragmentItem2();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CLASSID, classid);
        fragment.setArguments(args);
        return fragment;
    }

    public static FragmentItem2 newInstance(String title, String classid, boolean formNewDetail) {
        FragmentItem2 fragment = new FragmentItem2();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CLASSID, classid);
        args.putBoolean(ARG_FORMNEWDETAIL, formNewDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventbus
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            // When the argument is absent, classid becomes null, and TextUtils.isEmpty treats that
            // the same as "".
            classid = getArguments().getString(ARG_CLASSID);
            formNewDetail = getArguments().getBoolean(ARG_FORMNEWDETAIL);
            text = getArguments().getString("text");
        }

        // Each creation resets the application-wide search type to "Search".
        MainApplication.getInstance().SetSearchtype("Search");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location is used only by the "钓点" tab; the listener registered here must be removed with
        // the same instance in onStop.
        if (mTitle != null && mTitle.equals("钓点")) {
            //定位
            locationService = MainApplication.getInstance().locationService;
            locationService.registerListener(mListener);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();// 定位SDK
        }
    }

    @Override
    public void onStop() {
        //反注册定位服务
        if (mTitle != null && mTitle.equals("钓点")) {
            // This uses locationService as it was set in onStart for the same title, so the two
            // methods keep start and stop in pairs.
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Handlers named onEventMainThread are delivered by EventBus on the main thread, so touching
     * the layout is allowed here. The isRefreshing check avoids restarting a refresh that is
     * already running.
     */
    public void onEventMainThread(PostSuccessEvent event) {
        if (mTitle != null && mTitle.equals("江湖")) {
            if (swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
                swipeToLoadView.setRefreshing(true);
            }
        }
    }

    /**
     * 删除帖子
     */
    public void onEventMainThread(DelTopicSuccessEvent event) {
        if (mTitle != null && mTitle.equals("江湖")) {
            if (swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
                swipeToLoadView.setRefreshing(true);
            }
        }
    }

    /**
     * 刷新钓点列表
     */
    public void onEventMainThread(FishAreaSuccessEvent event) {
        if (mTitle != null && mTitle.equals("钓点")) {
            if (swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
                swipeToLoadView.setRefreshing(true);
            }
        }
    }

    /**
     * 钓点切换地址
     */
    public void onEventMainThread(CityEvent event) {
        if (mTitle != null && mTitle.equals("钓点")) {
            provinceid = event.city.id;
            // Before the view is bound, onRefresh is called directly. Otherwise setting the layout
            // refreshing starts the same load through the listener registered in initView.
            if (swipeToLoadView == null) {
                onRefresh();
            } else {
                swipeToLoadView.setRefreshing(true);
            }
        }
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_fragment_item;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // A tab created with a classid always loads at once. A tab without one first shows its
        // cached page and refreshes only when it is visible and its title has not been marked
        // shown yet.
        if (!TextUtils.isEmpty(classid)) {
            swipeToLoadView.setRefreshing(true);
        } else {
            getDataByCache();
            if (getUserVisibleHint()) {
                if (GlobalConstants.getFragmentsShow().get(mTitle) == null || !GlobalConstants.getFragmentsShow().get(mTitle)) {
                    GlobalConstants.getFragmentsShow().put(mTitle, true);
                    swipeToLoadView.setRefreshing(true);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the success handler clear the adapter and makes dealResult cache
        // this page as the first one.
        page = 0;
        getDataByTitle();
    }

    @Override
    public void onLoadMore() {
        // Keeps the current page, which dealResult advanced after the last non-empty result, so
        // this asks for the following page.
        getDataByTitle();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists. In that case the flag stays unset, so
        // onActivityCreated still sees it missing and performs the first load.
        if (isVisibleToUser && !TextUtils.isEmpty(mTitle)) {
            if (GlobalConstants.getFragmentsShow().get(mTitle) == null || !GlobalConstants.getFragmentsShow().get(mTitle)) {
                if (swipeToLoadView != null) {
                    // The flag is keyed by title across all instances: after one tab titled "江湖"
                    // loads, another with the same title shows only its cache until the user
                    // refreshes.
                    GlobalConstants.getFragmentsShow().put(mTitle, true);
                    swipeToLoadView.setRefreshing(true);
                }
            }
        }
    }

    private void initView() {
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomeAdapter2(getActivity());
        recyclerView.setAdapter(adapter);
        initListVideoUtil();
    }

    private void initListVideoUtil() {
        // mTitle must be non-null here. Only these three titles get the tag, the classid and the
        // video helper, and the hosting activity must be a BaseActivity for the cast to succeed.
        if (mTitle.equals("资讯") || mTitle.equals("江湖") || mTitle.equals("节目")) {
            adapter.setTag(mTitle);
            adapter.setClassid(classid);
            adapter.setListVideoUtil(((BaseActivity) getActivity()).listVideoUtil);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }
            });
        }
    }

    private void getDataByCache() {
        page = 0;
        try {
            // The key is the title appended to a fixed prefix, so tabs with the same title share
            // one cached first page.
            DataResult2 result2 = (DataResult2) ACache.get(getActivity()).getAsObject("titleclassid" + mTitle);
            if (result2 != null) {
                dealResult(result2);
            }
        } catch (Exception e) {
            // Any failure reading or casting the entry deletes it, so a bad entry is not read
            // again on the next start.
            ACache.get(getActivity()).remove("titleclassid" + mTitle);
        }
    }

    private void getDataByTitle() {
        Observable<DataResult2> observable = null;
        // No request is built for "资讯", "节目", "钓点" or any other title, so nothing is subscribed
        // for them.
        if (mTitle.equals("资讯") || mTitle.equals("节目")) {
        } else if (mTitle.equals("江湖")) {
            // The second argument selects the list kind and the third is the page as text; for
            // example, the "江湖" tab on page 2 calls SearchList3(text, "3", "2").
            observable = Api.getInstance().SearchList3(text, "3", "" + page);
        } else if (mTitle.equals("赛事")) {
            observable = Api.getInstance().SearchList3(text, "5", "" + page);
        } else if (mTitle.equals("钓点")) {
            observable = null;
        }
        if (observable != null) {
            // The request runs on the io scheduler, and results are delivered on the main thread
            // because the handlers update views.
            Disposable s = observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DataResult2>() {
                        @Override
                        public void accept(DataResult2 result) throws Exception {
                            // Both indicators are stopped whichever gesture started the load, so
                            // one handler serves refresh and load-more alike.
                            swipeToLoadView.setLoadingMore(false);
                            swipeToLoadView.setRefreshing(false);
                            // Old items are cleared before the first page is applied; later pages
                            // are appended.
                            if (page == 0) {
                                adapter.getData().clear();
                            }
                            dealResult(result);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            Log.e("FragmentItem", "throwable" + throwable);
                            swipeToLoadView.setLoadingMore(false);
                            swipeToLoadView.setRefreshing(false);
                            ShowUtils.toast("获取失败请重试");
                        }
                    });
            // Handing the disposable to addDisposable ties the subscription to the fragment rather
            // than leaving it unowned.
            addDisposable(s);
        }
    }

    private void dealResult(DataResult2 result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else if (result.status == 0) {
            if (result.list == null || result.list.size() == 0) {
                // An empty "钓点" result still shows the weather: when weather is present, one
                // placeholder item with an empty FishAreaBean is added so the list has a row to
                // display. The result is also cached.
                if (mTitle.equals("钓点")) {
                    adapter.getData().clear();
                    if (result.weather != null) {
                        adapter.setWeatherBean(result.weather);
                        FirstPageItem2 item = new FirstPageItem2();
                        item.fisharea = new FishAreaBean();
                        adapter.getData().add(item);
                    }
                    adapter.notifyDataSetChanged();
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                    ACache.get(getActivity()).put("titleclassid" + mTitle, result);
                }
                // A null list is reported as a failure, while an empty list shows the "暂无数据1"
                // toast; page is not advanced in either case.
                ShowUtils.toast(result.list == null ? "获取失败请重试" : "暂无数据1");
                if (result.list != null && result.list.size() == 0 && page == 0) {
                    adapter.getData().clear();
                }
            } else {
                adapter.setWeatherBean(result.weather);
                // Only the first page is cached, as the list that a later start shows first.
                if (page == 0) {
                    ACache.get(getActivity()).put("titleclassid" + mTitle, result);
                    adapter.getData().clear();
                }
                adapter.addData(result.list);
                // A page shorter than pageSize is taken as the last one. For example, with a
                // pageSize of 10, 7 items disable load-more and 10 items keep it enabled.
                if (result.list.size() < pageSize) {
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
                // After the first successful refresh, page becomes 1, so the next onLoadMore
                // requests page 1.
                page++;
            }
        } else {
            ShowUtils.toast("获取失败请重试");
        }
    }

    /**
     * ***************************************定位*****************************
     */
    //定位结果回调
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are saved through Commons.saveLocation unless the result is null or its type
            // is TypeCriteriaException; anything else is saved as is.
            if (location != null && location.getLocType() != BDLocation.TypeCriteriaException) {
                Commons.saveLocation(location);
            }
        }

        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

}
