/*
 * Lists goods search results for the query passed to newInstance, fetched page by page from
 * Api.SearchList with type argument "4" into a RecyclerView inside a SwipeToLoadLayout.
 * onCreateView binds views, reads the arguments and requests page 0; pull-to-refresh requests page
 * 0 again, and load-more requests whatever page the page field holds. Each request runs on the io
 * scheduler and delivers on the main thread, where both spinners stop before dealResult replaces
 * the lists and builds a new adapter, or dealResult2 appends and notifies. The shared page field
 * ties these paths together: dealResult sets it to 1 and dealResult2 adds one.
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
import com.android.niudiao.client.bean.ImgsBean;
import com.android.niudiao.client.bean.ImgsBean2;
import com.android.niudiao.client.bean.SearchGoods;
import com.android.niudiao.client.bean.SearchListBean;
import com.android.niudiao.client.ui.adapter.SearchGoodsAdapter;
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
 * Acts as its own refresh and load-more listener; onCreateView registers it, so neither callback
 * fires before the views are bound.
 */
public class SearchGoodsFragment extends BaseFragment implements OnRefreshListener,OnLoadMoreListener {

    /**
     * Both view fields are filled by the generated ViewBinder during ButterKnife.bind and set to
     * null by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.search_rv)
    RecyclerView searchRv;
    @Bind(R.id.swipeToLoadView)
    SwipeToLoadLayout swipeToLoadView;

    /**
     * Key into the GlobalConstants fragments-show map, which onActivityCreated checks and sets so
     * the automatic refresh starts only while the map holds no true value for this title.
     */
    private String mTitle;
    /**
     * Search query sent with every SearchList request; stays null when the fragment has no
     * arguments.
     */
    private String text;
    private Context context = getActivity();
    /**
     * goodslist and imgslist are filled side by side by dealResult and dealResult2 and handed to
     * the adapter; they are recreated in each onCreateView.
     */
    private List<SearchGoods> goodslist;
    private List<ImgsBean2> imgslist;
    private SearchGoodsAdapter adapter;
    /**
     * Page number the next load-more sends: getdata and onRefresh set 0, dealResult sets 1 on any
     * non-null response, and dealResult2 adds one per non-null response.
     */
    private int page;

    /**
     * Error path shared by all three requests: stops both spinners and shows a failure toast; page
     * is not touched, so the next load-more asks for the same page again.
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
     * Title and query go into the arguments Bundle, which onCreateView reads back; the framework
     * keeps arguments when it recreates the fragment.
     */
    public static SearchGoodsFragment newInstance(String title, String text) {
        SearchGoodsFragment fg = new SearchGoodsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        fg.setArguments(args);
        return fg;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes first because the listener setup and getdata below both use
        // swipeToLoadView.
        ButterKnife.bind(this, view);
        // Fresh lists for each created view, made before getdata so dealResult has lists to clear
        // and fill.
        goodslist = new ArrayList<>();
        imgslist = new ArrayList<>();
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            text = getArguments().getString("text");
        }
        swipeToLoadView.setOnRefreshListener(this);
        swipeToLoadView.setOnLoadMoreListener(this);
        // Requests page 0 at once, without showing the refresh header.
        getdata();
        return view;
    }

    /**
     * On the first visible display of a title, records it as shown and turns on the refresh
     * header, which leads the layout to call onRefresh and load page 0 again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null test must come first: get yields null for a title never recorded, and negating
        // that Boolean would throw on unboxing.
        if (getUserVisibleHint() && (GlobalConstants.getFragmentsShow().get(mTitle) == null || !GlobalConstants.getFragmentsShow().get(mTitle))) {
            GlobalConstants.getFragmentsShow().put(mTitle, true);
            swipeToLoadView.setRefreshing(true);
        }
    }
    /**
     * Resets page to 0 and requests that page; the response replaces the list through dealResult.
     * The io scheduler keeps the network call off the main thread, and observeOn brings the result
     * back to the main thread because the consumer touches views.
     */
    private void getdata() {
        page=0;
        Observable<SearchListBean> data = Api.getInstance().SearchList(text,"4",""+page);
        Disposable disposable = data.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchListBean>() {
                    @Override
                    public void accept(SearchListBean searchlistbean) throws Exception {
                        // Both indicators are cleared because the callback cannot tell which
                        // gesture started the request. Failures go to onLoadError, which also
                        // clears both indicators.
                        swipeToLoadView.setLoadingMore(false);
                        swipeToLoadView.setRefreshing(false);
                        dealResult(searchlistbean);
                    }
                }, onLoadError);
        addDisposable(disposable);
    }

    /**
     * Handles a full load. A null response only shows a toast; for status 0 the lists are emptied
     * and rebuilt from entries that carry goods, copying id, links, title and both prices, plus
     * the first image of each. Example: three entries where the second lacks goods and the third
     * has no images give goodslist size 2 and imgslist size 1.
     */
    private void dealResult(SearchListBean searchlistbean) {
        if (searchlistbean==null){
            ShowUtils.toast("获取失败请重试");
        }else {
            int status = searchlistbean.getStatus();
            if (status==0){
                // Both lists are cleared only for status 0, so a non-zero status keeps the
                // current adapter and its lists as they were.
                goodslist.clear();
                imgslist.clear();
                List<SearchListBean.ListBean> list = searchlistbean.getList();
                if (list.size()>0){
                    for (int j = 0; j < list.size(); j++) {
                        SearchGoods searchgoods = new SearchGoods();
                        SearchListBean.ListBean listBean = list.get(j);
                        SearchListBean.ListBean.GoodsBean goods = listBean.getGoods();
                        if (goods!=null){
                            String url = goods.getUrl();
                            String title = goods.getTitle();
                            String taourl = goods.getTaourl();
                            String id = goods.getId();
                            String oldprice = goods.getOldprice();
                            String price = goods.getPrice();
                            List<ImgsBean> imgs = goods.getImgs();
                            // Goods with a null or empty image list add no image entry, so
                            // imgslist can end up shorter than goodslist.
                            if (imgs!=null && !imgs.isEmpty()){
                                ImgsBean imgsBean = imgs.get(0);
                                String imgurl = imgsBean.imgurl;
                                String imgheight = imgsBean.imgheight;
                                String imgwidth = imgsBean.imgwidth;
                                ImgsBean2 imgsBean2 = new ImgsBean2();
                                imgsBean2.setImgheight(imgheight);
                                imgsBean2.setImgurl(imgurl);
                                imgsBean2.setImgwidth(imgwidth);
                                imgslist.add(imgsBean2);
                            }
                            searchgoods.setId(id);
                            searchgoods.setTaourl(taourl);
                            searchgoods.setTitle(title);
                            searchgoods.setUrl(url);
                            searchgoods.setOldprice(oldprice);
                            searchgoods.setPrice(price);
                            goodslist.add(searchgoods);
                        }
                    }
                }
                // A new adapter and layout manager are installed on every status-0 reload, even an
                // empty one, which leaves an empty list on screen.
                adapter = new SearchGoodsAdapter(goodslist,imgslist,getActivity());
                searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                searchRv.setAdapter(adapter);
            }
            page = 1; // also after the first show's double load of page 0 (getdata and the refresh)
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Pull-to-refresh restarts at page 0; a non-null response then moves page to 1 in dealResult.
     */
    @Override
    public void onRefresh() {
        page=0;
        getRefreshData();
    }

    /**
     * Sends the current page unchanged; only a non-null response advances it, in dealResult2.
     */
    @Override
    public void onLoadMore() {
        getLoadData();
    }

    /**
     * Unlike getdata it does not reset page itself, relying on onRefresh having set it to 0.
     */
    private void getRefreshData() {
        Observable<SearchListBean> data = Api.getInstance().SearchList(text,"4",""+page);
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
     * Same request as getRefreshData, but the response goes to dealResult2, which appends instead
     * of replacing.
     */
    private void getLoadData() {
        Observable<SearchListBean> data = Api.getInstance().SearchList(text,"4",""+page);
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
    /**
     * Appends one page to the existing lists and notifies the adapter, creating it if no full load
     * has done so yet.
     */
    private void dealResult2(SearchListBean searchlistbean) {
        if (searchlistbean==null){
            ShowUtils.toast("获取失败请重试");
        }else {
            // An empty page shows the no-more-data toast and adds nothing, yet page still rises at
            // the end.
            if (searchlistbean.getList().size() <= 0) {
                ShowUtils.toast("暂无更多数据...");
            } else {
                int status = searchlistbean.getStatus();
                // A non-zero status skips both the append and the adapter update, but page still
                // advances.
                if (status==0){
                    List<SearchListBean.ListBean> list = searchlistbean.getList();
                    if (list.size()>0){
                        for (int j = 0; j < list.size(); j++) {
                            SearchGoods searchgoods = new SearchGoods();
                            SearchListBean.ListBean listBean = list.get(j);
                            SearchListBean.ListBean.GoodsBean goods = listBean.getGoods();
                            if (goods!=null){
                                String url = goods.getUrl();
                                String title = goods.getTitle();
                                String taourl = goods.getTaourl();
                                String id = goods.getId();
                                String oldprice = goods.getOldprice();
                                String price = goods.getPrice();
                                List<ImgsBean> imgs = goods.getImgs();
                                if (imgs!=null && !imgs.isEmpty()){
                                    ImgsBean imgsBean = imgs.get(0);
                                    String imgurl = imgsBean.imgurl;
                                    String imgheight = imgsBean.imgheight;
                                    String imgwidth = imgsBean.imgwidth;
                                    ImgsBean2 imgsBean2 = new ImgsBean2();
                                    imgsBean2.setImgheight(imgheight);
                                    imgsBean2.setImgurl(imgurl);
                                    imgsBean2.setImgwidth(imgwidth);
                                    imgslist.add(imgsBean2);
                                }
                                searchgoods.setId(id);
                                searchgoods.setTaourl(taourl);
                                searchgoods.setTitle(title);
                                searchgoods.setUrl(url);
                                searchgoods.setOldprice(oldprice);
                                searchgoods.setPrice(price);
                                goodslist.add(searchgoods);
                            }
                        }
                    }else {
                        ShowUtils.toast("暂无更多数据...");
                    }
                    // adapter stays null until some status-0 response has been handled, so the
                    // first such append builds it; later appends only notify it of the new rows.
                    if (adapter == null) {
                        adapter = new SearchGoodsAdapter(goodslist,imgslist,getActivity());
                        searchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        searchRv.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: after a refresh page is 1; a load-more requests page 1, and its non-null
            // response sets page to 2, even when that page was empty.
            page++;
        }
    }

}
