/*
 * Runs a search with the text passed to newInstance and category "6". Only results that carry a
 * Fisharea part are kept, turned into a SearchFish summary plus one cover ImgsBean2 each, and
 * shown through SearchFishAdapter. Startup and pull-to-refresh request page 0 through dealResult,
 * which clears both lists, rebuilds them and creates a new adapter. Load-more requests the current
 * page through dealResult2, which appends and advances page. All three requests share onLoadError.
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
import com.android.niudiao.client.bean.SearchFish;
import com.android.niudiao.client.bean.SearchListBean;
import com.android.niudiao.client.ui.adapter.SearchFishAdapter;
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

public class SearchFishFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private String mTitle;
    /**
     * Next page to request on load-more; getdata and onRefresh reset it to 0, and dealResult sets
     * it to 1.
     */
    private int page;
    private SearchFishAdapter adapter;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;
    @Bind(R.id.search_rv)
    RecyclerView searchRv;
    /**
     * fishList and imgslist are parallel lists passed together to SearchFishAdapter. An item with
     * no image adds an entry with an empty URL to imgslist, so the two lists stay in step.
     */
    private List<SearchFish> fishList;
    private List<ImgsBean2> imgslist;
    private String text;
    private Context context = getActivity();

    /**
     * Error path for all three requests. It stops both indicators and leaves page and the lists
     * unchanged, so a retry asks for the same page.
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
     * title and text go into the arguments for onCreateView; title keys the shown-once map in
     * GlobalConstants, and text is the first argument of every SearchList request.
     */
    public static SearchFishFragment newInstance(String title, String text) {
        SearchFishFragment fragment = new SearchFishFragment();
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
        // Views must be bound before swipeToLoadView is used below.
        ButterKnife.bind(this, rootView);
        // Both lists are recreated together, so they start empty and in step.
        fishList = new ArrayList<>();
        imgslist = new ArrayList<>();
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
        // refresh indicator. The first call finds null, puts true and refreshes, and later calls
        // find true and skip.
        if (getUserVisibleHint()) {
            // The null check comes first because applying ! to a missing Boolean would throw a
            // NullPointerException.
            if (GlobalConstants.getFragmentsShow().get(mTitle) == null || !GlobalConstants.getFragmentsShow().get(mTitle)) {
                GlobalConstants.getFragmentsShow().put(mTitle, true);
                swipeToLoadView.setRefreshing(true);
            }
        }
    }

    /**
     * Resets page to 0 and requests it with category "6", with dealResult handling the reply. The
     * request runs on the io scheduler and the consumer on the Android main thread.
     */
    private void getdata() {
        page = 0;
        Observable<SearchListBean> data = Api.getInstance().SearchList(text, "6", page + "");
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
     * A null bean only toasts and keeps page as it is. Otherwise both lists are emptied, refilled
     * from a status-0 list and shown through a new adapter.
     */
    private void dealResult(SearchListBean bean) {

        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
            return;
        }
        // Both lists are cleared together to keep their indexes aligned, and any old adapter is
        // notified before they are refilled.
        fishList.clear();
        imgslist.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (bean.getStatus() == 0) {
            List<SearchListBean.ListBean> list = bean.getList();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // A SearchFish is created for every item but added only when the item has a
                    // Fisharea part. Items without one add nothing to either list.
                    SearchFish searchfish = new SearchFish();
                    SearchListBean.ListBean listBean = list.get(i);
                    SearchListBean.ListBean.FishareaBean fisharea = listBean.getFisharea();
                    if (fisharea != null) {
                        String url = fisharea.getUrl();
                        String title = fisharea.getTitle();
                        String id = fisharea.getId();
                        String fee = fisharea.getFee();
                        fisharea.getAddress();
                        String cmtcount = fisharea.getCmtcount();
                        String province = fisharea.getProvince();
                        String city = fisharea.getCity();
                        List<SearchListBean.ListBean.FishareaBean.ImgsBean> imgs = fisharea.getImgs();
                        // There are three image cases. A null list or an empty list adds a
                        // placeholder; otherwise the first image's URL, height and width are
                        // copied into a new ImgsBean2.
                        if (imgs != null) {
                            // Only the first image is used as the cover
                            SearchListBean.ListBean.FishareaBean.ImgsBean imgsBean1 = imgs.isEmpty() ? null : imgs.get(0);
                            if (imgsBean1 != null) {
                                String imgurl = imgsBean1.getImgurl();
                                String imgheight = imgsBean1.getImgheight();
                                String imgwidth = imgsBean1.getImgwidth();
                                ImgsBean2 imgsBean = new ImgsBean2();
                                imgsBean.setImgheight(imgheight);
                                imgsBean.setImgurl(imgurl);
                                imgsBean.setImgwidth(imgwidth);
                                imgslist.add(imgsBean);
                            } else {
                                // The placeholder sets only the URL; height and width are not set.
                                ImgsBean2 imgsBean = new ImgsBean2();
                                imgsBean.setImgurl("");
                                imgslist.add(imgsBean);
                            }


                        } else {
                            ImgsBean2 imgsBean = new ImgsBean2();
                            imgsBean.setImgurl("");
                            imgslist.add(imgsBean);
                        }
                        searchfish.setId(id);
                        searchfish.setCity(city);
                        searchfish.setTitle(title);
                        searchfish.setUrl(url);
                        searchfish.setProvince(province);
                        searchfish.setCmtcount(cmtcount);
                        searchfish.setFee(fee);
                        // Added right after its image entry, so each Fisharea item grows both
                        // lists by one. Example: item A with images, item B without Fisharea and
                        // item C with null imgs give fishList [A, C] and imgslist [A's first
                        // image, placeholder].
                        fishList.add(searchfish);
                    }
                }
            }
            // Each status-0 response builds a new adapter over the two lists and sets it on the
            // RecyclerView.
            adapter = new SearchFishAdapter(fishList, imgslist, getActivity());
            searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            searchRv.setAdapter(adapter);
        }
        // The page counter moves on even when status is non-zero, but not when the bean is null;
        page = 1; // also after the first show's double load of page 0 (getdata and the refresh)
    }

    /**
     * Handles load-more. It appends to both lists and notifies the existing adapter, or creates
     * the adapter if dealResult has not built one yet.
     */
    private void dealResult2(SearchListBean bean) {

        if (bean == null) {
            ShowUtils.toast("获取失败请重试");
            return;
        }
        // An empty list returns before the status check, so page does not advance and the next
        // load-more asks for the same page.
        if (bean.getList().size() <= 0) {
            ShowUtils.toast("暂无更多数据...");
            return;
        }
        if (bean.getStatus() == 0) {
            List<SearchListBean.ListBean> list = bean.getList();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    SearchFish searchfish = new SearchFish();
                    SearchListBean.ListBean listBean = list.get(i);
                    SearchListBean.ListBean.FishareaBean fisharea = listBean.getFisharea();
                    if (fisharea != null) {
                        String url = fisharea.getUrl();
                        String title = fisharea.getTitle();
                        String id = fisharea.getId();
                        String fee = fisharea.getFee();
                        fisharea.getAddress();
                        String cmtcount = fisharea.getCmtcount();
                        String province = fisharea.getProvince();
                        String city = fisharea.getCity();
                        List<SearchListBean.ListBean.FishareaBean.ImgsBean> imgs = fisharea.getImgs();
                        if (imgs != null) {
                            SearchListBean.ListBean.FishareaBean.ImgsBean imgsBean1 = imgs.isEmpty() ? null : imgs.get(0);
                            if (imgsBean1 != null) {
                                String imgurl = imgsBean1.getImgurl();
                                String imgheight = imgsBean1.getImgheight();
                                String imgwidth = imgsBean1.getImgwidth();
                                ImgsBean2 imgsBean = new ImgsBean2();
                                imgsBean.setImgheight(imgheight);
                                imgsBean.setImgurl(imgurl);
                                imgsBean.setImgwidth(imgwidth);
                                imgslist.add(imgsBean);
                            } else {
                                ImgsBean2 imgsBean = new ImgsBean2();
                                imgsBean.setImgurl("");
                                imgslist.add(imgsBean);
                            }


                        } else {
                            ImgsBean2 imgsBean = new ImgsBean2();
                            imgsBean.setImgurl("");
                            imgslist.add(imgsBean);
                        }
                        searchfish.setId(id);
                        searchfish.setCity(city);
                        searchfish.setTitle(title);
                        searchfish.setUrl(url);
                        searchfish.setProvince(province);
                        searchfish.setCmtcount(cmtcount);
                        searchfish.setFee(fee);
                        fishList.add(searchfish);
                    }
                }
            } else {
                ShowUtils.toast("暂无更多数据...");

            }
            // A load-more that finishes before any status-0 dealResult builds the adapter here.
            if (adapter == null) {
                adapter = new SearchFishAdapter(fishList, imgslist, getActivity());
                searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                searchRv.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        }

        // page advances for any non-null, non-empty reply, even when status is non-zero and
        // nothing was appended. Example: page 1 is requested, and a non-empty reply moves page to
        // 2.
        page++;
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
        Observable<SearchListBean> data = Api.getInstance().SearchList(text, "6", page + "");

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
     * Same request with the current page, routed to dealResult2 so results are appended to both
     * lists instead of replacing them.
     */
    private void getLoadData() {
        Observable<SearchListBean> data = Api.getInstance().SearchList(text, "6", page + "");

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
}
