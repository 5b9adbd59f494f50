/*
 * Lists the drafts that UploadDB returns in a vertical list, and removes one when a matching
 * UpLoadCompleteEvent arrives. The activity registers with the default EventBus in onCreate and
 * unregisters in onDestroy, so events reach onEventMainThread only between those calls. results is
 * loaded once in onCreate and afterwards changed only by that handler.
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
import com.android.niudiao.client.db.UploadDB;
import com.android.niudiao.client.db.VideoRealmObject;
import com.android.niudiao.client.event.UpLoadCompleteEvent;
import com.android.niudiao.client.ui.adapter.DraftAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DraftListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;


    DraftAdapter adapter;
    UploadDB uploadDB = new UploadDB();
    List<VideoRealmObject> results;

    public static void start(Activity context) {
        Intent intent = new Intent(context, DraftListActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, DraftListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay paired with the unregister in onDestroy, or the bus keeps a reference to
        // the finished activity.
        EventBus.getDefault().register(this);

        setTabBar("", this, "草稿箱", "", null);
        backLl.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Read only here, so drafts stored later appear only when the screen is opened again.
        results = uploadDB.fetchAll();
        adapter = new DraftAdapter(this, results);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected int provideLayout() {
        return R.layout.activity_draft_list_layout;
    }


    @Override
    public void onBackPressed() {
        finishActivity();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finishActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread for each UpLoadCompleteEvent. Only state 3 is handled: the
     * draft whose _id equals event._id is removed from results and the adapter is told to redraw.
     */
    public void onEventMainThread(final UpLoadCompleteEvent event) {
        if (event.state == 3) {
            for (int i = 0; i < results.size(); i++) {
                if (event._id.equals(results.get(i).realmGet$_id())) {
                    results.remove(i);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
