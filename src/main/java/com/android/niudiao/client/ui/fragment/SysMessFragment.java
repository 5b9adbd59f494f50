/*
 * Shows one kind of user message as a paged, pull-to-refresh list, the kind being an integer that
 * newInstance stores in the arguments bundle and onCreate reads back. onActivityCreated wires the
 * swipe layout's listeners and the adapter, then switches refreshing on. Refresh resets the page
 * to zero while load-more keeps it, and both call getData, which picks one of five API calls by
 * pageType, runs it on the io scheduler and handles the result on the main thread. The result
 * handler clears the list on the first page, appends items, advances the page and turns load-more
 * on or off.
 */
package com.android.niudiao.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.MessageBeanResult;
import com.android.niudiao.client.event.CityEvent;
import com.android.niudiao.client.ui.adapter.SysMessAdapter;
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

public class SysMessFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener{

    	@Bind(R.id.recyclerView)
    	RecyclerView recyclerView;
    	@Bind(R.id.swipeToLoadView)
    	SwipeToLoadLayout swipeToLoadView;

        private  SysMessAdapter mAdapter;
   		private LinearLayoutManager linearLayoutManager;


    	private  static final String ARG_PAGE_TYPE = "pageType";
	    /**
	     *0通知消息
	     *1我的评论
	     *2评论我的
	     *3赞我的
	     *4反对我的
	     */
    	private int pageType;
    	/**
    	 * The page type travels in the arguments bundle rather than a constructor, so the value is
    	 * restored when the system recreates the fragment.
    	 */
    	public static SysMessFragment newInstance(int pageType) {
        	SysMessFragment fragment = new SysMessFragment();
        	Bundle args = new Bundle();
		args.putInt(ARG_PAGE_TYPE, pageType);
        	fragment.setArguments(args);
        	return fragment;
    	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Without arguments pageType keeps its default of 0.
		if (getArguments() != null) {
			pageType = getArguments().getInt(ARG_PAGE_TYPE);
		}
	// Registered here and unregistered in onDestroy, so CityEvent posts reach onEventMainThread
	// for the whole fragment lifetime.
	EventBus.getDefault().register(this);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
	EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_fragment_item;
    }

	    @Override
	    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView has to run first, because it sets the listeners and the adapter that getData's
		// result handler writes into.
		initView();
		swipeToLoadView.setRefreshing(true);
    	}

    	@Override
    	public void onRefresh() {
        	// Resetting to 0 makes the next successful, non-empty result replace the adapter's
        	// contents instead of appending to them.
        	page =0;
        	getData();
    	}

    	@Override
    	public void onLoadMore() {
        	// Uses the current page, which the result handler advanced after the last non-empty
        	// page.
        	getData();
    	}
/**
 * 切换城市
 */
	public void onEventMainThread(CityEvent cityEvent) {

	}
    	private void initView() {
        	swipeToLoadView.setOnRefreshListener(this);
        	swipeToLoadView.setOnLoadMoreListener(this);
        	linearLayoutManager =new LinearLayoutManager(getContext());
        	recyclerView.setLayoutManager(linearLayoutManager);
        	mAdapter =new SysMessAdapter(getActivity());
			mAdapter.setPageType(pageType);
        	recyclerView.setAdapter(mAdapter);

    	}



    	public void getData(){

        	Observable<MessageBeanResult> observable = null;
		// Each of the five page types maps to its own endpoint; page and pageSize go out as
		// decimal strings, e.g. page 2 becomes "2".
		switch (pageType){
			case 0:
				observable =Api.getInstance().mymessages(""+page, ""+pageSize);
				break;
			case 1:
				observable = Api.getInstance().mycomments(""+page, ""+pageSize);
				break;
		         case 2:
				 observable = Api.getInstance().mycommentby(""+page, ""+pageSize);
				  break;
		         case 3:
				 observable = Api.getInstance().mysupport(""+page, ""+pageSize);
				   break;
		         case 4:
				 observable = Api.getInstance().myoppositive(""+page, ""+pageSize);
				   break;
		}
		// The request runs on an io thread and both consumers below run on the main thread, since
		// they touch views.
		Disposable subscription =observable
            	       .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            		.observeOn(AndroidSchedulers.mainThread())
            		.subscribe(new Consumer<MessageBeanResult>() {
                        		@Override
                        		public void accept(MessageBeanResult result) throws Exception {
                            		// Both indicators are stopped first, whatever the result, so
                            		// neither a refresh nor a load-more stays spinning.
                            		swipeToLoadView.setLoadingMore(false);
                            		swipeToLoadView.setRefreshing(false);
                            		if (null!=result){
                                		if (result.status==0){

                                    			if (result.list!=null && result.list.size()>0){
                                        			List<Object> objects =new ArrayList<Object>();
                                        			objects.addAll(result.list);
                                        			// Only the first page clears what is already shown;
                                        			// later pages append.
                                        			if (page ==0){
                                            				mAdapter.getData().clear();
                                        			}
                                        				mAdapter.addData(objects);
                                        				// A short page marks the end: with pageSize 10, a
                                        				// page of 7 items disables load-more, while a full
                                        				// page of 10 keeps it on.
                                        				if (result.list.size()<pageSize){
                                            					swipeToLoadView.setLoadMoreEnabled(false);
                                        				}else {
                                            					swipeToLoadView.setLoadMoreEnabled(true);
                                        				}
                                        				// page only advances after a non-empty page, so an
                                        				// empty or failed fetch asks for the same page next
                                        				// time.
                                        				page++;

                                    			}else {
                                        				// An empty list leaves the adapter and page
                                        				// unchanged and stops further load-more.
                                        				swipeToLoadView.setLoadMoreEnabled(false);
                                    			}
                                		}else {
                                    			// A non-zero status shows the server's message
                                    			// instead of touching the list.
                                    			ShowUtils.toast(result.msg);
                                  	}
                            	}
                        	}
            		}, new Consumer<Throwable>() {
                    	@Override
                    	public void accept(Throwable throwable) throws Exception {
                        	// Network or parsing errors stop the indicators and show a generic
                        	// retry toast; page is left as it was.
                        	throwable.printStackTrace();
                        	swipeToLoadView.setLoadingMore(false);
                        	swipeToLoadView.setRefreshing(false);
                        	ShowUtils.toast("获取失败请重试");

                    	}
                	});
        	addDisposable(subscription);
	}
}
