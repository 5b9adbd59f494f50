package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.WeatherBean;
import com.android.niudiao.client.ui.adapter.viewholder.FishAreaViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.GoodsViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.MatchesMeViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.MatchesViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.NewsFishAreaViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.NewsVideoViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.NewsViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.TopicArticlesViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.TopicNewViewHolder;
import com.android.niudiao.client.ui.adapter.viewholder.VideoViewHolder;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import java.util.List;

/**
 * Builds a mixed home feed from FirstPageItem entries, taking each row's view type from the item's
 * data type after skipping header rows. onCreateDefViewHolder maps types 1 to 7 to their holder
 * classes, and the tag picks alternative holders for the video, fish-area and match types. Values
 * passed into holders at creation, such as the video helper, tag, classid and weather, must be set
 * before rows are created. convert hands binding to each holder's setData together with the
 * adapter. The getters let holders and callers read back the shared state.
 */
public class HomeAdapter extends BaseTurboAdapter<FirstPageItem, BaseViewHolder> {
    private ListVideoUtil listVideoUtil;
    private WeatherBean weatherBean;
    private String tag;
    private String classid;
    private String mTotal;

    public HomeAdapter(Context context) {
        super(context);
    }

    public HomeAdapter(Context context, List<FirstPageItem> data) {
        super(context, data);
    }

    /**
     * listVideoUtil, tag and classid are read only when holders are created. Changing
     * them later affects only holders created afterwards.
     */
    public HomeAdapter(Context context, List<FirstPageItem> data, ListVideoUtil listVideoUtil) {
        super(context, data);
        this.listVideoUtil = listVideoUtil;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassid() {
        return classid;
    }

    public void setWeatherBean(WeatherBean weatherBean) {
        // Passed to FishAreaViewHolder only at creation, so setting it later reaches only
        // fish-area holders created afterwards.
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
        FirstPageItem item;
        // Header rows come first, so the data index is the adapter position minus the header
        // count, e.g. with one header position 3 reads mData index 2.
        if (getHeaderViewsCount() > 0) {
            item = mData.get(position - getHeaderViewsCount());
        } else {
            item = mData.get(position);
        }
        // A null item falls back to the base class's view type.
        return item != null ? item.getDataType() : super.getDefItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Each case inflates a fresh view per holder; a type outside 1 to 7 leaves holder null.
        switch (viewType) {
            case 1:
                holder = new NewsViewHolder(inflateItemView(R.layout.fragment_news_item, parent));
                break;
            case 2:
                // With tag "资讯" video items reuse the news row layout; with any other tag they get
                // the full video holder with the player helper, tag and classid.
                if (!TextUtils.isEmpty(tag) && tag.equals("资讯")) {
                    holder = new NewsVideoViewHolder(inflateItemView(R.layout.fragment_news_item, parent));
                } else {
                    holder = new VideoViewHolder(inflateItemView(R.layout.fragment_video_item, parent), listVideoUtil, tag, classid);
                }
                break;
            case 3:
                // The same tag check turns fish-area items into news-style rows; otherwise the
                // holder gets the weather data current at creation.
                if (!TextUtils.isEmpty(tag) && tag.equals("资讯")) {
                    holder = new NewsFishAreaViewHolder(inflateItemView(R.layout.fragment_news_item, parent));
                } else {
                    holder = new FishAreaViewHolder(inflateItemView(R.layout.fragment_fish_area_new_item, parent), weatherBean);
                }
                break;
            case 4:
                Log.e("BaseTurboAdapter", "onCreateDefViewHolder: TOPIC");
                holder = new TopicNewViewHolder(inflateItemView(R.layout.fragment_topic_new_item, parent), listVideoUtil, tag);
                break;
            case 5:
                // Goods rows reuse the news row layout with their own holder.
                holder = new GoodsViewHolder(inflateItemView(R.layout.fragment_news_item, parent));
                break;
            case 6:
                // Tag "我的赛事" picks the personal match layout; any other tag, including none, uses
                // the general match layout.
                if (!TextUtils.isEmpty(tag) && tag.equals("我的赛事")) {
                    holder = new MatchesMeViewHolder(inflateItemView(R.layout.fragment_mematches_item, parent));
                } else {
                    holder = new MatchesViewHolder(inflateItemView(R.layout.fragment_matches_item, parent));
                }
                break;
            case 7:
                Log.e("BaseTurboAdapter", "onCreateDefViewHolder: TOPIC_ARTICLE");
                holder = new TopicArticlesViewHolder(inflateItemView(R.layout.fragment_topic_articles_item, parent), listVideoUtil, tag);
                break;
        }

        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, FirstPageItem item) {
        // Binding goes to the holder's own setData with this adapter, so its reads of the tag,
        // classid or total happen at bind time; a null holder is skipped.
        if (holder != null) {
            holder.setData(item, this);
        }
    }
}
