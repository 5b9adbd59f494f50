/*
 * Lets the user pick a report type and submit a report about an item described by title, articleid
 * and mtype from the launching intent. getTypes fills the list from the shared
 * GlobalConstants.initResult, falling back first to the ACache entry and then to a network
 * initMobile call, and builds a TipOffAdapter from its types. The submit listener runs
 * commitReport, which sends the selected type with the current user's id. On status 0 it posts
 * FishAreaSuccessEvent on EventBus and closes the screen.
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

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.InitResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.bean.ReportBean;
import com.android.niudiao.client.bean.User;
import com.android.niudiao.client.event.FishAreaSuccessEvent;
import com.android.niudiao.client.ui.adapter.TipOffAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ShowUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 举报页面
 */
public class TipOffListActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Activity context, String title, String articleid, String mtype) {
        Intent intent = new Intent(context, TipOffListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("articleid", articleid);
        intent.putExtra("mtype", mtype);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Takes the same extras as start, but FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK
     * clears the current task so this screen becomes its root.
     */
    public static void startClearTop(Activity context, String title, String articleid, String mtype) {
        Intent intent = new Intent(context, TipOffListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("articleid", articleid);
        intent.putExtra("mtype", mtype);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private String title;
    private String articleid;
    private String mtype;

    /**
     * Stays null until types are available, which may happen only after the asynchronous
     * initMobile reply.
     */
    TipOffAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The anonymous listener, passed alongside the 提交 label, runs commitReport; this activity
        // is passed as a listener too, and its onClick handles back_ll.
        setTabBar("",this,"举报","提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitReport();
            }
        });
        backLl.setVisibility(View.VISIBLE);
        // Any extra that was not supplied is read as null and forwarded unchanged to the report
        // request.
        title = getIntent().getStringExtra("title");
        articleid = getIntent().getStringExtra("articleid");
        mtype = getIntent().getStringExtra("mtype");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getTypes();
    }
    private void getTypes() {
        // The disk cache is read only when the in-memory copy or its types list is missing, and
        // its value replaces the shared field even if it is null.
        if (GlobalConstants.initResult == null || GlobalConstants.initResult.types == null) {
            GlobalConstants.initResult = (InitResult) ACache.get(MainApplication.getInstance()).getAsObject("niudao_init_data");
        }
        // Checked again after the cache, so the network is used only when neither source held a
        // types list.
        if (GlobalConstants.initResult == null || GlobalConstants.initResult.types == null) {
            DialogHelper.showLoadingDialog(this);
            HttpHelper.getInstance().initMobile(new Observer<InitResult>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(InitResult initResult) {
                    DialogHelper.dismissLoadingDialog();
                    // Only a status 0 reply replaces the shared initResult, so later calls in this
                    // process can skip both the cache and the network when its types list is
                    // non-null.
                    if (initResult != null && initResult.status == 0) {
                        GlobalConstants.initResult = initResult;
                        adapter = new TipOffAdapter(TipOffListActivity.this, GlobalConstants.initResult.types);
                        recyclerView.setAdapter(adapter);
                    } else {
                        ShowUtils.toast("获取数据失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On error the dialog is dismissed and a prompt shown; the list stays without an adapter.
                    DialogHelper.dismissLoadingDialog();
                    ShowUtils.toast("获取数据失败");
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            adapter = new TipOffAdapter(this, GlobalConstants.initResult.types);
            recyclerView.setAdapter(adapter);
        }
    }
    @Override
    protected int provideLayout() {
        // The layout must contain a view with id recyclerView, which the view binder requires.
        return R.layout.activity_draft_list_layout;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Only back_ll is handled; clicks from any other view fall through the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finishActivity();
                break;
        }
    }
    private void commitReport(){
        // A null selection stops here with a prompt, before any dialog is shown or request is
        // sent.
        if (adapter == null) {
            ShowUtils.toast("获取数据失败");
            return;
        }
        ReportBean reportBean = adapter.getSelected();
        if (reportBean == null) {
            ShowUtils.toast("请选择举报类型");
            return;
        }
        // Both the success and the error consumer dismiss this dialog, so it closes on every
        // outcome of the request.
        DialogHelper.showLoadingDialog(TipOffListActivity.this,"提交中...",true);
        User user = GlobalConstants.getUser();
        Api.getInstance().report(user.id,title,reportBean.type,articleid,mtype).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        // On status 0 the event is posted before finish, so subscribers learn of
                        // the report first; any other reply is passed whole to the toast.
                        if(result != null && result.status == 0){
                            ShowUtils.toast("已举报，受理中!");
                            EventBus.getDefault().post(new FishAreaSuccessEvent());
                            finish();
                        }else{
                            ShowUtils.toast(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast(throwable.getMessage());

                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
