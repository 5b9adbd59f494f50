/*
 * Shows search results, fetched with "3" as the second SearchList argument, as topic rows; each
 * row has its author, first content entry and image URLs, with pull-to-refresh and load-more.
 * getdata requests page 0, and dealResult replaces four parallel lists and builds a new
 * SearchTopicAdapter. onLoadMore goes through getRefreshData to dealResult2, which appends to
 * those same lists. The adapter calls back through setnotify. EventBus registration happens in
 * onCreateView and is undone only in onDestroy, so delete events can arrive while no view is
 * bound.
 */
package com.android.niudiao.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.bean.ContentsBean;
import com.android.niudiao.client.bean.SearchListBean;
import com.android.niudiao.client.bean.SearchTopicBean;
import com.android.niudiao.client.bean.SearchUser;
import com.android.niudiao.client.event.DelTopicSuccessEvent;
import com.android.niudiao.client.ui.adapter.SearchTopicAdapter;
import com.android.niudiao.client.util.ShowUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the refresh and load-more listener for swipeToLoadView, and as the Notify client that
 * dealResult hands to each new adapter.
 */
public class SearchTopicFragment extends BaseFragment implements OnRefreshListener, SearchTopicAdapter.Notify, OnLoadMoreListener {

    /**
     * Error consumer shared by both requests. Page and the lists are left as they were, so
     * retrying requests the same page again.
     */
    private final Consumer<Throwable> onLoadError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            swipeToLoadView.setLoadingMore(false);
            swipeToLoadView.setRefreshing(false);
            ShowUtils.toast("获取失败请重试");
        }
    };

    @Override
    protected int provideLayout() {
        // Uses the same layout as the news search, so it needs the same search_rv and
        // swipeToLoadView ids that the binder requires.
        return R.layout.fragment_search_news;
    }

    private String mTitle;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    @Bind(R.id.search_rv)
    RecyclerView searchRv;
    /**
     * newslist, userlist, contentslist and imgsList2 run in parallel: each item adds exactly one
     * entry to each, so index i in all four describes the same topic. They stay null until the
     * first reply with status 0 and a non-empty list, because onCreateView does not create them.
     */
    private List<SearchTopicBean> newslist;
    private List<SearchUser> userlist;
    private List<ContentsBean> contentslist;
    /**
     * Scratch field reassigned for every item; it may be null, and that null is what goes into
     * imgsList2.
     */
    private List<String> imgsList;
    private List<List<String>> imgsList2;
    private String search_text;
    private SearchTopicAdapter adapter;
    /**
     * Page to send next. getdata resets it to 0, and it advances after any non-null, non-empty
     * reply. The first load sends 0 and leaves 1, so the first load-more sends 1.
     */
    private int page;

    /**
     * Stores the title and search text under "title" and "text"; onCreateView reads them back, and
     * onEventMainThread compares the title.
     */
    public static SearchTopicFragment newInstance(String title, String text) {
        SearchTopicFragment fragment = new SearchTopicFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registration is attempted on every view creation and skipped when already registered;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            // With no arguments, both fields stay null, and a null mTitle makes the delete-event
            // handler do nothing.
            search_text = getArguments().getString("text");
        }
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        // The first load runs on every view creation.
        getdata();
        return rootView;
    }

    /**
     * Fresh load from page 0; dealResult replaces all rows with the reply.
     */
    private void getdata() {
        page = 0;
        Observable<SearchListBean> data = Api.getInstance().SearchList(search_text, "3", "" + page);
        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchListBean>() {
                    @Override
                    public void accept(SearchListBean bean) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(bean);
                    }
                }, onLoadError);
        addDisposable(disposable);
    }

    /**
     * Rebuilds the rows from one reply. A null reply shows a toast and leaves page as it was, and
     * an empty list returns without advancing page. With status 0 and items, all four lists are
     * replaced by new ones and each item is converted. A new adapter, wired to this fragment as
     * Notify client, is then set on searchRv with a new layout manager. With items but a non-zero
     * status, the lists and adapter stay as they were, yet page still advances.
     */
    private void dealResult(SearchListBean bean) {
        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
            return;
        } else {
            // The lists are replaced only once the reply is known to be non-empty and successful.
            // Setting them to null first has no effect, because each is reassigned on the next line.
            if (bean.getList().size() > 0 && bean.getStatus() == 0) {
                userlist = null;
                userlist = new ArrayList<>();
                newslist = null;
                newslist = new ArrayList<>();
                imgsList2 = null;
                imgsList2 = new ArrayList<>();
                imgsList = null;
                contentslist = null;
                contentslist = new ArrayList<>();
            } else if (bean.getList().size() <= 0) {
                return;
            }
            if (bean.getStatus() == 0) { // 成功
                List<SearchListBean.ListBean> list = bean.getList();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SearchTopicBean searchtopic = new SearchTopicBean();
                        SearchUser user = new SearchUser();
                        ContentsBean contentBean = new ContentsBean();
                        SearchListBean.ListBean listBean = list.get(i);
                        SearchListBean.ListBean.TopicBean topic = listBean.getTopic();
                        // Each topic's user supplies the id, icon, username and honour for the
                        // SearchUser at the same index.
                        SearchListBean.ListBean.TopicBean.UserBean user1 = topic.getUser();
                        String userid = user1.getId();
                        String icon = user1.getIcon();
                        String username = user1.getUsername();
                        String honour = user1.getHonour();
                        List<SearchListBean.ListBean.TopicBean.ContentsBean> contents = topic.getContents();

                        // Only the first content entry is used, and only when its matchesUrl is
                        // non-null. Otherwise a placeholder with type 88 and empty strings is
                        // added, so contentslist still gets exactly one entry per item.
                        if (contents != null && contents.size() != 0 && contents.get(0).getMatchesUrl() != null) {
                            String matchesUrl = contents.get(0).getMatchesUrl();
                            String text = contents.get(0).getText();
                            int type = contents.get(0).getType();
                            contentBean.setMatchesUrl(matchesUrl);
                            contentBean.setText(text);
                            contentBean.setType(type);
                            contentslist.add(contentBean);
                        } else {
                            ContentsBean contentBean2 = new ContentsBean();
                            contentBean2.setType(88);
                            contentBean2.setMatchesUrl("");
                            contentBean2.setText("");
                            contentslist.add(contentBean2);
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
                        List<SearchListBean.ListBean.TopicBean.ImgsBeanXXX> imgs = topic.getImgs();
                        // When imgs is null, imgsList is reset to null, and null is added for
                        // this item.
                        imgsList = null;
                        if (imgs != null) {
                            imgsList = new ArrayList<>();
                            for (int k = 0; k < imgs.size(); k++) {
                                SearchListBean.ListBean.TopicBean.ImgsBeanXXX imgsBean = imgs.get(k);
                                if (imgsBean != null) {
                                    String imgurl = imgsBean.getImgurl();
                                    imgsList.add(imgurl);
                                }
                            }
                        }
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
                adapter = null;
                // A new adapter is built on every successful fresh load; setnotifyClient lets it
                // call setnotify on this fragment.
                adapter = new SearchTopicAdapter(newslist, getActivity(), imgsList2, userlist, contentslist);
                adapter.setnotifyClient(this);
                searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                searchRv.setAdapter(adapter);
            }
            // Advances for every non-null, non-empty reply, whatever its status.
            page++;
        }
    }

    /**
     * Appends one load-more reply to the lists built by dealResult. It is reached only through
     * onLoadMore, whose adapter check means the lists and adapter already exist. A null reply
     * shows a toast and keeps page. An empty list shows the no-more-data toast and keeps page, so
     * the next load-more asks for the same page. With status 0, items are converted as in
     * dealResult and the adapter is notified; with any other status nothing is added, but page
     * still advances.
     */
    private void dealResult2(SearchListBean bean) {
        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
            return;
        } else {
            if (bean.getList().size() <= 0) {
                ShowUtils.toast("暂无更多数据...");
                return;
            }
            if (bean.getStatus() == 0) { // 成功
                List<SearchListBean.ListBean> list = bean.getList();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SearchTopicBean searchtopic = new SearchTopicBean();
                        SearchUser user = new SearchUser();
                        ContentsBean contentBean = new ContentsBean();
                        SearchListBean.ListBean listBean = list.get(i);
                        SearchListBean.ListBean.TopicBean topic = listBean.getTopic();
                        SearchListBean.ListBean.TopicBean.UserBean user1 = topic.getUser();
                        String userid = user1.getId();
                        String icon = user1.getIcon();
                        String username = user1.getUsername();
                        String honour = user1.getHonour();
                        List<SearchListBean.ListBean.TopicBean.ContentsBean> contents = topic.getContents();

                        // Same first-content rule as in dealResult, which keeps contentslist at
                        // one entry per item.
                        if (contents != null && contents.size() != 0 && contents.get(0).getMatchesUrl() != null) {
                            String matchesUrl = contents.get(0).getMatchesUrl();
                            String text = contents.get(0).getText();
                            int type = contents.get(0).getType();
                            contentBean.setMatchesUrl(matchesUrl);
                            contentBean.setText(text);
                            contentBean.setType(type);
                            contentslist.add(contentBean);
                        } else {
                            ContentsBean contentBean2 = new ContentsBean();
                            contentBean2.setType(88);
                            contentBean2.setMatchesUrl("");
                            contentBean2.setText("");
                            contentslist.add(contentBean2);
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
                        List<SearchListBean.ListBean.TopicBean.ImgsBeanXXX> imgs = topic.getImgs();
                        imgsList = null;
                        if (imgs != null) {
                            imgsList = new ArrayList<>();
                            for (int k = 0; k < imgs.size(); k++) {
                                SearchListBean.ListBean.TopicBean.ImgsBeanXXX imgsBean = imgs.get(k);
                                if (imgsBean != null) {
                                    String imgurl = imgsBean.getImgurl();
                                    imgsList.add(imgurl);
                                }
                            }
                        }
                        // Appended after the entries from earlier pages, so the indices carry on
                        // across pages in all four lists.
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
                } else {
                    ShowUtils.toast("暂无更多数据...");
                }
                // The adapter gets no other signal that rows were appended.
                adapter.notifyDataSetChanged();
            }
            page++;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder's unbind sets searchRv and swipeToLoadView to null; the lists, adapter and
        // page stay in place until the next fresh load replaces them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // getdata also sets page to 0, so a refresh always starts again from the first page and
        // replaces the rows.
        page = 0;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Until dealResult has built an adapter, the lists are null and there is nothing to append
        // to, so only the load-more indicator is cleared.
        if (adapter == null) {
            swipeToLoadView.setLoadingMore(false);
            return;
        }
        // getRefreshData requests the current page, and its reply goes to dealResult2, which
        // appends instead of replacing.
        getRefreshData();
    }

    /**
     * Requests the page that the last reply left in page, with "3" as the second argument, and
     * passes the reply to dealResult2.
     */
    private void getRefreshData() {
        Observable<SearchListBean> data = Api.getInstance().SearchList(search_text, "3", "" + page);
        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchListBean>() {
                    @Override
                    public void accept(SearchListBean bean) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult2(bean);
                    }
                }, onLoadError);
        addDisposable(disposable);
    }

    @Override
    public void setnotify() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除成功回调刷新列表
     */
    @MainThread
    public void onEventMainThread(DelTopicSuccessEvent event) {
        // Only a fragment whose title equals that exact string reacts. The swipeToLoadView null
        // check matters because registration outlives the view: after onDestroyView the binder has
        // set the field to null, yet events can still arrive.
        if (mTitle != null && mTitle.equals("江湖") && swipeToLoadView != null) {
            if (swipeToLoadView.isRefreshing()) {
                return;
            } else {
                // This only switches the layout into its refreshing state; this method sends no
                // request itself.
                swipeToLoadView.setRefreshing(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Doing it here rather than in onDestroyView
        // keeps the fragment subscribed while its view is torn down and recreated.
        EventBus.getDefault().unregister(this);
    }
}
