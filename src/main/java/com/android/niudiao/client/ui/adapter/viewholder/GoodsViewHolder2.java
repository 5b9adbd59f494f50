/*
 * Binds a goods entry of a FirstPageItem2 to a recycled list row with images, title, a fixed
 * category label and icon, and a red price. setData switches between a nine-image grid, one cover
 * image or none, based on how many images the goods carry. A tap on the row either opens the goods
 * page or dials its phone. Both constructors run initViews, which stores the Context and child
 * views the handlers rely on.
 */
package com.android.niudiao.client.ui.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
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

public class GoodsViewHolder2 extends BaseViewHolder<FirstPageItem2> {
    public ImageView mCover;
    public TextView mTvContent;
    public NineGridView mNineGrid;

    public ImageView mIcon;
    public TextView mName;
    public TextView mCommentCount;
    public TextView mDate;
    public View contentView;
    public View rootView;

    /**
     * Stays null with the one-argument constructor; the row click tests for null before calling
     * it.
     */
    private RecyclerViewItemClick itemClick;
    private Context context;

    public GoodsViewHolder2(View itemView, RecyclerViewItemClick itemClick) {
        super(itemView);
        initViews(itemView);
        this.itemClick = itemClick;
    }

    public GoodsViewHolder2(View itemView) {
        super(itemView);
        initViews(itemView);
    }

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
        // Returns early without changing any view when item or goods is null, leaving the previous
        // content in place.
        if (item == null || item.goods == null) {
            return;
        }

        // With more than one image the grid is shown and the cover hidden, with exactly one only
        // the cover is shown, and with none both are hidden.
        if (item.goods.imgs != null && item.goods.imgs.size() > 0) {
            if (item.goods.imgs.size() > 1) {
                ArrayList<NineImageInfo> nineImageInfo = new ArrayList<NineImageInfo>();
                List<ImgsBean> list = item.goods.imgs;
                if (list != null) {
                    for (ImgsBean info : list) {
                        // The same URL is used for the thumbnail and the large image of each cell.
                        NineImageInfo data = new NineImageInfo();
                        data.setThumbnailUrl(info.imgurl);
                        data.setBigImageUrl(info.imgurl);
                        nineImageInfo.add(data);
                    }
                }
                mNineGrid.setImageRatio(1.4666667F);//3.3/2.25
                mNineGrid.setDataList(nineImageInfo);
                mNineGrid.setVisibility(View.VISIBLE);
                mCover.setVisibility(View.GONE);
                mNineGrid.setOnItemClickListener(new NineGridView.onItemClickListener() {
                    @Override
                    public void onNineGirdAddMoreClick(int cha) {
                    }

                    @Override
                    public void onNineGirdItemClick(int position, NineImageInfo gridBean, NineGirdImageContainer imageContainer) {
                        // Tapping any cell opens the goods url in WebActivity with code 4; the
                        // other two grid callbacks do nothing.
                        WebActivity.start(context, item.goods.url, item.goods.title, item.goods.title, 4);
                    }

                    @Override
                    public void onNineGirdItemDeleted(int position, NineImageInfo gridBean, NineGirdImageContainer imageContainer) {
                    }
                });
            } else {
                mNineGrid.setVisibility(View.GONE);
                mCover.setVisibility(View.VISIBLE);
                ImgLoader.getInstance().showImg(item.goods.imgs.get(0).imgurl, mCover);
            }
        } else {
            mNineGrid.setVisibility(View.GONE);
            mCover.setVisibility(View.GONE);
        }

        mTvContent.setText(item.goods.title);

        mName.setText("钓鱼装备");
        mIcon.setImageResource(R.drawable.yu);
        // Shows the price plus the 元 suffix in the date view, e.g. 25 gives 25元.
        mDate.setText(item.goods.price + "元");
        mDate.setTextColor(context.getResources().getColor(R.color.red));

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the item first, then launches at most one intent. A url valid for
                // Patterns.WEB_URL opens with ACTION_VIEW; failing that, a phone valid for
                // Patterns.PHONE opens the dialer. Otherwise nothing else happens.
                if (itemClick != null) {
                    itemClick.itemClick(item);
                }

                if (!TextUtils.isEmpty(item.goods.url) && Patterns.WEB_URL.matcher(item.goods.url).matches()) {
                    Uri content_url = Uri.parse(item.goods.url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(content_url);
                    context.startActivity(intent);
                } else if (!TextUtils.isEmpty(item.goods.phone) && Patterns.PHONE.matcher(item.goods.phone).matches()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.goods.phone));
                    // The NEW_TASK flag allows startActivity from a non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }
}
