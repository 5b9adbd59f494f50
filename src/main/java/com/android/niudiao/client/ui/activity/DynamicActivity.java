/*
 * Shows a match's topic feed. On creation it reads the saved match JSON from preferences to get
 * the match id, fetches that match's topics, and turns each topic into parallel topic, user, image
 * and content lists for DynamicAdapter. Pull-to-refresh, the two EventBus events and the adapter's
 * notify callback all lead back to getdata or to redrawing the list. Load-more only reports that
 * nothing more exists. The add button opens login or the write screen, depending on login state.
 * If the network check in onCreate fails, the method returns before goodsid, the listeners and the
 * first fetch are set up.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.MatchesInfoResult;
import com.android.niudiao.client.bean.ContentsBean;
import com.android.niudiao.client.bean.SearchTopicBean;
import com.android.niudiao.client.bean.SearchUser;
import com.android.niudiao.client.bean.TopicMatchesBean;
import com.android.niudiao.client.event.DynamicEvent;
import com.android.niudiao.client.event.NotifyEvent;
import com.android.niudiao.client.ui.adapter.DynamicAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ShowUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DynamicActivity extends BaseActivity implements DynamicAdapter.Notify, OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.dynamic_rv)
    RecyclerView dynamic_rv;
    /**
     * Raw JSON read from preferences in onCreate; it is only used there to derive goodsid.
     */
    private String result;
    /**
     * The four lists contentslist, userlist, newslist and imgsList2 are rebuilt together in
     * dealResult and passed to one adapter, so index i in each describes the same feed item.
     */
    private List<ContentsBean> contentslist;
    /**
     * Match id as a string, taken from the stored match JSON and sent with every topicMatches
     * request; it stays null if onCreate returned at the network check.
     */
    private String goodsid;
    private String mTitle;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    private DynamicAdapter adapter;
    /**
     * Reset to 0 at each fetch and raised by one after a non-empty response; load-more does not
     * read it.
     */
    private int page;
    private List<SearchUser> userlist;
    private List<SearchTopicBean> newslist;
    /**
     * Image URL lists, one entry per topic, kept aligned with newslist.
     */
    private List<List<String>> imgsList2;
    /**
     * Scratch list for the topic being converted; a new one is made only for topics that carry an
     * image list.
     */
    private List<String> imgsList;

    /**
     * Opens the screen with the slide-left transition, on top of the caller's task.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, DynamicActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Same as start, but the new-task and clear-task flags make this screen the only activity in a
     * fresh task.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, DynamicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("", null, "赛事动态", "", null);
        backLl.setVisibility(View.VISIBLE);
        //为添加页面添加监听
        if (!isNetworkConnected(MainApplication.getContext())) {
            ShowUtils.toast("请检查网络连接");
            return;
        }
        // Registered for DynamicEvent and NotifyEvent, both handled on the main thread by the
        // onEventMainThread methods.
        EventBus.getDefault().register(this);
        // The stored MatchesInfoResult JSON is parsed from the Goodsid preferences, and its data
        // id becomes goodsid, e.g. id 42 gives "42".
        SharedPreferences goodsid = getSharedPreferences("Goodsid", 0);
        result = goodsid.getString("result_goodsid", "");
        Gson gson = new Gson();
        MatchesInfoResult infoResult = gson.fromJson(result, MatchesInfoResult.class);
        MatchesInfoResult.DataBean result = infoResult.getData();
        int id = result.getId();
        this.goodsid = String.valueOf(id);
        // The add button checks the network first, then login: logged-out users go to phone login,
        // logged-in users go to the write page.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNetworkConnected(MainApplication.getContext())) {
                    ShowUtils.toast("请检查网络连接");
                    return;
                }
                if (!GlobalConstants.isLogin()) {
                    //跳转到登陆的页面
                    PhoneLoginActivity.start(DynamicActivity.this);
                    return;
                }
                //如果登陆了跳转到编辑页面
                DynamicWriteActivity.start(DynamicActivity.this);
            }
        });
        // Both swipe gestures are routed to this activity's onRefresh and onLoadMore.
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        getdata();
    }


    /**
     * A refresh request from elsewhere in the app switches the layout into its refreshing state,
     * which shows the indicator and starts a reload through onRefresh. It is skipped when a
     * refresh is already running or after the views were unbound.
     */
    public void onEventMainThread(DynamicEvent event) {
        if (swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
            swipeToLoadView.setRefreshing(true);
        }
    }

    /**
     * Fetches all topics for goodsid on an IO thread and handles the result on the main thread.
     * The subscription goes to addDisposable so it is released together with the activity.
     */
    private void getdata() {
        // Every fetch restarts the counter from the first page.
        page = 0;
        Observable<TopicMatchesBean> data = Api.getInstance().topicMatches(goodsid);
        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TopicMatchesBean>() {
                    @Override
                    public void accept(TopicMatchesBean bean) throws Exception {
                        // Both indicators are stopped before the data is handled, whichever
                        // gesture started the request.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (swipeToLoadView != null) {
                            swipeToLoadView.setLoadingMore(false);
                            swipeToLoadView.setRefreshing(false);
                        }
                        ShowUtils.toast("获取失败请重试");
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Converts a TopicMatchesBean into the four parallel lists and installs a new adapter. A null
     * bean only shows the failure toast; an empty list leaves the current adapter and page
     * untouched.
     */
    private void dealResult(TopicMatchesBean bean) {
        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
        } else {
            // Lists are rebuilt only when the server returned items, so the old feed stays on
            // screen otherwise.
            if (bean.getList().size() > 0) {
                userlist = null;
                userlist = new ArrayList<>();
                newslist = null;
                newslist = new ArrayList<>();
                imgsList2 = null;
                imgsList2 = new ArrayList<>();
                imgsList = null;
                contentslist = null;
                contentslist = new ArrayList<ContentsBean>();

                // For a non-zero status the lists are rebuilt but no adapter is created, so the
                // old adapter keeps showing its earlier data.
                if (bean.getStatus() == 0) {
                    List<TopicMatchesBean.ListBean> list = bean.getList();
                    //处理topic返回的数据
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            SearchTopicBean searchtopic = new SearchTopicBean();
                            SearchUser user = new SearchUser();
                            ContentsBean contentBean = new ContentsBean();

                            TopicMatchesBean.ListBean listBean = list.get(i);
                            TopicMatchesBean.ListBean.TopicBean topic = listBean.getTopic();
                            TopicMatchesBean.ListBean.UserBean listUser = listBean.getUser();
                            //用户信息
                            String userid = listUser.getId();
                            String icon = listUser.getIcon();
                            String username = listUser.getUsername();
                            String honour = listUser.getHonour();
                            //topic信息
                            List<TopicMatchesBean.ListBean.TopicBean.ContentsBean> contents = topic.getContents();
                            // Only the first content entry's text and type are kept for each
                            // topic.
                            if (contents != null && contents.size() != 0) {
                                String text = contents.get(0).getText();
                                int type = contents.get(0).getType();
                                contentBean.setText(text);
                                contentBean.setType(type);
                                contentslist.add(contentBean);

                            } else {
                                // A topic without contents still gets a placeholder of type 88
                                // with empty text and URL, which keeps contentslist the same
                                // length as newslist.
                                ContentsBean contentsBean = new ContentsBean();
                                contentsBean.setType(88);
                                contentsBean.setMatchesUrl("");
                                contentsBean.setText("");
                                contentslist.add(contentsBean);
                            }
                            String id = topic.getId();
                            String title = topic.getTitle();
                            String content = topic.getContent();
                            String cmtcount = topic.getCmtcount();
                            String supportcount = topic.getSupportcount();
                            String showdate = topic.getShowdate();
                            String pubtoall = topic.getPubtoall();
                            String coverimg = topic.getCoverimg();
                            String type = topic.getType();
                            boolean has_support = topic.isHas_support();
                            //处理图片
                            List<TopicMatchesBean.ListBean.TopicBean.ImgsBean> imgs = topic.getImgs();
                            // Null image entries are skipped, so a topic with two images, one of
                            // them null, yields a one-URL list.
                            if (imgs != null) {
                                imgsList = new ArrayList<>();
                                for (int k = 0; k < imgs.size(); k++) {
                                    TopicMatchesBean.ListBean.TopicBean.ImgsBean imgsBean = imgs.get(k);
                                    if (imgsBean != null) {
                                        String imgurl = imgsBean.getImgurl();
                                        //加入到链表中
                                        imgsList.add(imgurl);
                                    }
                                }
                            } else {
                                imgsList = null;
                            }
                            // A topic without an image list adds null here.
                            imgsList2.add(imgsList);
                            searchtopic.setId(id);
                            searchtopic.setTitle(title);
                            searchtopic.setContent(content);
                            searchtopic.setCmtcount(cmtcount);
                            searchtopic.setSupportcount(supportcount);
                            searchtopic.setShowdate(showdate);
                            searchtopic.setPubtoall(pubtoall);
                            searchtopic.setCoverimg(coverimg);
                            searchtopic.setType(type);
                            searchtopic.setHas_support(has_support);
                            user.setHonour(honour);
                            user.setIcon(icon);
                            user.setUsername(username);
                            user.setId(userid);
                            userlist.add(user);
                            newslist.add(searchtopic);
                        }
                    }

                    // A fresh adapter and layout manager are installed on each successful load,
                    // replacing the whole feed rather than appending to it.
                    adapter = null;
                    adapter = new DynamicAdapter(newslist, this, imgsList2, userlist, contentslist);
                    adapter.setnotifyClient(this);
                    dynamic_rv.setLayoutManager(new LinearLayoutManager(this));
                    dynamic_rv.setAdapter(adapter);
                }

                // Counts successful non-empty responses; getdata resets it to 0 first, so after
                // one refresh it is 1.
                page++;
            }
        }
    }

    @Override
    protected int provideLayout() {
        return R.layout.dynamic_layout;
    }

    /**
     * Called back by DynamicAdapter once registered through setnotifyClient, and redraws every
     * row. It relies on dealResult having installed the adapter first.
     */
    @Override
    public void setnotify() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Unbinding nulls the ButterKnife view fields, which is why the event handlers check
     * swipeToLoadView for null.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Pull-down reloads the whole feed from page 0.
     */
    @Override
    public void onRefresh() {
        getdata();
    }

    /**
     * No further page is fetched. The toast says there are no more posts, and both indicators are
     * stopped so the layout returns to rest.
     */
    @Override
    public void onLoadMore() {
        Toast.makeText(this, "没有更多动态了...", Toast.LENGTH_SHORT).show();
        swipeToLoadView.setLoadingMore(false);
        swipeToLoadView.setRefreshing(false);
    }

    /**
     * Returns true only when a non-null context yields an active network that reports itself
     * available; no active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Same reaction as the DynamicEvent handler: a NotifyEvent starts a refresh unless one is
     * already running or the views are unbound.
     */
    @MainThread
    public void onEventMainThread(NotifyEvent event) {
        if (swipeToLoadView != null && !swipeToLoadView.isRefreshing()) {
            swipeToLoadView.setRefreshing(true);
        }
    }
}
