/*
 * Binds topic search results as cards in a RecyclerView, drawing on four lists that share one
 * index: the topics, their authors, a list of image URLs for each topic, and content entries that
 * may carry an external URL. onBindViewHolder fills in the text and the author's badge, then uses
 * the topic type to pick the media area: a nine-image grid, a single cover image added into a
 * frame, or nothing at all. Click handlers on each card open a per-topic dialog, toggle a like
 * through HttpHelper and update the count locally, or open a detail or web screen. After the
 * dialog opens or a like succeeds, the adapter refreshes itself and calls the Notify callback
 * registered through setnotifyClient.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.android.niudiao.client.bean.ContentsBean;
import com.android.niudiao.client.bean.SearchTopicBean;
import com.android.niudiao.client.bean.SearchUser;
import com.android.niudiao.client.ui.activity.PhoneLoginActivity;
import com.android.niudiao.client.ui.activity.TopicDetailActivity;
import com.android.niudiao.client.ui.activity.TopicDetailNewActivity;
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
import com.bumptech.glide.Glide;
import com.shine.ninegrid.NineGridView;
import com.shine.ninegrid.NineImageInfo;
import com.shine.ninegrid.preview.NineGridViewClickAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.Subscriber;

/**
 * The item count comes from mData alone. mUser, mContens and, whenever it is non-empty, imgs1 must
 * therefore hold an entry at every topic position, because bind and click code index them with no
 * bounds check.
 */
public class SearchTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchTopicBean> mData;
    private List<SearchUser> mUser;
    /**
     * Holds one list of image URLs per topic position; in the framed-cover layout, the first URL
     * of a position becomes the cover.
     */
    List<List<String>> imgs1;
    /**
     * Holds one content entry per position. An empty matches URL sends a card tap to a native
     * topic screen, and any other value sends it to a web screen.
     */
    private List<ContentsBean> mContens;
    /**
     * This is the same object as context. It is used to start screens, show dialogs and create the
     * cover ImageView.
     */
    Activity activity1;
    /**
     * Set through setnotifyClient. It is called with no null check after the arrow dialog opens
     * and after a successful like, so it must be registered before either click can happen.
     */
    Notify notify;

    public SearchTopicAdapter(List<SearchTopicBean> data, Activity activity, List<List<String>> imgs, List<SearchUser> user, List<ContentsBean> cont) {
        this.mData = data;
        this.mUser = user;
        this.imgs1 = imgs;
        this.mContens = cont;
        this.activity1 = activity;
        this.context = activity;
    }

    public void setnotifyClient(Notify notify1) {
        this.notify = notify1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses one layout, inflated with no parent; RecyclerView attaches the view
        // itself.
        return new TestViewHolder(View.inflate(parent.getContext(), R.layout.fragment_topic_articles_search, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final TestViewHolder tHolder = (TestViewHolder) holder;
        // Holders are reused, so both media areas are made visible again first; the type checks
        // below then hide whatever a card does not need.
        tHolder.list_item_container.setVisibility(View.VISIBLE);
        tHolder.nineGrid.setVisibility(View.VISIBLE);
        // An earlier bind may have left a cover view in the container; it is found through the
        // container's tag, which the framed-cover branch sets when it adds one.
        Object oldCover = tHolder.list_item_container.getTag();
        if (oldCover instanceof View) {
            tHolder.list_item_container.removeView((View) oldCover);
            tHolder.list_item_container.setTag(null);
        }
        tHolder.tv_username.setText(mUser.get(position).getUsername());
        Glide.with(MainApplication.getContext()).load(mUser.get(position).getIcon()).into(tHolder.avatar);
        tHolder.tv_content.setText(mData.get(position).getContent());
        tHolder.tv_createTime.setText(mData.get(position).getShowdate());
        tHolder.tv_pl.setText(mData.get(position).getCmtcount());
        tHolder.tv_zan.setText(mData.get(position).getSupportcount());
        tHolder.list_item_btn.setVisibility(View.GONE);
        // Honour codes "1" to "6" each select their own badge drawable, and any other value falls
        // back to the same badge as "1".
        if (mUser.get(position).getHonour().equals("1")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
        } else if (mUser.get(position).getHonour().equals("2")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_gong);
        } else if (mUser.get(position).getHonour().equals("3")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
        } else if (mUser.get(position).getHonour().equals("4")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shi);
        } else if (mUser.get(position).getHonour().equals("5")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_zong);
        } else if (mUser.get(position).getHonour().equals("6")) {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
        } else {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
        }

        // Type "1" puts every image URL at this position into the nine-image grid. When imgs1 is
        // null or empty, the grid gets an adapter with no images.
        if (mData.get(position).getType().equals("1")) {
            tHolder.list_item_btn.setVisibility(View.GONE);
            tHolder.list_item_container.setVisibility(View.GONE);
            tHolder.nineGrid.setVisibility(View.VISIBLE);

            ArrayList<NineImageInfo> nineImageInfo = new ArrayList<>();

            if (imgs1 != null && imgs1.size() > 0) {
                for (int i = 0; i < imgs1.get(position).size(); i++) {
                    NineImageInfo info = new NineImageInfo();
                    info.setThumbnailUrl(imgs1.get(position).get(i));
                    info.setBigImageUrl(imgs1.get(position).get(i));
                    nineImageInfo.add(info);
                }
                // When the grid holds exactly one image, its ratio is set to pointF.x divided by
                // pointF.y, taken from the helper's result for 1280 and 720.
                PointF pointF = ImageUtils.handlerImgFrameLayout(TextUtils.isEmpty("1280") ? 0 : Float.parseFloat("1280"),
                        TextUtils.isEmpty("720") ? 0 : Float.parseFloat("720"));
                if (nineImageInfo != null && nineImageInfo.size() == 1) {
                    tHolder.nineGrid.setSingleImageRatio((float) pointF.x / pointF.y);
                }
            }
            tHolder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, nineImageInfo));
        } else if (mData.get(position).getType().equals("0")) {
            tHolder.list_item_btn.setVisibility(View.GONE);
            tHolder.list_item_container.setVisibility(View.GONE);
            tHolder.nineGrid.setVisibility(View.GONE);
        } else {
            // For every other type, nothing in this block runs when imgs1 is empty, so the views
            // keep the visibility set at the top of the bind.
            if (imgs1.size() != 0) {
                tHolder.list_item_btn.setVisibility(View.GONE);
                tHolder.list_item_container.setVisibility(View.GONE);
                tHolder.nineGrid.setVisibility(View.GONE);
                // When this position has at least one URL, the card shows a framed cover instead
                // of the grid, and the button is visible only for type "2".
                if (imgs1 != null && imgs1.size() != 0 && null != imgs1.get(position) && imgs1.get(position).size() != 0) {  //有放图片
                    tHolder.nineGrid.setVisibility(View.GONE);
                    tHolder.list_item_container.setVisibility(View.VISIBLE);
                    if (mData.get(position).getType().equals("2")) {
                        tHolder.list_item_btn.setVisibility(View.VISIBLE);
                    } else {
                        tHolder.list_item_btn.setVisibility(View.GONE);
                    }
                    // A new ImageView is added on every bind; the cover from the previous bind is
                    // removed at the top of the method.
                    if (!TextUtils.isEmpty(imgs1.get(position).get(0))) {
                        ImageView imageView = new ImageView(activity1);
                        // The cover height is the screen width minus 24 dp of margin, scaled by
                        // 35/71 with integer division. For example, a width of 1080 px with 72 px
                        // of margin gives 1008 * 35 / 71 = 496 px.
                        int mCoverHeight = (LocalDisplay.getScreenWidth() - LocalDisplay.dp2px(12 * 2)) * 35 / 71;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCoverHeight);
                        tHolder.list_item_container.addView(imageView, layoutParams);
                        tHolder.list_item_container.setTag(imageView);
                        ImgLoader.getInstance().showImg(imgs1.get(position).get(0), imageView, R.drawable.ic_default);
                    }
                } else {  //为九宫隔的
                    // When this position has no URL list, the topic's own cover image becomes a
                    // one-item grid, and its ratio follows the same rule as in type "1".
                    tHolder.list_item_container.setVisibility(View.GONE);
                    tHolder.nineGrid.setVisibility(View.VISIBLE);

                    ArrayList<NineImageInfo> nineImageInfo = new ArrayList<>();
                    NineImageInfo info = new NineImageInfo();
                    info.setThumbnailUrl(mData.get(position).getCoverimg());
                    info.setBigImageUrl(mData.get(position).getCoverimg());
                    nineImageInfo.add(info);
                    PointF pointF = ImageUtils.handlerImgFrameLayout(TextUtils.isEmpty("1280") ? 0 : Float.parseFloat("1280"),
                            TextUtils.isEmpty("720") ? 0 : Float.parseFloat("720"));
                    if (nineImageInfo != null && nineImageInfo.size() == 1) {
                        tHolder.nineGrid.setSingleImageRatio((float) pointF.x / pointF.y);
                    }
                    tHolder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, nineImageInfo));
                }

            }
        }
        // A null pubtoall hides icon_essence; "1" shows it.
        if (mData.get(position).getPubtoall() != null) {
            if (mData.get(position).getPubtoall().equals("1")) {
                tHolder.icon_essence.setVisibility(View.VISIBLE);
            } else {
                tHolder.icon_essence.setVisibility(View.GONE);
            }
        } else {
            tHolder.icon_essence.setVisibility(View.GONE);
        }
        // The like icon reflects has_support as stored in mData; the like callback flips that
        // value when the request succeeds.
        if (mData.get(position).isHas_support()) {
            tHolder.iv_zan.setImageResource(R.drawable.zang_on);
        } else {
            tHolder.iv_zan.setImageResource(R.drawable.zang);
        }

        // Each listener keeps the position passed to this bind and reads the lists at that index
        // when it is clicked.
        tHolder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler treats an empty user id as not logged in, whereas the like handler
                // asks GlobalConstants.isLogin().
                if (TextUtils.isEmpty(GlobalConstants.userid)) {
                    ShowUtils.toast("未登录");
                } else {
                    if (mUser.get(position)!=null){
                        Boolean isSelf = Commons.isSelf(mUser.get(position).getId(), false);
                        // Passes the title, author id, topic id and the literal "1". The refresh
                        // and the callback run as soon as this call returns, not after a choice is
                        // made in the dialog.
                        ShowUtils.showSelectedDialog(activity1, isSelf, false, mData.get(position).getTitle(), mUser.get(position).getId(),mData.get(position).getId(),"1");
                        notifyDataSetChanged();
                        notify.setnotify();
                    }
                }
            }
        });

        tHolder.iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the phone login screen. Without a network
                // connection, a toast is shown and the method returns before the loading dialog
                // appears.
                if (!GlobalConstants.isLogin()) {
                    PhoneLoginActivity.start(activity1);
                } else {
                    if (!SystemInfoUtil.isNetworkAvailable()) {
                        ShowUtils.toast("无网络连接");
                        return;
                    } else {
                        DialogHelper.showLoadingDialog(context);

                        // The bean is captured before the request so the response updates this
                        // same object. optype "1" adds a like when the topic is not yet liked, and
                        // "2" removes one.
                        final SearchTopicBean clickedBean = mData.get(position);
                        final boolean isFavour = !mData.get(position).isHas_support();
                        String optype = isFavour ? "1" : "2";
                        if (optype.equals("1")) {
                            // The animation plays only when a like is being added. Its length is
                            // the sum of all frame durations, and after that delay a Handler hides
                            // the view again.
                            tHolder.zan_anim.setVisibility(View.VISIBLE);
                            AnimationDrawable anim_drawable = (AnimationDrawable) tHolder.zan_anim.getDrawable();
                            anim_drawable.start();
                            int duration = 0;
                            for (int i = 0; i < anim_drawable.getNumberOfFrames(); i++) {
                                duration += anim_drawable.getDuration(i);
                            }
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tHolder.zan_anim.setVisibility(View.INVISIBLE);
                                }
                            }, duration);
                        }
                        // Sends the topic id, optype and the literal "3". Both callbacks dismiss
                        // the loading dialog, and a null result does nothing beyond that.
                        HttpHelper.getInstance().support(mData.get(position).getId(), optype, "3", new Subscriber<Result>(new Consumer<Result>() {
                            @Override
                            public void accept(Result result) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                if (result != null) {
                                    if (result.status == 0) {
                                        // The count is adjusted from local state only when status
                                        // is 0. It is clamped at 0 on un-like, an empty count
                                        // counts as "0", and parseInt throws on a non-numeric one.
                                        boolean isFavars = clickedBean.isHas_support();
                                        String count = clickedBean.getSupportcount();
                                        if (TextUtils.isEmpty(count)) {
                                            count = "0";
                                        }
                                        // For example, a count of "5" on a liked topic becomes
                                        // "4", "0" on a liked topic stays "0", and an empty count
                                        // on a topic not yet liked becomes "1".
                                        if (clickedBean.isHas_support()) {
                                            if (Integer.parseInt(count) - 1 < 0) {
                                                count = 0 + "";
                                            } else {
                                                count = (Integer.parseInt(count) - 1) + "";
                                            }

                                        } else {
                                            count = (Integer.parseInt(count) + 1) + "";
                                        }
                                        SearchTopicBean searchTopicBean = clickedBean;
                                        // Flips the like state and writes the new count onto the
                                        // captured bean itself, which is the object the next bind
                                        // reads.
                                        searchTopicBean.setHas_support(searchTopicBean.isHas_support() ? false : true);
                                        searchTopicBean.setSupportcount(count);
                                        // indexOf compares with equals, and the write is skipped
                                        // when the bean is no longer in mData.
                                        int beanIndex = mData.indexOf(searchTopicBean);
                                        if (beanIndex >= 0) {
                                            mData.set(beanIndex, searchTopicBean);
                                        }
                                        notifyDataSetChanged();
                                        notify.setnotify();
                                    } else {
                                        // A non-zero status leaves the like state and count
                                        // untouched and shows the server's message.
                                        ShowUtils.toast(result.msg);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request also leaves local state unchanged and shows the
                                // exception's message as a toast.
                                DialogHelper.dismissLoadingDialog();
                                ShowUtils.toast(throwable.getMessage());
                            }
                        }));
                    }
                }
            }
        });
        tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty matches URL opens a native screen: TopicDetailNewActivity for type "3"
                // and TopicDetailActivity for any other type. Any other URL opens WebActivity with
                // that URL, the content text, the topic title and the content type.
                if (mContens.get(position).getMatchesUrl().equals("")) {
                    if (mData.get(position).getType().equals("3")) {
                        TopicDetailNewActivity.start(activity1, mData.get(position).getId(), false);
                    } else {
                        TopicDetailActivity.start(activity1, mData.get(position).getId(), false);
                    }

                } else {
                    WebActivity.start(activity1, mContens.get(position).getMatchesUrl(), mContens.get(position).getText(), mData.get(position).getTitle(), mContens.get(position).getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null topic list shows no rows; the other lists never change the count.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up each child view by id once, when the holder is created, so binds only set values.
     */
    private class TestViewHolder extends RecyclerView.ViewHolder {
        TextView tv_username, tv_content, tv_createTime, tv_pl, tv_zan;
        ImageView avatar, list_item_btn;
        ImageView iv_zan, zan_anim, arrow, icon_pendant, icon_essence;
        FrameLayout list_item_container;
        NineGridView nineGrid;
        RelativeLayout content_layout;

        public TestViewHolder(View itemView) {
            super(itemView);
            content_layout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_createTime = (TextView) itemView.findViewById(R.id.tv_createTime);
            tv_pl = (TextView) itemView.findViewById(R.id.tv_pl);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            list_item_btn = (ImageView) itemView.findViewById(R.id.list_item_btn);
            iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
            zan_anim = (ImageView) itemView.findViewById(R.id.zan_anim);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
            icon_pendant = (ImageView) itemView.findViewById(R.id.icon_pendant);
            icon_essence = (ImageView) itemView.findViewById(R.id.icon_essence);
            list_item_container = (FrameLayout) itemView.findViewById(R.id.list_item_container);
            nineGrid = (NineGridView) itemView.findViewById(R.id.nineGrid);

        }
    }


    /**
     * A callback the owner registers to react after this adapter changes like data or opens the
     * per-topic dialog.
     */
    public interface Notify {
        void setnotify();
    }
}
