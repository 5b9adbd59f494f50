/*
 * Shows video search results with a category name, title, thumbnail, comment and play counts and
 * an optional duration. Tapping an item opens the video detail screen for that item's id. The
 * counts are displayed as given, with a fixed text suffix appended to each.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.SearchViedeo;
import com.android.niudiao.client.ui.activity.VideoDetailActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<SearchViedeo> mData;
    private Activity activity1;


    public SearchVideoAdapter(List<SearchViedeo> data, Activity activity) {
        this.mData = data;
        this.activity1 = activity;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses one layout, inflated with no parent; RecyclerView attaches it.
        return new TestViewHolder(View.inflate(parent.getContext(), R.layout.search_video_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final TestViewHolder tHolder = (TestViewHolder) holder;
        tHolder.name.setText(mData.get(position).getClassname());
        tHolder.comment_count.setText(mData.get(position).getCmtcount() + "评论");
        tHolder.play_count.setText(mData.get(position).getViewcount() + "次播放");
        tHolder.tv_content.setText(mData.get(position).getTitle());
        Glide.with(activity1).load(mData.get(position).getThumb()).into(tHolder.list_item_img);

        // An empty or null showduration hides the duration label. Any other value shows the label,
        // which also undoes a hide left by an earlier bind of this holder.
        if (TextUtils.isEmpty(mData.get(position).getShowduration())) {
            tHolder.duration.setVisibility(View.GONE);
        } else {
            tHolder.duration.setVisibility(View.VISIBLE);
            tHolder.duration.setText(mData.get(position).getShowduration());
        }

        // The listener keeps this bind's position and reads the video at that index when tapped.
        tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen by the video id, always passing true as the third
                // argument.
                VideoDetailActivity.start(activity1, mData.get(position).getId(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null video list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the thumbnail, layout and text views once per holder.
     */
    private class TestViewHolder extends RecyclerView.ViewHolder {

        TextView tv_content, duration, name, comment_count, play_count;
        ImageView list_item_img;
        LinearLayout content_layout;

        public TestViewHolder(View itemView) {
            super(itemView);
            list_item_img = (ImageView) itemView.findViewById(R.id.list_item_img);
            content_layout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            duration = (TextView) itemView.findViewById(R.id.duration);
            name = (TextView) itemView.findViewById(R.id.name);
            comment_count = (TextView) itemView.findViewById(R.id.comment_count);
            play_count = (TextView) itemView.findViewById(R.id.play_count);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }
}
