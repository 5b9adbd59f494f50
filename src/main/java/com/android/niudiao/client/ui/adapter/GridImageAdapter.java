package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.niudiao.client.R;
import com.android.niudiao.client.util.ImgLoader;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows picked LocalMedia items in a grid, followed by a trailing add cell while fewer than
 * selectMax items are picked. The add cell reports onAddPicClick(0, position) and each item's
 * delete button reports onAddPicClick(1, position). The adapter never changes the list itself, so
 * the caller adds or removes media, then calls setList and notifies. Videos get a play overlay and
 * a Glide thumbnail, and images load through ImgLoader from the compressed path when one exists.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private List<LocalMedia> list = new ArrayList<>();

    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Defaults to 9; once the list reaches this size the add cell disappears.
     */
    private int selectMax = 9;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Does not notify, so the grid only changes after the caller refreshes it.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Holds the caller's list directly and does not notify; the caller must call a notify
        // method after setting or changing it.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9 and 3 items this gives 4 cells, the last being the add cell; with 9
        // items it gives 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        // Only holders created after setOnItemClickListener get the row listener; the position is
        // read at click time so it follows later inserts and removals.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                }
            });
        }
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // The add cell sits at index list.size(), and is reached only while getItemCount adds that
        // extra slot.
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Reset on every bind because a recycled holder may have shown a video before.
        viewHolder.mPlay.setVisibility(View.GONE);
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.ic_ninegrid_addmore);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 means add, and the position passed is the add cell's current index.
                    mOnAddPicClickListener.onAddPicClick(0, viewHolder.getAdapterPosition());
                }
            });
            // INVISIBLE hides the delete button on the add cell while keeping the cell's layout
            // the same as picture cells.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 means delete; the caller removes list.get(position) and refreshes the
                    // grid.
                    mOnAddPicClickListener.onAddPicClick(1, viewHolder.getAdapterPosition());
                }
            });
            LocalMedia media = list.get(position);
            int mimeType = media.getType();
            String path = "";
            // The compressed file is preferred when present; otherwise the original path is used.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            // 1: image, 2: video
            switch (mimeType) {
                case 2:
                    viewHolder.mPlay.setVisibility(View.VISIBLE);
                    Glide.with(viewHolder.itemView.getContext())
                            .load(path)
                            .thumbnail(0.5f)
                            .into(viewHolder.mImg);
                    break;
                case 1:
                    ImgLoader.getInstance().showImg(path, viewHolder.mImg, R.color.color_f6);
                    break;
                // Other media types leave the image view as the recycled holder last set it.
                default:
                    break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        ImageView mPlay;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            mPlay = (ImageView) view.findViewById(R.id.play);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }


    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }
}
