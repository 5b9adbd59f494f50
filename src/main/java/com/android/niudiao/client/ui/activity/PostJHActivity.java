/*
 * Runs a screen for composing a short text post with optional images or a single video, and then
 * publishing it. The selectMedia list is the shared state: the grid adapter displays it, the
 * picker options are seeded from it, the picker and recorder callbacks fill it, and both the draft
 * saver and the publish path read it. Publishing checks the text, uploads any media through
 * OSSUploadTools, then sends createNewTopic with the returned URLs. On success it deletes the
 * draft it was reopened from and posts a PostSuccessEvent. Leaving goes through a confirm dialog
 * that can discard, stay, or save a draft through PostDB, and onCreate restores a draft passed in
 * the intent as JSON.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.db.PostDB;
import com.android.niudiao.client.db.PostRealmObject;
import com.android.niudiao.client.event.PostSuccessEvent;
import com.android.niudiao.client.oss.AliyunOSS;
import com.android.niudiao.client.oss.FileInfo;
import com.android.niudiao.client.oss.ImageInfo;
import com.android.niudiao.client.oss.OSSUploadTools;
import com.android.niudiao.client.ui.adapter.GridImageAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.PermissionUtil;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.videorecorder.MediaRecorderActivity;
import com.android.niudiao.client.widget.ActionSheetDialog;
import com.android.niudiao.client.widget.ConfirmDialog;
import com.android.niudiao.client.widget.PostConfirmDialog;
import com.android.niudiao.client.widget.SheetDialogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.tbruyelle.rxpermissions2.Permission;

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

/**
 * Acts as its own click listener for the title bar tabs, the background container and the
 * leave-confirmation dialog buttons, and onClick dispatches on the view id.
 */
public class PostJHActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for MediaRecorderActivity, matched in onActivityResult to pick up the recorded
     * video path.
     */
    private static final int RECORDER_VIDEO = 1;
    @Bind(R.id.input)
    EditText input;
    @Bind(R.id.tv_count_limit)
    TextView tvCountLimit;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Reused by both permission flows: each call resets its message and buttons before showing it.
     */
    private ConfirmDialog dialog;
    private ConfirmDialog confirmDialog;

    /**
     * Opens an empty composer with a left-slide transition.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, PostJHActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * 草稿箱 继续发布
     */
    public static void start(Activity context, String postJson) {
        // The JSON is read back in onCreate under the same "postRealmJson" key, so both sides must
        // keep that key in step.
        Intent intent = new Intent(context, PostJHActivity.class);
        intent.putExtra("postRealmJson", postJson);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * NEW_TASK together with CLEAR_TASK clears the existing task, so this composer becomes the
     * only activity in it.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, PostJHActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    @Override
    protected int provideLayout() {
        // Layout id handed to the base activity.
        return R.layout.activity_post;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ConfirmDialog(this);
        // The right tab ("发布") is handled in onClick as R.id.right_tab and starts publishing, and
        // the left "取消" area is back_ll.
        setTabBar("取消", this, "发江湖", "发布", this);
        backLl.setVisibility(View.VISIBLE);
        // 不显示返回键
        leftBackImage.setVisibility(View.GONE);
        rlContainer.setOnClickListener(this);
        // Four columns, matching the picker's image span count set in initOption.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter is bound to the current selectMedia instance, so each later reassignment of
        // selectMedia is followed by setList to keep the two in step.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectMedia);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Type 1 entries are previewed as images with the whole list and the tapped
                // position, and type 2 entries are played as a video from their own path.
                switch (selectMedia.get(position).getType()) {
                    case 1:
                        // 预览图片
                        PictureConfig.getInstance().externalPicturePreview(PostJHActivity.this, position, selectMedia);
                        break;
                    case 2:
                        if (selectMedia.size() > 0) {
                            // 预览视频
                            PictureConfig.getInstance().externalPictureVideo(PostJHActivity.this, selectMedia.get(position).getPath());
                        }
                        break;
                }
            }
        });
        // Must run after selectMedia is initialised, because the options capture that list; the
        // add-picture handler refreshes it later.
        initOption();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The watcher only displays the count and does not cut the text: typing 12 characters
            // shows "12/140".
            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                tvCountLimit.setText(number + "/140");
            }
        });
        // 从草稿箱恢复内容
        String postRealmJson = getIntent().getStringExtra("postRealmJson");
        // Keeps the deserialized object in postRealmObject, so a later draft save updates the same
        // record and a successful publish deletes it by its id.
        if (!TextUtils.isEmpty(postRealmJson)) {
            Gson gson = new Gson();
            postRealmObject = gson.fromJson(postRealmJson, PostRealmObject.class);
            if (!TextUtils.isEmpty(postRealmObject.realmGet$title())) {
                input.setText(postRealmObject.realmGet$title());
            }
            if (!TextUtils.isEmpty(postRealmObject.realmGet$contents())) {
                // A TypeToken is needed because the generic List<LocalMedia> type is erased at
                // runtime and Gson could not otherwise build LocalMedia elements.
                Type type = new TypeToken<List<LocalMedia>>() {
                }.getType();
                List<LocalMedia> mediaList = gson.fromJson(postRealmObject.realmGet$contents(), type);
                // Replaces the list wholesale, so the adapter is re-pointed at the new instance
                // before refreshing.
                selectMedia = mediaList;
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }
    }

    // 最大图片选择数量
    private int maxSelectNum = 9;

    /**
     * Builds the picker configuration once: no camera tile, 0 to maxSelectNum items, preview
     * enabled, 60-second recording, four-column grid, and theme colours from resources.
     */
    private void initOption() {
        int themeStyle = ContextCompat.getColor(this, R.color.bar_grey);
        int previewColor = ContextCompat.getColor(this, R.color.tab_color_true);
        int completeColor = ContextCompat.getColor(this, R.color.tab_color_true);
        options = new FunctionOptions.Builder()
                .setShowCamera(false)
                .setMaxSelectNum(maxSelectNum)
                .setMinSelectNum(0)
                .setSelectMode(1)
                .setEnablePreview(true)
                .setPreviewVideo(true)
                .setRecordVideoDefinition(1)
                .setRecordVideoSecond(60)
                .setCustomQQ_theme(0)
                .setPreviewColor(previewColor)
                .setCompleteColor(completeColor)
                .setImageSpanCount(4)
                .setSelectMedia(selectMedia)
                .setThemeStyle(themeStyle)
                .setNumComplete(false)
                .create();
    }

    private FunctionOptions options;
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * type 0 is the add tile and type 1 is the delete button on an existing item at position.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // 权限检查
            if (!canDoNext(true, Manifest.permission.WRITE_EXTERNAL_STORAGE)) return;
            switch (type) {
                case 0:
                    String[] sheetNames;
                    // The video choices ("拍摄" and "从视频选择") are offered only while nothing is
                    // selected, so images and a video are never mixed; once media exists, only
                    // photo options remain.
                    if (selectMedia.size() == 0) {
                        sheetNames = new String[]{"拍照", "相册选取", "拍摄", "从视频选择"};
                    } else {
                        sheetNames = new String[]{"拍照", "相册选取"};
                        // selectMedia may have been reassigned since initOption, so the options
                        // are given the current list before opening the picker.
                        options.setSelectMedia(selectMedia);
                    }
                    SheetDialogUtil.showActionSheetDialog(PostJHActivity.this, sheetNames,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Resets the limits to the image defaults on every click, so
                                    // an earlier video choice's limit of 1 does not carry over
                                    // into a photo pick.
                                    adapter.setSelectMax(maxSelectNum);
                                    options.setType(1);
                                    options.setMaxSelectNum(maxSelectNum);
                                    // which is 1-based, hence which - 1; for example, with an
                                    // empty selection, which = 3 maps to "拍摄".
                                    if (sheetNames[which - 1].equals("拍照")) {
                                        // With camera permission the camera opens at once;
                                        // otherwise getCameraPermission asks for it and opens the
                                        // camera when it is granted.
                                        if (PermissionUtil.isGranted(PostJHActivity.this, Manifest.permission.CAMERA)) {
                                            PictureConfig.getInstance().init(options).startOpenCamera(PostJHActivity.this);
                                        } else {
                                            getCameraPermission();
                                        }
                                    } else if (sheetNames[which - 1].equals("相册选取")) {
                                        PictureConfig.getInstance().init(options).openPhoto(PostJHActivity.this, resultCallback);
                                    } else if (sheetNames[which - 1].equals("拍摄")) {
                                        // A recorded video is the only item, so the grid stops
                                        // offering the add tile beyond one.
                                        adapter.setSelectMax(1);
                                        // Recording needs both camera and microphone; the result
                                        // comes back through onActivityResult with RECORDER_VIDEO.
                                        if (PermissionUtil.isGranted(PostJHActivity.this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                                            // 跳转活动录制视频
                                            Intent intent = new Intent(PostJHActivity.this, MediaRecorderActivity.class);
                                            startActivityForResult(intent, RECORDER_VIDEO);
                                        } else {
                                            getCameraAndAudioPermission();
                                        }

                                    } else if (sheetNames[which - 1].equals("从视频选择")) {
                                        adapter.setSelectMax(1);
                                        // 选择视频
                                        options.setType(2);
                                        options.setMaxSelectNum(1);
                                        PictureConfig.getInstance().init(options).openPhoto(PostJHActivity.this, resultCallback);
                                    }
                                }
                            });
                    break;
                case 1:
                    // 删除图片
                    selectMedia.remove(position);
                    adapter.notifyItemRemoved(position);
                    break;
                default:
                    break;
            }
        }
    };
    private PostConfirmDialog postConfirmDialog;
    /**
     * Non-null only when the screen was opened from a draft or after a draft save; publishing uses
     * it to delete the draft and tag the success event with its id.
     */
    private PostRealmObject postRealmObject;

    /**
     * Two delivery paths: a list result replaces the selection outright, while a single media
     * result is appended to it.
     */
    private PictureConfig.OnSelectResultCallback resultCallback =
            new PictureConfig.OnSelectResultCallback() {
                @Override
                public void onSelectSuccess(List<LocalMedia> resultList) {
                    // Replacing rather than appending means the returned list is taken as the
                    // whole new selection.
                    selectMedia = resultList;
                    Log.i("callBack_result", selectMedia.size() + "");
                    LocalMedia media = resultList.get(0);
                    if (media.isCompressed()) {
                        media.getCompressPath();
                    } else {
                        media.getPath();
                    }
                    if (selectMedia != null) {
                        adapter.setList(selectMedia);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onSelectSuccess(LocalMedia media) {
                    // Appends one item and rebinds the adapter to the current list.
                    selectMedia.add(media);
                    adapter.setList(selectMedia);
                    adapter.notifyDataSetChanged();
                }
            };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely.
        if (resultCode == RESULT_OK) {
            // Results with request code 6 carry a serialized "select_result" list, which is
            // appended to the current selection.
            if (requestCode == 6) {
                if (data != null) {
                    List<LocalMedia> selectMedia = (List<LocalMedia>) data.getSerializableExtra("select_result");
                    if (selectMedia != null) {
                        this.selectMedia.addAll(selectMedia);
                        adapter.setList(this.selectMedia);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == RECORDER_VIDEO) {
                // 视频
                LocalMedia localMedia = new LocalMedia();
                // The recorder returns its file path under "videopath".
                String path = data.getStringExtra("videopath");
                // The media scan broadcast makes the new file visible to the system media store.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(path);
                // The retriever reports duration as a millisecond string, which is parsed to an
                // int; postTopic later divides the uploaded duration by 1000.
                localMedia.setDuration(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                localMedia.setPath(path);
                // Type 2 marks the entry as a video, which is what onClick checks to choose the
                // video upload path.
                localMedia.setType(2);
                selectMedia.add(localMedia);
                adapter.setSelectMax(1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_container:
                hideInputMode();
                break;
            // Publishing runs only after check passes.
            case R.id.right_tab:
                if (check()) {
                    // Exactly one entry of type 2 means a video post; anything else, including no
                    // media at all, takes the image or text-only path. For example, one video
                    // gives postTopic(true), and three images or zero items give postTopic(false).
                    if (selectMedia.size() == 1 && selectMedia.get(0).getType() == 2) {
                        postTopic(true);
                    } else {
                        postTopic(false);
                    }
                }
                break;
            case R.id.back_ll:
                onBackPressed();
                break;
            // The three dialog frame ids come from the PostConfirmDialog built in onFinish, which
            // registers this activity as their listener.
            case R.id.positiveFrame:
                // 放弃发布
                postConfirmDialog.dismiss();
                finish();
                break;
            case R.id.negativeFrame:
                // 取消对话框
                postConfirmDialog.dismiss();
                break;
            case R.id.canterFrame:
                // 保存到草稿箱
                postConfirmDialog.dismiss();
                // Saves before finish so the current text and media are stored in the draft.
                saveDraftBox();
                finish();
                break;
        }
    }

    /**
     * Returns true only for non-empty text that passes GlobalConstants.keywordFiltering; each
     * failure shows its own toast, and a sensitive word also returns focus to the input.
     */
    private boolean check() {
        boolean b = false;
        if (TextUtils.isEmpty(input.getText())) {
            ShowUtils.toast("请输入内容");
        } else if (GlobalConstants.keywordFiltering(input.getText().toString())) {
            ShowUtils.toast(R.string.sensitive_word);
            input.requestFocus();
        } else {
            b = true;
        }
        return b;
    }

    @Override
    public void onBackPressed() {
        // Overridden so the back key never closes the screen directly and always asks through the
        // leave dialog.
        onFinish();
    }

    /**
     * 放入草稿箱
     */
    private void saveDraftBox() {
        // Reuses the restored draft object when there is one, so insertOrUpdate rewrites the same
        // record instead of adding a second one.
        PostDB postDB = new PostDB();
        if (postRealmObject == null) {
            postRealmObject = new PostRealmObject();
        }
        Gson gson = new Gson();
        // An emptied title or media list is stored as empty, so a resumed draft does not keep
        // content that was removed.
        if (!TextUtils.isEmpty(input.getText())) {
            postRealmObject.realmSet$title(input.getText().toString());
        } else {
            postRealmObject.realmSet$title("");
        }
        if (selectMedia != null && !selectMedia.isEmpty()) {
            // Media are stored as the Gson JSON of the LocalMedia list, which onCreate reads back
            // with a TypeToken.
            postRealmObject.realmSet$contents(gson.toJson(selectMedia));
        } else {
            postRealmObject.realmSet$contents("");
        }
        // The timestamp is refreshed on every save, in milliseconds.
        postRealmObject.realmSet$date(System.currentTimeMillis());
        postDB.insertOrUpdate(postRealmObject);
    }

    private void onFinish() {
        // A new dialog is built on every back press, and its buttons call back into onClick.
        postConfirmDialog = new PostConfirmDialog(this);
        postConfirmDialog.setMessage("是否放弃发布？");
        boolean canSaveDraftBox = false;
        if (!TextUtils.isEmpty(input.getText())) {
            canSaveDraftBox = true;
        }
        if (selectMedia != null && !selectMedia.isEmpty()) {
            canSaveDraftBox = true;
        }
        // 有文字或图片时可存入草稿箱
        if (canSaveDraftBox) {
            postConfirmDialog.setCenterButton(this);
        }
        postConfirmDialog.setPositiveButton(this);
        postConfirmDialog.setNegativeButton(this);
        postConfirmDialog.show();
    }

    private void postTopic(boolean isTypeVideo) {
        // Validates again because postTopic is private and the check also guards any path that
        // reaches it.
        if (check()) {
            DialogHelper.showLoadingDialog(this, "请等待...", true);
            AliyunOSS oss = new AliyunOSS.Builder().build();
            // Without an OSS client the attempt stops here, and the loading dialog is closed so
            // the user can retry.
            if (oss == null) {
                ShowUtils.toast("图片上传失败,请重试");
                DialogHelper.dismissLoadingDialog();
                return;
            }
            // The form always carries "content"; the upload branches add "videourl" and
            // "duration", or "imgs", before the request is sent.
            final HashMap<String, String> map = new HashMap<>();
            map.put("content", input.getText().toString());
            if (selectMedia.size() > 0) {
                Disposable subscription;
                // 视频
                if (isTypeVideo) {
                    // Uploads the files first and sends createNewTopic only after the upload
                    // emits, so the topic always references uploaded URLs.
                    subscription = OSSUploadTools.uploadFiles(oss, selectMedia).flatMap(new Function<ArrayList<FileInfo>, ObservableSource<Result>>() {
                        @Override
                        public ObservableSource<Result> apply(ArrayList<FileInfo> fileInfos) throws Exception {
                            Observable<Result> observable;
                            if (fileInfos != null && fileInfos.size() > 0) {
                                // Only the first uploaded file is used, because a video post holds
                                // a single item.
                                FileInfo fileInfo = fileInfos.get(0);
                                map.put("videourl", fileInfo.fileUrl);
                                // Integer division by 1000: a duration of "15300" is sent as 15.
                                map.put("duration", "" + Integer.parseInt(fileInfo.duration) / 1000);
                                observable = Api.getInstance().createNewTopic(map);
                            } else {
                                // An empty upload result is turned into a local Result with status
                                // -1, so the subscriber shows the "视频上传失败" message through its
                                // normal failure branch.
                                Result result = new Result();
                                result.status = -1;
                                result.msg = "视频上传失败";
                                observable = Observable.just(result);
                            }
                            return observable;
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) throws Exception {
                                    DialogHelper.dismissLoadingDialog();
                                    // Status 0 is treated as success; any other status, or a null
                                    // result, is shown as a toast.
                                    if (result != null && result.status == 0) {
                                        ShowUtils.toast("发布成功!");
                                        if (postRealmObject != null) {
                                            PostDB postDB = new PostDB();
                                            // Deletes the draft this post came from and sends its
                                            // id with the event so listeners can drop it as well;
                                            // a fresh post sends an event without an id.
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
                                    // Errors from the upload or the request close the loading
                                    // dialog and toast the throwable's message.
                                    DialogHelper.dismissLoadingDialog();
                                    ShowUtils.toast(throwable.getMessage());
                                }
                            });
                } else {
                    // Only the local paths are uploaded; compressed paths are not used here.
                    final ArrayList<String> imgs = new ArrayList<>();
                    for (LocalMedia nineImageInfo : selectMedia) {
                        imgs.add(nineImageInfo.getPath());
                    }
                    subscription = OSSUploadTools.uploadImages(oss, imgs).flatMap(new Function<ArrayList<ImageInfo>, ObservableSource<Result>>() {
                        @Override
                        public ObservableSource<Result> apply(ArrayList<ImageInfo> fileInfos) throws Exception {
                            Observable<Result> observable;
                            if (fileInfos != null && fileInfos.size() > 0) {
                                Gson gson = new Gson();
                                // Each uploaded ImageInfo list is sent as a single JSON string
                                // under "imgs".
                                String imgs = gson.toJson(fileInfos);
                                map.put("imgs", imgs);
                                observable = Api.getInstance().createNewTopic(map);
                            } else {
                                Result result = new Result();
                                result.status = -1;
                                result.msg = "图片上传失败";
                                observable = Observable.just(result);
                            }
                            return observable;
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) throws Exception {
                                    DialogHelper.dismissLoadingDialog();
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
                                    ShowUtils.toast(throwable.getMessage());
                                }
                            });
                }

                // The media-upload subscription is handed to the base activity's addDisposable.
                addDisposable(subscription);
            } else {
                // With no media, the text alone is posted directly, with no upload step.
                addDisposable(Api.getInstance().createNewTopic(map)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result>() {
                            @Override
                            public void accept(Result result) throws Exception {
                                DialogHelper.dismissLoadingDialog();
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
                                ShowUtils.toast(throwable.getMessage());
                            }
                        }));
            }
        }
    }

    /**
     * 获取照相权限
     */
    public void getCameraPermission() {
        // requestEach emits one Permission result. If it is granted, the camera opens with the
        // current picker options. If it is denied but a rationale may be shown, a dialog lets the
        // user ask again. If it is denied permanently, the dialog's button opens the app's
        // settings page.
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            PictureConfig.getInstance().init(options).startOpenCamera(PostJHActivity.this);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            dialog.setMessage("需要获取拍照权限");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Re-requests recursively after the user confirms the
                                    // rationale.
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
                                    PermissionUtil.gotoAppDetail(PostJHActivity.this);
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

    /**
     * 获取照相、录音权限
     */
    public void getCameraAndAudioPermission() {
        // requestEach emits one result per permission, so this consumer runs twice and must avoid
        // opening the recorder twice.
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // The recorder is launched only on the RECORD_AUDIO emission and only
                            // when both permissions are now held, so it opens at most once per
                            // request.
                            if (PermissionUtil.isGranted(PostJHActivity.this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) && permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                                Intent intent = new Intent(PostJHActivity.this, MediaRecorderActivity.class);
                                startActivityForResult(intent, RECORDER_VIDEO);
                                Log.e("granted", permission.name);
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
                                    PermissionUtil.gotoAppDetail(PostJHActivity.this);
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
