/*
 * Lets the signed-in user view and edit their profile, starting from the values held in
 * GlobalConstants and saving changes through Api.update. Simple fields build up in the shared map
 * field as the user picks a city or sex, and are sent when the title bar's save button is pressed.
 * Avatar and ID-card images take a separate route: an action sheet starts the camera or gallery,
 * onActivityResult receives the image (avatars are cropped first), and perfect uploads it to OSS
 * before sending its URL. Each successful update is stored with GlobalConstants.saveLogin and
 * announced with UserInfoUpdateEvent, while BindAccountEvent refreshes the screen. Province data
 * comes from an ACache entry, or from the network when the cache has none.
 */
package com.android.niudiao.client.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.api.result.ProvinceResult;
import com.android.niudiao.client.event.BindAccountEvent;
import com.android.niudiao.client.event.LogoutEvent;
import com.android.niudiao.client.event.UserInfoUpdateEvent;
import com.android.niudiao.client.oss.AliyunOSS;
import com.android.niudiao.client.oss.ImageInfo;
import com.android.niudiao.client.oss.OSSUploadTools;
import com.android.niudiao.client.socialsdk.OtherBindUtil;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ACache;
import com.android.niudiao.client.util.DialogHelper;
import com.android.niudiao.client.util.FileUtils;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.HttpHelper;
import com.android.niudiao.client.util.IDCardValidate;
import com.android.niudiao.client.util.ImageUtils;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.util.PermissionUtil;
import com.android.niudiao.client.util.ShowUtils;
import com.android.niudiao.client.view.LoopViewDialog;
import com.android.niudiao.client.view.ProvinceCityViewDialog;
import com.android.niudiao.client.widget.ActionSheetDialog;
import com.android.niudiao.client.widget.ConfirmDialog;
import com.android.niudiao.client.widget.SheetDialogUtil;
import com.igexin.sdk.PushManager;
import com.lzy.ninegrid.NineImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks from its own views, the title bar, the logout dialog and the LoopViewDialog in
 * one onClick switch keyed by view id.
 */
public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.head_tip)
    TextView headTip;
    @Bind(R.id.name_et)
    TextView nameEt;
    @Bind(R.id.city_tv)
    TextView cityTv;
    @Bind(R.id.quit)
    TextView quit;
    @Bind(R.id.rl_container)
    LinearLayout rlContainer;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.id_number)
    EditText id_number;
    @Bind(R.id.id_number_pic)
    ImageView mNumberPic;
    @Bind(R.id.ersonal_profile)
    EditText ersonal_profile;
    @Bind(R.id.real_name)
    EditText mRealName;
    @Bind(R.id.phone_layout)
    LinearLayout phoneLayout;
    @Bind(R.id.name_layout)
    LinearLayout nameLayout;
    @Bind(R.id.qq_layout)
    LinearLayout qqLayout;
    @Bind(R.id.qq)
    TextView mQq;
    @Bind(R.id.weixin_layout)
    LinearLayout weixinLayout;
    @Bind(R.id.weixin)
    TextView mWeixin;
    @Bind(R.id.sex_tv)
    TextView sexTv;

    /**
     * Pending update fields keyed by server parameter names (provinceid, cityid, sex, username,
     * idcard, realname, intro). It is filled over several clicks and sent whole on save, and
     * nothing here clears it, so a later save sends earlier picks again.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * URL returned by the last successful avatar upload.
     */
    private String url;
    /**
     * Local path of the cropped avatar image.
     */
    private String iconPath;
    /**
     * Province and city tree from the cache or the network; it stays null until getProvince gets a
     * status 0 result.
     */
    private ProvinceResult provinceResult;
    ProvinceCityViewDialog provinceCityViewDialog;
    /**
     * Current choice handed to ProvinceCityViewDialog so it opens on it; it starts at the stored
     * province and city and follows each confirm.
     */
    public String mSeleProvince = GlobalConstants.province;
    public String mSeleCity = GlobalConstants.city;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PerfectInfoActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * NEW_TASK together with CLEAR_TASK finishes every activity already in the task, so this
     * screen starts as the only one in it.
     */
    public static void startClearTop(Activity activity) {
        Intent intent = new Intent(activity, PerfectInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in_slide_left, R.anim.activity_out_slide_left);
    }

    /**
     * Logout confirmation; its buttons pass this activity as listener, so their clicks arrive in
     * the positiveFrame and negativeFrame cases.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Tells the shared "sure" case which picker it answers: 1 after the sex picker opens,
     * otherwise the default 0 takes the province route.
     */
    int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One dialog instance reused by every camera permission prompt in getCameraPermission.
        dialog = new ConfirmDialog(this);
        // The type 0 "sure" branch reads GlobalConstants.initResult.province, so start-up data is
        // requested when it is still missing.
        if (GlobalConstants.initResult == null) HttpHelper.getInstance().initMobile();
        // The "保存" right button reaches onClick as right_tab, which runs the save.
        setTabBar("", this, "修改资料", "保存", this);
        backLl.setVisibility(View.VISIBLE);
        // Lets onEventMainThread receive BindAccountEvent; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        mNumberPic.setOnClickListener(this);
        rlContainer.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        phone.setOnClickListener(this);
        headTip.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        cityTv.setOnClickListener(this);
        sexTv.setOnClickListener(this);
        quit.setOnClickListener(this);
        // Province data is requested here so the city picker can use it later; initData only fills
        // the views from GlobalConstants.
        getProvince();
        initData();
    }

    /**
     * Copies the stored profile into the views, replacing any unsaved edits. Example: isbindqq 1
     * disables the QQ row and shows "已绑定", while any other value leaves it tappable for binding.
     * An empty userIdCardImg shows the camera icon and leaves mNumberPic unselected, so a tap
     * takes a photo; a non-empty one selects it, so a tap opens a preview.
     */
    private void initData() {
        ImgLoader.getInstance().showIcon(GlobalConstants.userIcon, ivIcon);
        if (TextUtils.isEmpty(GlobalConstants.userName)) {
            nameEt.setText("");
        } else {
            nameEt.setText(GlobalConstants.userName);
        }
        cityTv.setText(GlobalConstants.province + " " + GlobalConstants.city);
        phone.setText(GlobalConstants.userMobile);
        id_number.setText(GlobalConstants.userIdCard);
        ersonal_profile.setText(GlobalConstants.userIntro);
        mRealName.setText(GlobalConstants.realName);
        qqLayout.setEnabled(GlobalConstants.isbindqq != 1);
        weixinLayout.setEnabled(GlobalConstants.isbindweixin != 1);
        mQq.setText(GlobalConstants.isbindqq == 1 ? "已绑定" : "未绑定");
        mWeixin.setText(GlobalConstants.isbindweixin == 1 ? "已绑定" : "未绑定");
        if (TextUtils.isEmpty(GlobalConstants.userIdCardImg)) {
            mNumberPic.setImageResource(R.drawable.icon_camera);
            mNumberPic.setSelected(false);
        } else {
            mNumberPic.setImageResource(R.drawable.ic_number);
            mNumberPic.setSelected(true);
        }
        // userSex 0 and 1 both show "男" and any other value, such as 2, shows "女". This matches
        // the sex picker, which sends list index + 1.
        if (GlobalConstants.userSex == 0) {
            sexTv.setText("男");
        } else {
            sexTv.setText(GlobalConstants.userSex == 1 ? "男" : "女");
        }
    }

    /**
     * EventBus calls this on the main thread after a QQ or WeChat bind, so the bind labels and row
     * states update.
     */
    public void onEventMainThread(BindAccountEvent event) {
        initData();
    }

    /**
     * When true, onResume skips initData. The ID-card tap sets it before the camera opens so that
     * returning does not reset mNumberPic to the camera icon (userIdCardImg is still empty then)
     * or wipe typed fields. A successful avatar or ID-card update, or a cancelled pick, clears it
     * again.
     */
    private boolean isInitData;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and after each return from screens such as phone or name binding, so
        // changes saved there appear here.
        if (!isInitData) {
            initData();
        }
    }

    @Override
    protected int provideLayout() {
        return R.layout.activity_perfect_info;
    }

    /**
     * Local path of the ID-card image picked in this session. Preview uses it until the server's
     * userIdCardImg exists, and the save button passes it to perfect again.
     */
    private String mIdNumberPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 选取/创建 图片结果
            if (requestCode == ImageUtils.REQUEST_TAKE) {
                // The flag set by the ID-card tap chooses the route: an ID image is uploaded as it
                // is, any other image is cropped as an avatar. Resetting it makes the next image
                // default to the avatar route.
                if (isIdNumberImage) {
                    isIdNumberImage = false;
                    // A captured photo is read from ImageUtils' output file rather than from the
                    // result intent.
                    mIdNumberPath = ImageUtils.getOutputFile().getPath();
                    mNumberPic.setImageResource(R.drawable.ic_number);
                    mNumberPic.setSelected(true);
                    // A new empty map means this upload sends only idcardimg, not the edits
                    // waiting in the map field.
                    perfect(new HashMap<String, String>(), "", mIdNumberPath);
                } else {
                    ImageUtils.cropImage(this, ImageUtils.fromFile(ImageUtils.getOutputFile()),
                            ImageUtils.CROP_TYPE.ICON);
                }
            } else if (requestCode == ImageUtils.REQUEST_PICK) {
                // Gallery result: FileUtils turns the content Uri into a file path, and an empty
                // path means the image can't be read as a local file.
                if (data != null && data.getData() != null) {
                    String imagePath = FileUtils.getPath(this, data.getData());
                    if (TextUtils.isEmpty(imagePath)) {
                        ShowUtils.toast("不能识别选取的图片");
                    } else {
                        if (isIdNumberImage) {
                            isIdNumberImage = false;
                            mIdNumberPath = imagePath;
                            mNumberPic.setImageResource(R.drawable.ic_number);
                            mNumberPic.setSelected(true);
                            perfect(new HashMap<String, String>(), "", mIdNumberPath);
                        } else {
                            ImageUtils.cropImage(this, ImageUtils.fromFile(new File(imagePath)),
                                    ImageUtils.CROP_TYPE.ICON);
                        }
                    }
                } else {
                    ShowUtils.toast("不能识别选取的图片");
                }
            }
            // 取得ICON结果
            else if (requestCode == ImageUtils.REQUEST_CROP) {
                // Crop result: the cropped file's path, passed with an empty ID path so perfect
                // takes the avatar branch.
                iconPath = ImageUtils.getCropTempFile().getAbsolutePath();
                perfect(new HashMap<String, String>(), iconPath, "");
            }
        } else if (requestCode == ImageUtils.REQUEST_PICK || requestCode == ImageUtils.REQUEST_TAKE) {
            isInitData = false;
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        // Dialog buttons (positiveFrame, negativeFrame, sure) share this switch with the screen's
        // views because each dialog was given this activity as listener.
        switch (v.getId()) {
            case R.id.rl_container:
                hideInputMode();
                break;
            case R.id.phone_layout:
            case R.id.phone:
                // With a mobile number on file the user must verify the old number first; without
                // one they bind a new number.
                if (!TextUtils.isEmpty(GlobalConstants.userMobile)) {
                    VerifyOldPhoneActivity.start(this, GlobalConstants.userMobile);
                } else {
                    PhoneBindActivity.start(this);
                }
                break;
            case R.id.city_tv:
                if (provinceResult == null) {
                    ShowUtils.toast("没有省市数据");
                    break;
                }
                // The confirm listener shows the picked names, remembers them for reopening, and
                // stores provinceid and cityid in map. Nothing is sent until the next save.
                provinceCityViewDialog = new ProvinceCityViewDialog(this, provinceResult, mSeleProvince, mSeleCity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        provinceCityViewDialog.dismiss();
                        cityTv.setText(provinceCityViewDialog.whichValue.name + " " + provinceCityViewDialog.whichCityValue.name);
                        mSeleProvince = provinceCityViewDialog.whichValue.name;
                        mSeleCity = provinceCityViewDialog.whichCityValue.name;
                        map.put("provinceid", provinceCityViewDialog.whichValue.id);
                        map.put("cityid", provinceCityViewDialog.whichCityValue.id);
                        cityTv.setTag(map);
                    }
                });
                provinceCityViewDialog.show();
                // Window settings are applied after show: docked to the bottom, full screen width,
                // wrap-content height, and no decor padding so the dialog spans edge to edge.
                Window provinceWindow = provinceCityViewDialog.getWindow();
                provinceWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams provinceLP = provinceWindow.getAttributes();
                provinceLP.width = LocalDisplay.getScreenWidth();
                provinceLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                provinceWindow.setAttributes(provinceLP);
                provinceWindow.getDecorView().setPadding(0, 0, 0, 0);


                break;
            case R.id.sex_tv:

                // Makes the shared "sure" case treat the pick as a sex.
                type = 1;
                List<String> strings = new ArrayList<>();
                strings.add("男");
                strings.add("女");
                // Passing this activity as listener sends the dialog's confirm to the "sure" case.
                loopViewDialog = new LoopViewDialog(this, strings, this);
                loopViewDialog.show();

                break;
            case R.id.iv_icon:
            case R.id.head_tip:
                isIdNumberImage = false;
                openCamera();
                break;
            case R.id.name_layout:
                UsernameBindActivity.start(this);
                break;
            case R.id.qq_layout:
            case R.id.weixin_layout:
                OtherBindUtil.getInstance(this).onClickAuth(v);
                break;
            case R.id.id_number_pic:
                // Unselected means no ID image yet, so this flags the ID route, stops onResume
                // from reloading, and opens the action sheet. Selected means an image exists: the
                // preview prefers the server URL and falls back to the local path while nothing
                // has been saved.
                if (mNumberPic.isSelected() == false) {
                    isIdNumberImage = true;
                    isInitData = true;
                    openCamera();
                } else {
                    ArrayList<NineImageInfo> nineImageInfo = new ArrayList<>();
                    NineImageInfo info = new NineImageInfo();
                    info.setThumbnailUrl(TextUtils.isEmpty(GlobalConstants.userIdCardImg) ? mIdNumberPath : GlobalConstants.userIdCardImg);
                    info.setBigImageUrl(TextUtils.isEmpty(GlobalConstants.userIdCardImg) ? mIdNumberPath : GlobalConstants.userIdCardImg);
                    nineImageInfo.add(info);
                    ImagePreviewActivity.start(this, nineImageInfo, 0, true);
                }
                break;
            case R.id.quit:
                confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMessage("是否退出登录？");
                confirmDialog.setPositiveButton("确定", this);
                confirmDialog.setNegativeButton("取消", this);
                confirmDialog.show();
                break;
            case R.id.right_tab:
                // Only non-empty fields go into map, and the ID number is added only when
                // IDCardValidate accepts it. Example: "123" is left out of the request, and the
                // user is told only after the response.
                if (!TextUtils.isEmpty(nameEt.getText())) {
                    map.put("username", nameEt.getText().toString());
                }
                if (!TextUtils.isEmpty(id_number.getText()) && IDCardValidate.validate_effective(id_number.getText().toString())) {
                    map.put("idcard", id_number.getText().toString());
                }
                if (!TextUtils.isEmpty(mRealName.getText())) {
                    map.put("realname", mRealName.getText().toString());
                }
                if (!TextUtils.isEmpty(ersonal_profile.getText())) {
                    map.put("intro", ersonal_profile.getText().toString());
                }
                // Passes a null avatar path. If an ID image was picked in this session,
                // mIdNumberPath is non-empty, so the save goes through the ID upload branch and
                // uploads that image again along with map; otherwise it is a plain update.
                perfect(map, null, mIdNumberPath);
                break;
            case R.id.back_ll:
                onBackPressed();
                break;
            case R.id.positiveFrame:
                confirmDialog.dismiss();
                // The push alias is unbound with the current user id before clearUser runs, since
                // getUser().id is read here.
                boolean isUnBind = PushManager.getInstance().unBindAlias(this, GlobalConstants.getUser().id, true);
                Log.e("PerfectInfoActivity", "isUnBind :" + isUnBind);
                GlobalConstants.clearUser();
                // LogoutEvent lets other subscribers react before the login screen opens and this
                // screen finishes.
                EventBus.getDefault().post(new LogoutEvent());
                PhoneLoginActivity.start(this);
                finish();
                break;
            case R.id.negativeFrame:
                confirmDialog.dismiss();
                break;
            case R.id.sure:
                loopViewDialog.cancel();
                // Type 0 takes the province id from GlobalConstants.initResult at the picked
                // index. Type 1 sends sex as index + 1, so "女" at index 1 becomes "2".
                if (type == 0) {
                    map.put("provinceid", GlobalConstants.initResult.province.get(loopViewDialog.which).id);
                    cityTv.setText(loopViewDialog.whichValue);
                } else {
                    map.put("sex", (loopViewDialog.which + 1) + "");
                    sexTv.setText(loopViewDialog.whichValue);
                }
                break;
        }
    }

    /**
     * Set by the ID-card tap so that the next image result in onActivityResult is handled as an ID
     * image.
     */
    boolean isIdNumberImage;
    /**
     * Kept as a field so the "sure" case can read which and whichValue from the dialog that fired.
     */
    LoopViewDialog loopViewDialog;

    /**
     * Item indexes start at 1 here: item 1 takes a photo once the CAMERA permission is held, or
     * asks for it first; item 2 opens the gallery. Results come back through onActivityResult.
     */
    private void openCamera() {
        SheetDialogUtil.showActionSheetDialog(this, new String[]{"拍照", "从相册选择"},
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                if (PermissionUtil.isGranted(PerfectInfoActivity.this, Manifest.permission.CAMERA)) {
                                    ImageUtils.takeImage(PerfectInfoActivity.this);
                                } else {
                                    getCameraPermission();
                                }
                                break;
                            case 2:
                                ImageUtils.pickImage(PerfectInfoActivity.this);
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus keeps a reference to each registered subscriber, so without this the finished
        // activity would still receive events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toasts the first failing rule (nickname empty, nickname under 5 characters, city text empty)
     * and returns true only when all of them pass.
     */
    private boolean check() {
        if (TextUtils.isEmpty(nameEt.getText())) {
            ShowUtils.toast("请输入昵称");
        } else if (nameEt.getText().length() < 5) {
            ShowUtils.toast("昵称至少为5位字符");
        } else if (TextUtils.isEmpty(cityTv.getText())) {
            ShowUtils.toast("请选择省市");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Chooses one of three routes by which path is non-empty: neither means a plain update of map,
     * only path uploads the avatar and then updates with icon, and only mIdNumberPath uploads the
     * ID image and then updates with idcardimg. The loading dialog shown first is closed in each
     * route's subscriber or early return. The map parameter hides the field of the same name.
     */
    private void perfect(HashMap<String, String> map, String path, String mIdNumberPath) {
        DialogHelper.showLoadingDialog(this, "提交中...", true);
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(mIdNumberPath)) {
            addDisposable(Api.getInstance()
                    .update(map)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginResult>() {
                                   @Override
                                   public void accept(LoginResult result) throws Exception {
                                       DialogHelper.dismissLoadingDialog();
                                       if (result == null) {
                                           ShowUtils.toast("更新失败");
                                       } else {
                                           // Success needs status 0 and a returned user; anything
                                           // else shows the server's msg.
                                           if (result.status == 0) {
                                               if (result.user != null) {
                                                   GlobalConstants.saveLogin(result);
                                                   EventBus.getDefault().post(new UserInfoUpdateEvent());
                                                   // The save handler left an invalid number out of the
                                                   // request, so a success is reported as a prompt to
                                                   // correct it.
                                                   if (!TextUtils.isEmpty(id_number.getText().toString()) && !IDCardValidate.validate_effective(id_number.getText().toString())) {
                                                       ShowUtils.toast("请输入正确的身份证号");
                                                   } else {
                                                       ShowUtils.toast("更新成功");
                                                   }
                                               } else {
                                                   ShowUtils.toast(result.msg);
                                               }
                                           } else {
                                               ShowUtils.toast(result.msg);
                                           }
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       ShowUtils.toast(throwable.getMessage());
                                       DialogHelper.dismissLoadingDialog();
                                   }
                               }
                    ));
        } else if (!TextUtils.isEmpty(path) && TextUtils.isEmpty(mIdNumberPath)) {
            // 上传头像
            AliyunOSS mAliyunOSS = new AliyunOSS.Builder().build();
            // Nothing is subscribed on this path, so the loading dialog must be closed here.
            if (mAliyunOSS == null) {
                ShowUtils.toast("头像上传失败,请重试");
                DialogHelper.dismissLoadingDialog();
                return;
            }
            Disposable upload = OSSUploadTools.uploadImage(mAliyunOSS, path)
                    .flatMap(new Function<ImageInfo, ObservableSource<LoginResult>>() {
                        @Override
                        public ObservableSource<LoginResult> apply(ImageInfo imageInfo) throws Exception {
                            Observable<LoginResult> observable;
                            if (imageInfo == null) {
                                LoginResult result = new LoginResult();
                                result.status = -1;
                                result.msg = "头像上传失败";
                                observable = Observable.just(result);
                            } else {
                                url = imageInfo.imgurl;
                                // Writes into the map passed in; avatar calls pass a new map, so
                                // only icon is sent.
                                map.put("icon", url);
                                observable = Api.getInstance().update(map);
                            }
                            return observable;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginResult>() {
                                   @Override
                                   public void accept(LoginResult result) throws Exception {
                                       DialogHelper.dismissLoadingDialog();
                                       if (result.status == 0) {
                                           // Lets the next onResume reload the views from the
                                           // newly saved profile.
                                           isInitData = false;
                                           ShowUtils.toast("更新成功");
                                           GlobalConstants.saveLogin(result);
                                           ImgLoader.getInstance().showIcon(GlobalConstants.userIcon, ivIcon);
                                           EventBus.getDefault().post(new UserInfoUpdateEvent());
                                       } else if (!TextUtils.isEmpty(result.msg)) {
                                           ShowUtils.toast(result.msg);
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
            addDisposable(upload);
        } else if (!TextUtils.isEmpty(mIdNumberPath) && TextUtils.isEmpty(path)) {
            // 上传身份证
            AliyunOSS mAliyunOSS = new AliyunOSS.Builder().build();
            if (mAliyunOSS == null) {
                ShowUtils.toast("身份证上传失败,请重试");
                DialogHelper.dismissLoadingDialog();
                return;
            }
            Disposable upload = OSSUploadTools.uploadImage(mAliyunOSS, mIdNumberPath)
                    .flatMap(new Function<ImageInfo, ObservableSource<LoginResult>>() {
                        @Override
                        public ObservableSource<LoginResult> apply(ImageInfo imageInfo) throws Exception {
                            Observable<LoginResult> observable;
                            if (imageInfo == null) {
                                LoginResult result = new LoginResult();
                                result.status = -1;
                                result.msg = "身份证上传失败";
                                observable = Observable.just(result);
                            } else {
                                String url = imageInfo.imgurl;
                                // The same map rule applies: ID calls from onActivityResult send
                                // only idcardimg, while the save path sends the pending fields as
                                // well.
                                map.put("idcardimg", url);
                                observable = Api.getInstance().update(map);
                            }
                            return observable;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginResult>() {
                                   @Override
                                   public void accept(LoginResult result) throws Exception {
                                       DialogHelper.dismissLoadingDialog();
                                       if (result.status == 0) {
                                           isInitData = false;
                                           ShowUtils.toast("更新成功");
                                           GlobalConstants.saveLogin(result);
                                           ImgLoader.getInstance().showIcon(GlobalConstants.userIcon, ivIcon);
                                           EventBus.getDefault().post(new UserInfoUpdateEvent());
                                       } else if (!TextUtils.isEmpty(result.msg)) {
                                           ShowUtils.toast(result.msg);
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
            addDisposable(upload);

        }
    }
    /**
     * Reads provinces from ACache under "niudao_province_data" and goes to the network only on a
     * miss, caching a status 0 result so later opens skip the request. On failure provinceResult
     * stays null, and the city picker then shows "没有省市数据".
     */
    private void getProvince(){

        ACache aCache= ACache.get(MainApplication.getInstance());
        provinceResult=(ProvinceResult) aCache.getAsObject("niudao_province_data");
        if(provinceResult==null){

            // The loading dialog is closed in onNext and in onError.
            DialogHelper.showLoadingDialog(this);
            HttpHelper.getInstance().province(new Observer<ProvinceResult>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ProvinceResult value) {
                    DialogHelper.dismissLoadingDialog();
                    // Only a status 0 value is cached; a null value or any other status shows a
                    // toast and leaves provinceResult null.
                    if(value!=null&&value.status==0){
                        ACache aCache= ACache.get(MainApplication.getInstance());
                        aCache.put("niudao_province_data",value);
                        provinceResult=value;
                    }else {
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

    }

    private ConfirmDialog dialog;

    /**
     * requestEach emits one Permission per requested permission. Granted starts the camera. Denied
     * with a rationale explains the need and, on "确定", asks again. Denied without a rationale, as
     * after the user chose not to be asked again, offers the app's settings page. Each branch sets
     * both buttons again because the same dialog is reused.
     */
    public void getCameraPermission() {
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            ImageUtils.takeImage(PerfectInfoActivity.this);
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
                                    PermissionUtil.gotoAppDetail(PerfectInfoActivity.this);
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
