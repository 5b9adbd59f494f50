/*
 * Shows a match's results as text lines. onCreate reads the match from the JSON extra, asks the
 * server for its marks off the main thread and fills mark_text back on the main thread. A loading
 * dialog covers the request and is dismissed in both the success and the error callback.
 */
package com.android.niudiao.client.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.MatchesInfoResult;
import com.android.niudiao.client.bean.MatchesmarkBean;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.ShowUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A match's marks. The web page's getRes message (extra "result") names the match in data.id;
 * matches/mark is asked for that match and its marks are listed, one line each.
 */
public class Matches_mark extends BaseActivity {

    private TextView markText;

    @Override
    protected int provideLayout() {
        return R.layout.activity_matches_mark;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabBar("", null, "赛事成绩", "", null);
        markText = (TextView) findViewById(R.id.mark_text);
        String result = getIntent().getStringExtra("result");
        // Gson gives null for a missing extra; then, or when data is absent, only a toast is shown
        // and the text stays empty.
        MatchesInfoResult info = new Gson().fromJson(result, MatchesInfoResult.class);
        if (info == null || info.getData() == null) {
            ShowUtils.toast("赛事信息有误");
            return;
        }
        DialogHelper.showLoadingDialog(this);
        addDisposable(Api.getInstance().getmark(String.valueOf(info.getData().getId()))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MatchesmarkBean>() {
                    @Override
                    public void accept(MatchesmarkBean bean) throws Exception {
                        DialogHelper.dismissLoadingDialog();
                        // Status 0 is success; any other status shows the server's msg instead.
                        if (bean.status == 0) {
                            StringBuilder sb = new StringBuilder();
                            if (bean.list != null) {
                                for (MatchesmarkBean.Mark m : bean.list) {
                                    // The newline goes only before the second and later lines:
                                    // marks rank 1 "A" 90 and rank 2 "B" 85 give "第1名  A  90" then
                                    // "第2名  B  85".
                                    sb.append(sb.length() > 0 ? "\n" : "").append("第").append(m.rank).append("名  ")
                                            .append(m.name).append("  ").append(m.score);
                                }
                            }
                            // A null or empty list shows 暂无成绩 (no results yet).
                            markText.setText(sb.length() == 0 ? "暂无成绩" : sb);
                        } else {
                            ShowUtils.toast(bean.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the request lands here; the dialog is closed before the
                        // toast.
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.toast("获取失败请重试");
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the base class's finishActivity rather than the default back handling.
        finishActivity();
    }
}
