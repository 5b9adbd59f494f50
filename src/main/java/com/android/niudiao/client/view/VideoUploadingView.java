/*
 * Displays one upload-queue record: setData copies cover, text, progress and a state label into
 * the inflated layout and remembers the record's id. While attached, the view is registered on the
 * default EventBus. An UpLoadCompleteEvent carrying that id makes it reload the record through
 * UploadDB and call setData again. Before setData runs, the id is null and events are ignored.
 */
package com.android.niudiao.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.db.UploadDB;
import com.android.niudiao.client.db.VideoRealmObject;
import com.android.niudiao.client.event.UpLoadCompleteEvent;
import com.android.niudiao.client.util.ImgLoader;

import de.greenrobot.event.EventBus;

/**
 * One video waiting in the upload queue: cover, text, progress and state (0 waiting, 1 uploading,
 * 2 failed, 3 done, 4 paused). While on screen it refreshes itself from the database whenever the
 * upload service reports on its record.
 */
public class VideoUploadingView extends LinearLayout {

    /**
     * Indexed by the record's video_state, so the order must match the state numbers in the class
     * comment.
     */
    private static final String[] STATES = {"等待上传", "上传中", "上传失败，点击重试", "上传完成", "已暂停，点击继续"};

    private ImageView mCover;
    private TextView mContent;
    private ProgressBar mProgress;
    private TextView mState;
    private String mId;

    public VideoUploadingView(Context context) {
        this(context, null);
    }

    public VideoUploadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        LayoutInflater.from(context).inflate(R.layout.view_video_uploading, this);
        mCover = (ImageView) findViewById(R.id.uploading_cover);
        mContent = (TextView) findViewById(R.id.uploading_content);
        mProgress = (ProgressBar) findViewById(R.id.uploading_progress);
        mState = (TextView) findViewById(R.id.uploading_state);
    }

    public void setData(VideoRealmObject item) {
        mId = item.realmGet$_id();
        // With no picture set, the cover is loaded from the video file path instead.
        String cover = TextUtils.isEmpty(item.realmGet$pic()) ? item.realmGet$video_path() : item.realmGet$pic();
        ImgLoader.getInstance().showImg(cover, mCover);
        mContent.setText(item.realmGet$content());
        mProgress.setProgress(item.realmGet$video_progress());
        int state = item.realmGet$video_state();
        // States outside 0 to 4 show no text rather than failing; for example, state 7 gives an
        // empty label.
        String text = state >= 0 && state < STATES.length ? STATES[state] : "";
        // Only the uploading state adds the percentage; for example, progress 42 gives the label
        // followed by " 42%".
        mState.setText(state == 1 ? text + " " + item.realmGet$video_progress() + "%" : text);
    }

    /**
     * EventBus calls this on the main thread because of its method name, so setData can touch the
     * views directly.
     */
    public void onEventMainThread(UpLoadCompleteEvent event) {
        if (mId != null && mId.equals(event._id)) {
            VideoRealmObject item = new UploadDB().fetchArtPicById(mId);
            if (item != null) {
                setData(item);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from holding and updating a view that is off
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
