/*
 * Fills a home-feed card from the fisharea part of a FirstPageItem. It shows at most one cover
 * image and always hides the nine-grid, then fills the title, a fixed location icon and name, the
 * comment count, and the distance in the date slot. Tapping the content area opens the spot's url
 * in WebActivity with type code 6, and after that notifies the optional itemClick callback with
 * the whole item.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.RecyclerViewItemClick;
import com.lzy.ninegrid.NineGridView;

public class NewsFishAreaViewHolder extends BaseViewHolder<FirstPageItem> {
    public View contentView;
    public ImageView mCover;
    public NineGridView mNineGrid;
    public TextView mTvContent;
    public ImageView mIcon;
    public TextView mName;
    public TextView mCommentCount;
    public TextView mDate;
    public View rootView;


    private Context context;
    /**
     * Null when the one-argument constructor was used; the click handler checks for this before
     * calling it.
     */
    private RecyclerViewItemClick itemClick;


    public NewsFishAreaViewHolder(View view, RecyclerViewItemClick itemClick) {
        super(view);
        initViews(view);
        this.itemClick = itemClick;
    }

    public NewsFishAreaViewHolder(View view) {
        super(view);
        initViews(view);
    }

    private void initViews(View view) {
        context = view.getContext();
        rootView = view;

        contentView = findViewById(R.id.content_layout);
        mCover = (ImageView) findViewById(R.id.cover);
        mNineGrid = (NineGridView) findViewById(R.id.nineGrid);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        //用户和时间
        mIcon = (ImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mCommentCount = (TextView) findViewById(R.id.comment_count);
        mDate = (TextView) findViewById(R.id.date);


    }


    @Override
    public void setData(final FirstPageItem item, RecyclerView.Adapter adapter) {
        // Items without a fisharea part leave the card's views unbound.
        if (item != null && item.fisharea != null) {


            // Only the first image is shown: with three images, imgs.get(0).imgurl goes to the
            // cover. An empty or null list hides the cover.
            if (item.fisharea.imgs != null && item.fisharea.imgs.size() > 0) {

                mNineGrid.setVisibility(View.GONE);
                mCover.setVisibility(View.VISIBLE);
                ImgLoader.getInstance().showImg(item.fisharea.imgs.get(0).imgurl, mCover);
            } else {
                mNineGrid.setVisibility(View.GONE);
                mCover.setVisibility(View.GONE);
            }


            mTvContent.setText(item.fisharea.title);

            //设置用户和时间
            mIcon.setImageResource(R.drawable.addr_icon);
            mName.setText("周边钓点");
            // Null, empty and "0" all show nothing; a count such as "12" becomes "12" followed by
            // the comment suffix.
            if (TextUtils.isEmpty(item.fisharea.cmtcount)) {
                mCommentCount.setText("");
            } else {
                mCommentCount.setText(item.fisharea.cmtcount.equals("0") ? "" : item.fisharea.cmtcount + "评论");
            }
            // The date slot holds the distance text for this card type.
            mDate.setText(item.fisharea.dist);


            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Code 6 is the same type that MessPraiseMeViewHolder also sends to
                    // WebActivity; the title is passed for both title arguments.
                    WebActivity.start(context, item.fisharea.url, item.fisharea.title, item.fisharea.title,
                            6);

                    // The callback runs after the page launch, so the listener sees the tap only
                    // after the activity has been started.
                    if (itemClick != null) {
                        itemClick.itemClick(item);
                    }

                }
            });


        }

    }
}
