/*
 * Shows a post body as a RecyclerView list of text, image and video blocks, one ContentBean per
 * row, with its type field used directly as the view type. addData collects the image rows into a
 * gallery list, so tapping an image opens a full-screen preview positioned at that image. Image
 * heights are scaled to a fixed width of the screen minus 20dp. The video row sizes its box from a
 * cover image supplied separately through setVideoCoverImage. It also relies on a ListVideoUtil,
 * set through setListVideoUtil before binding, which every video row shares and keys by layout
 * position.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.ContentBean;
import com.android.niudiao.client.bean.ImgsBean;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.LocalDisplay;
import com.lzy.ninegrid.NineImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseTurboAdapter<ContentBean, BaseViewHolder> {

    private Activity mActivity;
    private String id;
    private ImgsBean mVideoCoverImgsBean;
    /**
     * Display width in pixels for every image and video block, fixed at construction as the screen
     * width minus 20dp.
     */
    int imageWidth = 0;
    /**
     * Gallery list handed to the image preview; it stays null until addData receives a non-empty
     * list.
     */
    ArrayList<NineImageInfo> nineImageInfos;
    private int total;
    /**
     * Forwarded to the preview screen on image taps; false unless the three-argument constructor
     * sets it.
     */
    private boolean isSave;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public ImageListAdapter(Activity activity, String id) {
        super(activity);
        mActivity = activity;
        this.id = id;
        int width = GlobalConstants.screenWidth;
        imageWidth = width - LocalDisplay.dp2px(20);
    }

    public ImageListAdapter(Activity activity, String id, boolean isSave) {
        super(activity);
        mActivity = activity;
        this.id = id;
        this.isSave = isSave;
        int width = GlobalConstants.screenWidth;
        imageWidth = width - LocalDisplay.dp2px(20);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // Type codes match ContentBean.type: 0 text, 1 image, 2 video. Any other code leaves the
        // holder null.
        switch (viewType) {
            case 0:
                viewHolder = new TextListHolder(inflateItemView(R.layout.topic_detail_text_item, parent));
                break;
            case 1:
                viewHolder = new ImageListHolder(inflateItemView(R.layout.topic_detail_image_item, parent));
                break;
            case 2:
                viewHolder = new VideoListHolder(inflateItemView(R.layout.topic_detail_video_item, parent));
                break;
        }
        return viewHolder;
    }

    public void setVideoCoverImage(ImgsBean imgsBean){
        mVideoCoverImgsBean = imgsBean;
    }

    private ListVideoUtil listVideoUtil;

    public void setListVideoUtil(ListVideoUtil listVideoUtil) {
        this.listVideoUtil = listVideoUtil;
    }

    public ListVideoUtil getListVideoUtil() {
        return listVideoUtil;
    }

    @Override
    public void addData(List<ContentBean> list) {
        // Rebuilds the gallery from the incoming list only and replaces any earlier one, so only
        // images from the latest non-empty batch can be previewed. A null or empty list leaves the
        // previous gallery in place.
        List<NineImageInfo> nineImageInfos2 = new ArrayList<>();
        if(list!=null&&list.size()>0){
            nineImageInfos = new ArrayList<>();
            for (ContentBean contentBean : list){
                // Only image rows (type 1) enter the gallery, with the same URL used for thumbnail
                // and full image.
                if(contentBean.type == 1){
                    NineImageInfo nineImageInfo = new NineImageInfo();
                    nineImageInfo.setThumbnailUrl(contentBean.imgurl);
                    nineImageInfo.setBigImageUrl(contentBean.imgurl);
                    nineImageInfos.add(nineImageInfo);
                }
            }
        }
        super.addData(list);
    }
    @Override
    protected int getDefItemViewType(int position) {
        ContentBean item = null;
        // With one header, adapter position 3 reads mData index 2.
        if (getHeaderViewsCount() > 0) {
            item = mData.get(position - getHeaderViewsCount());
        } else {
            item = mData.get(position);
        }
        if (item != null) {
            return item.type;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ContentBean data) {
        // Each holder type has its own update method, so binding dispatches on the holder's class.
        if (viewHolder instanceof TextListHolder) {
            TextListHolder viewHolder0 = (TextListHolder) viewHolder;
            viewHolder0.update(data);
        } else if (viewHolder instanceof ImageListHolder) {
            ImageListHolder viewHolder0 = (ImageListHolder) viewHolder;
            viewHolder0.update(data);
        } else if (viewHolder instanceof VideoListHolder) {
            VideoListHolder viewHolder0 = (VideoListHolder) viewHolder;
            viewHolder0.update(data);
        }
    }

    class TextListHolder extends BaseViewHolder<ContentBean> {

        View view;
        TextView text;
        Space space;

        TextListHolder(View view) {
            super(view);
            this.view = view;
            text = (TextView) findViewById(R.id.text);
            space = (Space) findViewById(R.id.space);
        }

        public void update(ContentBean result) {
            text.setText(result.text);
            int position = getLayoutPosition();
            int itemCount = getItemCount();
            // Only the last row in the adapter shows the trailing space.
            space.setVisibility(position == itemCount - 1 ? View.VISIBLE : View.GONE);
        }
    }

    class ImageListHolder extends BaseViewHolder<ContentBean> {
        View view;
        ImageView imageView;
        Space space;

        ImageListHolder(View view) {
            super(view);
            this.view = view;
            imageView = (ImageView) findViewById(R.id.image);
            space = (Space) findViewById(R.id.space);
        }

        public void update(final ContentBean result) {
            int imgW = result.imgwidth;
            int imgH = result.imgheight;
            int position = getLayoutPosition();
            int itemCount = getItemCount();
            space.setVisibility(position == itemCount - 1 ? View.VISIBLE : View.GONE);
            // Without both dimensions the height can't be derived, so the image is cleared instead
            // of loaded.
            if (imgW != 0 && imgH != 0) {
                int imageHeight0 = 0;
                //如果图片宽度小于屏幕宽度
                if (imgW < imageWidth) {
                    // The height keeps the aspect ratio at the fixed display width, in integer
                    // arithmetic; a 500x400 image at imageWidth 1020 gets height 1020*400/500 =
                    // 816.
                    imageHeight0 = imageWidth * imgH / imgW;
                } else {//如果图片宽度不小于屏幕宽度
                    // Wider images are scaled down to imageWidth with their aspect kept; for
                    // example, a 1500x900 image at imageWidth 1020 gets height 612.
                    imageHeight0 = imageWidth * imgH / imgW;
                }
                if (!TextUtils.isEmpty(result.imgurl)) {
                    ImgLoader.getInstance().showImg(result.imgurl, imageView,
                            imageWidth, imageHeight0);
                } else {
                    ImgLoader.getInstance().showImg("", imageView);
                }
            }else {
                imageView.setImageDrawable(null);
            }
            // A new listener is set on each bind, so a tap always refers to the row's current
            // ContentBean.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no gallery, tapping does nothing; this is the case until addData
                    // receives a non-empty list.
                    if(nineImageInfos!=null){
                        // The preview start index defaults to 0. It becomes the gallery index of
                        // the first entry whose thumbnail URL equals this row's image URL.
                        int n = 0;
                        for (NineImageInfo info:nineImageInfos){
                            if(!TextUtils.isEmpty(info.thumbnailUrl)&&!TextUtils.isEmpty(result.imgurl)){
                                if(info.thumbnailUrl.equals(result.imgurl)){
                                    n = nineImageInfos.indexOf(info);
                                    break;
                                }
                            }else {
                                n=0;
                            }
                        }
                        ImagePreviewActivity.start(mActivity, nineImageInfos, n,isSave);
                    }
                }
            });
        }
    }

    /**
     * 视频播放item
     */
    class VideoListHolder extends BaseViewHolder<ContentBean> {
        View view;
        ImageView mCover;
        ImageView play;
        FrameLayout listItemContainer;
        Space space;
        FrameLayout videoLayout;

        VideoListHolder(View view) {
            super(view);
            this.view = view;
            // The cover view is created in code rather than found in the layout, and it is handed
            // to the video helper on each bind.
            mCover = new ImageView(mActivity);
            play = (ImageView) findViewById(R.id.play);
            listItemContainer = (FrameLayout) findViewById(R.id.list_item_container);
            videoLayout = (FrameLayout) findViewById(R.id.video_layout);
            space = (Space) findViewById(R.id.space);
        }

        public void update(final ContentBean result) {
            // 设置显示的图片高度
            int position = getLayoutPosition();
            int itemCount = getItemCount();
            space.setVisibility(position == itemCount - 1 ? View.VISIBLE : View.GONE);
            // Without a cover URL the box keeps its layout height, and the cover is loaded from an
            // empty URL.
            if(mVideoCoverImgsBean!=null&&!TextUtils.isEmpty(mVideoCoverImgsBean.imgurl)) {
                // Integer.valueOf throws NumberFormatException if the cover dimensions are not
                // numeric strings; missing ones count as 1, so the box is square.
                int imgW = TextUtils.isEmpty(mVideoCoverImgsBean.imgwidth) ? 1 : Integer.valueOf(mVideoCoverImgsBean.imgwidth);
                int imgH = TextUtils.isEmpty(mVideoCoverImgsBean.imgheight) ? 1 : Integer.valueOf(mVideoCoverImgsBean.imgheight);
                // Scale factor from cover width to display width; a 640x360 cover at imageWidth
                // 1020 gives 1.59375 and height 573.
                float width = (float) imageWidth / (float) imgW;
                int imageHeight0 = (int) (imgH * width);
                mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // The height is capped at the display width, so a 360x640 portrait cover (computed
                // height 1813) gets a 1020 by 1020 box.
                layoutParams.height = imageWidth > imageHeight0 ? imageHeight0 : imageWidth;
                videoLayout.setLayoutParams(layoutParams);
                ImgLoader.getInstance().showImg(mVideoCoverImgsBean.imgurl, mCover);
            }else {
                ImgLoader.getInstance().showImg("", mCover);
            }
            // Registers this row's cover, container and play button with the shared helper under
            // the "video" tag at the current layout position.
            listVideoUtil.addVideoPlayer(getLayoutPosition(), mCover, "video", listItemContainer,
                    play);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refreshes all rows before the play position is set and playback starts. The
                    // second argument to startPlay is false only for .m3u8 URLs.
                    notifyDataSetChanged();
                    listVideoUtil.setPlayPositionAndTag(getLayoutPosition(), "video");
                    listVideoUtil.startPlay(result.videourl, !result.videourl.endsWith(".m3u8"));
                }
            });
        }
    }

}
