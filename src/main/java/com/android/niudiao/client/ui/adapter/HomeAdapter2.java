/*
 * Adapts a list of FirstPageItem2 feed rows for a RecyclerView through BaseTurboAdapter, which
 * calls getDefItemViewType for each position, onCreateDefViewHolder for each new type and convert
 * for each bind. The row type comes from the item's own data type code. The holder class is picked
 * from that code plus the current tag string. The tag, class id, weather data and video helper
 * reach a holder only when it is created, so they must be set before the list first lays out.
 * Later setter calls reach only holders created afterwards.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem2;
import com.android.niudiao.client.bean.WeatherBean;
import com.android.niudiao.client.ui.adapter.viewholder.FishAreaViewHolder2;
import com.android.niudiao.client.ui.adapter.viewholder.GoodsViewHolder2;
import com.android.niudiao.client.ui.adapter.viewholder.MatchesMeViewHolder2;
import com.android.niudiao.client.ui.adapter.viewholder.MatchesViewHolder2;
import com.android.niudiao.client.ui.adapter.viewholder.NewsFishAreaViewHolder2;
import com.android.niudiao.client.ui.adapter.viewholder.NewsVideoViewHolder2;
import com.android.niudiao.client.ui.adapter.viewholder.NewsViewHolder2;
import com.android.niudiao.client.ui.adapter.viewholder.TopicArticlesViewHolder2;
import com.android.niudiao.client.ui.adapter.viewholder.TopicNewViewHolder2;
import com.android.niudiao.client.ui.adapter.viewholder.VideoViewHolder2;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import java.util.List;

public class HomeAdapter2 extends BaseTurboAdapter<FirstPageItem2, BaseViewHolder> {

    /**
     * Weather data given to fish-area holders when they are created (type 3, outside the "资讯"
     * tag).
     */
    private WeatherBean weatherBean;
    private String tag;
    private String classid;
    private String mTotal;
    /**
     * Shared video helper passed to video, topic and topic-article holders. It stays null unless
     * it comes through the three-argument constructor or setListVideoUtil.
     */
    private ListVideoUtil listVideoUtil;


    public HomeAdapter2(Context context) {
        super(context);
    }

    public HomeAdapter2(Context context, List<FirstPageItem2> list) {
        super(context, list);
    }

    public HomeAdapter2(Context context, List<FirstPageItem2> list, ListVideoUtil listVideoUtil) {
        super(context, list);
        this.listVideoUtil = listVideoUtil;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassid() {
        return classid;
    }

    public void setWeatherBean(WeatherBean weatherBean) {
        this.weatherBean = weatherBean;
    }

    public WeatherBean getWeatherBean() {
        return weatherBean;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTotal(String mTotal) {
        this.mTotal = mTotal;
    }

    public String getTotal() {
        return mTotal;
    }


    public void setListVideoUtil(ListVideoUtil listVideoUtil) {
        this.listVideoUtil = listVideoUtil;
    }

    public ListVideoUtil getListVideoUtil() {
        return listVideoUtil;
    }

    @Override
    protected int getDefItemViewType(int position) {
        FirstPageItem2 item = null;
        if (getHeaderViewsCount() > 0) {
            // Header rows sit before the data, so the adapter position is shifted back by the
            // header count; with one header, position 3 reads mData index 2.
            item = mData.get(position - getHeaderViewsCount());
        } else {
            item = mData.get(position);
        }
        if (item != null) {
            return item.getDataType();
        }
        // A null entry falls back to the base adapter's default type.
        return super.getDefItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // A code outside 1 to 7 matches no case, so the holder returned stays null.
        switch (viewType) {
            case 1:
                viewHolder = new NewsViewHolder2(inflateItemView(R.layout.fragment_news_item, parent));
                break;
            case 2:
                // Under the "资讯" tag, video and fish-area rows reuse the news layout with
                // news-style holders instead of their own layouts.
                if (!TextUtils.isEmpty(tag) && tag.equals("资讯")) {
                    viewHolder = new NewsVideoViewHolder2(inflateItemView(R.layout.fragment_news_item, parent));
                } else {
                    viewHolder = new VideoViewHolder2(inflateItemView(R.layout.fragment_video_item, parent), listVideoUtil, tag, classid);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(tag) && tag.equals("资讯")) {
                    viewHolder = new NewsFishAreaViewHolder2(inflateItemView(R.layout.fragment_news_item, parent));
                } else {
                    viewHolder = new FishAreaViewHolder2(inflateItemView(R.layout.fragment_fish_area_new_item, parent), weatherBean);
                }
                break;
            case 4:
                Log.e("BaseTurboAdapter", "onCreateDefViewHolder: TOPIC");
                viewHolder = new TopicNewViewHolder2(inflateItemView(R.layout.fragment_topic_new_item, parent), listVideoUtil,tag);
                break;
            case 5:
                viewHolder = new GoodsViewHolder2(inflateItemView(R.layout.fragment_news_item, parent));
                break;
            case 6:
                // The "我的赛事" tag switches match rows to a separate layout and holder.
                if (!TextUtils.isEmpty(tag) && tag.equals("我的赛事")) {
                    viewHolder = new MatchesMeViewHolder2(inflateItemView(R.layout.fragment_mematches_item, parent));
                } else {
                    viewHolder = new MatchesViewHolder2(inflateItemView(R.layout.fragment_matches_item, parent));
                }
                break;
            case 7:
                Log.e("BaseTurboAdapter", "onCreateDefViewHolder: TOPIC_ARTICLE");
                viewHolder = new TopicArticlesViewHolder2(inflateItemView(R.layout.fragment_topic_articles_item, parent), listVideoUtil,tag);
                break;

        }
        return viewHolder;

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, FirstPageItem2 item) {
        if (viewHolder != null) {
            // Each holder binds itself and receives this adapter, which gives it access to the
            // getters above, such as the tag and total.
            viewHolder.setData(item, this);
        }
    }


}
