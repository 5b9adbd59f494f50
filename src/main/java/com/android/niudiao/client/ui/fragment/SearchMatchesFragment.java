/*
 * Lists match search results for the query passed to newInstance, fetched page by page from
 * Api.SearchList with type argument "5" into a RecyclerView. onCreateView binds views, reads the
 * arguments and requests page 0; pull-to-refresh requests page 0 again and load-more sends
 * whatever the page field holds. Responses arrive on the main thread, where both spinners stop
 * before dealResult clears and rebuilds matchslist and imgslist with a new adapter, or dealResult2
 * appends to them and notifies. Both handlers add one image entry per kept match, so the two lists
 * keep equal length, and both move page forward for the next load-more.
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
import com.android.niudiao.client.bean.ImgsBean2;
import com.android.niudiao.client.bean.SearchListBean;
import com.android.niudiao.client.bean.SearchMatches;
import com.android.niudiao.client.ui.adapter.SearchMatchesAdapter;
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

/**
 * Registered in onCreateView as both the refresh and the load-more listener of swipeToLoadView.
 */
public class SearchMatchesFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Set by the generated ViewBinder in ButterKnife.bind and cleared by ButterKnife.unbind in
     * onDestroyView; usable only in between.
     */
    @Bind(R.id.search_rv)
    RecyclerView searchRv;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;

    /**
     * Title used as the key in the GlobalConstants fragments-show map, so the automatic refresh in
     * onActivityCreated happens only while that map holds no true value for it.
     */
    private String mTitle;
    /**
     * Query text sent with every SearchList request; null when no arguments were supplied.
     */
    private String text;
    private Context context = getActivity();
    /**
     * matchslist and imgslist grow in step: each kept match adds one SearchMatches and one
     * ImgsBean2, the latter with an empty url when the match has no image.
     */
    private List<SearchMatches> matchslist;
    private List<ImgsBean2> imgslist;
    private SearchMatchesAdapter adapter;
    /**
     * Next page for load-more: 0 after getdata or onRefresh, 1 after any non-null dealResult
     * response, plus one per non-null dealResult2 response.
     */
    private int page;

    /**
     * Handles failures of all three requests by stopping both spinners and showing a failure
     * toast; page stays as is, so a later load-more repeats the same page.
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
     * Puts title and query into the arguments Bundle for onCreateView to read; arguments survive
     * the framework recreating the fragment.
     */
    public static SearchMatchesFragment newInstance(String title, String text) {
        SearchMatchesFragment fg = new SearchMatchesFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        fg.setArguments(args);
        return fg;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the listener calls and getdata, all of which use swipeToLoadView.
        ButterKnife.bind(this, view);
        // New lists for each created view, ready before getdata so dealResult can clear and fill
        // them.
        matchslist = new ArrayList<>();
        imgslist = new ArrayList<>();
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            text = getArguments().getString("text");
        }
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        // Loads page 0 straight away, with no refresh header shown.
        getdata();
        return view;
    }

    /**
     * Only when the fragment is visible and its title is not yet marked shown: marks it and shows
     * the refresh header, which makes the layout call onRefresh for a second load of page 0.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checking null first is needed because get returns null for an unknown title, and
        // negating a null Boolean throws when unboxed.
        if (getUserVisibleHint() && (GlobalConstants.getFragmentsShow().get(mTitle) == null || !GlobalConstants.getFragmentsShow().get(mTitle))) {
            GlobalConstants.getFragmentsShow().put(mTitle, true);
            swipeToLoadView.setRefreshing(true);
        }
    }

    /**
     * Resets page to 0 and fetches it, handing the result to dealResult; observeOn moves delivery
     * to the main thread because the consumer updates views.
     */
    private void getdata() {
        page=0;
        Observable<SearchListBean> data = Api.getInstance().SearchList(text,"5",""+page);
        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchListBean>() {
                    @Override
                    public void accept(SearchListBean searchlistbean) throws Exception {
                        // Clears whichever indicator is active. A failed request is handled by
                        // onLoadError, which also stops the spinner.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(searchlistbean);
                    }
                }, onLoadError);
        addDisposable(disposable);
    }

    /**
     * Handles a full load. Any non-null response first empties both lists and notifies an existing
     * adapter, so a non-zero status leaves the screen empty; status 0 then rebuilds from entries
     * that carry matches and installs a new adapter. Example: three entries where the second has
     * no matches and the third an empty image list give two matches and two image entries, the
     * second with an empty url.
     */
    private void dealResult(SearchListBean searchlistbean) {
        if (searchlistbean==null){
            ShowUtils.toast("获取失败请重试");
        }else {
            matchslist.clear();
            imgslist.clear();
            // The adapter was built from these list objects, so it is told of the change right
            // after they are emptied and before status is checked.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            int status = searchlistbean.getStatus();
            if (status==0){
                List<SearchListBean.ListBean> list = searchlistbean.getList();
                if (list.size()>0){
                    for (int j = 0; j < list.size(); j++) {
                        SearchMatches searchgoods = new SearchMatches();
                        SearchListBean.ListBean listBean = list.get(j);
                        // Entries whose matches object is null are skipped entirely, adding to
                        // neither list.
                        SearchListBean.ListBean.MatchesBean goods = listBean.getMatches();
                        if (goods!=null){
                            String url = goods.getUrl();
                            String title = goods.getTitle();
                            String Place = goods.getPlace();
                            String id = goods.getId();
                            String starttime = goods.getStarttime();
                            String enrollcount = goods.getEnrollcount();
                            boolean isgov = goods.isIsgov();
                            List<SearchListBean.ListBean.MatchesBean.ImgsBeanX> imgs = goods.getImgs() != null ? goods.getImgs() : new ArrayList<SearchListBean.ListBean.MatchesBean.ImgsBeanX>();
                            // Unlike the goods tab, a matches item with an empty image list still
                            // adds an entry with an empty url, which keeps imgslist aligned with
                            // matchslist. A null list is treated as empty.
                            if (imgs!=null){
                                SearchListBean.ListBean.MatchesBean.ImgsBeanX imgsBean = imgs.isEmpty() ? null : imgs.get(0);
                                if (imgsBean!=null){
                                    String imgurl = imgsBean.getImgurl();
                                    ImgsBean2 imgsBean2 = new ImgsBean2();
                                    imgsBean2.setImgurl(imgurl);
                                    imgslist.add(imgsBean2);
                                }else {
                                    ImgsBean2 imgsBean2 = new ImgsBean2();
                                    imgsBean2.setImgurl("");
                                    imgslist.add(imgsBean2);
                                }
                            }
                            searchgoods.setId(id);
                            searchgoods.setPlace(Place);
                            searchgoods.setTitle(title);
                            searchgoods.setUrl(url);
                            searchgoods.setEnrollcount(enrollcount);
                            searchgoods.setStarttime(starttime);
                            searchgoods.setIsgov(isgov);
                            matchslist.add(searchgoods);
                        }
                    }
                }
                // A new adapter and layout manager replace the old ones on every status-0 load,
                // including an empty result.
                adapter = new SearchMatchesAdapter(matchslist,imgslist,getActivity());
                searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                searchRv.setAdapter(adapter);
            }
            page = 1; // also after the first show's double load of page 0 (getdata and the refresh)
        }
    }
    /**
     * Appends the next page to the existing lists; it creates the adapter if dealResult has not.
     */
    private void dealResult2(SearchListBean searchlistbean) {
        if (searchlistbean==null){
            ShowUtils.toast("获取失败请重试");
        }else {
            // An empty page only shows the no-more-data toast, but page is still increased at the
            // end.
            if (searchlistbean.getList().size() <= 0) {
                ShowUtils.toast("暂无更多数据...");
            } else {
                int status = searchlistbean.getStatus();
                // A non-zero status appends nothing and leaves the adapter alone, though page
                // still advances.
                if (status==0){
                    List<SearchListBean.ListBean> list = searchlistbean.getList();
                    if (list.size()>0){
                        for (int j = 0; j < list.size(); j++) {
                            SearchMatches searchgoods = new SearchMatches();
                            SearchListBean.ListBean listBean = list.get(j);
                            SearchListBean.ListBean.MatchesBean goods = listBean.getMatches();
                            // Entries without a matches object are skipped, as in dealResult.
                            if (goods!=null){
                                String url = goods.getUrl();
                                String title = goods.getTitle();
                                String Place = goods.getPlace();
                                String id = goods.getId();
                                String starttime = goods.getStarttime();
                                String enrollcount = goods.getEnrollcount();
                                boolean isgov = goods.isIsgov();
                                List<SearchListBean.ListBean.MatchesBean.ImgsBeanX> imgs = goods.getImgs() != null ? goods.getImgs() : new ArrayList<SearchListBean.ListBean.MatchesBean.ImgsBeanX>();
                                if (imgs!=null){
                                    // The same placeholder rule applies when appending: an empty
                                    // image list gives an entry with an empty url, so indexes stay
                                    // aligned; a null list counts as empty.
                                    SearchListBean.ListBean.MatchesBean.ImgsBeanX imgsBean = imgs.isEmpty() ? null : imgs.get(0);
                                    if (imgsBean!=null){
                                        String imgurl = imgsBean.getImgurl();
                                        ImgsBean2 imgsBean2 = new ImgsBean2();
                                        imgsBean2.setImgurl(imgurl);
                                        imgslist.add(imgsBean2);
                                    }else {
                                        ImgsBean2 imgsBean2 = new ImgsBean2();
                                        imgsBean2.setImgurl("");
                                        imgslist.add(imgsBean2);
                                    }
                                }
                                searchgoods.setId(id);
                                searchgoods.setPlace(Place);
                                searchgoods.setTitle(title);
                                searchgoods.setUrl(url);
                                searchgoods.setEnrollcount(enrollcount);
                                searchgoods.setStarttime(starttime);
                                searchgoods.setIsgov(isgov);
                                matchslist.add(searchgoods);
                            }
                        }
                    }else {
                        ShowUtils.toast("暂无更多数据...");
                    }
                    // The adapter is built here only if no status-0 response has created it yet;
                    // otherwise notifyDataSetChanged shows the appended rows.
                    if (adapter == null) {
                        adapter = new SearchMatchesAdapter(matchslist,imgslist,getActivity());
                        searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        searchRv.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: after a refresh page is 1; load-more requests page 1, and its non-null
            // response, empty or not, sets page to 2.
            page++;
        }
    }

    /**
     * ButterKnife.unbind invokes the ViewBinder's unbind, which nulls both view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Pull-to-refresh restarts from page 0; dealResult moves page to 1 when the response is
     * non-null.
     */
    @Override
    public void onRefresh() {
        page=0;
        getRefreshData();
    }

    /**
     * Sends the current page; it advances only in dealResult2 after a non-null response.
     */
    @Override
    public void onLoadMore() {
        getLoadData();
    }

    /**
     * Does not reset page itself; onRefresh sets it to 0 before calling this.
     */
    private void getRefreshData() {
        Observable<SearchListBean> data = Api.getInstance().SearchList(text,"5",""+page);
        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchListBean>() {
                    @Override
                    public void accept(SearchListBean Bean) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(Bean);
                    }
                }, onLoadError);
        addDisposable(disposable);
    }

    /**
     * Same request as getRefreshData, routed to dealResult2 so results are appended rather than
     * replacing the list.
     */
    private void getLoadData() {
        Observable<SearchListBean> data = Api.getInstance().SearchList(text,"5",""+page);
        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchListBean>() {
                    @Override
                    public void accept(SearchListBean Bean) throws Exception {
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult2(Bean);
                    }
                }, onLoadError);
        addDisposable(disposable);
    }

}
