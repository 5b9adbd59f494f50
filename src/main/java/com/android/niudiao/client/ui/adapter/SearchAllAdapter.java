/*
 * Renders a mixed search-result list in a RecyclerView, where each row is a user, fishing area,
 * goods item, video, news article, match or topic. getItemViewType hands the item's numeric type
 * to onCreateViewHolder, which inflates one of seven layouts. onBindViewHolder, however, picks its
 * branch from whichever sub-object of the item is non-null, so each item's type must agree with
 * its filled sub-object or the holder cast fails. The adapter and its caller share the mAll list.
 * Topic rows change their item in place after a like, then refresh the whole list and call back
 * through Notify, so setnotifyClient must be called before any topic row is tapped.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.bean.SearchListBean;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.TopicDetailActivity;
import com.android.niudiao.client.ui.activity.TopicDetailNewActivity;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.ui.activity.VideoDetailActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.ImageUtils;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.util.SystemInfoUtil;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.shine.ninegrid.NineGridView;
import com.shine.ninegrid.NineImageInfo;
import com.shine.ninegrid.preview.NineGridViewClickAdapter;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.Subscriber;

/**
 * Holders are plain RecyclerView.ViewHolder, so onBindViewHolder casts each one to the concrete
 * holder class its view type created.
 */
public class SearchAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself is stored, not a copy, so like toggles made here are visible to the
     * caller, and caller edits need a notify call.
     */
    List<SearchListBean.ListBean> mAll;
    private Activity activity;
    private String tag;
    private ListVideoUtil listVideoUtil;
    /**
     * Dereferenced without a null check after the topic menu and a successful like, so it must be
     * set before those clicks happen.
     */
    Notify notify;

    /**
     * Registers the host callback that is told when a topic row's data or menu state changed.
     */
    public void setnotifyClient(Notify notify) {
        this.notify = notify;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ListVideoUtil getListVideoUtil() {
        return listVideoUtil;
    }

    public void setListVideoUtil(ListVideoUtil listVideoUtil) {
        this.listVideoUtil = listVideoUtil;
    }

    /**
     * Nothing is loaded here; the list and activity are only held for binding and for starting
     * screens from click handlers.
     */
    public SearchAllAdapter(List<SearchListBean.ListBean> user, Activity activity) {
        this.mAll = user;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type codes map to layouts as 1 news, 2 video, 3 topic, 4 goods, 5 matches, 6 fishing
        // area, 7 user.
        switch (viewType){
            case 1:
                holder=new NewsViewHolder(View.inflate(parent.getContext(), R.layout.fragment_news_item2,null));
                break;
            case 2:
                holder=new VideoViewHolder(View.inflate(parent.getContext(), R.layout.search_video_item,null));
                break;
            case 3:
                holder=new TopicViewHolder(View.inflate(parent.getContext(), R.layout.fragment_topic_articles_search,null));
                break;
            case 4:
                holder=new GoodsViewHolder(View.inflate(parent.getContext(), R.layout.search_goods_item,null));
                break;
            case 5:
                holder=new MathesViewHolder(View.inflate(parent.getContext(), R.layout.fragment_matches_item2,null));
                break;
            case 6:
                holder=new FishViewHolder(View.inflate(parent.getContext(), R.layout.search_fish_item,null));
                break;
            case 7:
                holder=new TestViewHolder(View.inflate(parent.getContext(), R.layout.search_user_item,null));
                break;
            // Any unknown code falls back to the user layout, so an item with such a type binds
            // only if its user object is set.
            default:
                holder=new TestViewHolder(View.inflate(parent.getContext(), R.layout.search_user_item,null));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type from the item drives layout choice; it must fall in 1 to 7 to get a layout
        // other than the user one.
        return mAll.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Branches are tried in a fixed order: user, fishing area, goods, video, news, matches,
        // topic. The first non-null one wins, so an item carrying two sub-objects is drawn as the
        // earlier one.
        if (mAll.get(position).getUser()!=null){
            TestViewHolder tHolder=(TestViewHolder)holder;
            Glide.with(activity).load(mAll.get(position).getUser().getIcon()).into(tHolder.user_icon);
            tHolder.user_name.setText(mAll.get(position).getUser().getUsername());

            // Honour codes "1" to "6" each pick a badge drawable. Honour must not be null, since
            // equals is called on it directly.
            if (mAll.get(position).getUser().getHonour().equals("1")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
            }else if (mAll.get(position).getUser().getHonour().equals("2")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_gong);
            }else if (mAll.get(position).getUser().getHonour().equals("3")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
            }else if (mAll.get(position).getUser().getHonour().equals("4")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shi);
            }else if (mAll.get(position).getUser().getHonour().equals("5")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_zong);
            }else if (mAll.get(position).getUser().getHonour().equals("6")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
            }else {
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
            }

            // The listener reads mAll at the position captured when this row was bound, not the
            // holder's current adapter position.
            tHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicListActivity.start(activity, mAll.get(position).getUser().getId());
                }
            });
        }
        else if (mAll.get(position).getFisharea()!=null){
            FishViewHolder tHolder=(FishViewHolder)holder;
            // The image list must be non-null and hold at least one entry; a null first entry only
            // skips the cover load.
            if (mAll.get(position).getFisharea().getImgs().get(0)!=null){
                Glide.with(activity).load(mAll.get(position).getFisharea().getImgs().get(0).getImgurl()).into(tHolder.cover);
            }
            tHolder.name.setText(mAll.get(position).getFisharea().getTitle());
            // The comment count is wrapped in fixed label text on both sides.
            tHolder.comment_count.setText("钓友"+mAll.get(position).getFisharea().getCmtcount()+"评论");
            tHolder.tv_fee.setText(mAll.get(position).getFisharea().getFee());
            // Province and city are joined with no separator between them.
            tHolder.tv_address.setText(mAll.get(position).getFisharea().getProvince()+mAll.get(position).getFisharea().getCity());

            tHolder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is passed twice, as both the page heading and the share title
                    // argument, followed by a fixed mode code.
                    WebActivity.start(activity, mAll.get(position).getFisharea().getUrl(),mAll.get(position).getFisharea().getTitle(),mAll.get(position).getFisharea().getTitle(),6);
                }
            });
        }
        else if (mAll.get(position).getGoods()!=null){
            GoodsViewHolder tHolder=(GoodsViewHolder)holder;
            // Same rule as the other cover images: at least one entry, and a null first entry
            // skips the load.
            if (mAll.get(position).getGoods().getImgs().get(0)!=null){
                Glide.with(activity).load(mAll.get(position).getGoods().getImgs().get(0).imgurl).into(tHolder.goods_img);
            }
            tHolder.goods_title.setText(mAll.get(position).getGoods().getTitle());
            tHolder.oldprice.setText("¥"+mAll.get(position).getGoods().getOldprice());
            tHolder.price.setText("¥"+mAll.get(position).getGoods().getPrice());
            // OR-ing the strike-through bit into the existing paint flags keeps the other flags,
            // so only the old price appears crossed out.
            tHolder.oldprice.getPaint().setFlags(tHolder.oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tHolder.goods_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url;
                    // The taourl link wins whenever it is non-empty; otherwise the plain url is
                    // used. For example, an empty taourl with url set opens the url.
                    if (!TextUtils.isEmpty(mAll.get(position).getGoods().getTaourl())){
                        url=mAll.get(position).getGoods().getTaourl();
                    }else {
                        url=mAll.get(position).getGoods().getUrl();
                    }
                    ShowUtils.openTaobaoShopping(activity,url,mAll.get(position).getGoods().getTitle());

                }
            });
        }
        else if (mAll.get(position).getVideo()!=null){
            VideoViewHolder tHolder=(VideoViewHolder)holder;
            tHolder.name.setText(mAll.get(position).getVideo().getClassname());
            // Counts are appended to fixed suffix text as they are, with no number formatting.
            tHolder.comment_count.setText(mAll.get(position).getVideo().getCmtcount()+"评论");
            tHolder.play_count.setText(mAll.get(position).getVideo().getViewcount()+"次播放");
            tHolder.tv_content.setText(mAll.get(position).getVideo().getTitle());
            Glide.with(activity).load(mAll.get(position).getVideo().getThumb()).into(tHolder.list_item_img);

            // TextUtils.isEmpty is true for both null and "", so a missing duration hides the
            // label instead of showing blank text.
            if (TextUtils.isEmpty(mAll.get(position).getVideo().getShowduration())){
                tHolder.duration.setVisibility(View.GONE);
            }else {
                tHolder.duration.setVisibility(View.VISIBLE);
                tHolder.duration.setText(mAll.get(position).getVideo().getShowduration());
            }

            tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument is passed as true for every video opened from search.
                    VideoDetailActivity.start(activity,mAll.get(position).getVideo().getId(),true);
                }
            });
        }
        else if (mAll.get(position).getNews()!=null){
            NewsViewHolder tHolder=(NewsViewHolder)holder;
            // News rows choose a layout from the image count: one image uses the large single
            // cover, three or two use the strip of small covers, and any other count shows text
            // only. getImgs must be non-null.
            if (mAll.get(position).getNews().getImgs().size()==1){
                tHolder.tv_content.setText(mAll.get(position).getNews().getTitle());
                tHolder.name.setText(mAll.get(position).getNews().getClassname());
                tHolder.comment_count.setText(mAll.get(position).getNews().getCmtcount()+"评论");
                //判断新闻图片个数，
                if (mAll.get(position).getNews().getImgs().size()==0||mAll.get(position).getNews().getImgs().get(0)==null){
                    tHolder.cover.setVisibility(View.GONE);
                    tHolder.cover_layout.setVisibility(View.GONE);
                }else {
                    // One image: the single cover shows and the multi-image strip is hidden, so a
                    // recycled multi-image row leaves no strip behind.
                    tHolder.cover.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(mAll.get(position).getNews().getImgs().get(0).getImgurl()).into(tHolder.cover);
                    tHolder.cover_layout.setVisibility(View.GONE);
                }

                tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second argument is a fixed page title, shared by all four news click
                        // handlers; only the url and share title vary per row.
                        WebActivity.start(activity, mAll.get(position).getNews().getUrl(), "筏钓人的江湖", mAll.get(position).getNews().getTitle(), 1);
                    }
                });
            }
            else if (mAll.get(position).getNews().getImgs().size()==3){
                tHolder.tv_content.setText(mAll.get(position).getNews().getTitle());
                tHolder.name.setText(mAll.get(position).getNews().getClassname());
                tHolder.comment_count.setText(mAll.get(position).getNews().getCmtcount()+"评论");

                //判断新闻图片个数，
                if (mAll.get(position).getNews().getImgs().size()==0||mAll.get(position).getNews().getImgs().get(0)==null){
                    tHolder.cover.setVisibility(View.GONE);
                    tHolder.cover_layout.setVisibility(View.GONE);
                }else if (mAll.get(position).getNews().getImgs().size()==3){
                    tHolder.cover.setVisibility(View.GONE);
                    tHolder.cover_layout.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(mAll.get(position).getNews().getImgs().get(0).getImgurl()).into(tHolder.cover0);
                    Glide.with(activity).load(mAll.get(position).getNews().getImgs().get(1).getImgurl()).into(tHolder.cover1);
                    // cover2 is made visible again because a two-image bind of the same holder may
                    // have set it INVISIBLE.
                    tHolder.cover2.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(mAll.get(position).getNews().getImgs().get(2).getImgurl()).into(tHolder.cover2);
                }else {
                    tHolder.cover.setVisibility(View.GONE);
                    tHolder.cover_layout.setVisibility(View.GONE);
                }
                tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, mAll.get(position).getNews().getUrl(), "筏钓人的江湖", mAll.get(position).getNews().getTitle(), 1);
                    }
                });
            }
            else if (mAll.get(position).getNews().getImgs().size()==2){
                tHolder.tv_content.setText(mAll.get(position).getNews().getTitle());
                tHolder.name.setText(mAll.get(position).getNews().getClassname());
                tHolder.comment_count.setText(mAll.get(position).getNews().getCmtcount()+"评论");
                //判断新闻图片个数，
                if (mAll.get(position).getNews().getImgs().size()==0||mAll.get(position).getNews().getImgs().get(0)==null){
                    tHolder.cover.setVisibility(View.GONE);
                    tHolder.cover_layout.setVisibility(View.GONE);
                }else if (mAll.get(position).getNews().getImgs().size()==2){
                    tHolder.cover.setVisibility(View.GONE);
                    tHolder.cover_layout.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(mAll.get(position).getNews().getImgs().get(0).getImgurl()).into(tHolder.cover0);
                    Glide.with(activity).load(mAll.get(position).getNews().getImgs().get(1).getImgurl()).into(tHolder.cover1);
                    // cover2 is not loaded for two images, so a recycled three-image row's is hidden.
                    tHolder.cover2.setVisibility(View.INVISIBLE);
                }else {
                    tHolder.cover.setVisibility(View.GONE);
                    tHolder.cover_layout.setVisibility(View.GONE);
                }
                tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, mAll.get(position).getNews().getUrl(), "筏钓人的江湖", mAll.get(position).getNews().getTitle(), 1);
                    }
                });
            }
            else {
                // Zero images, or four or more, hide both cover areas; for example, a news item
                // with 4 images is drawn as text only.
                tHolder.cover.setVisibility(View.GONE);
                tHolder.cover_layout.setVisibility(View.GONE);
                tHolder.tv_content.setText(mAll.get(position).getNews().getTitle());
                tHolder.name.setText(mAll.get(position).getNews().getClassname());
                tHolder.comment_count.setText(mAll.get(position).getNews().getCmtcount()+"评论");
                tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, mAll.get(position).getNews().getUrl(), "筏钓人的江湖", mAll.get(position).getNews().getTitle(), 1);
                    }
                });
            }
        }
        else if (mAll.get(position).getMatches()!=null){
                // The matches image list must likewise be non-null and hold at least one entry.
                MathesViewHolder tHolder = (MathesViewHolder) holder;
                if (mAll.get(position).getMatches().getImgs().get(0) != null) {
                    Glide.with(activity).load(mAll.get(position).getMatches().getImgs().get(0).getImgurl()).into(tHolder.cover);
                }
                tHolder.tv_content.setText(mAll.get(position).getMatches().getTitle());
                // The name field shows the match's place, not a person's name.
                tHolder.name.setText(mAll.get(position).getMatches().getPlace());
                // The enrollment count is followed by a fixed suffix label.
                tHolder.enroll_count.setText(mAll.get(position).getMatches().getEnrollcount() + "人报名");
                tHolder.start_date.setText(mAll.get(position).getMatches().getStarttime());
                tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, mAll.get(position).getMatches().getUrl(), mAll.get(position).getMatches().getTitle(), mAll.get(position).getMatches().getTitle(), 5);
                    }
                });
            }
        else if (mAll.get(position).getTopic()!=null){
            TopicViewHolder tHolder=(TopicViewHolder) holder;

            tHolder.tv_username.setText(mAll.get(position).getTopic().getUser().getUsername());
            // The avatar loads through the application context, unlike the other images in this
            // adapter, which load through the activity.
            Glide.with(MainApplication.getContext()).load(mAll.get(position).getTopic().getUser().getIcon()).into(tHolder.avatar);
            tHolder.tv_content.setText(mAll.get(position).getTopic().getContent());
            tHolder.tv_createTime.setText(mAll.get(position).getTopic().getShowdate());
            tHolder.tv_pl.setText(mAll.get(position).getTopic().getCmtcount());
            tHolder.tv_zan.setText(mAll.get(position).getTopic().getSupportcount());
            // The video button is hidden first and shown again only on the single-cover path for
            // type "2".
            tHolder.list_item_btn.setVisibility(View.GONE);//视频
            // Same honour-to-badge mapping as user rows; the topic's user and its honour must both
            // be non-null.
            if (mAll.get(position).getTopic().getUser().getHonour().equals("1")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
            }else if (mAll.get(position).getTopic().getUser().getHonour().equals("2")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_gong);
            }else if (mAll.get(position).getTopic().getUser().getHonour().equals("3")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
            }else if (mAll.get(position).getTopic().getUser().getHonour().equals("4")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shi);
            }else if (mAll.get(position).getTopic().getUser().getHonour().equals("5")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_zong);
            }else if (mAll.get(position).getTopic().getUser().getHonour().equals("6")){
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
            }else {
                tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
            }
            // Topic type "1" shows every image in the nine-grid, and hides both the single cover
            // and the video button.
            if (mAll.get(position).getTopic().getType().equals("1")) {
                tHolder.list_item_btn.setVisibility(View.GONE);//视频
                tHolder.list_item_container.setVisibility(View.GONE);//单图
                tHolder.nineGrid.setVisibility(View.VISIBLE);

                // Each image URL is used as both the thumbnail and the full-size URL.
                List<NineImageInfo> nineImageInfo = new ArrayList<NineImageInfo>();
                if (mAll.get(position).getTopic().getImgs()!=null&&mAll.get(position).getTopic().getImgs().size()>0){
                    for (int i=0;i<mAll.get(position).getTopic().getImgs().size();i++){
                        NineImageInfo info = new NineImageInfo();
                        info.setThumbnailUrl(mAll.get(position).getTopic().getImgs().get(i).getImgurl());
                        info.setBigImageUrl(mAll.get(position).getTopic().getImgs().get(i).getImgurl());
                        nineImageInfo.add(info);
                    }
                    // The literals are never empty, so this always passes 1280f and 720f; the
                    // resulting point sets the aspect ratio for a lone image.
                    PointF pointF = ImageUtils.handlerImgFrameLayout(
                            TextUtils.isEmpty("1280") ? 0f : Float.parseFloat("1280"),
                            TextUtils.isEmpty("720") ? 0f : Float.parseFloat("720"));
                    // The ratio applies only when exactly one image exists; with several images
                    // the grid uses its own layout.
                    if (nineImageInfo != null && nineImageInfo.size() == 1) {  //当只有1张图时候
                        tHolder.nineGrid.setSingleImageRatio(pointF.x / pointF.y);
                    }
                }
                // A fresh adapter is set on every bind. With no images, it gets an empty list.
                tHolder.nineGrid.setAdapter(new NineGridViewClickAdapter(activity, nineImageInfo));

            }else if (mAll.get(position).getTopic().getType().equals("0")){
                //无图
                tHolder.list_item_btn.setVisibility(View.GONE);
                // Type "0" hides all three media views.
                tHolder.list_item_container.setVisibility(View.GONE);
                tHolder.nineGrid.setVisibility(View.GONE);
            }
            else {
                // Any other type reaches this check; getImgs must be non-null, because size is
                // read before any null check.
                if (mAll.get(position).getTopic().getImgs().size()!=0){  //有图
                    tHolder.list_item_btn.setVisibility(View.GONE);//视频
                    tHolder.list_item_container.setVisibility(View.GONE);//单图
                    tHolder.nineGrid.setVisibility(View.GONE);

                    // Here a non-null first image takes the single-cover path, while a null first
                    // image falls through to the nine-grid cover below.
                    if (mAll.get(position).getTopic().getImgs() != null
                            && mAll.get(position).getTopic().getImgs().size()!=0
                            && mAll.get(position).getTopic().getImgs().get(0)!=null
                            && mAll.get(position).getTopic().getImgs().size()!=0) {//单图
                        tHolder.nineGrid.setVisibility(View.GONE);
                        tHolder.list_item_container.setVisibility(View.VISIBLE);
                        // The cover from an earlier bind is removed first, so only one stays.
                        Object oldImage = tHolder.list_item_container.getTag();
                        if (oldImage instanceof View) {
                            tHolder.list_item_container.removeView((View) oldImage);
                        }
                        tHolder.list_item_container.setTag(null);
                        // Only type "2" shows the video button over the cover; types such as "3"
                        // show the cover without it.
                        if (mAll.get(position).getTopic().getType().equals("2")) {
                            tHolder.list_item_btn.setVisibility(View.VISIBLE);//视频
                        } else {
                            tHolder.list_item_btn.setVisibility(View.GONE);//视频
                        }
                        // An empty URL for the first image leaves the container visible but with
                        // no image view inside.
                        if (!TextUtils.isEmpty(mAll.get(position).getTopic().getImgs().get(0).getImgurl())) {
                            ImageView imageView = new ImageView(activity);
                            // The cover spans the screen width minus 24dp at a 35:71 height ratio,
                            // using integer division. For example, a 1080 px screen where
                            // dp2px(24) gives 72 yields (1080 − 72) × 35 / 71 = 35280 / 71 = 496
                            // px.
                            int mCoverHeight = (LocalDisplay.getScreenWidth() - LocalDisplay.dp2px(24)) * 35 / 71;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCoverHeight);
                            // The tag records the added view so the next bind of this holder can
                            // find it and remove it.
                            tHolder.list_item_container.setTag(imageView);
                            tHolder.list_item_container.addView(imageView, layoutParams);
                            // ImgLoader loads the URL asynchronously and shows ic_default as its
                            // placeholder.
                            ImgLoader.getInstance().showImg(mAll.get(position).getTopic().getImgs().get(0).getImgurl(), imageView, R.drawable.ic_default);
                        }
                    } else {
                        // 9宫格显示封面图
                        tHolder.list_item_container.setVisibility(View.GONE);
                        // Reached when the first image entry is null; the topic's coverimg is then
                        // shown as a one-cell nine-grid.
                        tHolder.nineGrid.setVisibility(View.VISIBLE);

                        List<NineImageInfo> nineImageInfo = new ArrayList<NineImageInfo>();

                        NineImageInfo info = new NineImageInfo();
                        // coverimg is used for both the thumbnail and the full-size image.
                        info.setThumbnailUrl(mAll.get(position).getTopic().getCoverimg());
                        info.setBigImageUrl(mAll.get(position).getTopic().getCoverimg());
                        nineImageInfo.add(info);

                        PointF pointF = ImageUtils.handlerImgFrameLayout(
                                TextUtils.isEmpty("1280") ? 0f : Float.parseFloat("1280"),
                                TextUtils.isEmpty("720") ? 0f : Float.parseFloat("720"));
                        // The list built just above always holds exactly one entry, so the
                        // single-image ratio is always applied here.
                        if (nineImageInfo != null && nineImageInfo.size() == 1) {  //当只有1张图时候
                            tHolder.nineGrid.setSingleImageRatio(pointF.x / pointF.y);
                        }
                        tHolder.nineGrid.setAdapter(new NineGridViewClickAdapter(activity, nineImageInfo));
                    }
                }
            }

            // When pubtoall is null, the essence icon is hidden.
            if (mAll.get(position).getTopic().getPubtoall()!=null){
                // Only the exact string "1" shows the essence icon; any other non-null value hides
                // it.
                if (mAll.get(position).getTopic().getPubtoall().equals("1")) {
                    tHolder.icon_essence.setVisibility(View.VISIBLE);
                }else {
                    tHolder.icon_essence.setVisibility(View.GONE);
                }
            } else {
                tHolder.icon_essence.setVisibility(View.GONE);
            }

            // The like icon mirrors has_support, which the like handler below flips after the
            // server confirms.
            if (mAll.get(position).getTopic().isHas_support()){
                tHolder.iv_zan.setImageResource(R.drawable.zang_on);
            }else {
                tHolder.iv_zan.setImageResource(R.drawable.zang);
            }

            // The menu requires a logged-in user id. Without one it only shows a toast.
            tHolder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(GlobalConstants.userid)){
                        ShowUtils.toast("未登录");
                    }else if (mAll.get(position).getTopic().getUser()!=null){
                        // isSelf comes from comparing the topic owner's id with the current user,
                        // which lets the dialog offer owner-only actions.
                        Boolean isSelf = Commons.isSelf(mAll.get(position).getTopic().getUser().getId(),false);
                        ShowUtils.showSelectedDialog(activity,isSelf,false,mAll.get(position).getTopic().getTitle(),mAll.get(position).getTopic().getId(),
                                mAll.get(position).getTopic().getId(),"1");
                        // The list refresh and the host callback run right after the dialog is
                        // shown, not after the user picks an option.
                        notifyDataSetChanged();
                        notify.setnotify();
                    }
                }
            });

            tHolder.iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A login screen opens when the user is signed out, and a toast appears when
                    // there is no network; neither path sends a request.
                    if (!GlobalConstants.isLogin()) {
                        PhoneLoginActivity.start(activity);
                    } else if (!SystemInfoUtil.isNetworkAvailable()) {
                        ShowUtils.toast("无网络连接");
                    } else {
                        DialogHelper.showLoadingDialog(activity);
                        // The request toggles the like: isFavour is true when the topic is not yet
                        // supported, giving optype "1" to like and "2" to unlike.
                        boolean isFavour = mAll.get(position).getTopic().isHas_support() ? false : true;

                        String optype = isFavour ? "1" : "2";
                        if (optype.equals("1")) { //赞
                            // The like animation plays right away, before the server answers;
                            // unliking plays no animation.
                            tHolder.zan_anim.setVisibility(View.VISIBLE);
                            AnimationDrawable anim_drawable = (AnimationDrawable) tHolder.zan_anim.getDrawable();
                            anim_drawable.start();
                            // The frame durations are summed so the view hides when the last frame
                            // ends. For example, 8 frames of 60 ms give 480 ms.
                            int duration = 0;  //播放几帧的时长
                            for (int i = 0; i < anim_drawable.getNumberOfFrames(); i ++)
                            {
                                duration += anim_drawable.getDuration(i);
                            }
                            // The Handler is created on the click thread, which is the UI thread,
                            // so the delayed hide runs there too.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable()
                            {

                                @Override
                                public void run()
                                {
                                    tHolder.zan_anim.setVisibility(View.INVISIBLE);
                                }
                            }, duration);
                        }

                        // The topic id and optype go to the support call together with a fixed
                        // third argument; the results land in the two consumers below.
                        HttpHelper.getInstance().support(mAll.get(position).getTopic().getId(), optype, "3", new Subscriber(new Consumer<Result>() {
                            @Override
                            public void accept(Result result) throws Exception {
                                // The loading dialog is dismissed in both the success and error
                                // consumers, so it never stays open after a reply.
                                DialogHelper.dismissLoadingDialog();

                                if (result != null) {
                                    // Status 0 means the toggle succeeded; any other status shows
                                    // the server's message, and a null result only closes the
                                    // dialog.
                                    if (result.status == 0) {
                                        String isOpt = "";

                                        // An empty or null count is treated as "0" before any
                                        // arithmetic.
                                        String support_count = mAll.get(position).getTopic().getSupportcount();
                                        if (TextUtils.isEmpty(support_count)) {
                                            support_count = "0";
                                        }
                                        // isOpt is read from the state before this update, so it
                                        // holds the new state: not supported before gives "1",
                                        // meaning liked now.
                                        if (!mAll.get(position).getTopic().isHas_support()) {
                                            isOpt = "1";
                                        }else {//取消赞
                                            isOpt = "2";
                                        }

                                        String support_count1 = "";
                                        if (mAll.get(position).getTopic().isHas_support()) {
                                            // An unlike is clamped at 0, e.g. a count of "0" stays
                                            // "0" instead of "-1". An empty count counts as "0";
                                            // any other must be a decimal integer string, or
                                            // parseInt throws NumberFormatException.
                                            if ((Integer.parseInt(support_count) - 1) < 0) {
                                                support_count1 = "0";
                                            } else {
                                                support_count1 = "" + (Integer.parseInt(support_count) - 1);
                                            }
                                        } else {
                                            // Liking adds one; for example, a count of "5" becomes
                                            // "6".
                                            support_count1 = "" + (Integer.parseInt(support_count) + 1);
                                        }
                                        // The bean is changed in place and written back to the
                                        // same index, so the caller's list sees the new like state
                                        // and count.
                                        SearchListBean.ListBean searchTopicBean = mAll.get(position);
                                        SearchListBean.ListBean.TopicBean searchUserBean = searchTopicBean.getTopic();
                                        searchUserBean.setHas_support(isOpt.equals("1") ? true : false);
                                        searchUserBean.setSupportcount(support_count1);
                                        mAll.set(position,searchTopicBean);
                                        // The whole list is redrawn rather than one row, then the
                                        // host is told about the change.
                                        notifyDataSetChanged();
                                        notify.setnotify();

                                    } else {
                                        ShowUtils.toast(result.msg);
                                    }
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network or parse failures show the throwable's message as a
                                // toast.
                                DialogHelper.dismissLoadingDialog();
                                ShowUtils.toast(throwable.getMessage());
                            }
                        }));
                    }
                }
            });

            // A topic opens a detail screen unless its first content block carries a matches URL;
            // type "3" chooses TopicDetailNewActivity, and other types choose TopicDetailActivity.
            tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAll.get(position).getTopic().getContents()==null||mAll.get(position).getTopic().getContents().size()==0 ||
                            mAll.get(position).getTopic().getContents().get(0).getMatchesUrl()==null){
                        if (mAll.get(position).getTopic().getType().equals("3")){
                            TopicDetailNewActivity.start(activity, mAll.get(position).getTopic().getId(), false);
                        }else {
                            TopicDetailActivity.start(activity, mAll.get(position).getTopic().getId(), false);
                        }
                    }else {
                        if (mAll.get(position).getTopic().getContents().get(0).getMatchesUrl() != null) {
                            // The web page gets the first block's matches URL and text, the topic
                            // title, and the block's own type as the mode argument.
                            WebActivity.start(activity, mAll.get(position).getTopic().getContents().get(0).getMatchesUrl(), mAll.get(position).getTopic().getContents().get(0).getText(), mAll.get(position).getTopic().getTitle(), mAll.get(position).getTopic().getContents().get(0).getType());
                        }
                        else if (mAll.get(position).getTopic().getType().equals("3")){
                            TopicDetailNewActivity.start(activity, mAll.get(position).getTopic().getId(), false);
                        } else {
                            TopicDetailActivity.start(activity, mAll.get(position).getTopic().getId(), false);
                        }
                    }
                }
            });
        }


    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it changes when rows are inserted or removed above it.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no binding is attempted.
        return mAll == null ? 0 : mAll.size();
    }

    /**
     * Caches the view lookups for layout type 5, the match rows.
     */
    private class MathesViewHolder extends RecyclerView.ViewHolder{
        LinearLayout content_layout;
        ImageView cover;
        TextView tv_content;
        TextView name;
        TextView enroll_count;
        TextView start_date;

        public MathesViewHolder(View itemView) {
            super(itemView);
            content_layout=(LinearLayout) itemView.findViewById(R.id.content_layout);
            cover=(ImageView)itemView.findViewById(R.id.cover);
            tv_content=(TextView) itemView.findViewById(R.id.tv_content);
            name=(TextView) itemView.findViewById(R.id.name);
            enroll_count=(TextView)itemView.findViewById(R.id.enroll_count);
            start_date=(TextView)itemView.findViewById(R.id.start_date);
        }
    }
    /**
     * Caches the topic row views. list_item_container and nineGrid hold the image area;
     * list_item_btn is the video marker.
     */
    private class TopicViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout content_layout;
        TextView tv_username;
        TextView tv_content;
        TextView tv_createTime;
        TextView tv_pl;
        TextView tv_zan;
        ImageView avatar;
        ImageView list_item_btn;
        ImageView iv_zan;
        ImageView zan_anim;
        ImageView arrow;
        ImageView icon_pendant;
        ImageView icon_essence;
        FrameLayout list_item_container;
        NineGridView nineGrid;
        public TopicViewHolder(View itemView) {
            super(itemView);
            content_layout=(RelativeLayout) itemView.findViewById(R.id.content_layout);
            tv_username=(TextView) itemView.findViewById(R.id.tv_username);
            tv_content=(TextView) itemView.findViewById(R.id.tv_content);
            tv_createTime=(TextView)itemView.findViewById(R.id.tv_createTime);
            tv_pl=(TextView)itemView.findViewById(R.id.tv_pl);
            tv_zan=(TextView) itemView.findViewById(R.id.tv_zan);

            avatar=(ImageView)itemView.findViewById(R.id.avatar);
            list_item_btn=(ImageView)itemView.findViewById(R.id.list_item_btn);
            iv_zan=(ImageView)itemView.findViewById(R.id.iv_zan);
            zan_anim=(ImageView)itemView.findViewById(R.id.zan_anim);
            arrow=(ImageView) itemView.findViewById(R.id.arrow);
            icon_pendant=(ImageView)itemView.findViewById(R.id.icon_pendant);
            icon_essence=(ImageView)itemView.findViewById(R.id.icon_essence);
            list_item_container=(FrameLayout)itemView.findViewById(R.id.list_item_container);
            nineGrid=(NineGridView) itemView.findViewById(R.id.nineGrid);

        }
    }

    /**
     * Caches the news row views: cover holds the single-image layout, and cover0 to cover2 sit
     * inside cover_layout for the multi-image layout.
     */
    private class NewsViewHolder extends RecyclerView.ViewHolder{
        TextView tv_content;
        ImageView nineGrid;
        ImageView icon;
        ImageView cover;//一张图
        ImageView cover0;//多张图
        ImageView cover1;
        ImageView cover2;//多张图
        TextView name;
        TextView comment_count;
        TextView date;
        LinearLayout cover_layout;
        RelativeLayout content_layout;
        public NewsViewHolder(View itemView) {
            super(itemView);
            tv_content=(TextView) itemView.findViewById(R.id.tv_content);
            nineGrid=(ImageView)itemView.findViewById(R.id.nineGrid);
            icon=(ImageView)itemView.findViewById(R.id.icon);
            cover=(ImageView)itemView.findViewById(R.id.cover);
            cover0=(ImageView)itemView.findViewById(R.id.cover0);
            cover1=(ImageView)itemView.findViewById(R.id.cover1);
            cover2=(ImageView)itemView.findViewById(R.id.cover2);
            name=(TextView)itemView.findViewById(R.id.name);
            comment_count=(TextView)itemView.findViewById(R.id.comment_count);
            date=(TextView)itemView.findViewById(R.id.date);
            cover_layout=(LinearLayout)itemView.findViewById(R.id.cover_layout);
            content_layout=(RelativeLayout)itemView.findViewById(R.id.content_layout);

        }
    }

    /**
     * Caches the goods row views. goods_layout is the click target that opens the product link.
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout goods_layout;
        ImageView goods_img;
        TextView goods_title;
        TextView oldprice;
        TextView price;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            goods_layout=(RelativeLayout)itemView.findViewById(R.id.goods_layout);
            goods_img=(ImageView)itemView.findViewById(R.id.goods_img);
            goods_title=(TextView)itemView.findViewById(R.id.goods_title);
            oldprice=(TextView)itemView.findViewById(R.id.oldprice);
            price=(TextView)itemView.findViewById(R.id.price);

        }
    }

    /**
     * Caches the video row views. content_layout is the tap target that opens the video detail
     * screen.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder{
        ImageView list_item_img;
        LinearLayout content_layout;
        TextView duration;
        TextView name;
        TextView comment_count;
        TextView play_count;
        TextView tv_content;

        public VideoViewHolder(View itemView) {
            super(itemView);
            list_item_img=(ImageView)itemView.findViewById(R.id.list_item_img);
            content_layout=(LinearLayout)itemView.findViewById(R.id.content_layout);
            duration=(TextView)itemView.findViewById(R.id.duration);
            name=(TextView)itemView.findViewById(R.id.name);
            comment_count=(TextView)itemView.findViewById(R.id.comment_count);
            play_count=(TextView)itemView.findViewById(R.id.play_count);
            tv_content=(TextView)itemView.findViewById(R.id.tv_content);

        }
    }

    /**
     * Caches the fishing-area row views. layout_content is the tap target that opens the web page.
     */
    private class FishViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout layout_content;
        ImageView cover;
        TextView name;
        TextView comment_count;
        TextView tv_fee;
        TextView tv_address;
        public FishViewHolder(View itemView) {
            super(itemView);
            layout_content=(RelativeLayout)itemView.findViewById(R.id.layout_content);
            cover=(ImageView)itemView.findViewById(R.id.cover);
            name=(TextView)itemView.findViewById(R.id.name);
            comment_count=(TextView)itemView.findViewById(R.id.comment_count);
            tv_fee=(TextView)itemView.findViewById(R.id.tv_fee);
            tv_address=(TextView)itemView.findViewById(R.id.tv_address);
        }
    }


    /**
     * Holds the user row views, and doubles as the holder for unknown type codes.
     */
    private class TestViewHolder extends RecyclerView.ViewHolder{

        BadgeCircleImageView user_icon;
        TextView user_name;
        SwipeLayout layout;
        ImageView icon_pendant;
        public TestViewHolder(View itemView) {
            super(itemView);
            user_icon=(BadgeCircleImageView)itemView.findViewById(R.id.user_icon);
            user_name=(TextView)itemView.findViewById(R.id.user_name);
            layout=(SwipeLayout)itemView.findViewById(R.id.layout);
            icon_pendant=(ImageView)itemView.findViewById(R.id.icon_pendant);

        }
    }

    /**
     * Implemented by the host so the adapter can report in-place changes to a topic item or its
     * menu state.
     */
    public interface Notify {
        void setnotify();
    }

}
