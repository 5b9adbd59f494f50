/*
 * Lets the user write a post with up to nine images or a single video, uploads the media to Aliyun
 * OSS, and creates the topic with Api.createNewTopic2 under a goods id read from shared
 * preferences. Media reaches the shared selectMedia list by three routes: the PictureConfig picker
 * callbacks, onActivityResult for the in-app recorder, and a draft JSON passed to start(Activity,
 * String). GridImageAdapter shows that same list and reports add and delete taps back through
 * onAddPicClickListener. Tapping the publish tab runs check, then postTopic picks the video or
 * image upload chain depending on whether selectMedia holds exactly one type-2 item. A successful
 * post sends a DynamicEvent on EventBus and closes the screen, while saveDraftBox instead stores
 * the text and the media JSON through PostDB.
 */
package com.android.niudiao.client.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.android.niudiao.client.api.result.MatchesInfoResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.db.PostDB;
import com.android.niudiao.client.db.PostRealmObject;
import com.android.niudiao.client.event.DynamicEvent;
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
 * 发布江湖动态界面
 */

public class DynamicWriteActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.input)
    EditText input;
    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    @Bind(R.id.tv_count_limit)
    TextView tvCountLimit;//我写了几个字
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    private ConfirmDialog confirmDialog;
    /**
     * Only onFinish assigns this, and the positiveFrame, negativeFrame and canterFrame cases in
     * onClick dismiss it, so those clicks depend on onFinish having built and shown it first.
     */
    private PostConfirmDialog postConfirmDialog;
    /**
     * Shared by both permission flows; each refusal resets its message and both buttons before
     * showing it, so whichever flow ran last decides what the buttons do.
     */
    private ConfirmDialog dialog;
    /**
     * The one list of chosen media. The picker callback and draft restore replace it with a new
     * list object, so each replacement is followed by adapter.setList to keep the grid pointed at
     * the current list.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Image cap given to both the adapter and the picker options; the video choices lower the
     * adapter cap to 1 instead.
     */
    private int maxSelectNum = 9;
    private GridImageAdapter adapter;
    /**
     * Request code for MediaRecorderActivity, matched in onActivityResult to read the recorded
     * file path.
     */
    private static final int RECORDER_VIDEO = 1;
    /**
     * The draft being edited. It is filled from the intent JSON in onCreate or created on the
     * first save, so saving a reopened draft writes through the same object.
     */
    private PostRealmObject postRealmObject;
    /**
     * Sent with every createNewTopic2 call; onCreate derives it from the data id of the cached
     * MatchesInfoResult JSON.
     */
    private String goodsid;
    private String result;
    /**
     * Picker configuration built once in initOption, then changed per sheet choice (type, max
     * count, preselected media) before each PictureConfig.init call.
     */
    private FunctionOptions options;

    /**
     * Opens an empty editor; overridePendingTransition must follow startActivity so the slide
     * animation applies to this launch.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, DynamicWriteActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(
                R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }


    /**
     * Opens the editor prefilled from a serialized PostRealmObject, which onCreate reads back
     * under the postRealmJson key.
     */
    public static void start(Activity context, String postJson) {
        Intent intent = new Intent(context, DynamicWriteActivity.class);
        intent.putExtra("postRealmJson", postJson);
        context.startActivity(intent);
        context.overridePendingTransition(
                R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * NEW_TASK with CLEAR_TASK makes the editor the only activity in a fresh task, dropping the
     * existing back stack.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, DynamicWriteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(
                R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }


    /**
     * Handles the grid's add and delete taps: type 0 is the add cell and type 1 deletes the item
     * at position. Nothing happens unless canDoNext reports the storage write permission.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, final int position) {
            if (canDoNext(true, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                switch (type) {
                    case 0://添加照片
                        String[] sheetNames;
                        // Video may only be added to an empty post, so the two video entries
                        // appear only while nothing is selected. Otherwise the current list is
                        // passed into the options before the picker opens.
                        if (selectMedia.size() == 0) {
                            sheetNames = new String[]{"拍照", "相册选取", "拍摄", "从视频选择"};
                        } else {
                            sheetNames = new String[]{"拍照", "相册选取"};
                            options.setSelectMedia(selectMedia);

                        }
                        // Final copy so the anonymous sheet listener can read the array.
                        final String[] finalSheetNames = sheetNames;
                        SheetDialogUtil.showActionSheetDialog(DynamicWriteActivity.this, sheetNames, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int menuId) {
                                // Every choice first restores the image limits, so a cap of 1 left
                                // over from an earlier video choice does not carry into a photo
                                // choice; the video branches then lower it again.
                                adapter.setSelectMax(maxSelectNum);
                                options.setType(1);
                                options.setMaxSelectNum(maxSelectNum);
                                // menuId is 1-based, hence menuId - 1. Choices are matched by
                                // label text, so the same code serves both sheets; with the
                                // two-entry sheet, menuId 2 gives index 1, the album entry.
                                if (finalSheetNames[menuId - 1].equals("拍照")) {
                                    // Without camera permission, getCameraPermission asks for it
                                    // and opens the camera itself once it is granted.
                                    if (PermissionUtil.isGranted(DynamicWriteActivity.this, Manifest.permission.CAMERA)) {
                                        PictureConfig.getInstance().init(options).startOpenCamera(DynamicWriteActivity.this);
                                    } else {
                                        getCameraPermission();
                                    }
                                } else if (finalSheetNames[menuId - 1].equals("相册选取")) {
                                    PictureConfig.getInstance().init(options).openPhoto(DynamicWriteActivity.this, resultCallback);
                                } else if (finalSheetNames[menuId - 1].equals("拍摄")) {
                                    // A recording is a single video, so the grid cap becomes 1;
                                    // the file comes back through onActivityResult under
                                    // RECORDER_VIDEO.
                                    adapter.setSelectMax(1);
                                    // Recording needs both camera and microphone; if either is
                                    // missing, getCameraAndAudioPermission requests both and
                                    // starts the recorder after both are granted.
                                    if (PermissionUtil.isGranted(DynamicWriteActivity.this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                                        Intent intent = new Intent(DynamicWriteActivity.this, MediaRecorderActivity.class);
                                        startActivityForResult(intent, RECORDER_VIDEO);
                                    } else {
                                        getCameraAndAudioPermission();
                                    }
                                } else if (finalSheetNames[menuId - 1].equals("从视频选择")) {
                                    adapter.setSelectMax(1);
                                    // Type 2 switches the picker to videos, limited to one item.
                                    options.setType(2);
                                    options.setMaxSelectNum(1);
                                    PictureConfig.getInstance().init(options).openPhoto(DynamicWriteActivity.this, resultCallback);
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
        }
    };

    /**
     * Receives picker results: the list variant replaces selectMedia with the picker's list, and
     * the single-item variant appends to it.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            LocalMedia media = resultList.get(0);
            if (media.isCompressed()) {// 裁剪过
                String path = media.getCompressPath();

            } else {
                String path = media.getPath();

            }
            // selectMedia now refers to the picker's list rather than the one the adapter was
            // given, so it is handed over again before refreshing.
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            // Appends to the current list, so earlier choices are kept alongside the new item.
            selectMedia.add(media);
            adapter.setList(selectMedia);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ConfirmDialog(this);
        // Both tab buttons report to this activity, so taps on right_tab and back_ll arrive in
        // onClick.
        setTabBar("取消", this, "发江湖", "发布", this);
        backLl.setVisibility(View.VISIBLE);
        leftBackImage.setVisibility(View.GONE);
        rlContainer.setOnClickListener(this);
        // Reads the cached match JSON stored under result_goodsid and keeps the id of its data as
        // goodsid. The default "" makes Gson return null, so this screen expects that cache to
        // have been written first.
        SharedPreferences perferences = getSharedPreferences("Goodsid",
                Context.MODE_PRIVATE);
        result = perferences.getString("result_goodsid", "");
        Gson goodsgson = new Gson();
        MatchesInfoResult goodsInfo = goodsgson.fromJson(result, MatchesInfoResult.class);
        MatchesInfoResult.DataBean result = goodsInfo.getData();
        int id = result.getId();
        goodsid = String.valueOf(id);

        // Four-column vertical grid for the thumbnails and the add cell.
        GridLayoutManager manager = new GridLayoutManager(DynamicWriteActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectMedia);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        // Preview depends on the tapped item's type: 1 opens the picture preview over the whole
        // list at that position, and 2 plays that item's video file.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                switch (selectMedia.get(position).getType()) {
                    case 1:
                        PictureConfig.getInstance()
                                .externalPicturePreview(DynamicWriteActivity.this, position, selectMedia);
                        break;
                    case 2:
                        if (selectMedia.size() > 0) {
                            PictureConfig.getInstance().externalPictureVideo(DynamicWriteActivity.this, selectMedia.get(position).getPath());
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // Must run before any sheet choice, because the sheet listener changes fields on options
        // and calls init with it.
        initOption();
        // Only the count display follows the text, for example 37 characters show as 37/140; input
        // length itself is not limited here.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                tvCountLimit.setText(number + "/140");
            }
        });

        // Restoring a draft: the title fills the input, and the contents JSON is turned back into
        // a LocalMedia list through a TypeToken. That list replaces selectMedia and is handed to
        // the adapter.
        String postRealmJson = getIntent().getStringExtra("postRealmJson");
        if (!TextUtils.isEmpty(postRealmJson)) {
            Gson gson = new Gson();
            postRealmObject = gson.fromJson(postRealmJson, PostRealmObject.class);
            if (!TextUtils.isEmpty(postRealmObject.realmGet$title())) {
                input.setText(postRealmObject.realmGet$title());
            }
            if (!TextUtils.isEmpty(postRealmObject.realmGet$contents())) {
                Type type = new TypeToken<List<LocalMedia>>() {
                }.getType();
                List<LocalMedia> medias = gson.fromJson(postRealmObject.realmGet$contents(), type);
                selectMedia = medias;
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the shared picker options: no camera cell in the picker grid, between 0 and
     * maxSelectNum items, image and video preview, recording up to 60 seconds, four columns, and
     * the current selectMedia preselected.
     */
    private void initOption() {


        int themeStyle = ContextCompat.getColor(this, R.color.bar_grey);
        int previewColor = ContextCompat.getColor(this, R.color.tab_color_true);
        int completeColor = ContextCompat.getColor(this, R.color.tab_color_true);
        options = new FunctionOptions.Builder()
                .setShowCamera(false)// 是否开启拍照按钮
                .setMaxSelectNum(maxSelectNum)// 图片最大选择数量
                .setMinSelectNum(0)//最低选择数量
                .setSelectMode(1)
                .setEnablePreview(true)//是否开预览功能
                .setPreviewVideo(true)//是否预览视频
                .setRecordVideoDefinition(1)//视频录制清晰度
                .setRecordVideoSecond(60) // 视频录制最长时间
                .setCustomQQ_theme(0)
                .setPreviewColor(previewColor) //预览字体颜色
                .setCompleteColor(completeColor) //完成字体颜色
                .setImageSpanCount(4)
                .setSelectMedia(selectMedia)
                .setThemeStyle(themeStyle)// 主题样式设置
                .setNumComplete(false)//完成按钮，当选满的时候是否强制提示,false 强制提示 true 不强制提示
                .create();
    }


    /**
     * Supplies the layout resource that BaseActivity uses for this screen.
     */
    @Override
    protected int provideLayout() {
        return R.layout.dynamic_post;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Only RESULT_OK results are used; a cancelled picker or recorder leaves selectMedia
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == 6) {
                if (data != null) {
                    // Appends the returned list to the current selection rather than replacing it.
                    List<LocalMedia> selectList = (List<LocalMedia>) data.getSerializableExtra("select_result");
                    if (selectList != null) {
                        selectMedia.addAll(selectList);
                        adapter.setList(selectMedia);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == RECORDER_VIDEO) {//录制视频结果回调
                // Builds a LocalMedia for the recorded file. The media scan broadcast lets other
                // gallery apps see the file, the duration is read in milliseconds from its
                // metadata, and type 2 marks it as the video that onClick checks for.
                LocalMedia localMedia = new LocalMedia();
                String path = data.getStringExtra("videopath");
                Uri uri = Uri.fromFile(new File(path));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(path);
                localMedia.setDuration(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                localMedia.setPath(path);
                localMedia.setType(2);
                selectMedia.add(localMedia);
                // Caps the grid at one item so nothing more can be added to a video post.
                adapter.setSelectMax(1);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tab:
                if (check()) {
                    // Exactly one type-2 item chooses the video upload. Anything else, including
                    // no media at all, takes the image path, where postTopic handles the empty
                    // case itself.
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
            // Discard: closes the prompt and leaves without saving.
            case R.id.positiveFrame:
                postConfirmDialog.dismiss();
                finish();
                break;
            case R.id.negativeFrame:
                postConfirmDialog.dismiss();
                break;
            // Keep: closes the prompt, stores the draft, then leaves.
            case R.id.canterFrame:
                postConfirmDialog.dismiss();
                saveDraftBox();
                finish();
                break;
            case R.id.rl_container://点击空白处收起软键盘
                hideInputMode();
                break;
            default:
                break;
        }
    }

    /**
     * 发布前校验输入内容
     *
     * @return
     */
    private boolean check() {
        // Returns true only for non-empty text that keywordFiltering does not flag. Otherwise it
        // shows a toast, and for flagged words it also moves focus back to the input.
        boolean flag = false;
        if (TextUtils.isEmpty(input.getText())) {
            //如果什么也没填
            ShowUtils.toast("请输入内容");
        } else {
            if (GlobalConstants.keywordFiltering(input.getText().toString())) {
                ShowUtils.toast(R.string.sensitive_word);
                input.requestFocus();
            } else {
                flag = true;
            }

        }
        return flag;
    }

    /**
     * Back closes the screen at once, without the discard prompt from onFinish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Fields are only overwritten when there is something to store, so text cleared from a
     * reopened draft keeps its old title. The date is always refreshed to the current time before
     * insertOrUpdate.
     */
    private void saveDraftBox() {
        PostDB postDB = new PostDB();
        if (postRealmObject == null) {
            postRealmObject = new PostRealmObject();
        }
        Gson gson = new Gson();

        if (!TextUtils.isEmpty(input.getText())) {
            postRealmObject.realmSet$title(input.getText().toString());
        } else {
            postRealmObject.realmSet$title("");
        }
        if (selectMedia != null && !selectMedia.isEmpty()) {
            postRealmObject.realmSet$contents(gson.toJson(selectMedia));
        } else {
            postRealmObject.realmSet$contents("");
        }
        postRealmObject.realmSet$date(System.currentTimeMillis());
        postDB.insertOrUpdate(postRealmObject);
    }

    /**
     * Builds the discard prompt. The save-draft centre button is added only when there is text or
     * media, since an empty post has nothing to keep. All three buttons report to onClick.
     */
    private void onFinish() {

        postConfirmDialog = new PostConfirmDialog(DynamicWriteActivity.this);
        postConfirmDialog.setMessage("是否放弃发布？");
        boolean isShowCenter = false;
        if (!TextUtils.isEmpty(input.getText())) {
            isShowCenter = true;
        }
        if (selectMedia != null && !selectMedia.isEmpty()) {
            isShowCenter = true;
        }
        if (isShowCenter) {
            postConfirmDialog.setCenterButton(this);
        }

        postConfirmDialog.setPositiveButton(this);
        postConfirmDialog.setNegativeButton(this);
        postConfirmDialog.show();
    }

    /**
     * Runs check again, shows a loading dialog, and needs an OSS client; a null client ends with a
     * failure toast. The text is always sent as content, and media URLs returned by OSS are added
     * to the same map before createNewTopic2 runs.
     */
    private void postTopic(boolean isTypeVideo) {
        if (check()) {
            DialogHelper.showLoadingDialog(this, "请等待...", true);
            AliyunOSS oss = new AliyunOSS.Builder().build();
            if (oss == null) {
                ShowUtils.toast("图片上传失败,请重试");
                DialogHelper.dismissLoadingDialog();
                return;
            }
            final HashMap<String, String> map = new HashMap<>();
            map.put("content", input.getText().toString());
            if (selectMedia.size() > 0) {
                Disposable subscription;
                if (isTypeVideo) {
                    // Uploads the files to OSS, then flatMaps into the topic call, so the post is
                    // created only after the upload emits its results.
                    subscription = OSSUploadTools.uploadFiles(oss, selectMedia).flatMap(new Function<ArrayList<FileInfo>, ObservableSource<Result>>() {
                        @Override
                        public ObservableSource<Result> apply(ArrayList<FileInfo> fileInfos) throws Exception {
                            Observable<Result> observable;
                            if (fileInfos != null && fileInfos.size() > 0) {
                                FileInfo fileInfo = fileInfos.get(0);
                                // Only the first FileInfo is used, matching the single-video rule.
                                // Its duration string in milliseconds, for example 12345, becomes
                                // 12 through integer division.
                                map.put("videourl", fileInfo.fileUrl);
                                // 时长由毫秒换算为秒
                                map.put("duration", "" + Integer.parseInt(fileInfo.duration) / 1000);
                                observable = Api.getInstance().createNewTopic2(map, goodsid);
                            } else {
                                // An empty upload result becomes a Result with status -1, so the
                                // failure reaches the same success consumer and its toast rather
                                // than the error consumer.
                                Result result = new Result();
                                result.status = -1;
                                result.msg = "视频上传失败";
                                observable = Observable.just(result);
                            }
                            return observable;
                        }
                    }).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<Result>() {
                                        @Override
                                        public void accept(Result result) throws Exception {
                                            // The loading dialog is closed before anything else in
                                            // both outcomes. Status 0 means success: toast, post a
                                            // DynamicEvent for listeners, and close the screen;
                                            // any other Result goes to ShowUtils.toast.
                                            DialogHelper.dismissLoadingDialog();

                                            if (result != null && result.status == 0) {
                                                ShowUtils.toast("发布成功!");
                                                EventBus.getDefault().post(new DynamicEvent());
                                                finish();
                                            } else {
                                                ShowUtils.toast(result);
                                            }
                                        }

                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Upload or network errors close the loading dialog
                                            // and show the exception message.
                                            DialogHelper.dismissLoadingDialog();
                                            ShowUtils.toast(throwable.getMessage());
                                        }
                                    }
                            );
                } else {
                    // Sends each item's original path, not its compressed path, to the image
                    // upload.
                    ArrayList<String> imgs = new ArrayList<>();
                    for (LocalMedia nineImageInfo : selectMedia) {
                        imgs.add(nineImageInfo.getPath());
                    }
                    // Every uploaded ImageInfo is serialized into one JSON array sent as the imgs
                    // field.
                    subscription = OSSUploadTools.uploadImages(oss, imgs).flatMap(new Function<ArrayList<ImageInfo>, ObservableSource<Result>>() {
                        @Override
                        public ObservableSource<Result> apply(ArrayList<ImageInfo> fileInfos) throws Exception {
                            Observable<Result> observable;
                            if (fileInfos != null && fileInfos.size() > 0) {
                                Gson gson = new Gson();
                                String imgs = gson.toJson(fileInfos);
                                map.put("imgs", imgs);
                                observable = Api.getInstance().createNewTopic2(map, goodsid);
                            } else {
                                Result result = new Result();
                                result.status = -1;
                                result.msg = "图片上传失败";
                                observable = Observable.just(result);
                            }
                            return observable;
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<Result>() {
                                        @Override
                                        public void accept(Result result) throws Exception {
                                            DialogHelper.dismissLoadingDialog();

                                            if (result != null && result.status == 0) {
                                                ShowUtils.toast("发布成功!");
                                                EventBus.getDefault().post(new DynamicEvent());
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
                                    }
                            );
                }
                // Holds whichever upload chain was built above through addDisposable from
                // BaseActivity.
                addDisposable(subscription);
            } else {
                // Text-only post: the map holds only content, sent straight to createNewTopic2.
                Api.getInstance().createNewTopic2(map, goodsid)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<Result>() {
                                    @Override
                                    public void accept(Result result) throws Exception {
                                        DialogHelper.dismissLoadingDialog();

                                        if (result != null && result.status == 0) {
                                            ShowUtils.toast("发布成功!");
                                            EventBus.getDefault().post(new DynamicEvent());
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
                                }
                        );
            }
        }
    }

    /**
     * requestEach emits one Permission for the camera. If granted, the camera opens. A plain
     * denial re-asks through the dialog's confirm button, which calls this method again. A denial
     * that can no longer be asked offers the app settings page instead.
     */
    public void getCameraPermission() {
        rxPermissions.requestEach(
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            PictureConfig.getInstance().init(options).startOpenCamera(DynamicWriteActivity.this);

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            dialog.setMessage("需要获取拍照权限");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    getCameraPermission();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                }
                            });
                            dialog.show();
                            // Denied permission without ask never again
                        } else {
                            dialog.setMessage("需要获取拍照权限");
                            dialog.setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    PermissionUtil.gotoAppDetail(DynamicWriteActivity.this);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                }
                            });
                            dialog.show();
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    }
                });
    }

    /**
     * Asking for two permissions gives two emissions. The recorder opens only on the RECORD_AUDIO
     * emission, and only if both are granted by then, so it starts once rather than twice. Denials
     * follow the same re-ask or settings choice as the camera-only flow.
     */
    public void getCameraAndAudioPermission() {

        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            if (PermissionUtil.isGranted(DynamicWriteActivity.this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) && permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                                // Do something, all permissions is granted
                                Intent intent = new Intent(DynamicWriteActivity.this, MediaRecorderActivity.class);
                                startActivityForResult(intent, RECORDER_VIDEO);
                                Log.e("granted", permission.name);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            dialog.setMessage("需要获取拍照、录音权限");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    getCameraAndAudioPermission();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                }
                            });
                            dialog.show();
                            // Denied permission without ask never again
                        } else {
                            dialog.setMessage("需要获取拍照、录音权限");
                            dialog.setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    PermissionUtil.gotoAppDetail(DynamicWriteActivity.this);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                }
                            });
                            dialog.show();
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    }
                });
    }
}
