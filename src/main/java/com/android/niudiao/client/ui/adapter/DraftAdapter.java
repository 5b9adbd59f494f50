/*
 * Lists stored upload drafts as swipeable rows, each holding a VideoUploadingView for one
 * VideoRealmObject. Tapping a row starts or stops that video's upload through UploadService.
 * Swiping reveals a delete button, which stops the task, deletes the stored record, closes the
 * swipe and drops the item from the list. mItemManger, inherited from RecyclerSwipeAdapter, tracks
 * which rows are open.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.niudiao.client.R;
import com.android.niudiao.client.db.UploadDB;
import com.android.niudiao.client.db.VideoRealmObject;
import com.android.niudiao.client.oss.upload.UploadService;
import com.android.niudiao.client.view.VideoUploadingView;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.List;

public class DraftAdapter extends RecyclerSwipeAdapter<BaseViewHolder> {

    protected LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * The list is held by reference, so a delete also removes the item from the caller's list.
     */
    private List<VideoRealmObject> list;

    public DraftAdapter(Context context, List<VideoRealmObject> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateItemView(R.layout.listitem_uploading_video, parent);
        BaseViewHolder holder = new ViewHolder(view);
        holder.mSwipe.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                // On every swipe update, ancestors are allowed to intercept touch events again
                // before the base listener runs.
                layout.requestDisallowInterceptTouchEvent(false);
                super.onUpdate(layout, leftOffset, topOffset);
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final VideoRealmObject item = list.get(position);
        viewHolder.setData(item, this);

        // The swipe listener is added once per holder when it is created.
        viewHolder.mSwipe.setSwipeEnabled(true);
        viewHolder.mSwipe.setShowMode(SwipeLayout.ShowMode.LayDown);
        // The listener captures the position from this bind. The delete stops the upload before
        // removing its database record, then closes the swipe before removing the row.
        viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadService.onStopTask(item.realmGet$_id());
                UploadDB uploadDB = new UploadDB();
                uploadDB.deleteArtPicById(item.realmGet$_id());
                mItemManger.closeItem(position);
                list.remove(position);
                // A full refresh rebinds every row, so rows after the removed one get listeners
                // with their new index.
                notifyDataSetChanged();
            }
        });
        // Lets the swipe manager restore this row's open or closed state for its position after
        // the row is recycled.
        mItemManger.bindView(viewHolder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which is inflated from listitem_uploading_video.
        return R.id.swipe;
    }

    protected View inflateItemView(int layoutId, ViewGroup viewGroup) {
        return mLayoutInflater.inflate(layoutId, viewGroup, false);
    }


    public static class ViewHolder extends BaseViewHolder<VideoRealmObject> {
        public View rootView;
        public VideoUploadingView videoUploadingView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            videoUploadingView = (VideoUploadingView) findViewById(R.id.uploading_view);
        }

        @Override
        protected void setData(final VideoRealmObject videoRealmObject, RecyclerView.Adapter adapter) {
            videoUploadingView.setData(videoRealmObject);
            videoUploadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state other than 1 starts the upload service for this id. State 1 stops
                    // the task and stores state 4 for it.
                    if (videoRealmObject.realmGet$video_state() != 1) {
                        UploadService.onStartService(videoRealmObject.realmGet$_id());
                    } else {
                        UploadService.onStopTask(videoRealmObject.realmGet$_id());
                        UploadDB uploadDB = new UploadDB();
                        uploadDB.updateStateById(videoRealmObject.realmGet$_id(), 4);
                    }
                }
            });
        }
    }

}
