/*
 * Binds the fisharea section of a FirstPageItem2 into a feed card in the same way as
 * NewsFishAreaViewHolder. It shows the first image as the cover (the nine-grid stays hidden), the
 * title, a fixed location icon and label, the comment count, and the distance. Tapping the content
 * layout starts WebActivity on the spot url with type 6, then passes the item to itemClick if one
 * was given.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem2;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.RecyclerViewItemClick;
import com.lzy.ninegrid.NineGridView;

public class NewsFishAreaViewHolder2 extends BaseViewHolder<FirstPageItem2> {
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
     * Stays null with the single-argument constructor, which is why the click handler checks it
     * before use.
     */
    private RecyclerViewItemClick itemClick;


    public NewsFishAreaViewHolder2(View view, RecyclerViewItemClick itemClick) {
        super(view);
        initViews(view);
        this.itemClick = itemClick;
    }

    public NewsFishAreaViewHolder2(View view) {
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
    public void setData(final FirstPageItem2 item, RecyclerView.Adapter adapter) {
        // A null item or one with no fisharea section skips binding.
        if (item != null && item.fisharea != null) {

            // The cover shows imgs.get(0) only; any further images are ignored, and a null or
            // empty list hides the cover as well.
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
            // The count text is blank for null, "" or "0"; otherwise the suffix is appended, so
            // "5" shows as "5" plus the suffix.
            if (TextUtils.isEmpty(item.fisharea.cmtcount)) {
                mCommentCount.setText("");
            } else {
                mCommentCount.setText(item.fisharea.cmtcount.equals("0") ? "" : item.fisharea.cmtcount + "评论");
            }
            // The distance is placed in the view that other cards use for a date.
            mDate.setText(item.fisharea.dist);

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title fills both title arguments, and 6 is the type code passed for
                    // fishing-area pages.
                    WebActivity.start(context, item.fisharea.url, item.fisharea.title, item.fisharea.title,
                            6);

                    // Runs only after WebActivity.start has been called, and only if a callback
                    // was supplied.
                    if (itemClick != null) {
                        itemClick.itemClick(item);
                    }
                }
            });


        }

    }
}
