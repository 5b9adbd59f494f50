/*
 * Runs a search with the text passed to newInstance and category "8", and lists the mixed results
 * in a RecyclerView through SearchAllAdapter. The first load and every pull-to-refresh request
 * page 0 and go through dealResult, which rebuilds AllList and the adapter and then sets page to
 * 1. Each load-more requests the current page and goes through dealResult2, which appends and
 * advances page. The page field ties these paths together, and all three requests share
 * onLoadError to stop both indicators and show a toast.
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
import com.android.niudiao.client.ui.adapter.SearchAllAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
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

public class SearchAllFragment extends BaseFragment implements OnRefreshListener,SearchAllAdapter.Notify,OnLoadMoreListener {
    private String mTitle;
    /**
     * Next page to request on load-more; getdata and onRefresh reset it to 0, and dealResult sets
     * it to 1.
     */
    private int page;
    private SearchAllAdapter adapter;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    @Bind(R.id.search_rv)
    RecyclerView searchRv;
    /**
     * Holds the classified items of the loaded pages; dealResult clears it and dealResult2 appends
     * to it.
     */
    private List<SearchListBean.ListBean> AllList;
    private String text;
    private Context context = getActivity();
    private String tag;

    /**
     * Error path for getdata, getRefreshData and getLoadData alike. It stops whichever indicator
     * is running and leaves page and AllList unchanged, so a retry asks for the same page.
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

    /**
     * title and text go into the arguments so onCreateView can read them back; title later keys
     * the shown-once map in GlobalConstants, and text is the first argument of every SearchList
     * request.
     */
    public static SearchAllFragment newInstance(String title, String text) {
        SearchAllFragment fragment = new SearchAllFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before swipeToLoadView is used below, or the listener calls would
        // hit a null field.
        ButterKnife.bind(this, rootView);
        // A fresh list on each view creation; the adapter that shows it is only built in
        // dealResult.
        AllList = new ArrayList<>();
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            text = getArguments().getString("text");
        }
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        getdata();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a visible fragment whose title is not yet marked true in the shared map starts the
        // refresh indicator. Example: the first call finds null, puts true and refreshes, and a
        // later call finds true and does nothing.
        if (getUserVisibleHint()) {
            // The null check comes first because applying ! to a missing Boolean would unbox null
            // and throw a NullPointerException.
            if (GlobalConstants.getFragmentsShow().get(mTitle) == null || !GlobalConstants.getFragmentsShow().get(mTitle)) {
                GlobalConstants.getFragmentsShow().put(mTitle, true);
                swipeToLoadView.setRefreshing(true);
            }
        }
    }

    /**
     * Resets page to 0 and requests it, with dealResult handling the reply. The request runs on
     * the io scheduler and the consumer runs on the Android main thread, where it touches views.
     */
    private void getdata() {
        page = 0;
        Observable<SearchListBean> data = Api.getInstance().SearchList(text, "8"  , page + "");

        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SearchListBean>() {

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
     * A null bean only toasts and keeps page as it is. Otherwise AllList is emptied, refilled from
     * a status-0 list and shown through a new adapter.
     */
    private void dealResult(SearchListBean bean) {

        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
            return;
        }
        // The list is cleared before the status check, so a non-zero status leaves the old
        // adapter showing an empty list.
        AllList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (bean.getStatus() == 0) {
            List<SearchListBean.ListBean> list = bean.getList();
            if (list.size() > 0) {
                // Tag each result with the adapter view type for its content
                for (int i = 0; i < list.size(); i++) {
                    SearchListBean.ListBean listBean = list.get(i);
                    // The checks run in a fixed order, so an item with both a user and news gets
                    // type 7. An item with none of the seven parts is dropped and never reaches
                    // AllList.
                    if (listBean.getUser() != null) {
                        listBean.setType(7);
                        AllList.add(listBean);
                    } else   if (listBean.getNews() != null) {
                        listBean.setType(1);
                        AllList.add(listBean);
                    } else if (listBean.getTopic() != null) {
                        listBean.setType(3);
                        AllList.add(listBean);

                    }  else if (listBean.getGoods() != null) {
                        listBean.setType(4);
                        AllList.add(listBean);

                    }  else if (listBean.getVideo() != null) {
                        listBean.setType(2);
                        AllList.add(listBean);

                    }  else if (listBean.getFisharea() != null) {
                        listBean.setType(6);
                        AllList.add(listBean);

                    }  else if (listBean.getMatches() != null) {
                        listBean.setType(5);
                        AllList.add(listBean);

                    }
                }
            }
            // Each status-0 response builds a new adapter instead of notifying the old one. The
            // cast requires the host activity to be a BaseActivity, or it throws a
            // ClassCastException.
            adapter = new SearchAllAdapter(AllList, getActivity());
            adapter.setListVideoUtil(((BaseActivity)getActivity()).listVideoUtil);
            // Registers this fragment so the adapter can call setnotify.
            adapter.setnotifyClient(this);
            searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            searchRv.setAdapter(adapter);

        }
        // A first page is followed by page 1 (the first show loads page 0 twice: getdata and the
        // refresh), even when status is non-zero, but not when the bean is null.
        page = 1;
    }
    /**
     * Handles load-more. It appends classified items to AllList and notifies the adapter, once
     * dealResult has created one.
     */
    private void dealResult2(SearchListBean bean) {

        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
            return;
        }
        // An empty list returns before the status check, so page does not advance and the next
        // load-more asks for the same page.
        if(bean.getList().size()<=0){
            ShowUtils.toast("暂无更多数据...");
            return;
        }
        if (bean.getStatus() == 0) {
            List<SearchListBean.ListBean> list = bean.getList();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    SearchListBean.ListBean listBean = list.get(i);
                    if (listBean.getUser() != null) {
                        listBean.setType(7);
                        AllList.add(listBean);
                    } else   if (listBean.getNews() != null) {
                        listBean.setType(1);
                        AllList.add(listBean);
                    } else if (listBean.getTopic() != null) {
                        listBean.setType(3);
                        AllList.add(listBean);

                    }  else if (listBean.getGoods() != null) {
                        listBean.setType(4);
                        AllList.add(listBean);

                    }   else if (listBean.getVideo() != null) {
                        listBean.setType(2);
                        AllList.add(listBean);

                    }  else if (listBean.getFisharea() != null) {
                        listBean.setType(6);
                        AllList.add(listBean);

                    }  else if (listBean.getMatches() != null) {
                        listBean.setType(5);
                        AllList.add(listBean);
                    }
                }
            }else{
                ShowUtils.toast("暂无更多数据...");

            }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // page advances only for a non-empty status-0 reply. Example: after dealResult
                // page is 1, a load-more fetches page 1, and a good reply moves it to 2.
                page++;

        }

    }
    /**
     * Clears the bound view fields; onCreateView binds them again for a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Pull-to-refresh always restarts from page 0, and dealResult then sets page to 1.
     */
    @Override
    public void onRefresh() {
        page = 0;
        getRefreshData();
    }

    /**
     * Load-more leaves page alone and requests whatever dealResult or the last dealResult2 left
     * there.
     */
    @Override
    public void onLoadMore() {

        getLoadData();
    }

    /**
     * Same request as getdata, but it reads page as onRefresh left it instead of resetting it.
     */
    private void getRefreshData() {
        Observable<SearchListBean> data =Api.getInstance().SearchList(text, "8"  , page + "");

        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SearchListBean>() {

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
     * Same request with the current page, routed to dealResult2 so results are appended instead of
     * replacing AllList.
     */
    private void getLoadData() {
        Observable<SearchListBean> data =Api.getInstance().SearchList(text, "8"  , page + "");

        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SearchListBean>() {

                    @Override
                    public void accept(SearchListBean bean) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult2(bean);

                    }

                }, onLoadError);
        addDisposable(disposable);
    }

    /**
     * The adapter calls this after setnotifyClient registered the fragment. The adapter field is
     * assigned before that registration and is never set back to null, so it is non-null here.
     */
    @Override
    public void setnotify() {
        adapter.notifyDataSetChanged();
    }
}
