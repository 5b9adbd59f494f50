/*
 * Lists the drafts that PostDB returns in a vertical list, and removes one when a matching
 * PostSuccessEvent arrives. The activity registers with the default EventBus in onCreate and
 * unregisters in onDestroy. results is loaded once in onCreate and afterwards changed only by
 * onEventMainThread.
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
import com.android.niudiao.client.db.PostDB;
import com.android.niudiao.client.db.PostRealmObject;
import com.android.niudiao.client.event.PostSuccessEvent;
import com.android.niudiao.client.ui.adapter.DraftNewAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DraftNewListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;


    DraftNewAdapter adapter;
    PostDB uploadDB = new PostDB();
    List<PostRealmObject> results;

    public static void start(Activity context) {
        Intent intent = new Intent(context, DraftNewListActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, DraftNewListActivity.class);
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
        adapter = new DraftNewAdapter(this, results);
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
     * Delivered on the main thread for every PostSuccessEvent, with no state check. Any draft
     * whose _id equals event._id is removed from results, and the adapter is told to redraw.
     */
    public void onEventMainThread(final PostSuccessEvent event) {
        for (int i = 0; i < results.size(); i++) {
            if (event._id.equals(results.get(i).realmGet$_id())) {
                results.remove(i);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
