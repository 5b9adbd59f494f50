/*
 * Composes and publishes a new post made of a cover image, a title of at most 30 characters, and
 * an ordered list of text, image and video items held by PostAdapter, which the user can reorder
 * by dragging. Picked media arrive through the picture library's resultCallback or through
 * onActivityResult. The shared isCoverImage flag decides whether a picked image becomes the cover,
 * which is sent to UCrop first, or is appended to the adapter. Publishing validates the input,
 * uploads the media to OSS, replaces local paths with uploaded URLs, serializes the content list
 * to JSON and calls createNewTopic. Leaving with unsaved content offers to store a draft as a
 * PostRealmObject, and a draft passed in as JSON is restored in onCreate.
 */
package com.android.niudiao.client.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.db.PostDB;
import com.android.niudiao.client.db.PostRealmObject;
import com.android.niudiao.client.event.PostSuccessEvent;
import com.android.niudiao.client.oss.AliyunOSS;
import com.android.niudiao.client.oss.FileInfo;
import com.android.niudiao.client.oss.OSSUploadTools;
import com.android.niudiao.client.ui.adapter.PostAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.FileUtils;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.PermissionUtil;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.videorecorder.MediaRecorderActivity;
import com.android.niudiao.client.view.SimpleItemTouchHelperCallback;
import com.android.niudiao.client.widget.ActionSheetDialog;
import com.android.niudiao.client.widget.ConfirmDialog;
import com.android.niudiao.client.widget.PostConfirmDialog;
import com.android.niudiao.client.widget.SheetDialogUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.tbruyelle.rxpermissions2.Permission;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布湖页
 */

public class PostNewActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.cover)
    ImageView mCover;
    @Bind(R.id.title)
    EditText mTitle;
    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    @Bind(R.id.text)
    LinearLayout text;
    @Bind(R.id.image)
    LinearLayout image;
    @Bind(R.id.video)
    LinearLayout video;
    @Bind(R.id.b_layout)
    LinearLayout bLayout;

    /**
     * Shared permission-explanation dialog. getCameraPermission and getCameraAndAudioPermission
     * reset its message and both buttons every time they show it, so no earlier listener carries
     * over.
     */
    private ConfirmDialog dialog;
    /**
     * Created anew in each onFinish call. onClick dismisses it for the positive, negative and
     * center buttons, so those cases rely on onFinish having run first.
     */
    private PostConfirmDialog postConfirmDialog;

    private PostAdapter adapter;
    /**
     * Request code for MediaRecorderActivity. onActivityResult reads the recorded file from the
     * "videopath" extra under this code.
     */
    private static final int RECORDER_VIDEO = 1;
    /**
     * Set by a tap on the cover so that the next picked image is cropped instead of being added to
     * the adapter. Every consumer clears it before use, and a non-OK activity result also clears
     * it, so one cancelled cover pick cannot redirect later picks.
     */
    boolean isCoverImage;
    /**
     * The cover media. After UCrop returns, its path points at the cropped file. saveDraftBox
     * serializes it, and postTopic uploads it with the cover flag set.
     */
    private LocalMedia mCoverLocalMedia;
    /**
     * Non-null only when a draft was restored in onCreate or saved by saveDraftBox. saveDraftBox
     * reuses it so the same record is updated, and a successful publish deletes the draft by its
     * id.
     */
    private PostRealmObject postRealmObject;
    private ItemTouchHelper mItemTouchHelper;

    // 选择完成回调
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {

        // Multi-select result. When picking a cover, only the first selection is used and its
        // original path is sent to cropping. Otherwise every selected item is appended to the
        // adapter in selection order.
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            Log.i("callBack_result", resultList.size() + "");
            LocalMedia selectMedia = resultList.get(0);
            //是否开启压缩
            String path = "";
            if (selectMedia.isCompressed()) {
                path = selectMedia.getCompressPath();

            } else {
                path = selectMedia.getPath();

            }
            if (resultList != null) {
                if (isCoverImage) {
                    isCoverImage = false;
                    mCoverLocalMedia = selectMedia;
                    beginCrop(Uri.fromFile(new File(mCoverLocalMedia.getPath())));
                } else {
                    adapter.addList(resultList);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Single-select result, routed the same way: the cover goes to cropping and anything else
        // is appended.
        @Override
        public void onSelectSuccess(LocalMedia selectSingleMedia) {
            if (isCoverImage) {
                isCoverImage = false;
                mCoverLocalMedia = selectSingleMedia;
                beginCrop(Uri.fromFile(new File(mCoverLocalMedia.getPath())));
            } else {
                // 单张返回
                adapter.add(selectSingleMedia);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Opens an empty composer and slides it in from the left.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PostNewActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Opens the composer preloaded from a draft. realmJson must be a Gson-serialized
     * PostRealmObject, which onCreate reads back under the "postRealmJson" key.
     */
    public static void start(Activity activity, String realmJson) {
        Intent intent = new Intent(activity, PostNewActivity.class);
        intent.putExtra("postRealmJson", realmJson);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * CLEAR_TASK together with NEW_TASK makes this activity the root of a fresh task, so pressing
     * back does not return to the caller.
     */
    public static void startClearTop(Activity activity) {
        Intent intent = new Intent(activity, PostNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Shows an action sheet of sources after canDoNext has checked storage permission. Type 1
     * offers camera or gallery for images, and any other type offers recording or gallery for
     * video. The sheet reports 1-based positions, hence which - 1. Because options is shared and
     * mutable, each branch sets the media type and max count before init.
     */
    public void onAddPicClick(int type) {
        if (canDoNext(true, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final String[] itemNames;
            if (type == 1) {
                itemNames = new String[]{
                        "拍照", "相册选取"};
                // Clears the library's preselected items when picking a cover or when the adapter
                // holds no pictures, so the gallery opens with nothing checked.
                if (isCoverImage || adapter.getPicList().size() <= 0) {
                    options.setSelectMedia(null);
                }
            } else {
                itemNames = new String[]{
                        "拍摄", "从视频选择"};
            }

            SheetDialogUtil.showActionSheetDialog(this, itemNames, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Resets the type to images before branching. Only the video-gallery branch
                    // switches it to 2.
                    options.setType(1);
                    if (itemNames[which - 1].equals("拍照")) {
                        //拍照
                        if (PermissionUtil.isGranted(PostNewActivity.this, Manifest.permission.CAMERA)) {
                            PictureConfig.getInstance().init(options).startOpenCamera(PostNewActivity.this);
                        } else {
                            getCameraPermission();
                        }

                    } else if (itemNames[which - 1].equals("相册选取")) {
                        //相册选取
                        if (isCoverImage) {
                            // A cover takes exactly one image, while content images are capped at
                            // the slots left out of 5.
                            options.setMaxSelectNum(1);
                        } else {
                            options.setMaxSelectNum(5 - adapter.getPicList().size());
                        }
                        PictureConfig.getInstance().init(options).openPhoto(PostNewActivity.this, resultCallback);
                    } else if (itemNames[which - 1].equals("拍摄")) {
                        //视频拍摄
                        if (PermissionUtil.isGranted(PostNewActivity.this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                            Intent intent = new Intent(PostNewActivity.this, MediaRecorderActivity.class);
                            PostNewActivity.this.startActivityForResult(intent, RECORDER_VIDEO);
                        } else {
                            getCameraAndAudioPermission();
                        }

                    } else if (itemNames[which - 1].equals("从视频选择")) {
                        //从视频中选择
                        options.setType(2);
                        options.setMaxSelectNum(1);
                        PictureConfig.getInstance().init(options).openPhoto(PostNewActivity.this, resultCallback);
                    }
                }
            });
        }
    }

    /**
     * Picture-library settings, built once by initOption and then changed per pick in
     * onAddPicClick. They must exist before any pick, which is why onCreate calls initOption.
     */
    private FunctionOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets up the top bar, with cancel and publish both routed to onClick, then the title
        // limit, the adapter with drag support, the options, and finally an optional draft
        // restore.
        super.onCreate(savedInstanceState);
        dialog = new ConfirmDialog(this);
        backLl.setVisibility(View.VISIBLE);
        leftBackImage.setVisibility(View.GONE);
        setTabBar("取消", this, "发江湖", "发布", this);
        mTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        adapter = new PostAdapter(this);
        adapter.setTipView(tip);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置垂直排列
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The drag callback wraps the adapter, so a drag moves items within the content list. That
        // list order is the order postTopic sends.
        final ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        initOption();
        String postRealmJson = getIntent().getStringExtra("postRealmJson");
        // Each draft part is optional and restored only when non-empty. The cover is stored as one
        // LocalMedia in JSON and the contents as a JSON list of LocalMedia.
        if (!TextUtils.isEmpty(postRealmJson)) {
            Gson gson = new Gson();
            postRealmObject = gson.fromJson(postRealmJson, PostRealmObject.class);
            if (!TextUtils.isEmpty(postRealmObject.realmGet$title())) {
                mTitle.setText(postRealmObject.realmGet$title());
            }
            if (!TextUtils.isEmpty(postRealmObject.realmGet$coverimg())) {     //封面
                String jsonCoverimg = postRealmObject.realmGet$coverimg();
                mCoverLocalMedia = gson.fromJson(jsonCoverimg, LocalMedia.class);
            }
            if (!TextUtils.isEmpty(postRealmObject.realmGet$contents())) {      //文字 图片 视频
                // The TypeToken keeps the generic element type, so Gson builds LocalMedia objects
                // instead of plain maps.
                Type type = new TypeToken<List<LocalMedia>>() {
                }.getType();
                List<LocalMedia> realmMediasList = gson.fromJson(postRealmObject.realmGet$contents(), type);

                adapter.setList(realmMediasList);
                adapter.notifyDataSetChanged();

            }
        }

    }

    /**
     * Builds the picture-library defaults: no camera tile, 0 to 5 selections, mode 1, video
     * preview on, recording capped at 240 seconds, and bar and accent colors from resources.
     */
    private void initOption() {
        int style = ContextCompat.getColor(this, R.color.bar_grey);
        int previewBottomBgColor = ContextCompat.getColor(this, R.color.tab_color_true);
        int completeRedColor = ContextCompat.getColor(this, R.color.tab_color_true);

        options = new FunctionOptions.Builder()
                .setShowCamera(false)                                            // 是否显示拍照按钮 true or false
                .setMaxSelectNum(5).setMinSelectNum(0)                           // 最多可以选择5张图片
                .setSelectMode(1)                                                // 图片选取模式 (单选/多选)
                .setEnablePreview(true)                                         // 单选图片时是否可以预览图片 true or false
                .setPreviewVideo(true)
                .setRecordVideoDefinition(1)
                .setRecordVideoSecond(240)
                .setCustomQQ_theme(0)                                            // 主题
                .setPreviewColor(previewBottomBgColor)                           // 预览主题色
                .setCompleteColor(completeRedColor)                              // 完成色
                .setThemeStyle(style)                                            // 设置主题
                .setNumComplete(false)                                          // 是否显示num
                .create();
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_new_post;
    }

    @OnClick({R.id.cover, R.id.text, R.id.image, R.id.video})
    public void onItemClick(View view) {
        // Cover taps set isCoverImage before calling onAddPicClick, so both the sheet and the
        // result handlers already see the flag.
        isCoverImage = false;
        switch (view.getId()) {
            case R.id.cover:
                isCoverImage = true;
                onAddPicClick(1);
                //选择封面
                break;
            case R.id.text:
                //添加文字
                PostTextActivity.start(this);
                break;
            case R.id.image:
                //添加图片
                List<LocalMedia> list = adapter.getPicList();
                // Opens the picker while the adapter reports fewer than 5 pictures. Otherwise it only
                // shows a toast.
                if (list.size() < 5) {
                    onAddPicClick(1);
                } else {
                    ShowUtils.toast("仅限5张图片");
                }
                break;
            case R.id.video:
                //添加视频
                LocalMedia localMedia = adapter.getVideo();
                // Allows one video per post. A null from getVideo means no video has been added
                // yet.
                if (localMedia == null) {
                    onAddPicClick(2);
                } else {
                    ShowUtils.toast("仅限1个视频");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK. Any other result clears isCoverImage, and a crop error
        // result also shows its message.
        if (resultCode == RESULT_OK) {
            // 文字输入结果回调
            if (requestCode == 9) {
                String inputContent = data.getStringExtra("input");
                int position = data.getIntExtra("position", -1);
                LocalMedia medias = new LocalMedia(inputContent, 0);
                if (position != -1) {
                    adapter.updateText(position, medias);
                } else {
                    adapter.add(medias);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == 6) {
                if (data != null) {
                    List<LocalMedia> selectMedia = (List<LocalMedia>) data.getSerializableExtra("select_result");
                    if (isCoverImage) {
                        isCoverImage = false;
                        mCoverLocalMedia = selectMedia.get(0);
                        beginCrop(Uri.fromFile(new File(mCoverLocalMedia.getPath())));
                    } else {
                        if (selectMedia != null) {
                            adapter.addList(selectMedia);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            } else if (requestCode == RECORDER_VIDEO) {
                //视频录制结果回调
                LocalMedia selectMedia = new LocalMedia();
                // Broadcasts a media-scan request so the gallery sees the new file.
                // MediaMetadataRetriever then gives the duration in milliseconds, which is stored
                // with type 2 (video) and sent later as "duration".
                String videoPath = data.getStringExtra("videopath");

                // 通知媒体库更新
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(new File(videoPath))));
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                selectMedia.setDuration(duration);
                selectMedia.setPath(videoPath);
                selectMedia.setType(2);
                adapter.add(selectMedia);
                adapter.notifyDataSetChanged();

            } else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                Log.e("PostNewActivity", "resultUri:" + resultUri.getPath());
                mCoverLocalMedia.setPath(resultUri.getPath());
                Glide.with(mCover.getContext()).load(mCoverLocalMedia.getPath()).thumbnail(0.5f).into(mCover);
            }
        } else {
            isCoverImage = false;
            if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                ShowUtils.toast(cropError.getMessage());
            }
        }
    }

    /**
     * Starts UCrop on the chosen cover with a fixed 71:35 aspect ratio. The output goes into the
     * app's "crop" cache folder.
     */
    private void beginCrop(Uri source) {

        Log.e("BeginCrop", "sourceUri:" + source.toString());
        File sourceFile = new File(source.toString());
        File cacheDir = FileUtils.getCacheDir(this, "crop");
        String fileName = sourceFile.getName();
        // The current time in milliseconds is prefixed to the source name, so for example
        // photo.jpg becomes <millis>photo.jpg. Repeated crops of one source therefore do not
        // overwrite each other.
        File destinationFile = new File(cacheDir, System.currentTimeMillis() + fileName);
        Uri destinationUri = Uri.fromFile(destinationFile);
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(71, 35);
        int maxSize = android.R.attr.maxWidth;
        int minSize = android.R.attr.maxHeight;
        options.withMaxResultSize(maxSize, minSize);
        UCrop.of(source, destinationUri)
                .withOptions(options)
                .start(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the top bar and the PostConfirmDialog buttons. Positive discards and closes,
        // negative stays on the page, and center saves a draft and then closes.
        switch (v.getId()) {
            case R.id.right_tab:
                //发布
                postTopic();
                break;
            case R.id.back_ll:
                onBackPressed();
                break;
            case R.id.positiveFrame:
                postConfirmDialog.dismiss();
                finish();
                break;
            case R.id.negativeFrame:
                postConfirmDialog.dismiss();
                break;
            case R.id.canterFrame:
                postConfirmDialog.dismiss();
                //存草稿箱
                saveDraftBox();
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of closing right away.
        onFinish();
    }

    /**
     * Offers the draft (center) button only when there is a title, a cover or at least one content
     * item. An empty composer just gets discard or stay.
     */
    private void onFinish() {
        postConfirmDialog = new PostConfirmDialog(this);
        postConfirmDialog.setMessage("是否放弃发布？");
        boolean hasContent = false;
        if (!TextUtils.isEmpty(mTitle.getText())) {
            hasContent = true;
        }
        if (mCoverLocalMedia != null) {
            hasContent = true;
        }
        List<LocalMedia> list = adapter.getList();
        if (list != null && !list.isEmpty()) {
            hasContent = true;
        }
        if (hasContent) {
            postConfirmDialog.setCenterButton(this);
        }
        postConfirmDialog.setPositiveButton(this);
        postConfirmDialog.setNegativeButton(this);
        postConfirmDialog.show();
    }

    /**
     * 保存草稿箱
     */
    private void saveDraftBox() {
        // The title and contents are always written so cleared fields overwrite a restored draft,
        // the cover only when present, with isArticles set to true and the date set to
        // the current milliseconds. insertOrUpdate lets a restored record be overwritten instead
        // of duplicated.
        PostDB postDB = new PostDB();
        if (postRealmObject == null) {
            postRealmObject = new PostRealmObject();
        }
        Gson gson = new Gson();
        postRealmObject.realmSet$title(mTitle.getText().toString());
        if (mCoverLocalMedia != null) {
            postRealmObject.realmSet$coverimg(gson.toJson(mCoverLocalMedia));
        }
        List<LocalMedia> list = adapter.getList();
        if (list != null) {
            postRealmObject.realmSet$contents(gson.toJson(list));
        }
        postRealmObject.realmSet$isArticles(true);
        postRealmObject.realmSet$date(System.currentTimeMillis());
        postDB.insertOrUpdate(postRealmObject);
    }

    // 发布前检查输入
    private boolean check() {
        // Checks in order: cover, title, sensitive-word filter on the title, and at least one
        // content item. The first failure shows its own toast and returns false, so the user sees
        // one message at a time.
        boolean ret = false;
        if (mCoverLocalMedia == null) {
            ret = false;
            ShowUtils.toast("请上传封面图");
        } else if (TextUtils.isEmpty(mTitle.getText())) {
            ret = false;
            ShowUtils.toast("请输入江湖名称");
            mTitle.requestFocus();
        } else if (GlobalConstants.keywordFiltering(mTitle.getText().toString())) {
            ret = false;
            ShowUtils.toast(R.string.sensitive_word);
            mTitle.requestFocus();
        } else if (adapter.getItemCount() == 0) {
            ret = false;
            ShowUtils.toast("请添加发布内容");
        } else {
            ret = true;
        }

        return ret;

    }

    /**
     * 发布话题
     */
    private void postTopic() {
        //检查数据
        if (!check()) {
            return;
        }
        // The loading dialog opened here is dismissed on every later outcome: build failure,
        // success, error result and thrown error.
        DialogHelper.showLoadingDialog(this, "请等待...", true);
        AliyunOSS aliyunOSS = new AliyunOSS.Builder().build();
        if (aliyunOSS == null) {
            ShowUtils.toast("图片上传失败,请重试");
            DialogHelper.dismissLoadingDialog();
        } else {
            final HashMap<String, Object> map = new HashMap<>();
            map.put("title", mTitle.getText().toString());
            // The cover is added to the adapter's upload list and flagged as the cover, so it is
            // uploaded in the same batch as the content files.
            final List<LocalMedia> uploadFileList = adapter.getUploadFileList();
            mCoverLocalMedia.setCover(true);
            uploadFileList.add(mCoverLocalMedia);
            if (uploadFileList.size() > 0) {

                // uploadFiles emits the uploaded file list. flatMap turns it into the
                // createNewTopic request, the work runs on the io scheduler, and the result is
                // handled on the main thread.
                Disposable disposable = OSSUploadTools.uploadFiles(aliyunOSS, uploadFileList)
                        .flatMap(new Function<ArrayList<FileInfo>, ObservableSource<Result>>() {
                            @Override
                            public ObservableSource<Result> apply(ArrayList<FileInfo> fileInfos) throws Exception {
                                Observable<Result> ret;
                                if (fileInfos != null && fileInfos.size() > 0) {
                                    List<LocalMedia> list = adapter.getList();
                                    for (FileInfo fileInfo : fileInfos) {
                                        // The cover is found by matching its local path against
                                        // each file's identification. Every FileInfo is also
                                        // passed to the adapter, so content items receive the
                                        // fileUrl that the loop below reads.
                                        if (mCoverLocalMedia.getPath().equals(fileInfo.identification)) {
                                            map.put("coverimg", fileInfo.fileUrl);
                                        }
                                        adapter.updateItem(fileInfo);
                                    }
                                    // Builds entries in adapter order: type 0 as {type, text},
                                    // type 1 as {type, imgurl, imgwidth, imgheight}, type 2 as
                                    // {type, videourl, duration}. For example, a text followed by
                                    // an image gives
                                    // [{"type":0,"text":...},{"type":1,"imgurl":...}]. Other types
                                    // are skipped.
                                    List<Map> contentsList = new ArrayList<Map>();
                                    for (LocalMedia localMedia : list) {
                                        if (localMedia.getType() == 0) {
                                            Map<String, Object> textMap = new HashMap<>();
                                            textMap.put("type", 0);
                                            textMap.put("text", localMedia.getContent());
                                            contentsList.add(textMap);
                                        } else if (localMedia.getType() == 1) {
                                            Map<String, Object> imgMap = new HashMap<>();
                                            imgMap.put("type", 1);
                                            imgMap.put("imgurl", localMedia.getFileUrl());
                                            imgMap.put("imgwidth", localMedia.getImgwidth());
                                            imgMap.put("imgheight", localMedia.getImgheight());
                                            contentsList.add(imgMap);
                                        } else if (localMedia.getType() == 2) {
                                            Map<String, Object> videoMap = new HashMap<>();
                                            videoMap.put("type", 2);
                                            videoMap.put("videourl", localMedia.getFileUrl());
                                            videoMap.put("duration", localMedia.getDuration());
                                            contentsList.add(videoMap);
                                        }
                                    }
                                    Gson gson = new Gson();
                                    String jsonList = gson.toJson(contentsList);
                                    map.put("contents", jsonList);
                                    ret = Api.getInstance().createNewTopic(map);
                                } else {
                                    // An empty upload result becomes a local Result with status
                                    // -1. The subscriber then shows its message through the same
                                    // failure branch a server error would use.
                                    Result ret1 = new Result();
                                    ret1.status = -1;
                                    ret1.msg = "图片或视频上传失败";
                                    ret = Observable.just(ret1);
                                }
                                return ret;
                            }
                        }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result>() {
                            @Override
                            public void accept(Result result) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                // Status 0 means success. When publishing from a draft, the draft
                                // is deleted and its id goes into PostSuccessEvent for listeners;
                                // otherwise an event without an id is posted.
                                if (result != null && result.status == 0) {
                                    ShowUtils.toast("发布成功!");
                                    if (postRealmObject != null) {
                                        PostDB postDB = new PostDB();
                                        postDB.deleteArtPicById(postRealmObject.realmGet$_id());
                                        EventBus.getDefault().post(new PostSuccessEvent(postRealmObject.realmGet$_id()));
                                    } else {
                                        EventBus.getDefault().post(new PostSuccessEvent());
                                    }
                                    finish();
                                } else {
                                    ShowUtils.toast(result);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                // Falls back to a generic network message when the throwable has
                                // no message.
                                String errorMsg = throwable.getMessage();
                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = "网络错误，请稍后重试";
                                }
                                ShowUtils.toast(errorMsg);
                            }
                        });
                addDisposable(disposable);
            } else {
                // Sends the map without any upload step, so only the title is in it.
                Api.getInstance().createNewTopic(map)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result>() {
                            @Override
                            public void accept(Result result) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                if (result != null && result.status == 0) {
                                    if (postRealmObject != null) {
                                        PostDB postDB = new PostDB();
                                        postDB.deleteArtPicById(postRealmObject.realmGet$_id());
                                        EventBus.getDefault().post(new PostSuccessEvent(postRealmObject.realmGet$_id()));
                                    } else {
                                        EventBus.getDefault().post(new PostSuccessEvent());
                                    }
                                    ShowUtils.toast("发布成功!");
                                    finish();
                                } else {
                                    ShowUtils.toast(result);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                String errorMsg = throwable.getMessage();
                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = "网络错误，请稍后重试";
                                }
                                ShowUtils.toast(errorMsg);
                            }
                        });
            }

        }
    }

    //拍照权限申请
    public void getCameraPermission() {
        // requestEach emits one Permission. Granted opens the camera. If a rationale should be
        // shown, confirming asks again. Otherwise the dialog offers the app's settings page.
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            PictureConfig.getInstance().init(options).startOpenCamera(PostNewActivity.this);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            dialog.setMessage("需要获取拍照权限");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    getCameraPermission();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            dialog.setMessage("需要获取拍照权限");
                            dialog.setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionUtil.gotoAppDetail(PostNewActivity.this);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }
                    }
                });

    }

    //拍照和录音
    public void getCameraAndAudioPermission() {
        // requestEach emits once per permission. The recorder opens only on the RECORD_AUDIO
        // emission and only when both permissions are granted, so one request cannot open it
        // twice. Denied permissions get the same two dialog variants as getCameraPermission.
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (PermissionUtil.isGranted(PostNewActivity.this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                                if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                                    Intent intent = new Intent(PostNewActivity.this, MediaRecorderActivity.class);
                                    PostNewActivity.this.startActivityForResult(intent, RECORDER_VIDEO);
                                    Log.e("granted", permission.name);
                                }
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            dialog.setMessage("需要获取拍照、录音权限");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    getCameraAndAudioPermission();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            dialog.setMessage("需要获取拍照、录音权限");
                            dialog.setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionUtil.gotoAppDetail(PostNewActivity.this);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }
}
