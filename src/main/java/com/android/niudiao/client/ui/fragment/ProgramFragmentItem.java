/*
 * Shows one tab's feed in a swipe-to-refresh, load-more list, with the title given to newInstance
 * selecting the API call, the cache entry and any extra behaviour. Loads start with
 * setRefreshing(true); the layout then calls onRefresh or onLoadMore, which go through
 * getDataByTitle to an Api observable whose result reaches dealResult on the main thread.
 * dealResult fills HomeAdapter, switches load more on or off, caches unfiltered first pages and
 * advances the shared page counter; getDataByCache replays that cache when the view is created. A
 * title-keyed flag map in GlobalConstants makes the automatic first refresh happen once per title
 * until a city change clears it. For three titles a shared list video player is stopped when its
 * row scrolls away or the tab is hidden, and getClassVideo fills two tag rows from the init data.
 */
package com.android.niudiao.client.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.api.result.InitResult;
import com.android.niudiao.client.bean.ClassBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.FishAreaBean;
import com.android.niudiao.client.event.CityEvent;
import com.android.niudiao.client.event.FishAreaSuccessEvent;
import com.android.niudiao.client.event.PostSuccessEvent;
import com.android.niudiao.client.service.LocationService;
import com.android.niudiao.client.ui.activity.VideoListActivity;
import com.android.niudiao.client.ui.adapter.HomeAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.Dimensions;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ScreenUtils;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SpUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ProgramFragmentItem extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_CLASSID = "classid";

    /**
     * Filled by the generated binder after the layout is inflated; its unbind sets them back to
     * null, which is why the event handlers check swipeToLoadView for null.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    @Bind(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @Bind(R.id.arrow)
    ImageView mArrow;
    @Bind(R.id.b_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.flowlayout)
    TagFlowLayout mBottomFlowLayout;

    /**
     * Matched against literal titles throughout, so it picks the endpoint, the cache key, whether
     * location runs and whether list videos can play.
     */
    private String mTitle;
    private HomeAdapter adapter;

    private LinearLayoutManager linearLayoutManager;

    int firstVisibleItem, lastVisibleItem;// 用于判断正在播放的视频是否滑出可见范围

    // fragment 对外并暴露创建fragment的方法
    public static ProgramFragmentItem newInstance(String title) {
        // Without ARG_CLASSID, onCreate replaces classid's initial empty string with null; every
        // later check uses TextUtils.isEmpty, which treats both alike.
        ProgramFragmentItem fragment = new ProgramFragmentItem();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-empty value makes this a single-category list: it refreshes at once, skips the cache
     * and never stores its pages.
     */
    private String classid = "";

    public static ProgramFragmentItem newInstance(String title, String classid) {
        ProgramFragmentItem fragment = new ProgramFragmentItem();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CLASSID, classid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so events can arrive while no view exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            classid = getArguments().getString(ARG_CLASSID);
        }
    }
    private LocationService locationService;
    @Override
    public void onStart() {
        super.onStart();
        // Location updates run only for the 钓点 tab, and only between onStart and onStop.
        if(mTitle!=null && mTitle.equals("钓点")){
            locationService = MainApplication.getInstance().locationService;
            // 注册监听
            locationService.registerListener(mListener);
            // 设置定位参数
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            // Started after the listener and options are set, so the first fix reaches mListener.
            locationService.start();// 定位SDK
        }
    }

    @Override
    public void onStop() {
        // Same title check as onStart, so locationService is only used here when onStart assigned
        // it.
        if(mTitle!=null && mTitle.equals("钓点")){
            locationService.unregisterListener(mListener); // 注销掉监听
            locationService.stop(); // 停止定位服务
        }
        super.onStop();
    }

    /**
     * 定位SDK监听函数，定位有效时保存定位结果
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only the server-error type is filtered out; every other non-null result is stored
            // through Commons.saveLocation.
            if (null != bdLocation && bdLocation.getLocType() != BDLocation.TypeServerError) {

                // 保存到location
                Commons.saveLocation(bdLocation);
            }
        }

        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }
    };

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(PostSuccessEvent event) {
        // Skipped while a refresh is already running, so repeated posts don't restart it.
        if (mTitle != null && mTitle.equals("江湖") && swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
            swipeToLoadView.setRefreshing(true);
        }
    }

    public void onEventMainThread(FishAreaSuccessEvent event) {
        // Same pattern as the post event, for the 钓点 tab after a fishing-area event.
        if (mTitle != null && mTitle.equals("钓点") && swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
            swipeToLoadView.setRefreshing(true);
        }
    }

    /**
     * A city change always reloads; with no view the show flag is cleared so the reload happens
     * once the view is shown. The new province id may still be replaced by the stored one in
     * getDataByTitle.
     */
    public void onEventMainThread(CityEvent event) {
        if (mTitle != null && mTitle.equals("钓点")) {
            provinceid = event.city.id;
            if(swipeToLoadView == null){
                GlobalConstants.getFragmentsShow().put(mTitle, false);
            } else {
                swipeToLoadView.setRefreshing(true);
            }
        }
    }
    /**
     * Defaults for the 钓点 request, used only when SpUtils holds no stored value; each request
     * writes the values it used back into these fields.
     */
    private String provinceid ="0";
    private String lat="40.00085115693";
    private String lng = "116.48629679103";
        @OnClick(R.id.arrow)
        public void onArrowClick(){
            // The arrow's selected state doubles as the expanded flag for the bottom tag panel.
            if (mArrow.isSelected()){
                mArrow.setSelected(false);
                mArrow.setImageResource(R.drawable.ic_arrow_down);
                mBottomLayout.setVisibility(View.GONE);
            }else {
                mArrow.setImageResource(R.drawable.ic_arrow_up);
                mArrow.setSelected(true);
                mBottomLayout.setVisibility(View.VISIBLE);
            }
        }

    @OnClick(R.id.buttonLayout)
    public void onHideButtonClick(){
        mArrow.setSelected(false);
        mArrow.setImageResource(R.drawable.ic_arrow_down);
        mBottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_fragment_program_item;
    }
    private LayoutInflater mInflater;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because getDataByCache passes results to dealResult, which
        // writes into the adapter initView creates.
        initView();
        getClassVideo();
        // A category list refreshes at once; with no class id the cached page is shown first, and
        // a refresh starts only if the tab is visible and its title is not yet flagged as shown.
        if(!TextUtils.isEmpty(classid)){
            swipeToLoadView.setRefreshing(true);
        }else {
            getDataByCache();
            if (getUserVisibleHint() &&
                    (GlobalConstants.getFragmentsShow().get(mTitle) == null || !(Boolean) GlobalConstants.getFragmentsShow().get(mTitle))) {
                GlobalConstants.getFragmentsShow().put(mTitle, true);
                swipeToLoadView.setRefreshing(true);
            }
        }

    }

    @Override
    public void onRefresh() {
        // Resetting page makes dealResult replace the list instead of appending to it.
        page = 0;
        getDataByTitle();
    }

    @Override
    public void onLoadMore() {
        // Uses the page that dealResult advanced after the last successful load.
        getDataByTitle();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && !TextUtils.isEmpty(mTitle)) {
            // Only when the shared player's tag equals this title is the video playing in this
            // list; it is released and its row redrawn without the player.
            if (getActivity() != null && ((BaseActivity) getActivity()).listVideoUtil.getPlayTAG().equals(mTitle)) {
                // 切换fragment如果正在播放视频停止
                int position = ((BaseActivity) getActivity()).listVideoUtil.getPlayPosition();
                ((BaseActivity) getActivity()).listVideoUtil.releaseVideoPlayer();
                adapter.notifyItemChanged(position);
            }
        }
        if (isVisibleToUser && !TextUtils.isEmpty(mTitle)) {
            // Entering view triggers one refresh per title until the flag is cleared; if the view
            // does not exist yet the flag stays unset, so onActivityCreated performs the first
            // refresh instead.
            if (GlobalConstants.getFragmentsShow().get(mTitle) == null ||
                    !(Boolean) GlobalConstants.getFragmentsShow().get(mTitle)) {
                // 视图创建完成并显示才发起刷新
                if (swipeToLoadView != null) {
                    // 设置当前fragment对应的标题show标志
                    GlobalConstants.getFragmentsShow().put(mTitle, true);
                    swipeToLoadView.setRefreshing(true);
                }
            }
        }
    }

    /**
     * 相关view的初始化
     */
    private void initView() {
        // 设置控件属性
        swipeToLoadView.setOnRefreshListener(this);
        // Both listeners are this fragment, so pulls go to onRefresh and onLoadMore.
        swipeToLoadView.setOnLoadMoreListener(this);
        //设置布局管理器
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置适配器
        adapter = new HomeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Called after the adapter is created because it configures that adapter.
        initListVideoUtil();
    }

    /**
     * 初始化ListVideoUtil
     */
    private void initListVideoUtil() {
        // 视频播放相关
        // 仅这三个界面支持列表视频播放
        if (mTitle.equals("资讯") || mTitle.equals("节目") || mTitle.equals("江湖")) {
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
                    //大于等于0说明有播放，且播放的是当前列表TAG
                    if (((BaseActivity) getActivity()).listVideoUtil.getPlayPosition() >= 0 &&
                            ((BaseActivity) getActivity()).listVideoUtil.getPlayTAG().equals(mTitle)) {
                        int position = ((BaseActivity) getActivity()).listVideoUtil.getPlayPosition();
                        // For example, with rows 3 to 7 visible and the video at position 9, both
                        // players are released and row 9 is rebound to show its cover again.
                        if (position < firstVisibleItem || position > lastVisibleItem) {
                            GSYVideoPlayer.releaseAllVideos();
                            ((BaseActivity) getActivity()).listVideoUtil.releaseVideoPlayer();
                            ProgramFragmentItem.this.adapter.notifyItemChanged(position);
                        }
                    }
                }
            });
        }
    }

    private void getDataByCache() {
        page = 0;
        // 优先从缓存中读取
        try {
            // Keyed by title only, which matches dealResult storing only lists without a class id.
            DataResult dataResult = (DataResult) ACache.get(getActivity()).getAsObject("titleclassid" + mTitle);
            if (dataResult != null) {
                dealResult(dataResult);
            }
        } catch (Exception e) {
            // 保存对象到本地 getAsObject 使用报类型转换错误
            ACache.get(getActivity()).remove("titleclassid" + mTitle);
        }
    }

    /**
     * 具体请求数据接口
     */
    private void getDataByTitle() {
       // page and pageSize are sent as strings; a title that matches none of the branches leaves
       // observable null and sends no request.
       Observable observable = null;
       if(mTitle.equals("资讯")){
           observable = Api.getInstance().homeAll(page + "", pageSize + "");
       }else if(mTitle.equals("节目")){
           observable = Api.getInstance().videoList(page + "", pageSize + "", classid);
       }else if(mTitle.equals("江湖")){
           observable = Api.getInstance().topicNewList(page + "", pageSize + "");
       }else if(mTitle.equals("赛事")){
          observable = Api.getInstance().matchesList(page + "", pageSize + "");
       }else if(mTitle.equals("钓点")){
           // Stored values take precedence over the fields, including a province id just set by a
           // city event.
           provinceid = SpUtils.getString("niudao_auth_fish_area_province_id",provinceid);
           lat = SpUtils.getString("niudao_auth_lat",lat);
           lng = SpUtils.getString("niudao_auth_lon",lng);
           observable = Api.getInstance().fishareaList(provinceid, lng,lat, page + "", pageSize + "");
       }
       if(observable != null){
           // The request runs on the io scheduler and results arrive on the main thread because
           // both handlers touch views; each handler stops both indicators first.
           Disposable disposable = observable.subscribeOn(Schedulers.io())
                   .unsubscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Consumer<DataResult>() {
                       @Override
                       public void accept(DataResult dataResult) throws Exception {
                           swipeToLoadView.setLoadingMore(false);
                           swipeToLoadView.setRefreshing(false);
                           dealResult(dataResult);
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                           throwable.printStackTrace();
                           Log.e("FragmentItem","throwable"+throwable);
                           swipeToLoadView.setLoadingMore(false);
                           swipeToLoadView.setRefreshing(false);
                           ShowUtils.toast("获取失败请重试");
                       }
                   });
           addDisposable(disposable);
       }
    }

    /**
     * 处理请求结果集
     *
     * @param dataResult
     */
    private void dealResult(DataResult dataResult) {
        // Handles both network results and the cached page from getDataByCache.
        if (dataResult == null) {
            ShowUtils.toast("获取失败请重试");
        }else if(dataResult.status == 0){
            // For example, if pageSize were 10: a first page of 10 items replaces the list,
            // enables load more and sets page to 1; a next page of 4 is appended, disables load
            // more and sets page to 2.
            if (page == 0) {
                // 首次拿到数据设置适配器
                if (dataResult.list == null || dataResult.list.size()==0) {
                    if(mTitle.equals("钓点")){
                        adapter.getData().clear();
                        if(dataResult.weather != null){
                            adapter.setWeatherBean(dataResult.weather);
                            FirstPageItem firstPageItem = new FirstPageItem();
                            firstPageItem.fisharea = new FishAreaBean();
                            adapter.getData().add(firstPageItem);
                        }
                        adapter.notifyDataSetChanged();
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setLoadMoreEnabled(false);
                        ACache.get(getActivity()).put("titleclassid"+mTitle, dataResult);
                    }
                    // 获取失败
                    ShowUtils.toast(dataResult.list == null ? "获取失败请重试" : "暂无数据");
                    return;
                }
                // cache
                if (TextUtils.isEmpty(classid)) {
                    ACache.get(getActivity()).put("titleclassid"+mTitle, dataResult);
                }
                adapter.setWeatherBean(dataResult.weather);
                adapter.getData().clear();
                adapter.addData(dataResult.list);
                // A page shorter than pageSize means the server has no more rows.
                if (dataResult.list.size() < pageSize) {
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
            } else {
                // 返回的list是null，关闭加载更多功能
                if (dataResult.list == null) {
                    // 没有更多数据
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                    return;
                }
                if (dataResult.weather != null) {
                    adapter.setWeatherBean(dataResult.weather);
                }
                adapter.addData(dataResult.list);
                if (dataResult.list.size() < pageSize) {
                    // 没有更多数据
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
            }
            // Reached only after status 0 with a non-empty first page or a non-null later page.
            page++;
        }else {
            ShowUtils.toast("获取失败请重试");
        }

    }

    /**
     * 设置分类标签：一行放得下的放在顶部FlowLayout，其余放在可展开的底部FlowLayout
     */
    private void setClassData(List<ClassBean> data){
        // Kept in a field because the tag adapters' getView uses it when they build their views.
        mInflater = LayoutInflater.from(getContext());
        Resources r = this.getResources();
        // Converts dp to pixels for the current screen; at density 2, 9 dp becomes 18 px.
        float paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                9, r.getDisplayMetrics());
        float paddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                7, r.getDisplayMetrics());
        float testSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                14, r.getDisplayMetrics());
        float imageSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                25, r.getDisplayMetrics());

        final List<ClassBean> topList = new ArrayList<>();
        final List<ClassBean> bottomList = new ArrayList<>();

        // The available width is the screen width minus room for the 25 dp arrow. The code treats
        // 0 as "all tags on top"; otherwise indices up to and including size go on top, so size 3
        // with 8 tags puts 4 on top and 4 in the bottom panel.
        int size = ScreenUtils.getClassBeanIndex(data,paddingLeft,paddingRight,testSize, Dimensions.getWidth(getContext())-imageSize);
        if (size == 0){
            // 所以全部显示
            mArrow.setVisibility(View.GONE);
            topList.addAll(data);
        }else {
            mArrow.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                if(i <= size){
                    topList.add(data.get(i));
                }else {
                    bottomList.add(data.get(i));
                }
            }
        }

        // With a selection limit of 0, tags never stay selected; a click clears the other row's
        // selection and opens the category list.
        mFlowLayout.setMaxSelectCount(0);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener(){
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mBottomFlowLayout.getAdapter().setSelectedList(new HashSet<Integer>());
                ClassBean bean = (ClassBean) mFlowLayout.getAdapter().getItem(position);
                // 跳转到列表页
                VideoListActivity.start(getActivity(), bean.name, bean.id);
                return false;
            }
        });
        mBottomFlowLayout.setMaxSelectCount(0);
        mBottomFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener(){
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mFlowLayout.getAdapter().setSelectedList(new HashSet<Integer>());
                ClassBean bean = (ClassBean) mBottomFlowLayout.getAdapter().getItem(position);
                // 跳转到列表页
                VideoListActivity.start(getActivity(), bean.name, bean.id);
                return false;
            }
        });
        mFlowLayout.setAdapter(new TagAdapter<ClassBean>(topList) {

            @Override
            public View getView(FlowLayout parent, int position, ClassBean classBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_layout_item,
                        mFlowLayout, false);
                tv.setText(classBean.name);
                return tv;
            }
        });
        mBottomFlowLayout.setAdapter(new TagAdapter<ClassBean>(bottomList) {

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
     * Looks for the class data first in memory, then in the disk cache, and only then on the
     * network; any source found fills the tag rows.
     */
    private void getClassVideo(){
        if(GlobalConstants.initResult == null || GlobalConstants.initResult.classvideo == null){
            GlobalConstants.initResult = (InitResult) ACache.get(MainApplication.getInstance()).getAsObject("niudao_init_data");
        }
        if(GlobalConstants.initResult != null && GlobalConstants.initResult.classvideo != null){
            setClassData(GlobalConstants.initResult.classvideo);
            return;
        }
        // On success the init data is kept in GlobalConstants and on disk, so later fragments skip
        // the request; both the success and error paths dismiss the loading dialog.
        HttpHelper.getInstance().initMobile(new Observer<InitResult>() {
           @Override
           public void onSubscribe(Disposable d) {}
           @Override
           public void onNext(InitResult dataResult) {
               DialogHelper.dismissLoadingDialog();
               if(dataResult!=null && dataResult.status == 0){
                   GlobalConstants.initResult = dataResult;
                   setClassData(GlobalConstants.initResult.classvideo);
                   // cache 客户端初始化数据
                   ACache.get(MainApplication.getInstance()).put("niudao_init_data", dataResult);
               }else {
                   ShowUtils.toast("获取数据失败");
               }
           }

           @Override
           public void onError(Throwable e) {
               DialogHelper.dismissLoadingDialog();
               ShowUtils.toast("获取数据失败");
           }

           @Override
           public void onComplete() {}
        });
    }
}
