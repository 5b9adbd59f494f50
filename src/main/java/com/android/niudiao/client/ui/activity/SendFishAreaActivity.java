/*
 * Screen for publishing a fishing spot: the user fills in a name, a fee, a phone number, a
 * province and city, a detail address, fish, services and an intro, adds up to nine images, then
 * taps the bar button to submit. onCreate sets up the service list, the image grid and the picker
 * options, then calls getProvince. getProvince loads province-city data from the local cache or
 * the network and chains into getService, which fills the service list. The chosen province and
 * city ids are stored as a map in the address view's tag, and sendFishArea reads them back from
 * there. sendFishArea validates the fields in screen order, uploads the selected images, posts the
 * form with the image info as JSON, broadcasts a success event and closes the screen.
 */
package com.android.niudiao.client.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.ProvinceResult;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.api.result.ServiceResult;
import com.android.niudiao.client.event.FishAreaSuccessEvent;
import com.android.niudiao.client.oss.AliyunOSS;
import com.android.niudiao.client.oss.ImageInfo;
import com.android.niudiao.client.oss.OSSUploadTools;
import com.android.niudiao.client.ui.adapter.GridImageAdapter;
import com.android.niudiao.client.ui.adapter.ServiceAdapter;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.util.PermissionUtil;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.view.KeyboardChangeListener;
import com.android.niudiao.client.view.LoopViewDialog;
import com.android.niudiao.client.view.ProvinceCityViewDialog;
import com.android.niudiao.client.widget.ActionSheetDialog;
import com.android.niudiao.client.widget.ConfirmDialog;
import com.android.niudiao.client.widget.SheetDialogUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.tbruyelle.rxpermissions2.Permission;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the keyboard-change listener in onCreate; the callback is empty, so keyboard
 * changes do not affect the layout.
 */
public class SendFishAreaActivity extends BaseActivity implements KeyboardChangeListener.KeyBoardListener {

    private static final String TAG = SendFishAreaActivity.class.getSimpleName();

    @Bind(R.id.areaName)
    EditText mAreaName;
    @Bind(R.id.phone)
    EditText mPhone;
    @Bind(R.id.areaAddress)
    TextView mAreaAddress;
    @Bind(R.id.detailAddress)
    EditText mDetailAddress;
    @Bind(R.id.fishs)
    EditText mFishs;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.service)
    EditText mService;
    @Bind(R.id.des)
    EditText mDes;
    @Bind(R.id.recyclerImags)
    RecyclerView recyclerImags;
    /**
     * Filled by getService; on submit, its selection is checked with hasSelected and sent as
     * serviceids.
     */
    ServiceAdapter serviceAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ConfirmDialog dialog;
    KeyboardChangeListener mKeyboardChangeListener;
    @Bind(R.id.charge)
    EditText charge;
    @Bind(R.id.chargeSelect)
    TextView chargeSelect;
    @Bind(R.id.scrollView)
    NestedScrollView mScrollView;
    /**
     * Kept in a field so that the click callback can read which and whichValue from the same
     * dialog instance it then dismisses; the next field serves the same purpose for the address
     * dialog.
     */
    LoopViewDialog loopViewDialog;
    ProvinceCityViewDialog provinceCityViewDialog;


    @Override
    protected int provideLayout() {
        return R.layout.activity_send_fish_area_layout;
    }

    /**
     * Starts this screen from activity and applies the slide-left enter and exit animations;
     * overridePendingTransition takes effect only when called right after startActivity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SendFishAreaActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Created once and reused by getCameraPermission, which resets the message and both
        // buttons before each show.
        dialog = new ConfirmDialog(this);
        backLl.setVisibility(View.VISIBLE);
        leftBackImage.setVisibility(View.GONE);
        // The back arrow image is hidden while the back layout stays visible; the right-hand bar
        // button calls sendFishArea.
        setTabBar("取消", null, "我要发布", "发布", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFishArea();
            }
        });
        // Stretches the scroll content to the viewport height when the content is shorter than the
        // screen.
        mScrollView.setFillViewport(true);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Must run before any image can be added, because the add-picture handler reads and
        // changes options.
        initOption();
        serviceAdapter = new ServiceAdapter(this);
        // Both the divider and the layout manager are horizontal, so dividers are drawn between
        // the service items side by side.
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(this, R.drawable.service_list_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(serviceAdapter);

        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);

        // Four-column grid of chosen images; the adapter starts with the same selectMedia list and
        // is capped at maxSelectNum, which is 9.
        GridLayoutManager mgr = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerImags.setLayoutManager(mgr);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectMedia);
        adapter.setSelectMax(maxSelectNum);
        recyclerImags.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only media of type 1 opens the external preview at the tapped position; taps on
                // any other type do nothing.
                int mediaType = selectMedia.get(position).getType();
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureConfig.getInstance().externalPicturePreview(SendFishAreaActivity.this, position, selectMedia);
                        break;
                    default:
                        break;
                }
            }
        });

        // Loads the province-city data, which in turn triggers the service-list load.
        getProvince();

    }

    @OnClick(R.id.chargeSelect)
    public void onChargeSelectClick() {
        // The order of the options matters: the dialog's which values 0 and 1 hide and clear the
        // amount field, and any later index (2 or 3) shows it so the user can type an amount.
        List<String> strings = new ArrayList<>();
        strings.add("未知");
        strings.add("免费");
        strings.add("元/天");
        strings.add("元/时");
        loopViewDialog = new LoopViewDialog(this, strings, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loopViewDialog.which == 0) {
                    charge.setVisibility(View.GONE);
                    charge.setText("");
                } else if (loopViewDialog.which == 1) {
                    charge.setVisibility(View.GONE);
                    charge.setText("");
                } else {
                    charge.setVisibility(View.VISIBLE);
                }
                // The label keeps the chosen option's text; when the amount field is visible,
                // sendFishArea puts the amount in front of it.
                chargeSelect.setText(loopViewDialog.whichValue);


                loopViewDialog.dismiss();
            }
        });
        loopViewDialog.show();
    }

    @OnClick(R.id.areaAddress)
    public void onAreaAddress() {
        // The dialog can't be built without province data, so a tap at this point only retries the
        // load; once the data arrives, the user must tap again.
        if (provinceResult == null) {
            getProvince();
            return;
        }
        // The previously chosen province and city names let the dialog open on them; both names
        // start as empty strings.
        provinceCityViewDialog = new ProvinceCityViewDialog(this, provinceResult, mSeleProvince, mSeleCity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provinceCityViewDialog.dismiss();
                mAreaAddress.setText(provinceCityViewDialog.whichValue.name + " " + provinceCityViewDialog.whichCityValue.name);
                Map map = new HashMap();
                mSeleProvince = provinceCityViewDialog.whichValue.name;
                mSeleCity = provinceCityViewDialog.whichCityValue.name;
                // Only the names are shown in the text, while the ids go into the tag map that
                // sendFishArea copies into provinceid and cityid.
                map.put("provinceid", provinceCityViewDialog.whichValue.id);
                map.put("cityid", provinceCityViewDialog.whichCityValue.id);
                mAreaAddress.setTag(map);
            }
        });
        provinceCityViewDialog.show();
        // The window is adjusted after show() so that it sits at the bottom, spans the full screen
        // width and has no decor padding insetting it.
        Window dialogWindow = provinceCityViewDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LocalDisplay.getScreenWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    }

    public String mSeleProvince = "";
    public String mSeleCity = "";


    private ProvinceResult provinceResult;

    private void getProvince() {
        // This cache key is the same one used in the put below; a cache hit skips the network
        // request and the loading dialog and goes straight to getService.
        provinceResult = (ProvinceResult) ACache.get(MainApplication.getInstance()).getAsObject("niudao_province_data");
        if (provinceResult == null) {
            DialogHelper.showLoadingDialog(this);
            HttpHelper.getInstance().province(new Observer<ProvinceResult>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ProvinceResult result) {
                    DialogHelper.dismissLoadingDialog();
                    // Status 0 counts as success; only then is the result cached and the service
                    // list requested, so a failed province load leaves the services empty.
                    if (result != null && result.status == 0) {
                        ACache.get(MainApplication.getInstance()).put("niudao_province_data", result);
                        provinceResult = result;
                        getService();
                    } else {
                        ShowUtils.toast("获取数据失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On a network error the loading dialog closes and a toast is shown; tapping
                    // the address field loads the provinces again.
                    DialogHelper.dismissLoadingDialog();
                    ShowUtils.toast("获取数据失败");
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            getService();
        }

    }

    /**
     * Fetches the service options and fills the horizontal list; it is reached only from
     * getProvince once province data is available. On error it only closes the loading dialog and
     * shows no toast.
     */
    private void getService() {
        DialogHelper.showLoadingDialog(this);
        HttpHelper.getInstance().service(new Observer<ServiceResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ServiceResult result) {
                DialogHelper.dismissLoadingDialog();
                if (result != null && result.status == 0) {
                    // setList swaps the data, and notifyDataSetChanged makes the list redraw with
                    // it.
                    serviceAdapter.setList(result.service);
                    serviceAdapter.notifyDataSetChanged();
                } else {
                    ShowUtils.toast("获取数据失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.dismissLoadingDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * These lifecycle overrides only call through to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shared with the grid adapter and replaced as a whole by picker results; on submit, the path
     * of each entry is uploaded.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * The limit of 9 applies to both the grid adapter and the picker options.
     */
    private int maxSelectNum = 9;
    private FunctionOptions options;

    /**
     * Builds the picker options once with no camera button and a minimum of zero; the add-picture
     * handler later changes type, maximum count and preselected media on this same object before
     * each launch.
     */
    private void initOption() {
        int style = ContextCompat.getColor(this, R.color.bar_grey);
        int previewColor = ContextCompat.getColor(this, R.color.tab_color_true);
        int completeColor = ContextCompat.getColor(this, R.color.tab_color_true);
        options = new FunctionOptions.Builder()
                .setShowCamera(false)//是否显示拍照按钮 true or false
                .setMaxSelectNum(maxSelectNum)//图片最大选择数量
                .setMinSelectNum(0)//图片最小选择数量
                .setSelectMode(1)// 单选 or 多选
                .setCustomQQ_theme(0)
                .setPreviewColor(previewColor)// 预览界面底部背景色
                .setCompleteColor(completeColor)// 已完成按钮颜色
                .setImageSpanCount(3)// 每行显示个数
                .setThemeStyle(style)// 设置主题样式
                .setNumComplete(false)
                .create();
    }


    /**
     * Keyboard show and hide events are received but ignored.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {

    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // canDoNext gates both adding and deleting behind the storage permission; when it
            // returns false the tap does nothing.
            if (canDoNext(true, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                switch (type) {
                    case 0:
                        // 进入相册
                        String[] names = {"拍照", "相册选取"};
                        // Passing the current selection lets the gallery open with those images
                        // already chosen; an empty selection is not passed.
                        if (selectMedia.size() != 0) {
                            options.setSelectMedia(selectMedia);
                        }
                        SheetDialogUtil.showActionSheetDialog(SendFishAreaActivity.this, names, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // which is used as a 1-based index: which 1 maps to names[0], the
                                // camera entry, and which 2 maps to names[1], the gallery entry.
                                adapter.setSelectMax(maxSelectNum);
                                options.setType(1);
                                options.setMaxSelectNum(maxSelectNum);
                                if (names[which - 1].equals("拍照")) {
                                    // The camera opens directly when its permission is already
                                    // held; otherwise getCameraPermission requests it and opens
                                    // the camera once it is granted.
                                    if (PermissionUtil.isGranted(SendFishAreaActivity.this, Manifest.permission.CAMERA)) {
                                        PictureConfig.getInstance().init(options).startOpenCamera(SendFishAreaActivity.this);
                                    } else {
                                        getCameraPermission();
                                    }
                                } else if (names[which - 1].equals("相册选取")) {
                                    PictureConfig.getInstance().init(options).openPhoto(SendFishAreaActivity.this, resultCallback);
                                }
                            }
                        });
                        break;
                    case 1:
                        // 删除图片
                        selectMedia.remove(position);
                        adapter.notifyItemRemoved(position);
                        break;
                }
            }
        }
    };

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // 多选回调
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            // resultList is expected to be non-empty, since get(0) throws on an empty list; the
            // compressed path is preferred when the item was compressed.
            LocalMedia media = resultList.get(0);
            String path = "";
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            // 单选.独选回调
            selectMedia.add(media);
            adapter.setList(selectMedia);
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 6 is handled, and its select_result extra replaces the
        // whole selection; a missing extra leaves the grid unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 6) {
                    if (data != null) {
                        selectMedia = (List<LocalMedia>) data.getSerializableExtra("select_result");
                        if (selectMedia != null) {
                            adapter.setList(selectMedia);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Requests the camera permission and opens the camera if it is granted. If it is denied but
     * can still be asked for, the dialog offers a retry that calls this method again. If the
     * denial is permanent, the dialog offers the app's settings page instead.
     */
    public void getCameraPermission() {
        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    PictureConfig.getInstance().init(options).startOpenCamera(SendFishAreaActivity.this);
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
                } else {
                    dialog.setMessage("需要获取拍照权限");
                    dialog.setPositiveButton("去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PermissionUtil.gotoAppDetail(SendFishAreaActivity.this);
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
                }
            }
        });
    }

    /**
     * Holds the form fields for the create request; it is a field so that the upload step's
     * flatMap can add imgs to it before posting.
     */
    Map map = null;

    /**
     * Stops at the first missing or invalid field with a toast, and for text fields also moves
     * focus to that field; the checks run in screen order.
     */
    private void sendFishArea() {
        if (TextUtils.isEmpty(mAreaName.getText())) {
            ShowUtils.toast("请输入钓点名称");
            mAreaName.requestFocus();
            return;
        }
        // An amount is required only when the amount field is shown, which happens for the option
        // indices 2 and 3.
        if (charge.getVisibility() == View.VISIBLE && TextUtils.isEmpty(charge.getText())) {
            ShowUtils.toast("请输入费用");
            charge.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mPhone.getText())) {
            ShowUtils.toast("请输入联系电话");
            mPhone.requestFocus();
            return;
        }
        // Only the length and the first character are checked: 12345678901 passes, while a
        // 10-digit number or one starting with 2 fails.
        if (!(mPhone.getText().length() >= 11 && mPhone.getText().charAt(0) == '1')) {
            ShowUtils.toast("手机号不正确");
            mPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mAreaAddress.getText())) {
            ShowUtils.toast("请选择钓点地址");
            return;
        }
        if (TextUtils.isEmpty(mDetailAddress.getText())) {
            ShowUtils.toast("请输入详细地址");
            mDetailAddress.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mFishs.getText())) {
            ShowUtils.toast("请输入鱼群描述");
            mFishs.requestFocus();
            return;
        }
        // At least one service must be selected in the service list.
        if (!serviceAdapter.hasSelected()) {
            ShowUtils.toast("请选择服务");
            return;
        }
        if (TextUtils.isEmpty(mDes.getText())) {
            ShowUtils.toast("请输入简介");
            mDes.requestFocus();
            return;
        }
        // An item count of 1 is treated as no image having been picked.
        if (adapter.getItemCount() == 1) {
            ShowUtils.toast("请选择图片");
            return;
        }
        map = new HashMap<>();
        map.put("title", mAreaName.getText().toString());
        map.put("phone", mPhone.getText().toString());
        // Relies on the tag map that onAreaAddress sets together with the address text checked
        // above.
        Map mapAdd = (Map) mAreaAddress.getTag();
        map.put("provinceid", mapAdd.get("provinceid"));
        map.put("cityid", mapAdd.get("cityid"));
        // With the amount field shown, fee is the amount followed by the unit, so 30 with the
        // third option gives "30元/天"; otherwise fee is only the chosen option's text.
        map.put("fee", charge.getVisibility() == View.VISIBLE ? charge.getText().toString() + chargeSelect.getText().toString() : chargeSelect.getText().toString());
        map.put("address", mDetailAddress.getText().toString());
        map.put("fingerling", mFishs.getText().toString());
        map.put("serviceids", serviceAdapter.getSelect());
        map.put("description", mDes.getText().toString());
        DialogHelper.showLoadingDialog(this, "请等待...", true);
        // If the upload client can't be built, submission stops here and the loading dialog is
        // closed.
        AliyunOSS aliyunOSS = new AliyunOSS.Builder().build();
        if (aliyunOSS == null) {
            ShowUtils.toast("图片上传失败,请重试");
            DialogHelper.dismissLoadingDialog();
        } else {
            ArrayList<String> paths = new ArrayList<>();
            // Uploads use each item's original path, not its compressed path.
            for (LocalMedia entity : selectMedia) {
                paths.add(entity.getPath());
            }
            // When there are no paths, the form is posted without imgs by the branch below.
            if (paths.size() > 0) {
                // 先上传图片，再带上图片信息提交钓点
                Disposable disposable = OSSUploadTools.uploadImages(aliyunOSS, paths)
                        .flatMap(new Function<ArrayList<ImageInfo>, ObservableSource<Result>>() {
                            // Image info from the upload is serialized as a JSON array into imgs
                            // before the create call. An empty or null upload result becomes a
                            // status -1 result rather than an error, so it reaches the result
                            // consumer and is shown as a toast.
                            @Override
                            public ObservableSource<Result> apply(ArrayList<ImageInfo> imageInfos) throws Exception {
                                if (imageInfos != null && imageInfos.size() > 0) {
                                    Gson gson = new Gson();
                                    String images = gson.toJson(imageInfos);
                                    map.put("imgs", images);
                                    return Api.getInstance().fishareaCreate(map);
                                } else {
                                    Result result = new Result();
                                    result.status = -1;
                                    result.msg = "图片上传失败";
                                    return Observable.just(result);
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result>() {
                            // Upload and request run on the io scheduler and results are delivered
                            // on the main thread, so the dialog, toast and finish calls below run
                            // on the UI thread.
                            @Override
                            public void accept(Result o) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                if (o != null && o.status == 0) {
                                    ShowUtils.toast("发布成功!");
                                    // On success, the event is posted on the default bus before
                                    // the screen is closed.
                                    EventBus.getDefault().post(new FishAreaSuccessEvent());
                                    finish();
                                } else {
                                    ShowUtils.toast(o);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                ShowUtils.toast(throwable.getMessage());
                            }
                        });
                // Handed to the base class through addDisposable.
                addDisposable(disposable);
            } else {
                // The loading dialog is shown again with different text; both consumers below
                // close it on a result or an error.
                DialogHelper.showLoadingDialog(this, "提交中...", true);
                Api.getInstance().fishareaCreate(map)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Result>() {
                            @Override
                            public void accept(Result o) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                // As in the upload branch, status 0 is success; any other result,
                                // including a null one, is passed to the toast helper.
                                if (o != null && o.status == 0) {
                                    ShowUtils.toast("发布成功!");
                                    EventBus.getDefault().post(new FishAreaSuccessEvent());
                                    finish();
                                } else {
                                    ShowUtils.toast(o);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // Network and server errors close the loading dialog and show the
                            // throwable's message.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                DialogHelper.dismissLoadingDialog();
                                ShowUtils.toast(throwable.getMessage());
                            }
                        });
            }
        }
    }

}
