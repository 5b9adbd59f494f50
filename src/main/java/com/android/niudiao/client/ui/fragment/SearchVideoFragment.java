/*
 * Lists videos found for the search text given to newInstance, with pull-to-refresh and load-more
 * through a SwipeToLoadLayout around a RecyclerView. Every request calls SearchList with the text,
 * "2" and the current page, runs on the io scheduler and is delivered on the main thread. getdata
 * on view creation and getRefreshData on refresh pass responses to dealResult, which rebuilds the
 * rows, and getLoadData passes them to dealResult2, which appends. Page is the shared cursor
 * between them, and onLoadError handles failures of all three.
 */
package com.android.niudiao.client.ui.fragment;

import android.content.Context;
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
import com.android.niudiao.client.bean.SearchViedeo;
import com.android.niudiao.client.ui.adapter.SearchVideoAdapter;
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

public class SearchVideoFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.search_rv)
    RecyclerView searchRv;
    private Context context = getActivity();

    private String mTitle;
    /**
     * Search text sent on every request; null when the fragment has no arguments.
     */
    private String text;
    /**
     * Holds SearchViedeo rows; the same list object is given to every SearchVideoAdapter, so
     * clearing or appending here changes what the adapter shows once it is notified.
     */
    private List<SearchViedeo> userlist;
    private SearchVideoAdapter adapter;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    /**
     * Page to request next. It is 0 before the first request and after onRefresh; dealResult adds
     * one for any non-null response and dealResult2 for any non-empty one, so the first load asks
     * for 0 and leaves 1, and the next load-more asks for 1 and leaves 2.
     */
    private int page;

    /**
     * Shared by all requests; it stops whichever indicator is running and toasts, leaving page and
     * the list as they were, so a failed load-more is retried for the same page.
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
        return R.layout.search_video;
    }

    /**
     * Puts title and text into the arguments bundle, where onCreateView reads them back.
     */
    public static SearchVideoFragment newInstance(String title, String text) {
        SearchVideoFragment fragment = new SearchVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound here before the listener calls below use swipeToLoadView.
        ButterKnife.bind(this, view);
        userlist = new ArrayList<>();

        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            text = getArguments().getString("text");
        }


        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        //请求数据
        getdata();
        return view;
    }

    /**
     * First load: it forces page to 0, so the request asks for the first page whatever the earlier
     * state.
     */
    private void getdata() {
        page = 0;
        Observable<SearchListBean> observable = Api.getInstance().SearchList(text, "2", page + "");

        // Results come back on the main thread because dealResult touches the adapter and
        // RecyclerView; the Disposable goes to addDisposable from BaseFragment.
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchListBean>() {
                    @Override
                    public void accept(SearchListBean bean) throws Exception {

                        // Indicators are stopped before handling, so they end even when the
                        // response is null.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(bean);
                    }
                }, onLoadError);
        addDisposable(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind runs the ViewBinder's unbind, nulling both view fields.
        ButterKnife.unbind(this);
    }

    /**
     * Rebuilds the shown rows from one response. A null bean only toasts and leaves page
     * unchanged; any non-null response clears the list and adds one to page, and status 0 also
     * fills the list and installs a fresh adapter and LinearLayoutManager.
     */
    private void dealResult(SearchListBean bean) {
        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
        } else {
            // Cleared before the status check, so a non-zero status shows the emptied data in the
            // old adapter without rebuilding it.
            userlist.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (bean.getStatus() == 0) {

                List<SearchListBean.ListBean> list = bean.getList();
                if (list.size() > 0) {
                    // Each item with a video becomes one SearchViedeo carrying id, title, thumb,
                    // duration text, view count, comment count and class name; items without a
                    // video are skipped, so 10 items with 2 missing videos give 8 rows.
                    for (int i = 0; i < list.size(); i++) {
                        SearchViedeo search = new SearchViedeo();

                        SearchListBean.ListBean listBean = list.get(i);
                        SearchListBean.ListBean.VideoBean videoBean = listBean.getVideo();
                        if (videoBean != null) {
                            String id = videoBean.getId();
                            String title = videoBean.getTitle();
                            String thumb = videoBean.getThumb();
                            String showduration = videoBean.getShowduration();
                            String viewcount = videoBean.getViewcount();
                            String cmtcount = videoBean.getCmtcount();
                            String classname = videoBean.getClassname();
                            search.setClassname(classname);
                            search.setId(id);
                            search.setTitle(title);
                            search.setViewcount(viewcount);
                            search.setThumb(thumb);
                            search.setShowduration(showduration);
                            search.setCmtcount(cmtcount);
                            userlist.add(search);
                        }
                    }
                }


                adapter = new SearchVideoAdapter(userlist, getActivity());
                searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                searchRv.setAdapter(adapter);

            }
            // Because getdata and onRefresh reset page to 0 first, this leaves it at 1 after a
            // normal first load or refresh.
            page++;

        }
    }

    /**
     * Appends one load-more response. A null bean toasts failure and an empty list toasts that
     * there is no more data; in both cases page stays put, so the next load-more asks for it
     * again. A non-empty response advances page whatever the status, but only status 0 adds rows
     * and notifies or creates the adapter.
     */
    private void dealResult2(SearchListBean bean) {
        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
        } else if (bean.getList().size() <= 0) {
            ShowUtils.toast("暂无更多数据...");
        } else {
            if (bean.getStatus() == 0) {
                List<SearchListBean.ListBean> list = bean.getList();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SearchViedeo search = new SearchViedeo();

                        SearchListBean.ListBean listBean = list.get(i);
                        SearchListBean.ListBean.VideoBean videoBean = listBean.getVideo();
                        if (videoBean != null) {
                            String id = videoBean.getId();
                            String title = videoBean.getTitle();
                            String thumb = videoBean.getThumb();
                            String showduration = videoBean.getShowduration();
                            String viewcount = videoBean.getViewcount();
                            String cmtcount = videoBean.getCmtcount();
                            String classname = videoBean.getClassname();
                            search.setClassname(classname);
                            search.setId(id);
                            search.setTitle(title);
                            search.setViewcount(viewcount);
                            search.setThumb(thumb);
                            search.setShowduration(showduration);
                            search.setCmtcount(cmtcount);
                            userlist.add(search);
                        }
                    }
                } else {
                    ShowUtils.toast("暂无更多数据...");
                }
                // Installs the adapter here if no earlier dealResult created one.
                if (adapter == null) {
                    adapter = new SearchVideoAdapter(userlist, getActivity());
                    searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                    searchRv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            page++;
        }
    }


    @Override
    public void onRefresh() {
        // Resetting page first means the refresh asks for page 0, and dealResult then moves it to
        // 1.
        page = 0;
        getRefreshData();
    }

    @Override
    public void onLoadMore() {
        getLoadData();

    }

    /**
     * Like getdata, but it keeps the page value onRefresh set instead of setting it here.
     */
    private void getRefreshData() {
        Observable<SearchListBean> observable = Api.getInstance().SearchList(text, "2", page + "");

        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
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

    //加载的数据
    private void getLoadData() {
        // The page sent here, for example "1" right after the first load, is the one dealResult2
        // advances on a non-empty response.
        Observable<SearchListBean> observable = Api.getInstance().SearchList(text, "2", page + "");

        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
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
