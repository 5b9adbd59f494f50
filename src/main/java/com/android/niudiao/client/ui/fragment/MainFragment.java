/*
 * Hosts a six-page tabbed pager with a search box and a right-hand tab button. Once the activity
 * exists, it registers for bus events and builds the pager and tabs. Then, only if a network is
 * active, it fetches an init result whose keywords become the search hint. Two bus events switch
 * the visible tab, and onDestroy undoes the registration made in onActivityCreated.
 */
package com.android.niudiao.client.ui.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.InitResult;
import com.android.niudiao.client.event.PostSuccessEvent;
import com.android.niudiao.client.event.PushEvent_equip;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.SearchActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.adapter.MyPagerAdapter;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SpUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MainFragment extends BaseFragment {
	/**
	 * Package-private rather than private so the generated binder in this package can assign it;
	 * the same holds for the three fields below.
	 */
	@Bind(R.id.tab_layout)
	SlidingTabLayout tabLayout;

	@Bind(R.id.viewPager)
	ViewPager viewPager;

	@Bind(R.id.right_tab)
	TextView rightTab;

	@Bind(R.id.edt_search)
	EditText edt_search;


	private MyPagerAdapter mAdapter;
	/**
	 * Its length sets both the page count and each tab's width; indices 2 and 5 are the tabs the
	 * two bus events select.
	 */
	private final String[] mTitles = {"资讯", "节目", "江湖", "赛事", "钓点", "装备"};

	@Override
	protected int provideLayout() {
		return R.layout.fragment_main_layout;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here and released in onDestroy, so the onEventMainThread handlers receive
		// events between those two calls.
		EventBus.getDefault().register(this);
		LocalDisplay.init(getContext());
		initDisplay();

		if (isNetworkConnected(MainApplication.getContext())) {
			initedtSearch();
		} else {
			ShowUtils.toast("请检查网络连接");
		}
	}

	private void initedtSearch() {

		// The request runs on an io thread and its result is delivered on the main thread, which
		// the setHint call on a view requires.
		Observable<InitResult> data = Api.getInstance().init();
		data
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<InitResult>() {
					@Override
					public void accept(InitResult result) throws Exception {
						// Only a status of 0 replaces the hint with the returned keywords.
						if (result.status == 0 && result != null) {
							String keywords = result.keywords;
							edt_search.setHint(keywords);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// The search box keeps its default hint when the request fails.
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	protected void initDisplay() {
		Commons.onEvent(0);
		mAdapter = new MyPagerAdapter(getChildFragmentManager());
		mAdapter.setTitles(0, mTitles);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Reports the newly selected page index, as setup did for page 0, and stops any
				// playing video so it does not continue from the page left behind.
				Commons.onEvent(position);
				GSYVideoPlayer.releaseAllVideos();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		viewPager.setAdapter(mAdapter);
		int screenWidth = LocalDisplay.getScreenWidth();
		// Integer division splits the screen evenly: a 1080 px screen gives 1080 / 6 = 180 px per
		// tab, which is converted to dp for the tab layout.
		int itemWidth = screenWidth / mTitles.length;

		tabLayout.setTabWidth(LocalDisplay.px2dp(itemWidth));

		tabLayout.setViewPager(viewPager);

		rightTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-out users go to phone login; otherwise a web page opens whose URL is a
				// stored prefix, empty if never saved, followed by the user id.
				if (!GlobalConstants.isLogin()) {
					PhoneLoginActivity.start(getActivity());
				} else {
					WebActivity.start(getActivity(),
							SpUtils.getString("niudao_auth_my_score", "") + GlobalConstants.userid,
							"我的积分", "我的积分", 0);
				}
			}
		});

		edt_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchActivity.start(getActivity());
			}
		});
	}

	public void onEventMainThread(PostSuccessEvent event) {
		// Switches to the third tab, index 2 in mTitles.
		tabLayout.setCurrentTab(2);
	}

	public void onEventMainThread(PushEvent_equip event) {
		// Switches to the last of the six tabs.
		tabLayout.setCurrentTab(5);
	}

	/**
	 * 网络是否可用判断
	 */
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network; otherwise returns
		// whether the active network is available.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

}
