/*
 * Shows user search results as rows with an avatar, a name and an honour badge; tapping a row
 * opens that user's topic list screen by user id. Rows are bound straight from the list passed in,
 * and the Activity serves both for Glide image loading and for starting the screen.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.SearchUser;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<SearchUser> mUser;
    private Activity activity1;

    public SearchUserAdapter(List<SearchUser> user, Activity activity) {
        this.mUser = user;
        this.activity1 = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, inflated with no parent; RecyclerView attaches it.
        return new TestViewHolder(View.inflate(parent.getContext(), R.layout.search_user_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TestViewHolder tHolder = (TestViewHolder) holder;
        Glide.with(activity1).load(mUser.get(position).getIcon()).into(tHolder.user_icon);
        tHolder.user_name.setText(mUser.get(position).getUsername());
        // Honour codes "1" to "6" select six badge drawables, and any other value shows the same
        // badge as "1".
        if (mUser.get(position).getHonour().equals("1")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
        } else if (mUser.get(position).getHonour().equals("2")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_gong);
        } else if (mUser.get(position).getHonour().equals("3")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
        } else if (mUser.get(position).getHonour().equals("4")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shi);
        } else if (mUser.get(position).getHonour().equals("5")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_zong);
        } else if (mUser.get(position).getHonour().equals("6")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
        } else {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
        }
        // The listener keeps the position from this bind and reads the user at that index when the
        // row is tapped.
        tHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicListActivity.start(activity1, mUser.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null user list shows no rows.
        return mUser == null ? 0 : mUser.size();
    }

    /**
     * Looks up the avatar, name, swipe layout and badge views once per holder.
     */
    private class TestViewHolder extends RecyclerView.ViewHolder {

        BadgeCircleImageView user_icon;
        TextView user_name;
        SwipeLayout layout;
        ImageView icon_pendant;

        public TestViewHolder(View itemView) {
            super(itemView);
            user_icon = (BadgeCircleImageView) itemView.findViewById(R.id.user_icon);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            layout = (SwipeLayout) itemView.findViewById(R.id.layout);
            icon_pendant = (ImageView) itemView.findViewById(R.id.icon_pendant);

        }

    }
}
