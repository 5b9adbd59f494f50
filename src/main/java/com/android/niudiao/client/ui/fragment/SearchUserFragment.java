/*
 * Lists people found for the search text given to newInstance, showing each one's icon, username
 * and honour in a RecyclerView wrapped by a SwipeToLoadLayout. onCreateView reads the arguments,
 * registers the fragment for refresh and load-more, and starts the first request. getdata and
 * getRefreshData pass responses to dealResult, which replaces the rows, while getLoadData passes
 * them to dealResult2, which appends. The page field, shared by all three requests, holds the
 * index of the next page to ask for, and onLoadError handles every failure.
 */
package com.android.niudiao.client.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.android.niudiao.client.bean.SearchUser;
import com.android.niudiao.client.ui.adapter.SearchUserAdapter;
import com.android.niudiao.client.util.GlobalConstants;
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

public class SearchUserFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener{

    @Bind(R.id.search_rv)
    RecyclerView searchRv;
    private Context context = getActivity();

    /**
     * Key for the global shown map in onActivityCreated; it comes from the "title" argument, so it
     * is null when no arguments were set.
     */
    private String mTitle;
    private String text;
    /**
     * The single list behind every SearchUserAdapter this fragment creates: dealResult empties and
     * refills it, dealResult2 appends to it, and an adapter shows the change once notified.
     */
    private List<SearchUser> userlist;
    private SearchUserAdapter adapter;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    /**
     * Next page to request. getdata and onRefresh set 0, dealResult sets 1 after any non-null
     * response, and dealResult2 adds one after a non-empty one: the first load asks for 0 and
     * leaves 1, then a load-more asks for 1 and leaves 2.
     */
    private int page;


    /**
     * Used by all three requests; it stops both indicators because either may be active, and
     * leaves page and the list unchanged, so a failed load-more retries the same page.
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
        return R.layout.search_user;
    }


    public static SearchUserFragment newInstance(String title, String text) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must come before the listener calls below, since swipeToLoadView is null until the
        // ViewBinder sets it.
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
     * Acts only while the fragment is visible and the global map holds no true entry for mTitle;
     * the entry is set before the refresh state starts, so later calls for the same title do
     * nothing while it stays true.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //当显示页面的时候
        if (getUserVisibleHint() && (GlobalConstants.getFragmentsShow().get(mTitle) == null || !GlobalConstants.getFragmentsShow().get(mTitle))) {
            //进行数据的请求
            GlobalConstants.getFragmentsShow().put(mTitle, true);
            swipeToLoadView.setRefreshing(true);
        }
    }

    /**
     * First load on view creation; it resets page itself, so this request always asks for page 0.
     */
    private void getdata() {
        page = 0;

        Observable<SearchListBean> observable = Api.getInstance().SearchList(text,"7",page + "");

        // The work runs on the io scheduler and results arrive on the main thread, because the
        // handlers touch views and the adapter; the Disposable is passed to addDisposable from
        // BaseFragment.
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

    /**
     * Replaces the shown rows with one response. A null bean only toasts and keeps list, adapter
     * and page; for any other bean page ends at 1, and only status 0 fills the list and sets a new
     * adapter and LinearLayoutManager.
     */
    private void dealResult(SearchListBean bean) {
        if (bean == null) {

            ShowUtils.toast("获取失败请重试");
        } else {
            // Cleared even when status is not 0; the old adapter is notified so the RecyclerView
            // stays consistent with the emptied list.
            userlist.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (bean.getStatus() == 0) {

                List<SearchListBean.ListBean> list = bean.getList();
                if (list.size() > 0) {
                    // Each item with a user becomes one SearchUser with id, icon, username and
                    // honour; items without one are skipped, so 3 items with one missing user give
                    // 2 rows.
                    for (int i = 0; i < list.size(); i++) {
                        SearchUser search = new SearchUser();

                        SearchListBean.ListBean listBean = list.get(i);

                        SearchListBean.ListBean.UserBean user = listBean.getUser();
                        if (user != null) {
                            String icon = user.getIcon();
                            String username = user.getUsername();
                            String id = user.getId();
                            String honour = user.getHonour();
                            search.setId(id);
                            search.setIcon(icon);
                            search.setUsername(username);
                            search.setHonour(honour);
                            userlist.add(search);
                        }
                    }
                }


                adapter = new SearchUserAdapter(userlist, getActivity());
                searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                searchRv.setAdapter(adapter);

            }
            page = 1; // also after the first show's double load of page 0 (getdata and the refresh)

        }
    }

    /**
     * Appends one load-more response. A null bean, or a null or empty list, only toasts and keeps
     * page, so the next load-more asks for it again; otherwise page goes up whatever the status,
     * while only status 0 adds rows and notifies the adapter.
     */
    private void dealResult2(SearchListBean bean) {
        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
        } else if (bean.getList() == null || bean.getList().size() <= 0) {
            ShowUtils.toast("暂无更多数据...");
        } else {
            if (bean.getStatus() == 0) {
                List<SearchListBean.ListBean> list = bean.getList();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SearchUser search = new SearchUser();

                        SearchListBean.ListBean listBean = list.get(i);

                        SearchListBean.ListBean.UserBean user = listBean.getUser();
                        if (user != null) {
                            String icon = user.getIcon();
                            String username = user.getUsername();
                            String id = user.getId();
                            String honour = user.getHonour();
                            search.setId(id);
                            search.setIcon(icon);
                            search.setUsername(username);
                            search.setHonour(honour);
                            userlist.add(search);
                        }
                    }
                } else {
                    ShowUtils.toast("暂无更多数据...");
                }
                // Uses the adapter set by dealResult, or installs one if no first page succeeded.
                if (adapter == null) {
                    adapter = new SearchUserAdapter(userlist, getActivity());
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
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the ViewBinder's unbind, which nulls searchRv and swipeToLoadView.
        ButterKnife.unbind(this);
    }
    @Override
    public void onRefresh() {
        // Page is reset before the request; if that request fails, page stays 0 and the next
        // load-more asks for page 0.
        page = 0;
        getRefreshData();
    }

    @Override
    public void onLoadMore() {
        // Asks for the stored page without changing it; only dealResult2 advances it.
        getLoadData();
    }

    private void getRefreshData() {
        Observable<SearchListBean> observable = Api.getInstance().SearchList(text,"7",page + "");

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
        // Unlike getdata, this keeps the current page, for example "1" right after the first load.
        Observable<SearchListBean> observable = Api.getInstance().SearchList(text,"7",page + "");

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
