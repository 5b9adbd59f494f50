/*
 * Shows the user's collected items in a paged, pull-to-refresh list that can be narrowed by a
 * content-type filter picked from a dropdown popup. Refresh resets the page counter and load-more
 * keeps it. Both end in getData, which cancels any earlier request, asks the API for that page and
 * type, and passes the reply to dealResult on the main thread. dealResult replaces or extends the
 * list shared with the adapter, and it advances the page only when the reply holds a list.
 * Choosing a different filter empties the list and starts a refresh, so the shown items always
 * match the type field.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.Tag;
import com.android.niudiao.client.ui.adapter.MyCollectAdapter;
import com.android.niudiao.client.ui.adapter.PopWindowAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.view.ptr.ArtLiveSwipeToLoadView;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.tv_filter)
    TextView tvFilter;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.rl_filter)
    RelativeLayout rlFilter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.video_full_container)
    FrameLayout videoFullContainer;

    /**
     * Id of the selected filter tag, sent as the first argument of myCollectList; "0" matches the
     * first tag built in initPopupWindow, so the first request and the default filter agree.
     */
    private String type = "0";
    /**
     * The one backing list, passed by reference to MyCollectAdapter; it is always changed in place
     * and followed by notifyDataSetChanged, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<FirstPageItem> list = new ArrayList<>();
    private MyCollectAdapter mAdapter;
    /**
     * Filter tags in display order; a row position in mSortList indexes straight into this list in
     * the item click handler.
     */
    private List<Tag> sortTag;
    private ListView mSortList;
    protected PopupWindow mSortPopWindow;
    /**
     * The latest list request, kept so the next getData can cancel it before starting another,
     * which stops an older reply from landing after a newer one.
     */
    private Disposable disposable;

    /**
     * Takes an Activity rather than a Context because overridePendingTransition, which sets the
     * slide-left animation, exists only on Activity.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        initDisplay();
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_my_collection;
    }

    /**
     * Order matters: listVideoUtil must be set up before MyCollectAdapter is built because the
     * adapter receives it, and the popup must exist before the filter row can be tapped.
     */
    private void initDisplay() {
        setTabBar("", null, "我的收藏", "", null);
        backLl.setVisibility(View.VISIBLE);
        rlFilter.setOnClickListener(this);
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);

        listVideoUtil = new ListVideoUtil(this);
        // Full-screen video playback is drawn into the bound video_full_container, with the status
        // and action bars hidden.
        listVideoUtil.setFullViewContainer(videoFullContainer);
        listVideoUtil.setHideStatusBar(true);
        listVideoUtil.setHideActionBar(true);
        listVideoUtil.setCachePath(new File(FileUtils.getPath()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyCollectAdapter(this, listVideoUtil, list);
        recyclerView.setAdapter(mAdapter);
        initPopupWindow();
        // No direct getData call is made; starting the refresh indicator is what leads to
        // onRefresh, which loads the first page.
        swipeToLoadView.setRefreshing(true);
    }

    /**
     * Builds seven fixed tags with ids "0" to "6", whose order sets both the rows shown and the
     * ids sent as type. It then wires a full-screen dimmed popup that lists them.
     */
    protected void initPopupWindow() {
        sortTag = new ArrayList<>();

        Tag tagAll = new Tag();
        tagAll.id = "0";
        tagAll.name = "全部";

        Tag tagArticle = new Tag();
        tagArticle.id = "1";
        tagArticle.name = "文章";

        Tag tagVideo = new Tag();
        tagVideo.id = "2";
        tagVideo.name = "视频";

        Tag tagJianghu = new Tag();
        tagJianghu.id = "3";
        tagJianghu.name = "江湖";

        Tag tagEquipment = new Tag();
        tagEquipment.id = "4";
        tagEquipment.name = "装备";

        Tag tagCompetition = new Tag();
        tagCompetition.id = "5";
        tagCompetition.name = "赛事";

        Tag tagFishingSpot = new Tag();
        tagFishingSpot.id = "6";
        tagFishingSpot.name = "钓点";

        sortTag.add(tagAll);
        sortTag.add(tagArticle);
        sortTag.add(tagVideo);
        sortTag.add(tagJianghu);
        sortTag.add(tagEquipment);
        sortTag.add(tagCompetition);
        sortTag.add(tagFishingSpot);

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View sortWindow = inflater.inflate(R.layout.popupwindow, null);
        mSortList = (ListView) sortWindow.findViewById(R.id.lv_popup_list);
        mSortPopWindow = new PopupWindow(sortWindow);

        // The window fills the screen, so a tap on its root outside the list rows dismisses it.
        sortWindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSortPopWindow.dismiss();
            }
        });
        mSortList.setAdapter(new PopWindowAdapter(this, sortTag));
        mSortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is cleared only when the type really changes; picking the same tag
                // keeps the items on screen, and the refresh below reloads page 0, which replaces
                // them if results come back.
                if (!type.equals(sortTag.get(position).id)) {
                    type = sortTag.get(position).id;
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                }
                tvFilter.setText(sortTag.get(position).name);
                // Puts the arrow back to pointing down directly, because the selection closes the
                // popup by code.
                ivFilter.setBackgroundResource(R.drawable.icon_next_down);
                mSortPopWindow.dismiss();
                // Starts a refresh for the new or repeated filter; onRefresh then resets the page
                // to 0.
                swipeToLoadView.setRefreshing(true);
            }
        });
        // Both sizes are MATCH_PARENT so the popup, dropped below the divider, covers the rest of
        // the screen as a dimmed layer.
        mSortPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mSortPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景
        mSortPopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black));
        // 153 out of 255 makes the black background about 60% opaque.
        mSortPopWindow.getBackground().setAlpha(153);// 设置背景透明度
        // Focusable plus outside-touchable lets the back key and outside taps close the popup as
        // well.
        mSortPopWindow.setFocusable(true);
        mSortPopWindow.setOutsideTouchable(true);

        // Every way of closing the popup comes through here, so the arrow always ends up pointing
        // down.
        mSortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ivFilter.setBackgroundResource(R.drawable.icon_next_down);

            }
        });
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_filter:
                // The filter row toggles the popup: open shows the up arrow, closed shows the down
                // arrow.
                if (mSortPopWindow.isShowing()) {
                    ivFilter.setBackgroundResource(R.drawable.icon_next_down);
                    mSortPopWindow.dismiss();
                } else {
                    mSortPopWindow.showAsDropDown(divider);
                    ivFilter.setBackgroundResource(R.drawable.icon_next_up);
                }
                break;
            case R.id.back_ll:
                finishActivity();
                break;
        }
    }

    /**
     * Loads one page of collections for the current type and page; used both for refresh and for
     * load-more.
     */
    private void getData() {
        // Cancels a request that is still running, for example a load-more that is still pending
        // when a filter refresh starts.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // page and pageSize are turned into strings by concatenating them with an empty string.
        Observable<DataResult> observable = Api.getInstance().myCollectList(type, "" + page, "" + pageSize);
        // The call runs on the io scheduler and the result comes back on the main thread. Both
        // callbacks stop both indicators because either a refresh or a load-more may have started
        // this call.
        disposable = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataResult>() {
                    @Override
                    public void accept(DataResult result) throws Exception {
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

    /**
     * Status 0 counts as success. Page 0 replaces the list, and later pages append to it. Any
     * failure shows a toast and leaves page unchanged, so a retry asks for the same page again.
     */
    private void dealResult(DataResult result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else if (result.status == 0) {
            if (page == 0) {
                if (result.list != null && result.list.size() != 0) {
                    list.clear();
                    list.addAll(result.list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null list is reported as a failure, while an empty list shows the no-data
                    // message; in both cases page stays 0.
                    ShowUtils.toast(result.list == null ? "获取失败请重试" : "暂无数据");
                    return;
                }
                // A short page means no more data; for example, with pageSize 10 a reply of 7
                // items gives 7 < 10, so load-more is turned off, and a full reply of 10 keeps it
                // on.
                if (result.list.size() < pageSize) {
                    swipeToLoadView.setLoadingMore(false);
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
            } else {
                // An empty but non-null list still counts here. Nothing is appended, load-more is
                // switched off because 0 < pageSize, and the page still advances.
                if (result.list != null) {
                    list.addAll(result.list);
                    mAdapter.notifyDataSetChanged();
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
            // Advanced only after a page was taken in; for example, after page 0 loads, page
            // becomes 1 and the next onLoadMore requests page 1.
            page++;
        } else {
            ShowUtils.toast("获取失败请重试");
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes dealResult replace the list instead of appending to it.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        getData();
    }
}
