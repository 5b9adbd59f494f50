/*
 * Shows saved draft posts in a swipeable RecyclerView list and picks one of two row layouts for
 * each draft. getItemViewType sends article drafts to type 1 and all others to type 2,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder passes the draft to that
 * holder's setData and then wires the swipe-revealed delete button. Deleting removes the draft
 * from PostDB and from the list the adapter shares with its caller. Each holder fills the author
 * from the global current user, formats the saved time, and shows a video cover, an image grid or
 * an article cover. Tapping a row starts PostJHActivity or PostNewActivity with the draft as JSON.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.User;
import com.android.niudiao.client.db.PostDB;
import com.android.niudiao.client.db.PostRealmObject;
import com.android.niudiao.client.ui.activity.PostJHActivity;
import com.android.niudiao.client.ui.activity.PostNewActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImageUtils;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.android.niudiao.client.view.RecyclerViewItemClick;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;
import com.shine.ninegrid.NineGridView;
import com.shine.ninegrid.NineImageInfo;
import com.shine.ninegrid.preview.NineGridViewClickAdapter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerSwipeAdapter keeps mItemManger, which tracks which rows are swiped open;
 * getSwipeLayoutResourceId tells it which view in each row is the SwipeLayout.
 */
public class DraftNewAdapter extends RecyclerSwipeAdapter<BaseViewHolder> {
    /**
     * Held by reference, not copied, so the removals done by the delete button also change the
     * caller's list.
     */
    private List<PostRealmObject> list;
    private Context context;

    /**
     * Shared parser that ViewHolderArticles uses to read each draft's cover image JSON.
     */
    private Gson mGson = new Gson();
    protected LayoutInflater mLayoutInflater;
    /**
     * On each swipe position update, this lets ancestor views such as the RecyclerView intercept
     * touches again before the default handling runs.
     */
    private final SimpleSwipeListener mSwipeListener = new SimpleSwipeListener() {
        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            layout.requestDisallowInterceptTouchEvent(false);
            super.onUpdate(layout,leftOffset,topOffset);
        }
    };
    /**
     * The inflater is built once from the given context and reused for every row that
     * inflateItemView creates.
     */
    public DraftNewAdapter(Context context, List<PostRealmObject> list) {
        this.context = context;
        this.list = list;

        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for article drafts; any other value, including 2, gets
        // the post layout.
        if (viewType == 1) {
            return new ViewHolderArticles(this.inflateItemView(R.layout.fragment_topic_articles_item, parent));
        }
        return new ViewHolder(this.inflateItemView(R.layout.fragment_topic_new_item,parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final  PostRealmObject item  = list.get(position);
        viewHolder.setData(item,this);
        viewHolder. mSwipe.setSwipeEnabled(true);
        viewHolder.mSwipe.setShowMode(SwipeLayout.ShowMode.LayDown);
        // Removing before adding keeps a recycled holder from collecting a second copy of the same
        // listener each time it is rebound.
        viewHolder.mSwipe.removeSwipeListener(mSwipeListener);
        viewHolder.mSwipe.addSwipeListener(mSwipeListener);
        // The listener captures the position from this bind; notifyDataSetChanged below makes
        // visible rows rebind, which gives their listeners fresh positions.
        viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostDB db = new PostDB();
                // The draft is deleted from storage by its _id before it leaves the in-memory
                // list.
                db.deleteArtPicById(item.realmGet$_id());
                // Closes the swipe state the item manager holds for this position before the row
                // is removed.
                closeItem(position);
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        // Registers this row's SwipeLayout with the manager so its open or closed state stays tied
        // to the position across recycling.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemViewType(int position) {
        PostRealmObject postParam = list.get(position);
        // true gives 1 (article layout) and false gives 2 (post layout).
        return postParam.realmGet$isArticles() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Both row layouts must use this same id for their SwipeLayout.
        return R.id.swipe;
    }

    protected View inflateItemView(int resourceId, ViewGroup parent) {
        return mLayoutInflater.inflate(resourceId, parent, false);
    }

    /**
     * Row for non-article drafts; it shows either one video cover or a grid of images.
     */
    class ViewHolder extends BaseViewHolder<PostRealmObject> {
        private String tag;
        private LinearLayout mTopBar;
        private TextView mTopicNum;
        public View arrow;
        public LinearLayout layout_bottom;
        public View rootView;
        public BadgeCircleImageView mAvatar;
        public TextView mTvUsername;
        public TextView mTvCreateTime;
        public TextView mTvContent;
        public NineGridView mNineGrid;
        public ImageView mIvPl;
        public TextView mTvPl;
        public LinearLayout mLlComment;
        public ImageView mIvZan;
        public TextView mTvZan;
        public LinearLayout mLlZan;
        public View contentView;
        private RelativeLayout mVideoLayout;
        public TextView mDuration;
        public ImageView mCover;
        public FrameLayout listItemContainer;
        public ImageView listItemBtn;
        private View mLineTop;
        private Context context;
        private RecyclerViewItemClick itemClick;
        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }


        private void initViews(View view) {
            context = view.getContext();
            rootView = view;
            contentView = (View) findViewById(R.id.content_layout);
            mAvatar = (BadgeCircleImageView) findViewById(R.id.avatar);
            mTvUsername = (TextView) findViewById(R.id.tv_username);
            mTvCreateTime = (TextView) findViewById(R.id.tv_createTime);
            mTvContent = (TextView) findViewById(R.id.tv_content);
            mNineGrid = (NineGridView) findViewById(R.id.nineGrid);
            mIvPl = (ImageView) findViewById(R.id.iv_pl);
            mTvPl = (TextView) findViewById(R.id.tv_pl);
            mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
            mIvZan = (ImageView) findViewById(R.id.iv_zan);
            mTvZan = (TextView) findViewById(R.id.tv_zan);
            mLlZan = (LinearLayout) findViewById(R.id.ll_zan);
            arrow=(View)findViewById(R.id.arrow);
            // INVISIBLE hides the arrow but keeps its space, while GONE below takes the bottom bar
            // out of the layout.
            arrow.setVisibility(View.INVISIBLE);
            mVideoLayout=(RelativeLayout)findViewById(R.id.video_layout);
            mDuration=(TextView) findViewById(R.id.duration);
            // The cover ImageView is built in code rather than found in the layout; setData
            // attaches it to listItemContainer on every bind.
            mCover=new ImageView(context);
            listItemContainer=(FrameLayout) findViewById(R.id.list_item_container);
            listItemBtn=(ImageView) findViewById(R.id.list_item_btn);
            layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
            layout_bottom.setVisibility(View.GONE);
            mTopBar=(LinearLayout) findViewById(R.id.top_bar);
            mTopicNum=(TextView)findViewById(R.id.topic_num);
            mLineTop=(View)findViewById(R.id.line_top);

            tag="Video";

        }


        @Override
        public void setData(final PostRealmObject item, RecyclerView.Adapter adapter) {
            if(item!=null) {
                User user=GlobalConstants.getUser();
                // The avatar, badge and name are only set when a current user exists.
                if(user!=null) {

                    //设置头像和会员
                    ImgLoader.getInstance().showIcon(user.icon, mAvatar);
                    Commons.showBadgeIcon(user, mAvatar);
                    mTvUsername.setText(user.username);
                }
                // The stored date is epoch milliseconds, shown on a 24-hour clock in the device's
                // default time zone.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String  showdate= sdf.format(new Date(item.realmGet$date()));
                mTvCreateTime.setText(showdate);
                //文字标题
                mTvContent.setText(TextUtils.isEmpty(item.realmGet$title())?"暂无标题":item.realmGet$title());
                //隐藏钓友圈九宫格布局
                mNineGrid.setVisibility(View.GONE);
                // Both media areas are hidden first so a recycled holder drops the last draft's
                // media; at most one is shown again below.
                mVideoLayout.setVisibility(View.GONE);
                //解析contents

                Gson gson = new Gson();
                Type type  = new TypeToken<List<LocalMedia>>(){}.getType();
                // contents is a JSON array of LocalMedia; if it is null or empty, Gson gives null
                // or an empty list and both media areas stay hidden.
                List<LocalMedia> contents = gson.fromJson(item.realmGet$contents(),type);
                if ( contents != null && contents.size() > 0) {
                    boolean isVideo = false;
                    //视频内容
                    if (contents.size() == 1 && contents.get(0).getType() == 2) {
                        isVideo = true;
                    }
                    //如果是视频
                    if (isVideo) {
                        mVideoLayout.setVisibility(View.VISIBLE);
                        final LocalMedia localMedia= contents.get(0);
                        // Example: 125000 ms gives duration 125, so hours holds 125 % 60 = 5,
                        // minutes holds 125 / 60 % 60 = 2, and the label reads 02'05.
                        int duration= (int) (localMedia.getDuration()/1000);
                        int hours = duration % 60;
                        int minutes = duration / 60 % 60;
                        StringBuilder formatBuilder= new StringBuilder();
                        // A new builder is used on each bind, so the Formatter's output holds only
                        // this draft's text.
                        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
                        mDuration.setText(formatter.format( "%02d'%02d", minutes, hours).toString());
                        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        String path;
                        // The compressed file is used when one exists, otherwise the original
                        // path.
                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                        } else {
                            path = localMedia.getPath();
                        }
                        listItemBtn.setVisibility(View.VISIBLE);
                        //移除缩略图
                        listItemContainer.removeAllViews();
                        listItemContainer.addView(mCover);
                        // thumbnail(0.5f) first shows a half-size load while the full image is
                        // decoded.
                        Glide.with(mVideoLayout.getContext()).load(path).thumbnail(0.5f).into(mCover);
                        //第一帧图片的点击事件
                        listItemBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Playback uses the original path even when the cover came from
                                // the compressed file.
                                PictureConfig.getInstance().externalPictureVideo((Activity)mVideoLayout.getContext(),localMedia.getPath());

                            }
                        });

                    } else {
                        //如果有图片
                        mNineGrid.setVisibility(View.VISIBLE);
                        ArrayList<NineImageInfo> imageInfo = new ArrayList<>();
                        for (LocalMedia media : contents) {
                            NineImageInfo info = new NineImageInfo();
                            // The grid uses the same local path for the thumbnail and the
                            // full-size preview.
                            info.setThumbnailUrl(media.getPath());
                            info.setBigImageUrl(media.getPath());
                            imageInfo.add(info);
                        }

                        // The ratio comes from the first item's width and height and is used only
                        // when the grid holds a single image.
                        PointF spacingPoint =  ImageUtils.handlerImgFrameLayout(contents.get(0).getImgwidth(), contents.get(0).getImgheight());
                        if (imageInfo != null && imageInfo.size() == 1) {
                            mNineGrid.setSingleImageRatio(spacingPoint.x / spacingPoint.y);
                        }
                        // A new click adapter is built on every bind from this draft's images.
                        NineGridViewClickAdapter nineAdapter = new NineGridViewClickAdapter(context, imageInfo);
                        mNineGrid.setAdapter(nineAdapter);
                    }
                }

                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Gson gson = new Gson();
                        // The holder's view context must be an Activity for this cast; the whole
                        // draft is sent as JSON.
                        PostJHActivity.start((Activity) context,gson.toJson(item));
                    }
                });

            }

        }



    }

    /**
     * Row for article drafts; it shows one cover image at a fixed height.
     */
    class ViewHolderArticles extends BaseViewHolder<PostRealmObject> {
        private String tag;
        public View arrow;
        public LinearLayout layout_bottom;
        public View rootView;
        public BadgeCircleImageView mAvatar;
        public TextView mTvUsername;
        public TextView mTvCreateTime;
        public TextView mTvContent;
        public ImageView mIvPl;
        public TextView mTvPl;
        public LinearLayout mLlComment;
        public ImageView mIvZan;
        public TextView mTvZan;
        public LinearLayout mLlZan;
        public View contentView;
        private FrameLayout mVideoLayout;
        public TextView mDuration;
        public ImageView mCover;
        public FrameLayout listItemContainer;
        public ImageView listItemBtn;
        private Context context;
        private RecyclerViewItemClick itemClick;
        /**
         * Cover height in pixels, worked out once for each holder from the screen width.
         */
        private int mCoverHeight = 0;//文章的高
        public ViewHolderArticles(View itemView) {
            super(itemView);
            // This must run before initViews, which uses it for the cover's layout params.
            // Example: a 1080 px screen at density 3 gives 24dp = 72 px, so (1080 - 72) * 35 / 71
            // = 35280 / 71 = 496 after integer division; multiplying first keeps the precision.
            mCoverHeight = (LocalDisplay.getScreenWidth() - LocalDisplay.dp2px(24)) * 35 / 71;
            initViews(itemView);
        }


        private void initViews(View view) {
            context = view.getContext();
            rootView = view;
            arrow=(View)findViewById(R.id.arrow);
            arrow.setVisibility(View.INVISIBLE);
            contentView = (View) findViewById(R.id.content_layout);
            mAvatar = (BadgeCircleImageView) findViewById(R.id.avatar);
            mTvUsername = (TextView) findViewById(R.id.tv_username);
            mTvCreateTime = (TextView) findViewById(R.id.tv_createTime);
            mTvContent = (TextView) findViewById(R.id.tv_content);
            mIvPl = (ImageView) findViewById(R.id.iv_pl);
            mTvPl = (TextView) findViewById(R.id.tv_pl);
            mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
            layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
            // Drafts hide the comment and like bar and take it out of the layout.
            layout_bottom.setVisibility(View. GONE);
            mIvZan = (ImageView) findViewById(R.id.iv_zan);
            mTvZan = (TextView) findViewById(R.id.tv_zan);
            mLlZan = (LinearLayout) findViewById(R.id.ll_zan);
            mVideoLayout = (FrameLayout) findViewById(R.id.video_layout);
            mDuration = (TextView) findViewById(R.id.duration);
            mCover= new ImageView(context);
            listItemContainer = (FrameLayout) findViewById(R.id.list_item_container);
            listItemBtn = (ImageView) findViewById(R.id.list_item_btn);
            // Unlike the post holder, the cover is attached only once here and stays in the
            // container on every rebind.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCoverHeight);
            //图片背景容器
            listItemContainer.addView(mCover, lp);
        }


        @Override
        public void setData(final PostRealmObject item, RecyclerView.Adapter adapter) {
            if(item!=null) {
                User user=GlobalConstants.getUser();
                if(user!=null) {
                    //设置头像和会员
                    ImgLoader.getInstance().showIcon(user.icon, mAvatar);
                    Commons.showBadgeIcon(user, mAvatar);
                    mTvUsername.setText(user.username);


                }
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String  showdate= sdf.format(new Date(item.realmGet$date()));
                mTvCreateTime.setText(showdate);
                //文字标题
                mTvContent.setText(TextUtils.isEmpty(item.realmGet$title())?"暂无标题":item.realmGet$title());
                // CENTER_CROP fills the fixed-height box and crops whatever extends past it.
                mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                //图片
                if(!TextUtils.isEmpty(item.realmGet$coverimg())) {
                    // coverimg holds a single LocalMedia JSON object, and its original path is
                    // loaded.
                    LocalMedia localMedia = mGson.fromJson(item.realmGet$coverimg(), LocalMedia.class);
                    ImgLoader.getInstance().showImg(localMedia.getPath(),mCover);
                }
                else
                {
                    // With no cover, an empty path is passed together with ic_default so the
                    // default drawable is shown instead of the image left by the last bind.
                    ImgLoader.getInstance().showImg("",mCover, R.drawable.ic_default);
                }

                //文章的点击事件
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Gson gson = new Gson();
                        // Article drafts open PostNewActivity, not PostJHActivity, again with the
                        // draft sent as JSON.
                        PostNewActivity.start((Activity) context,gson.toJson(item));
                    }
                });

            }
        }
    }

}
