/*
 * Loads the current user's fans once on creation and appends them to a FollowAdapter in a vertical
 * list. getData runs the myFans request off the main thread, and dealResult reports failures or
 * empty results with a toast. There is no refresh or paging, so the data is fetched only once per
 * activity instance.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.FollowsResult;
import com.android.niudiao.client.ui.adapter.FollowAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ShowUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FansListActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private FollowAdapter mAdapter;

    /**
     * Opens the fans list with the slide-left transition.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, FansListActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("", null, "粉丝列表", "", null);
        backLl.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FollowAdapter(this, true);
        recyclerView.setAdapter(mAdapter);
        getData();
    }


    @Override
    protected int provideLayout() {
        return R.layout.activity_follow_list;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * The request runs on an IO thread and its result arrives on the main thread. The subscription
     * is registered with addDisposable so it ends with the activity, and any error only shows the
     * failure toast.
     */
    private void getData() {
        Observable<FollowsResult> observable = Api.getInstance().myFans();
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FollowsResult>() {
                    @Override
                    public void accept(FollowsResult result) throws Exception {
                        dealResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ShowUtils.toast("获取失败请重试");
                    }
                });
        addDisposable(disposable);
    }

    /**
     * A null result, non-zero status or null list counts as failure, and an empty list shows the
     * no-data toast. Otherwise the rows are appended to the adapter.
     */
    private void dealResult(FollowsResult result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else {
            if (result.status == 0) {
                if (result.list == null || result.list.size() == 0) {
                    ShowUtils.toast(result.list == null ? "获取失败请重试" : "暂无数据");
                    return;
                }
                mAdapter.addData(result.list);
            } else {
                ShowUtils.toast("获取失败请重试");
            }
        }
    }
}
