/*
 * Holds the blocks of a post being composed as LocalMedia items: type 0 is text, 1 is an image and
 * 2 is a video. getItemViewType returns an item's type, so onCreateViewHolder inflates the
 * matching row and onBindViewHolder hands the item, its position and the item count to that
 * holder's update. Each update passes its delete and arrow buttons to the private updateItem,
 * which reorders or removes items and enables the arrows by position. mTipView is shown when items
 * are added and hidden when remove leaves the list empty. updateItem(FileInfo) writes upload
 * results into the matching item, and the getters filter items by type.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.oss.FileInfo;
import com.android.niudiao.client.ui.activity.PostTextActivity;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.ItemTouchHelperAdapter;
import com.android.niudiao.client.view.ItemTouchHelperViewHolder;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class PostAdapter extends BaseRecyclerViewAdapter<LocalMedia>
        implements ItemTouchHelperAdapter {
    /**
     * Optional view, set through setTipView. Every use checks it for null, so the adapter works
     * without it.
     */
    View mTipView;
    public PostAdapter(Activity mActivity) {
        super(mActivity);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // view types: 0 = text, 1 = image, 2 = video
        switch (viewType) {
            // Text blocks get an editable-text row, images an image row and videos an image row
            // with a duration label. Any other viewType falls through with holder still null.
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_new_post_text_item, parent, false);
                holder = new TextViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_new_post_imgs_item, parent, false);
                holder = new ImageViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_new_post_video_item, parent, false);
                holder = new VideoViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }
    public void setTipView(View tipView) {
        mTipView = tipView;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        Log.e("PostAdapter","position :"+position);
                // Runs the base class's bind first, then dispatches on the holder's class.
                // getItemCount is passed as the size so each row can tell whether it is the last
                // one.
                super.onBindViewHolder(baseViewHolder, position);
                if (baseViewHolder instanceof TextViewHolder) {
                    TextViewHolder viewHolder = (TextViewHolder)baseViewHolder;
                    LocalMedia postBean = getList().get(position);
                    viewHolder.update(postBean,position,getItemCount());
                } else if (baseViewHolder instanceof ImageViewHolder) {
                    ImageViewHolder viewHolder = (ImageViewHolder)baseViewHolder;
                    LocalMedia postBean = getList().get(position);
                    viewHolder.update(postBean,position,getItemCount());
                } else if (baseViewHolder instanceof VideoViewHolder) {
                    VideoViewHolder viewHolder = (VideoViewHolder)baseViewHolder;
                    LocalMedia postBean = getList().get(position);
                    viewHolder.update(postBean,position,getItemCount());
                }



    }
    @Override
    public int getItemViewType(int position) {
        // The item's own type field selects the row layout, so it must be 0, 1 or 2 for
        // onCreateViewHolder to build a holder.
        return getList().get(position).getType();
    }

    /**
     * Copies only the content of t into the item already at position; t itself is not stored. No
     * notify call is made, so the row shows the new text only when it is next rebound.
     */
    public void updateText(int position, LocalMedia t) {
        LocalMedia postBean = getList().get(position);
        postBean.setContent(t.getContent());
    }
    public void updateItem(FileInfo fileInfo) {
        List<LocalMedia> localMedias = getList();
        // A probe item carrying only the path, which is set from fileInfo.identification. contains
        // and indexOf then find the list item that LocalMedia equality matches to it. If nothing
        // matches, the list is left unchanged.
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(fileInfo.identification);
        if (localMedias.contains(localMedia)) {
            int index = localMedias.indexOf(localMedia);
            if(!TextUtils.isEmpty(fileInfo.duration)) {
                // The duration arrives as a millisecond string and is stored in whole seconds, for
                // example "65300" becomes 65. A non-numeric string makes Integer.parseInt throw,
                // and an empty one skips the update.
                localMedias.get(index).setDuration(Integer.parseInt(fileInfo.duration)/1000);//毫秒转为秒
            }
            localMedias.get(index).setImgheight(fileInfo.imgheight);
            localMedias.get(index).setImgwidth(fileInfo.imgwidth);
            localMedias.get(index).setFileUrl(fileInfo.fileUrl);
        }

    }
    @Override
    public void addList(List<LocalMedia> list) {
        // Adds through the base class, then reveals the tip view once the list has content.
        super.addList(list);
        if (null != mTipView) {
            mTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void add(LocalMedia localMedia) {
        super.add(localMedia);
        if (null != mTipView) {
            mTipView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Collects every image item (type 1) in list order. Returns an empty list when there are none
     * or when getList returns null.
     */
    public List<LocalMedia> getPicList() {
        List<LocalMedia> imagelist = new ArrayList<>();
        if(null != getList()) {
            for (LocalMedia localMedia : getList()) {
                if (localMedia.getType() == 1) {
                    imagelist.add(localMedia);
                }
            }
        }
        return imagelist;
    }
    /**
     * Returns only the first video item (type 2) in list order, or null if there is none.
     */
    public LocalMedia getVideo() {
        if( null != getList()) {
            for (LocalMedia localMedia : getList()) {
                if (localMedia.getType() == 2) {
                    return localMedia;
                }
            }
        }
        return null;
    }
    /**
     * Keeps every item whose type is not 0, so images and videos come back together in their
     * display order.
     */
    public List<LocalMedia> getUploadFileList() {
        List<LocalMedia> mediaList = new ArrayList<>();
        if(null != getList()) {
            for (LocalMedia localMedia : getList()) {
                if (localMedia.getType() != 0) {
                    mediaList.add(localMedia);
                }
            }
        }
        return mediaList;
    }
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only the backing data and does not notify. The matching redraw happens in
        // onItemMoved. Positions outside the list make Collections.swap throw.
        Collections.swap(getList(), fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {


    }
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The full refresh after the move animation rebinds every row. That lets each holder
        // recapture its new position in its click listeners and recompute its arrow states.
        notifyItemMoved(fromPosition, toPosition);
        notifyDataSetChanged();
    }
    /**
     * Removes by index and then redraws everything, so the rows after the removed one pick up
     * their shifted positions. The tip view hides only when the list becomes empty.
     */
    public void remove(int position) {
        getList().remove(position);
        if(mTipView != null && getList().size() <= 0) {
            mTipView.setVisibility(View.GONE);
        }
        notifyDataSetChanged();

    }
    /**
     * Called from every holder's update on each bind. The listeners capture position as a final
     * value, so they stay correct only because every reorder or removal ends in
     * notifyDataSetChanged, which rebinds the rows with fresh positions.
     */
    private void updateItem(final ImageView dele, final ImageView arrowUp, final ImageView arrowDown, final int position,int size){
        arrowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves this item one place up by swapping it with its predecessor. For example,
                // at position 2 it swaps indices 2 and 1.
                int from = position;
                int to = position - 1;
                Collections.swap(getList(), from, to);
                notifyItemMoved(from, to);
                notifyDataSetChanged();
            }
        });
        arrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int from = position;
                int to = position + 1;
                Collections.swap(getList(),from, to);
                notifyItemMoved(from,to);
                notifyDataSetChanged();
            }
        });
       // Arrow states by position. With size 3, row 0 has up off and down on, row 1 has both on,
       // and row 2 has up on and down off. With size 1, row 0 has both off. Disabling up on the
       // first row and down on the last stops the swap from reaching index -1 or size.
       if(position == 0){
          arrowUp.setEnabled(false);
          arrowUp.setImageResource(R.drawable.arrow_up_disable);
           if(position != (size - 1)){
               arrowDown.setEnabled(true);
               arrowDown.setImageResource(R.drawable.arrow_down);
           }else{
               arrowDown.setEnabled(false);
               arrowDown.setImageResource(R.drawable.arrow_down_disable);
           }
       }else if(position < (size - 1)){
           arrowUp.setImageResource(R.drawable.arrow_up);
           arrowUp.setEnabled(true);
           if(position + 1 <= (size - 1)){
               arrowDown.setEnabled(true);
               arrowDown.setImageResource(R.drawable.arrow_down);
           }else{
               arrowDown.setEnabled(false);
               arrowDown.setImageResource(R.drawable.arrow_down_disable);
           }
       }else if(position == (size - 1)){
           arrowUp.setImageResource(R.drawable.arrow_up);
           arrowUp.setEnabled(true);
           arrowDown.setImageResource(R.drawable.arrow_down_disable);
           arrowDown.setEnabled(false);
       }
        dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which the full refresh in remove keeps
                // current for the remaining rows.
                remove(position);
                }
        });
    }
    /**
     * Row for a text block. It shows the block's content and opens the text editor when tapped.
     */
    class TextViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        @Bind(R.id.layout)
        FrameLayout layout;
        @Bind(R.id.deletText)
        ImageView deletText;
        @Bind(R.id.arrowUp)
        ImageView arrowUp;
        @Bind(R.id.iconSort)
        ImageView iconSort;
        @Bind(R.id.arrowDown)
        ImageView arrowDown;
        @Bind(R.id.arrowLayout)
        LinearLayout arrowLayout;
        @Bind(R.id.input)
        TextView input;
        TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binds the text, wires the shared delete and arrow controls, and installs the tap
         * handler.
         */
        public void update( final LocalMedia localMedia,final int position,int size) {
            input.setText(localMedia.getContent());
            updateItem(deletText,arrowUp,arrowDown,position,size);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes position and the current content to the editor. mContext must be an
                    // Activity, or this cast throws ClassCastException on tap. The edited text can
                    // be written back with updateText at that position.
                    PostTextActivity.start((Activity) mContext, position, localMedia.getContent());
                }
            });
        }


        /**
         * Selection during a drag and its release both set a white background, so the row looks
         * the same while it is being dragged.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.WHITE);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }
    /**
     * Row for an image block. It shows a thumbnail and previews the image when tapped.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.layout)
        FrameLayout layout;
        @Bind(R.id.deletText)
        ImageView deletText;
        @Bind(R.id.arrowUp)
        ImageView arrowUp;
        @Bind(R.id.iconSort)
        ImageView iconSort;
        @Bind(R.id.arrowDown)
        ImageView arrowDown;
        @Bind(R.id.arrowLayout)
        LinearLayout arrowLayout;
        ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        public void update(final LocalMedia postBean,final int position,int size) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview list holds only the tapped item, so the preview does not page
                    // through the other images of the post.
                    List<LocalMedia> medias = new ArrayList<LocalMedia>();
                    medias.add(postBean);
                    // The preview list holds only this item, so the preview index is always 0.
                    PictureConfig.getInstance().externalPicturePreview((Activity) mContext, 0,medias);
                }
            });
            updateItem(deletText,arrowUp,arrowDown,position,size);
            // Reads the item again from the list at position; onBindViewHolder passes the same
            // item as postBean.
            LocalMedia imageBean = getList().get(position);
            imageBean.getType();
            String path;
            // Prefers the compressed file when one exists, falling back to the original path.
            if (imageBean.isCompressed()){
                path = imageBean.getCompressPath();
            }else {
                path = imageBean.getPath();
            }
            // Shows R.color.color_f6 as the placeholder while the image loads.
            ImgLoader.getInstance().showImg(path,image,R.color.color_f6);
        }
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.WHITE);
        }
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }
    /**
     * Row for a video block. It shows a frame from the video and its length as minutes and
     * seconds, and plays the video when tapped.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.duration)
        TextView duration;
        @Bind(R.id.layout)
        FrameLayout layout;
        @Bind(R.id.deletText)
        ImageView deletText;
        @Bind(R.id.arrowUp)
        ImageView arrowUp;
        @Bind(R.id.iconSort)
        ImageView iconSort;
        @Bind(R.id.arrowDown)
        ImageView arrowDown;
        @Bind(R.id.arrowLayout)
        LinearLayout arrowLayout;
        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        public void update(final LocalMedia localMedia, final int position,int size) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback always uses the original path, even when the thumbnail below uses
                    // the compressed file.
                    PictureConfig.getInstance().externalPictureVideo((Activity) mContext, localMedia.getPath());
                }
            });
            updateItem(deletText, arrowUp, arrowDown, position, size);
            LocalMedia videoBean = getList().get(position);
            videoBean.getType();
            String path;
            if (videoBean.isCompressed()){
                path = videoBean.getCompressPath();
            }else {
                path = videoBean.getPath();
            }
            // The stored duration is divided by 1000 and then split into minutes and seconds, and
            // hours are dropped. For example, 125000 gives 125, so minute 2 and second 5, shown as
            // "02'05". A value of 3725000 gives 3725, which also shows "02'05".
            int totalTime =(int) (localMedia.getDuration() / ( 1000));
            int second = totalTime % 60;
            int minute = (totalTime / 60) % 60;
            StringBuilder mFormatBuilder;
            Formatter mFormatter;
            mFormatBuilder = new StringBuilder();
            // A fresh Formatter over a new builder on each bind, so earlier text never accumulates
            // in the label.
            mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
            duration.setText(mFormatter.format("%02d'%02d",minute, second).toString());
            // thumbnail(0.5f) has Glide show a half-resolution load first, while the full image is
            // still loading.
            Glide.with(image.getContext())
                    .load(path)
                    .thumbnail(0.5f)
                    .into(image);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.WHITE);
        }
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }
}
