/*
 * Binds a FirstPageItem2 that carries a news entry to a list row with title, class name, comment
 * count, date and an image area. The constructors look up the child views once through initViews.
 * setData then fills them and picks the image mode from the image count. Two or more images go to
 * a nine-grid, exactly one goes to the cover view, and none hides both. Row taps and grid-image
 * taps both open WebActivity on the news URL, but only the row tap also reports to the optional
 * RecyclerViewItemClick.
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
import com.android.niudiao.client.bean.ImgsBean;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.ui.adapter.BaseViewHolder;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.RecyclerViewItemClick;
import com.lzy.ninegrid.NineGirdImageContainer;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineImageInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsViewHolder2 extends BaseViewHolder<FirstPageItem2> {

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


    private RecyclerViewItemClick itemClick;

    /**
     * With the one-argument constructor itemClick is null, and the click handler skips the
     * callback.
     */
    public NewsViewHolder2(View itemView, RecyclerViewItemClick itemClick) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
    }

    public NewsViewHolder2(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    /**
     * Only view lookups happen here. Every visibility is decided in setData, so each bind fully
     * resets the image area.
     */
    private void initViews(View itemView) {
        context = itemView.getContext();
        rootView = itemView;
        contentView = findViewById(R.id.content_layout);
        mCover = (ImageView) findViewById(R.id.cover);
        mNineGrid = (NineGridView) findViewById(R.id.nineGrid);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIcon = (ImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mCommentCount = (TextView) findViewById(R.id.comment_count);
        mDate = (TextView) findViewById(R.id.date);
    }

    @Override
    public void setData(final FirstPageItem2 item, RecyclerView.Adapter adapter) {
        // A null item or missing news entry returns before anything is bound, leaving the views
        // and listeners untouched.
        if (item == null || item.news == null)
            return;

        // A null or empty image list takes the final branch and hides both image views. For
        // example, 4 images give a four-cell grid, and 1 image gives the cover.
        if (item.news.imgs != null && item.news.imgs.size() > 0) {
            if (item.news.imgs.size() > 1) {
                ArrayList<NineImageInfo> singleImageDatas = new ArrayList<>();
                List<ImgsBean> imageDetails = item.news.imgs;
                // Each entry's imgurl becomes both the thumbnail and the large URL of one grid
                // cell, keeping list order.
                if (imageDetails != null) {
                    for (ImgsBean imageDetail : imageDetails) {
                        NineImageInfo info = new NineImageInfo();
                        info.setThumbnailUrl(imageDetail.imgurl);
                        info.setBigImageUrl(imageDetail.imgurl);
                        singleImageDatas.add(info);
                    }
                }
                // The fixed ratio is applied before setDataList so the new cells are laid out with
                // it.
                mNineGrid.setImageRatio(1.4666666666666666666666f);

                mNineGrid.setDataList(singleImageDatas);
                mNineGrid.setVisibility(View.VISIBLE);
                mCover.setVisibility(View.GONE);

                // Setting the listener on every bind replaces the previous one, so the captured
                // item always matches the row's current content.
                mNineGrid.setOnItemClickListener(new NineGridView.onItemClickListener() {

                    @Override
                    public void onNineGirdAddMoreClick(int itemCount) {
                    }

                    @Override
                    public void onNineGirdItemClick(int position, NineImageInfo gridBean, NineGirdImageContainer imageView) {
                        // Every cell opens the same news page regardless of position, and this
                        // path does not notify itemClick.
                        WebActivity.start(context, item.news.url, "筏钓人的江湖", item.news.title, 1);
                    }

                    @Override
                    public void onNineGirdItemDeleted(int position, NineImageInfo gridBean, NineGirdImageContainer imageView) {

                    }
                });
            } else {
                // A single image uses the cover view. The cover stays visible even if that entry
                // is null, in which case no load is started and the cover is cleared.
                mNineGrid.setVisibility(View.GONE);
                mCover.setVisibility(View.VISIBLE);
                if (item.news.imgs.get(0) != null){
                    ImgLoader.getInstance().showImg(item.news.imgs.get(0).imgurl, mCover);
                } else {
                    mCover.setImageDrawable(null);
                }

            }
        } else {
            mNineGrid.setVisibility(View.GONE);
            mCover.setVisibility(View.GONE);
        }
        mTvContent.setText(item.news.title);
        mName.setText(item.news.classname);
        mIcon.setImageResource(R.drawable.news_icon);
        // Null, empty or "0" leave the label blank; any other value such as "7" is shown followed
        // by the fixed comment suffix.
        if (TextUtils.isEmpty(item.news.cmtcount)
                ) {
            mCommentCount.setText("");
        } else {
            mCommentCount.setText(item.news.cmtcount.equals("0") ? "" : item.news.cmtcount + "评论");
        }
        mDate.setText(item.news.showdate);


        // The tap target is content_layout. The page opens first with the fixed title string and
        // news title, and the optional callback runs after it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebActivity.start(context, item.news.url, "筏钓人的江湖", item.news.title, 1);

                if (itemClick != null) {
                    itemClick.itemClick(item);
                }
            }
        });

    }

}
