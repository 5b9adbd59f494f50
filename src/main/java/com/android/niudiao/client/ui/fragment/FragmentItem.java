/*
 * Shows one paged feed in a RecyclerView with pull-to-refresh and load-more, choosing the API call
 * from the title passed in its arguments. A refresh resets page to zero; getDataByTitle then
 * builds an Observable for that title, runs it on the io scheduler and hands each result to
 * dealResult on the main thread. dealResult replaces or appends rows in the HomeAdapter, switches
 * load-more on or off and advances page. When no classid is set, the first page is cached per
 * title and shown from the cache before the first network load. EventBus events and visibility
 * changes start refreshes through setRefreshing, and for one title a location listener runs
 * between onStart and onStop.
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
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.FishAreaBean;
import com.android.niudiao.client.event.CityEvent;
import com.android.niudiao.client.event.DelTopicSuccessEvent;
import com.android.niudiao.client.event.FishAreaSuccessEvent;
import com.android.niudiao.client.event.PostSuccessEvent;
import com.android.niudiao.client.service.LocationService;
import com.android.niudiao.client.ui.adapter.HomeAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SpUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as both refresh and load-more listener for its own SwipeToLoadLayout; page holds the number
 * of pages already received, which is also the next page to request.
 */
public class FragmentItem extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    /**
     * Province id for the location-based list; a CityEvent replaces it, but getDataByTitle reads a
     * stored value first and uses this only as the fallback.
     */
    private String provinceid = "0";
    /**
     * Fallback coordinates used by getDataByTitle when no stored latitude and longitude exist;
     * each request overwrites them with the values it read.
     */
    private String lat = "40.00085115693";
    private String lng = "116.48629679103";
    private HomeAdapter adapter;
    /**
     * Empty means a title-level list: onActivityCreated then reads the cache, and dealResult
     * writes it. A non-empty value makes onActivityCreated refresh at once instead.
     */
    private String classid = "";

    private static final String ARG_TITLE = "title";
    private static final String ARG_CLASSID = "classid";
    private static final String ARG_FORMNEWDETAIL = "formNewDetail";

    /**
     * Only the title is stored, so onCreate reads classid back as null and formNewDetail as false;
     * TextUtils.isEmpty treats the null id like an empty one.
     */
    public static FragmentItem newInstance(String title) {
        FragmentItem fragment = new FragmentItem();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public static FragmentItem newInstance(String title, String classid) {
        FragmentItem fragment = new FragmentItem();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CLASSID, classid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * formNewDetail only matters in the first title branch of getDataByTitle, where true selects
     * the classid-filtered newsList instead of homeList.
     */
    public static FragmentItem newInstance(String title, String classid,
                                           boolean formNewDetail) {
        FragmentItem fragment = new FragmentItem();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CLASSID, classid);
        args.putBoolean(ARG_FORMNEWDETAIL, formNewDetail);
        fragment.setArguments(args);
        return fragment;
    }

    private String mTitle;
    private boolean formNewDetail = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers can run
        // while no view is bound; this is why they check swipeToLoadView for null.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            // When the arguments lack a classid this becomes null, replacing the empty default.
            classid = getArguments().getString(ARG_CLASSID);
            formNewDetail = getArguments().getBoolean(ARG_FORMNEWDETAIL);
        }
    }

    private LocationService locationService;

    @Override
    public void onStart() {
        super.onStart();
        // The location service runs only for this one title. The listener stores each usable fix
        // and never touches the list itself.
        if (mTitle != null && mTitle.equals("\u9493\u70b9")) {
            locationService = MainApplication
                    .getInstance().locationService;
            // register the location listener
            locationService.registerListener(mListener);
            // set the location options
            locationService.setLocationOption(locationService
                    .getDefaultLocationClientOption());
            // start the location SDK
            locationService.start();
        }
    }

    @Override
    public void onStop() {
        // Uses the same title check as onStart, so locationService is used here only when onStart
        // has set it.
        if (mTitle != null && mTitle.equals("\u9493\u70b9")) {
            // unregister the location listener
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Post and delete events refresh only one title's feed, and only when the view is bound and no
     * refresh is already running, so requests do not overlap.
     */
    public void onEventMainThread(PostSuccessEvent event) {
        if (mTitle != null && mTitle.equals("\u6c5f\u6e56") && swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
            swipeToLoadView.setRefreshing(true);
        }
    }

    public void onEventMainThread(DelTopicSuccessEvent event) {
        if (mTitle != null && mTitle.equals("\u6c5f\u6e56") && swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
            swipeToLoadView.setRefreshing(true);
        }
    }

    /**
     * A fish-area success event reloads the location-service title's feed under the same
     * conditions as the post and delete handlers.
     */
    public void onEventMainThread(FishAreaSuccessEvent event) {
        if (mTitle != null && mTitle.equals("\u9493\u70b9") && swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
            swipeToLoadView.setRefreshing(true);
        }
    }

    /**
     * Stores the chosen city id and reloads. Without a bound view it calls onRefresh directly,
     * since there is no layout to show the refresh; the stored province id still takes precedence
     * in getDataByTitle.
     */
    public void onEventMainThread(CityEvent event) {
        if (mTitle != null && mTitle.equals("\u9493\u70b9")) {
            provinceid = event.city.id;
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
        // initView must run first: it sets the listeners that let setRefreshing(true) below lead
        // to onRefresh, and it creates the adapter that dealResult fills.
        initView();
        // With a classid the list always loads fresh. Otherwise cached rows are shown first, and
        // the network is asked only if the fragment is visible and its title is not yet marked
        // shown.
        if (!TextUtils.isEmpty(classid)) {
            swipeToLoadView.setRefreshing(true);
        } else {
            getDataByCache();
            // A missing map entry counts as not shown; marking it true before refreshing keeps
            // setUserVisibleHint from starting a second first load for the same title.
            if (getUserVisibleHint() && (GlobalConstants.getFragmentsShow().get(mTitle) == null || !(Boolean) GlobalConstants.getFragmentsShow().get(mTitle))) {
                GlobalConstants.getFragmentsShow().put(mTitle, true);
                swipeToLoadView.setRefreshing(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page makes dealResult treat the next result as a first page, replacing the
        // rows instead of appending them.
        page = 0;
        getDataByTitle();
    }

    @Override
    public void onLoadMore() {
        // Requests the current page unchanged; dealResult increments it only after a successful
        // response, so a failed load-more asks for the same page again.
        getDataByTitle();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden while its own video is playing (the adapter tag is the
        // title), the player is released and that row is rebound so it stops showing playback.
        if (!isVisibleToUser && !TextUtils.isEmpty(mTitle) && getActivity() != null && ((BaseActivity) (getActivity())).listVideoUtil.getPlayTAG().equals(mTitle)) {
            int position = ((BaseActivity) (getActivity())).listVideoUtil.getPlayPosition();
            ((BaseActivity) (getActivity())).listVideoUtil.releaseVideoPlayer();
            adapter.notifyItemChanged(position);
        }
        // Visibility can change before the view exists. The swipeToLoadView check leaves that
        // first load to onActivityCreated, which performs the same map check.
        if (isVisibleToUser && !TextUtils.isEmpty(mTitle) && (GlobalConstants.getFragmentsShow().get(mTitle) == null || !(Boolean) GlobalConstants.getFragmentsShow().get(mTitle)) && swipeToLoadView != null) {
            GlobalConstants.getFragmentsShow().put(mTitle, true);
            swipeToLoadView.setRefreshing(true);
        }
    }

    private LinearLayoutManager linearLayoutManager;
    /**
     * Recomputed on every scroll and used only to test whether the playing row is still on screen.
     */
    int firstVisibleItem, lastVisibleItem;

    private void initView() {
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        initListVideoUtil();
    }

    private void initListVideoUtil() {
        // Video handling is wired only for these three titles; for other titles the adapter gets
        // no tag, classid or video util, and no scroll listener is added.
        if (mTitle.equals("\u8d44\u8baf") || mTitle.equals("\u8282\u76ee") || mTitle.equals("\u6c5f\u6e56")) {
            adapter.setTag(mTitle);
            adapter.setClassid(classid);
            adapter.setListVideoUtil(((BaseActivity) (getActivity())).listVideoUtil);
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
                    // release the playing video once its item scrolls out of view
                    if (((BaseActivity) (getActivity())).listVideoUtil.getPlayPosition() >= 0 && ((BaseActivity) (getActivity())).listVideoUtil.getPlayTAG().equals(mTitle)) {
                        int position = ((BaseActivity) (getActivity())).listVideoUtil.getPlayPosition();
                        // Example: with rows 3 to 7 visible and the video at position 9, all
                        // players are released and row 9 is rebound.
                        if (position < firstVisibleItem || position > lastVisibleItem) {
                            GSYVideoPlayer.releaseAllVideos();
                            ((BaseActivity) (getActivity())).listVideoUtil.releaseVideoPlayer();
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            });
        }
    }

    private void getDataByCache() {
        // Page is reset first, so a cached result is handled as a first page and replaces the
        // rows.
        page = 0;
        try {
            // The key is the fixed prefix plus the title, the same key dealResult writes to.
            DataResult dataResult = (DataResult) ACache.get(getActivity()).getAsObject("titleclassid" + mTitle);
            if (dataResult != null) {
                dealResult(dataResult);
            }
        } catch (Exception e) {
            // Any failure while reading or casting the entry removes it, so a broken entry is not
            // read again.
            ACache.get(getActivity()).remove("titleclassid" + mTitle);
        }
    }

    private void getDataByTitle() {
        // Stays null for a title matched by no branch; then no request is made and page is left as
        // it was.
        Observable<DataResult> observable = null;
        if (mTitle.equals("\u8d44\u8baf")) {
            if (formNewDetail) {
                observable = Api.getInstance().newsList(page + "", pageSize + "", classid);
            } else {
                observable = Api.getInstance().homeList(page + "", pageSize + "");
            }
        } else if (mTitle.equals("\u8282\u76ee")) {
            observable = Api.getInstance().videoList(page + "", pageSize + "", classid);
        } else if (mTitle.equals("\u6c5f\u6e56")) {
            observable = Api.getInstance().topicNewList(page + "", pageSize + "");
        } else if (mTitle.equals("\u8d5b\u4e8b")) {
            observable = Api.getInstance().matchesList(page + "", pageSize + "");
        } else if (mTitle.equals("\u9493\u70b9")) {
            // Stored values take precedence over the fields, which serve as defaults; the fields
            // keep what was read, so later calls fall back to the last values used.
            provinceid = SpUtils.getString("niudao_auth_fish_area_province_id", provinceid);
            lat = SpUtils.getString("niudao_auth_lat", lat);
            lng = SpUtils.getString("niudao_auth_lon", lng);
            observable = Api.getInstance().fishareaList(provinceid, lng, lat, page + "", pageSize + "");
        }
        if (observable != null) {
            // The request runs on the io scheduler, and results arrive on the main thread, where
            // the views are touched. The Disposable is handed to addDisposable.
            Disposable s = observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DataResult>() {
                        @Override
                        public void accept(DataResult dataResult) throws Exception {
                            // Both indicators stop before the result is handled, whether the call
                            // was a refresh or a load-more.
                            swipeToLoadView.setLoadingMore(false);
                            swipeToLoadView.setRefreshing(false);
                            dealResult(dataResult);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, page is not advanced and the rows already shown stay as
                            // they were.
                            throwable.printStackTrace();
                            Log.e("FragmentItem", "throwable" + throwable);
                            swipeToLoadView.setLoadingMore(false);
                            swipeToLoadView.setRefreshing(false);
                            ShowUtils.toast("\u83b7\u53d6\u5931\u8d25\u8bf7\u91cd\u8bd5");
                        }
                    });
            addDisposable(s);
        }
    }

    private void dealResult(DataResult dataResult) {
        // A null result, a non-zero status, an empty first page or a null later list all return
        // without page++; only handled data advances the page.
        if (dataResult == null) {
            ShowUtils.toast("\u83b7\u53d6\u5931\u8d25\u8bf7\u91cd\u8bd5");
        } else if (dataResult.status == 0) {
            if (page == 0) {
                // empty first page
                if (dataResult.list == null || dataResult.list.size() == 0) {
                    // For the location-service title, an empty first page still clears the rows.
                    // With weather present it adds one placeholder item holding an empty
                    // FishAreaBean, then disables load-more and caches the result even when
                    // classid is set; other titles keep their old rows.
                    if (mTitle.equals("\u9493\u70b9")) {
                        adapter.getData().clear();
                        if (dataResult.weather != null) {
                            adapter.setWeatherBean(dataResult.weather);
                            FirstPageItem firstPageItem = new FirstPageItem();
                            firstPageItem.fisharea = new FishAreaBean();
                            adapter.getData().add(firstPageItem);
                        }
                        adapter.notifyDataSetChanged();
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setLoadMoreEnabled(false);
                        ACache.get(getActivity()).put("titleclassid" + mTitle, dataResult);
                    }
                    // A null list is reported as a failure, and an empty list with a different
                    // message.
                    ShowUtils.toast(dataResult.list == null ? "\u83b7\u53d6\u5931\u8d25\u8bf7\u91cd\u8bd5" : "\u6682\u65e0\u6570\u636e");
                    return;
                }
                // Only title-level lists are cached, matching getDataByCache, which is also read
                // only when there is no classid.
                if (TextUtils.isEmpty(classid)) {
                    ACache.get(getActivity()).put("titleclassid" + mTitle, dataResult);
                }
                adapter.setWeatherBean(dataResult.weather);
                adapter.getData().clear();
                adapter.addData(dataResult.list);
                // A short page marks the end: with a pageSize of 10, a first page of 7 items
                // disables load-more, while 10 items leaves it on.
                if (dataResult.list.size() < pageSize) {
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
            } else {
                // On later pages a null list ends loading. An empty list adds nothing and, being
                // shorter than pageSize, also disables load-more.
                if (dataResult.list == null) {
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                    return;
                } else {
                    // Weather is replaced only when the page carries it, so a later page without
                    // it keeps the header from the first page.
                    if (dataResult.weather != null) {
                        adapter.setWeatherBean(dataResult.weather);
                    }
                    adapter.addData(dataResult.list);
                    if (dataResult.list.size() < pageSize) {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadView.setLoadMoreEnabled(true);
                    }
                }
            }
            // After a first page, page becomes 1, so the next onLoadMore asks for the following
            // page.
            page++;
        } else {
            ShowUtils.toast("\u83b7\u53d6\u5931\u8d25\u8bf7\u91cd\u8bd5");
        }
    }

    /**
     * Fixes that are null or report a server error are ignored; every other fix is passed to
     * Commons.saveLocation.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null
                    && location.getLocType() != BDLocation.TypeServerError) {
                Commons.saveLocation(location);
            }
        }

        public void onConnectHotSpotMessage(String s, int i) {
        }
    };
}
