/*
 * Shows search results, fetched with "1" as the second SearchList argument, as news rows that each
 * carry image URLs, with pull-to-refresh and load-more. Each request runs SearchList on an io
 * thread and delivers the reply on the main thread. There, dealResult rebuilds the rows from
 * scratch and dealResult2 appends to them. The two handlers share newslist, imgsList2, adapter and
 * the page counter. page is reset to 0 before a fresh load and advanced after each non-null,
 * non-empty reply, so load-more asks for the following page.
 */
package com.android.niudiao.client.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.bean.SearchListBean;
import com.android.niudiao.client.bean.SearchNews;
import com.android.niudiao.client.ui.adapter.SearchNewsAdapter;
import com.android.niudiao.client.util.ShowUtils;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as both the refresh and the load-more listener of swipeToLoadView, so onRefresh
 * and onLoadMore are the entry points for user gestures after the first load.
 */
public class SearchNewsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Error consumer passed to every subscribe call in this class. It leaves page and the lists as
     * they were, so retrying the same gesture requests the same page again.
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
        // The layout must contain views with ids search_rv and swipeToLoadView, because the binder
        // looks both up as required views and fails if either is missing.
        return R.layout.fragment_search_news;
    }

    private String mTitle;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    @Bind(R.id.search_rv)
    RecyclerView searchRv;

    /**
     * newslist and imgsList2 run in parallel: the URL list at index i of imgsList2 belongs to the
     * row at index i of newslist, because both are appended at the same point for each item whose
     * news is non-null.
     */
    private List<SearchNews> newslist;
    /**
     * Scratch list that is reassigned for every item; each instance ends up as one entry of
     * imgsList2.
     */
    private List<String> imgsList;
    private List<List> imgsList2;
    private String search_text;
    private SearchNewsAdapter adapter;
    /**
     * Page number sent with the next request. getdata and onRefresh set it to 0, and both result
     * handlers add one after any non-null reply with a non-empty list. For example, the first load
     * sends 0 and leaves 1, so the first load-more sends 1 and leaves 2.
     */
    private int page;

    /**
     * Stores the title and search text as arguments under "title" and "text", which onCreateView
     * reads back; fragment arguments are kept when the system re-creates the fragment.
     */
    public static SearchNewsFragment newInstance(String title, String text) {
        SearchNewsFragment fragment = new SearchNewsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class produces the view. Binding must follow it and must come before any use of
        // swipeToLoadView or searchRv below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The lists are created anew each time the view is created, so a recreated view starts
        // empty and refills through getdata.
        newslist = new ArrayList<>();
        imgsList2 = new ArrayList<>();
        // Without arguments, search_text stays null and is still passed to SearchList.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            search_text = getArguments().getString("text");
        }
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        // The first load runs on every view creation, not only the first one.
        getdata();
        return rootView;
    }

    /**
     * Starts a fresh load from page 0 and hands the reply to dealResult, which replaces the
     * current rows.
     */
    private void getdata() {
        page = 0;
        Observable<SearchListBean> data = Api.getInstance().SearchList(search_text, "1", "" + page);
        // The request runs on an io thread and is observed on the main thread; the consumer needs
        // the main thread because it touches views.
        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchListBean>() {
                    @Override
                    public void accept(SearchListBean bean) throws Exception {
                        // Both indicators are cleared whichever gesture started the request, so a
                        // stale spinner never stays on screen. onLoadError does the same when the
                        // request fails.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(bean);
                    }
                }, onLoadError);
        addDisposable(disposable);
    }

    /**
     * Replaces the rows with one reply. A null reply shows the failure toast and changes nothing,
     * and an empty list returns before page advances. A non-empty list first clears both lists and
     * notifies any old adapter. So with a status other than 0 the screen is left empty while page
     * still advances. With status 0, each item whose news is non-null becomes a row, and searchRv
     * gets a new adapter and layout manager.
     */
    private void dealResult(SearchListBean bean) {
        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
            return;
        } else {
            // A reply whose list is null is treated like an empty one.
            if (bean.getList() != null && bean.getList().size() > 0) {
                // Both lists are cleared in place; the notify right after tells the old adapter
                // its data is now empty before a new adapter replaces it below.
                newslist.clear();
                imgsList2.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                return;
            }
            // With a non-zero status, the lists stay cleared and no new adapter is set.
            if (bean.getStatus() == 0) { // 成功
                List<SearchListBean.ListBean> list = bean.getList();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SearchNews searchNews = new SearchNews();
                        SearchListBean.ListBean listBean = list.get(i);
                        SearchListBean.ListBean.NewsBean news = listBean.getNews();
                        // Items with null news are skipped in both lists, so a reply of 10 items
                        // with 2 null news yields 8 rows and 8 URL lists.
                        if (news != null) {
                            String id = news.getId();
                            String title = news.getTitle();
                            String classid = news.getClassid();
                            String cmtcount = news.getCmtcount();
                            String url = news.getUrl();
                            String classname = news.getClassname();
                            List<SearchListBean.ListBean.NewsBean.ImgsBeanXX> imgs = news.getImgs();
                            imgsList = new ArrayList<>();
                            // A missing images list gives the row no URLs. A
                            // null entry in imgs is skipped, so a row may hold fewer URLs than the
                            // server sent.
                            for (int k = 0; imgs != null && k < imgs.size(); k++) {
                                SearchListBean.ListBean.NewsBean.ImgsBeanXX imgsBean = imgs.get(k);
                                if (imgsBean != null) {
                                    String imgurl = imgsBean.getImgurl();
                                    imgsList.add(imgurl);
                                }
                            }
                            // Added at the same point as the row, which keeps imgsList2 aligned
                            // with newslist.
                            imgsList2.add(imgsList);
                            searchNews.setClassid(classid);
                            searchNews.setId(id);
                            searchNews.setClassname(classname);
                            searchNews.setCmtcount(cmtcount);
                            searchNews.setTitle(title);
                            searchNews.setUrl(url);
                            newslist.add(searchNews);
                        }
                    }
                }
                // A new adapter and layout manager are created on every successful fresh load
                // instead of reusing the old ones; dealResult2 later notifies whichever adapter
                // this field holds.
                adapter = new SearchNewsAdapter(newslist, getActivity(), imgsList2);
                searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                searchRv.setAdapter(adapter);
            }
            // Reached for any non-null, non-empty reply, including one with a non-zero status.
            page++;
        }
    }

    /**
     * Handles a load-more reply by appending. It assumes dealResult has already created the
     * adapter; if none exists yet, the rows are appended without notifying.
     */
    private void dealResult2(SearchListBean bean) {
        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
            return;
        } else {
            // Unlike dealResult, a null or empty list shows the no-more-data toast and leaves page
            // unchanged, so the next load-more asks for the same page again.
            if (bean.getList() == null || bean.getList().size() <= 0) {
                ShowUtils.toast("暂无更多数据...");
                return;
            }
            // A non-zero status adds nothing, but page still advances below, so the next load-more
            // moves past that page.
            if (bean.getStatus() == 0) { // 成功
                List<SearchListBean.ListBean> list = bean.getList();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SearchNews searchNews = new SearchNews();
                        SearchListBean.ListBean listBean = list.get(i);
                        SearchListBean.ListBean.NewsBean news = listBean.getNews();
                        if (news != null) {
                            String id = news.getId();
                            String title = news.getTitle();
                            String classid = news.getClassid();
                            String cmtcount = news.getCmtcount();
                            String url = news.getUrl();
                            String classname = news.getClassname();
                            List<SearchListBean.ListBean.NewsBean.ImgsBeanXX> imgs = news.getImgs();
                            imgsList = new ArrayList<>();
                            for (int k = 0; imgs != null && k < imgs.size(); k++) {
                                SearchListBean.ListBean.NewsBean.ImgsBeanXX imgsBean = imgs.get(k);
                                if (imgsBean != null) {
                                    String imgurl = imgsBean.getImgurl();
                                    imgsList.add(imgurl);
                                }
                            }
                            // Rows and URL lists are appended to the existing lists without
                            // clearing, so the shared indices carry on from where the previous
                            // page ended.
                            imgsList2.add(imgsList);
                            searchNews.setClassid(classid);
                            searchNews.setId(id);
                            searchNews.setClassname(classname);
                            searchNews.setCmtcount(cmtcount);
                            searchNews.setTitle(title);
                            searchNews.setUrl(url);
                            newslist.add(searchNews);
                        }
                    }
                } else {
                    ShowUtils.toast("暂无更多数据...");
                }
                // This notify is the adapter's only signal that rows were appended.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            page++;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views through the binder, whose unbind sets searchRv and swipeToLoadView to
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // getRefreshData sends page as it stands. Without this reset, a refresh would request
        // whatever page load-more had reached, while dealResult still replaced all rows with it.
        page = 0;
        getRefreshData();
    }

    @Override
    public void onLoadMore() {
        // There is no adapter check here; dealResult2 copes with a missing adapter by skipping the
        // notify.
        getLoadData();
    }


    /**
     * Same request as getdata except that page is not reset here, since onRefresh does that first;
     * the reply goes to dealResult and replaces the rows.
     */
    private void getRefreshData() {
        Observable<SearchListBean> data = Api.getInstance().SearchList(search_text, "1", "" + page);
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
     * Requests the current page and passes the reply to dealResult2, which appends instead of
     * replacing.
     */
    private void getLoadData() {
        Observable<SearchListBean> data = Api.getInstance().SearchList(search_text, "1", "" + page);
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
}
