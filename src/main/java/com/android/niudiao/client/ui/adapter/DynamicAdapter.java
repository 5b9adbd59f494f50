/*
 * Binds a RecyclerView of topic posts, each row combining the entries at one position from four
 * parallel lists: post data, author, image URL lists and content links. onBindViewHolder fills in
 * the author name, avatar and honour pendant, the text, date and counters, then chooses the media
 * area from the post type: a nine-image grid, no media, or a single cover image with a one-image
 * grid fallback. It also attaches three click handlers: the arrow opens an options dialog, the
 * like icon plays a frame animation and sends a support request whose success updates the post in
 * place, and the post body opens a detail or web page. After the dialog opens and after a
 * successful like, it calls notifyDataSetChanged and then the Notify callback registered through
 * setnotifyClient.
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
import com.android.niudiao.client.util.SpUtils;
import com.android.niudiao.client.util.SystemInfoUtil;
import com.bumptech.glide.Glide;
import com.shine.ninegrid.NineGridView;
import com.shine.ninegrid.NineImageInfo;
import com.shine.ninegrid.preview.NineGridViewClickAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.Subscriber;

public class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Row source: getItemCount uses only this list, yet mUser and mContens are read at the same
     * position on every bind or body click, so they must be at least as long as mData.
     */
    private List<SearchTopicBean> mData;
    private List<SearchUser> mUser;
    private List<ContentsBean> mContens;
    /**
     * Per-row image URL lists, indexed like mData; whether the whole list is empty decides if any
     * images are read, and for types other than 0 and 1 the first URL of a row becomes its cover.
     */
    List<List<String>> imgs1;
    /**
     * Context for the options dialog, the login, detail and web screens, the loading dialog and
     * the cover ImageViews built in onBindViewHolder.
     */
    Activity activity1;

    /**
     * The context field is never assigned here, so it stays null; the click adapters receive
     * that null value.
     */
    public DynamicAdapter( List<SearchTopicBean> data, Activity act, List<List<String>> imgs1, List<SearchUser> mUser, List<ContentsBean> mContens
    ) {
        this.mData = data;
        this.mUser = mUser;
        this.imgs1 = imgs1;
        this.mContens = mContens;
        activity1=act;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same holder type, so viewType is ignored; inflating with a null
        // root leaves the item unattached, but also drops the root layout parameters from the
        // layout file.
        return new TestViewHolder(View.inflate(parent.getContext(), R.layout.fragment_topic_articles_search, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TestViewHolder tHolder = (TestViewHolder) holder;
        // Holders are recycled, so both media views are made visible again before the type
        // branches below hide what the current post does not use.
        tHolder.list_item_container.setVisibility(View.VISIBLE);
        tHolder.nineGrid.setVisibility(View.VISIBLE);
        tHolder.tv_username.setText(mUser.get(position).getUsername());
        Glide.with(MainApplication.getContext())
                .load( mUser.get(position).getIcon())
                .into(tHolder.avatar);
        tHolder.tv_content.setText(mData.get(position).getContent());
        tHolder.tv_createTime.setText(mData.get(position).getShowdate());
        tHolder.tv_pl.setText(mData.get(position).getCmtcount());
        tHolder.tv_zan.setText(mData.get(position).getSupportcount());
        tHolder.list_item_btn.setVisibility(View.GONE);

        // Each honour code from 1 to 6 picks its own pendant drawable; any other value falls back
        // to the drawable used for 1.
        if(mUser.get(position).getHonour().equals("1")){
            tHolder.icon_pendant.setImageResource( R.drawable.icon_diao_shou);
        }else if(mUser.get(position).getHonour().equals("2")){
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_gong);
        }else if(mUser.get(position).getHonour().equals("3")){
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_jiang);
        }else if(mUser.get(position).getHonour().equals("4")){
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shi);
        }else if(mUser.get(position).getHonour().equals("5")){
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_zong);
        }else if(mUser.get(position).getHonour().equals("6")){
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_sheng);
        }else {
            tHolder.icon_pendant.setImageResource(R.drawable.icon_diao_shou);
        }

        {

            // Type 1 shows every URL in the row's imgs1 list as a nine-image grid, using each URL
            // for both the thumbnail and the full view.
            if(mData.get(position).getType().equals("1")){
                tHolder.list_item_btn.setVisibility(View.GONE);
                tHolder.list_item_container.setVisibility(View.GONE);
                tHolder.nineGrid.setVisibility(View.VISIBLE);
                ArrayList<NineImageInfo> nineImageInfo = new ArrayList<>();

                    // When imgs1 is empty the grid still gets an adapter, just with an empty image
                    // list.
                    if (imgs1!=null&&imgs1.size()>0){
                        for (int i = 0; i < imgs1.get(position).size(); i++) {
                            NineImageInfo info = new NineImageInfo();
                            info.setThumbnailUrl(imgs1.get(position).get(i));
                            info.setBigImageUrl(imgs1.get(position).get(i));
                            nineImageInfo.add(info);
                        }
                        // The literal strings are never empty, so this always passes 1280 and 720;
                        // the returned point's x over y becomes the grid's single-image ratio.
                        PointF pointF = ImageUtils.handlerImgFrameLayout(TextUtils.isEmpty("1280") ? 0 : Float.parseFloat("1280")
                                , TextUtils.isEmpty("720") ? 0 : Float.parseFloat("720"));

                        if (nineImageInfo != null && nineImageInfo.size() == 1) { //此处设置单张图片时的宽高比
                            tHolder.nineGrid.setSingleImageRatio(pointF.x / pointF.y);
                        }
                    }

                // A new click adapter is set on each bind, replacing whatever images the recycled
                // grid held before.
                tHolder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, nineImageInfo));

            }
                else if(mData.get(position).getType().equals("0")){
                    tHolder.list_item_btn.setVisibility(View.GONE);
                tHolder.list_item_container.setVisibility(View.GONE);
                tHolder.nineGrid.setVisibility(View.GONE);
            }
                else {
                    // Any other type with a non-empty imgs1 list first hides all three media
                    // views, then shows either a cover image or a one-image grid.
                    if(imgs1.size()!=0){

                    tHolder.list_item_btn.setVisibility(View.GONE);
                    tHolder.list_item_container.setVisibility(View.GONE);
                    tHolder.nineGrid.setVisibility(View.GONE);
                    // A row with at least one URL gets the cover layout; a null or empty row list
                    // falls back to the grid fed from the post's coverimg.
                    if (imgs1!=null&&imgs1.size()!=0&&imgs1.get(position) != null && imgs1.get(position).size()!=0){

                            tHolder.nineGrid.setVisibility(View.GONE);
                            tHolder.list_item_container.setVisibility(View.VISIBLE);

                            // Only type 2 shows list_item_btn alongside the cover.
                            if (mData.get(position).getType().equals("2")) {
                                tHolder.list_item_btn.setVisibility(View.VISIBLE);
                            } else {
                                tHolder.list_item_btn.setVisibility(View.GONE);
                            }

                            // Walks children from the end so removals do not shift the indices
                            // still to be visited; only views tagged under list_item_container are
                            // removed, leaving the container's own children from the layout in
                            // place.
                            for (int i = tHolder.list_item_container.getChildCount() - 1; i >= 0; i--) {
                                if (tHolder.list_item_container.getChildAt(i).getTag(R.id.list_item_container) != null) {
                                    tHolder.list_item_container.removeViewAt(i);
                                }
                            }
                            // An empty first URL adds no cover, though the container stays
                            // visible.
                            if (!TextUtils.isEmpty(imgs1.get(position).get(0))) {
                                ImageView imageView = new ImageView(activity1);
                                imageView.setTag(R.id.list_item_container, Boolean.TRUE);
                                // Cover height is the screen width minus 24 dp, times 35/71, with
                                // the multiplication before the integer division; for a width of
                                // 1080 px and dp2px(24) of 72, (1080 − 72) × 35 / 71 = 35280 / 71
                                // = 496 px.
                                int mCoverHeight = (LocalDisplay.getScreenWidth() - LocalDisplay.dp2px(24)) * 35 / 71;
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, mCoverHeight);
                                // Covers added on an earlier bind are removed above, so a
                                // recycled holder shows only the current cover.
                                tHolder.list_item_container.addView(imageView, layoutParams);
                                ImgLoader.getInstance().showImg(imgs1.get(position).get(0), imageView, R.drawable.ic_default);
                            }

                    }else {
                            tHolder.list_item_container.setVisibility(View.GONE);
                            tHolder.nineGrid.setVisibility(View.VISIBLE);

                            // The fallback grid always holds exactly one image, the post's
                            // coverimg, so the single-image ratio below always applies.
                            ArrayList<NineImageInfo> nineImageInfo1 = new ArrayList<>();
                            NineImageInfo info = new NineImageInfo();
                                info.setThumbnailUrl(mData.get(position).getCoverimg());
                                info.setBigImageUrl(mData.get(position).getCoverimg());
                            nineImageInfo1.add(info);


                            PointF pointF = ImageUtils.handlerImgFrameLayout(TextUtils.isEmpty("1280") ? 0 : Float.parseFloat("1280")
                                    , TextUtils.isEmpty("720") ? 0 : Float.parseFloat("720"));

                            if (nineImageInfo1 != null && nineImageInfo1.size() == 1) { //此处设置单张图片时的宽高比
                                tHolder.nineGrid.setSingleImageRatio(pointF.x / pointF.y);
                            }



                            tHolder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, nineImageInfo1));
                    }
                   }
            }
        }

        // The like icon follows has_support on each bind, so flipping that flag and rebinding
        // updates it.
        if (mData.get(position).isHas_support()) {
            tHolder.iv_zan.setImageResource(R.drawable.zang_on);
        } else {
            tHolder.iv_zan.setImageResource(R.drawable.zang);
        }


        // Listeners capture the bind-time position, and each click reads the lists at that index
        // when it fires.
        tHolder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check tests whether GlobalConstants.userid is empty, while the like handler
                // below uses GlobalConstants.isLogin() and opens the login screen instead of
                // showing a toast.
                if (TextUtils.isEmpty(GlobalConstants.userid)) {
                    ShowUtils.toast("未登录");
                } else {
                    if (mUser.get(position) != null) {
                        // The author id, post title and post id, plus the result of Commons.isSelf
                        // for that author, are handed to the dialog.
                        Boolean isSelf = Commons.isSelf(mUser.get(position).getId(), false);

                        ShowUtils.showSelectedDialog2(activity1, isSelf, false, mData.get(position).getTitle(), mUser.get(position).getId(), mData.get(position).getId(), "1");
                        // The rebind and the Notify callback run right after showSelectedDialog2
                        // returns.
                        notifyDataSetChanged();
                        notify.setnotify();
                    }
                }
            }
        });

        tHolder.iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GlobalConstants.isLogin()) {
                    PhoneLoginActivity.start(activity1);
                } else if (!SystemInfoUtil.isNetworkAvailable()) {
                    ShowUtils.toast("无网络连接");
                } else {
                    DialogHelper.showLoadingDialog(activity1);
                    // optype is 2 when the post is already liked and 1 otherwise; only 1 plays the
                    // animation.
                    final String optype = mData.get(position).isHas_support() ? "2" : "1";
                    if (optype.equals("1")) {//赞
                        tHolder.zan_anim.setVisibility(View.VISIBLE);

                        AnimationDrawable anim_drawable = (AnimationDrawable) tHolder.zan_anim.getDrawable();
                        anim_drawable.start();
                        // The delay is the sum of all frame durations, so the animation view hides
                        // after one full pass; ten frames of 50 ms give 500 ms.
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
                    // The request goes out whether or not the animation ran; the loading dialog
                    // shown above is dismissed in both the result and the error consumer.
                    HttpHelper.getInstance().support(mData.get(position).getId(), optype, "3", new Subscriber(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) throws Exception {
                                    DialogHelper.dismissLoadingDialog();
                                    if (result != null) {
                                        // Status 0 is taken as success; any other status shows
                                        // result.msg as a toast, and a null result only closes the
                                        // dialog.
                                        if (result.status == 0) {
                                            // The count is recomputed locally instead of being
                                            // re-fetched. Unlikes are floored at 0, an empty
                                            // supportcount counts as "0", and a non-numeric one
                                            // throws NumberFormatException.
                                            boolean isFavour = !mData.get(position).isHas_support();
                                            String supportcount = mData.get(position).getSupportcount();
                                            if (TextUtils.isEmpty(supportcount)) {
                                                supportcount = "0";
                                            }
                                            supportcount = isFavour ? "" + (Integer.parseInt(supportcount) + 1) : (Integer.parseInt(supportcount) - 1 < 0 ? "0" : "" + (Integer.parseInt(supportcount) - 1));
                                            //更新数据
                                            SearchTopicBean searchTopicBean = mData.get(position);
                                            // isFavour and the new count are worked out from the
                                            // old flag before it is flipped here; flipping first
                                            // would invert the change. For example, a liked post
                                            // with count 5 becomes unliked with 4.
                                            searchTopicBean.setHas_support(!searchTopicBean.isHas_support());
                                            searchTopicBean.setSupportcount(supportcount);
                                            mData.set(position, searchTopicBean);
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
                                    DialogHelper.dismissLoadingDialog();
                                    ShowUtils.toast(throwable.getMessage());
                                }
                            })
                    );
                }
            }
        });

        // On all three paths, body clicks store Dynamic_type as dynamic in SpUtils before any
        // screen starts.
        tHolder.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty matchesUrl opens a topic detail screen, TopicDetailNewActivity for type
                // 3 and TopicDetailActivity otherwise; a non-empty URL opens WebActivity with the
                // content's text and type and the post title.
                if (mContens.get(position).getMatchesUrl().equals("")) {

                    if (mData.get(position).getType().equals("3")){
                        SpUtils.putString("Dynamic_type","dynamic");
                        TopicDetailNewActivity.start(activity1, mData.get(position).getId(), false);
                    }else{
                        SpUtils.putString("Dynamic_type","dynamic");
                        TopicDetailActivity.start(activity1, mData.get(position).getId(), false);
                    }

                } else {
                    SpUtils.putString("Dynamic_type","dynamic");
                    WebActivity.start(activity1
                            , mContens.get(position).getMatchesUrl()
                            , mContens.get(position).getText()
                            , mData.get(position).getTitle()
                            , mContens.get(position).getType()
                    );
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Set only by setnotifyClient; both the arrow and a successful like call it without a null
     * check, so a client must be registered before those clicks.
     */
    Notify notify;

    public void setnotifyClient(Notify test) {
        notify = test;
    }

    /**
     * Lets the host react after this adapter has changed or refreshed its data.
     */
    public interface Notify {
        void setnotify();
    }
    /**
     * Caches the item views, looked up once per inflated layout, so rebinding only sets values.
     */
    private class TestViewHolder extends RecyclerView.ViewHolder {
        TextView tv_username, tv_content, tv_createTime, tv_pl, tv_zan;
        ImageView avatar, list_item_btn, iv_zan, arrow ,zan_anim;
        ImageView icon_pendant, icon_essence;
        RelativeLayout content_layout;
        FrameLayout list_item_container;
        NineGridView nineGrid;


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
            zan_anim = (ImageView)itemView.findViewById(R.id.zan_anim);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
            icon_pendant = (ImageView) itemView.findViewById(R.id.icon_pendant);
            icon_essence = (ImageView) itemView.findViewById(R.id.icon_essence);
            list_item_container = (FrameLayout) itemView.findViewById(R.id.list_item_container);
            nineGrid = (NineGridView) itemView.findViewById(R.id.nineGrid);
        }
    }
}
