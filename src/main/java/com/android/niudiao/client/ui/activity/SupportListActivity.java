/*
 * Shows the list of supports for one item, whose id arrives in the launching intent. onCreate
 * reads the id, attaches a vertical RecyclerView to a SupportAdapter and calls getData. getData
 * requests topicSupportList on the io scheduler and passes the reply to dealResult on the main
 * thread. dealResult either appends the entries or shows a toast, and the subscription goes to the
 * base class through addDisposable.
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
import com.android.niudiao.client.api.result.SupportResult;
import com.android.niudiao.client.ui.adapter.SupportAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ShowUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SupportListActivity extends BaseActivity {

    /**
     * Puts the id under the key "id", the same key onCreate reads back, then plays the slide-left
     * enter and exit animations.
     */
    public static void start(Activity context, String id) {
        Intent intent = new Intent(context, SupportListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private String id;
    private SupportAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be read before getData runs, since the request is built from this field; a missing
        // extra leaves it null.
        id = getIntent().getStringExtra("id");
        setTabBar("", null, "点赞列表", "", null);
        backLl.setVisibility(View.VISIBLE);

        // Without a layout manager RecyclerView lays out no rows; LinearLayoutManager gives a
        // vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SupportAdapter(this);
        recyclerView.setAdapter(mAdapter);

        getData();
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_support_list;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    private void getData() {
        Observable<SupportResult> observable = Api.getInstance().topicSupportList(id);
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SupportResult>() {
                    @Override
                    public void accept(SupportResult result) throws Exception {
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
     * Only status 0 with a non-empty list fills the adapter, so status 0 with three supports
     * appends three rows. A null result, a non-zero status or a null list all show the same retry
     * toast.
     */
    private void dealResult(SupportResult result) {
        if (result == null) {
            ShowUtils.toast("获取失败请重试");
        } else if (result.status == 0) {
            if (result.supports == null || result.supports.size() == 0) {
                // An empty but present list means there is no data rather than a failure, so it
                // gets a different message.
                ShowUtils.toast(result.supports == null ? "获取失败请重试" : "暂无数据");
            } else {
                mAdapter.addData(result.supports);
            }
        } else {
            ShowUtils.toast("获取失败请重试");
        }
    }
}
