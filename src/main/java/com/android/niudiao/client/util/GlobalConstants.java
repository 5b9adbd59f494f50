/*
 * Holds process-wide state in public static fields: device and app facts filled by init,
 * preference key names, and the signed-in user's profile, which lives both in fields and in
 * SharedPreferences through SpUtils. The user fields are first loaded from storage when the class
 * loads. After that, initUser and clearUser set the fields and write the same keys back, and
 * getUser copies the fields into a new User. A red-point id list is kept under one key as a JSON
 * array string and is fully reread and rewritten on each change. keywordFiltering checks text
 * against a comma-separated word list kept under another key.
 */
package com.android.niudiao.client.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.api.result.InitResult;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.bean.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 全局常量
 */
public class GlobalConstants {
    public static String API = "http://api.app-server.example"; // 接口默认地址
    public static String SPLASH_URL = "http://m.splash-server.example/static/photo/launchImage1080*1920.jpg"; // 启动图地址
    public static String PhoneBrand; // 手机品牌
    public static String PhoneModel; // 手机型号
    public static String PhoneManufacturer; // 手机厂商
    public static String PhoneImei; // 手机IMEI
    public static String PhoneResolution; // 手机分辨率
    public static int screenWidth;// 屏幕宽度
    public static int screenHeight;// 屏幕高度
    /**
     * Display density copied from DisplayMetrics in init, so it stays 0 until init runs;
     * multiplying a dp size by it gives pixels, e.g. 1.5 turns 10 dp into 15 px.
     */
    public static float PhoneScale;
    public static String UUID; // 设备UUID
    public static String SerialNumber; // 设备SerialNumber
    public static String ApplicationID; // 应用ID
    public static String BuildVersion; // 构建版本
    public static String SystemVersion; // 操作系统版本
    public static int NETWORK; // 网络类型
    public static String MacAddress; // 设备MAC地址
    public static String ClientVersionName; // 客户端版本名称
    public static String ClientVersionCode; // 客户端版本号
    public static String Sversion; // 平台版本
    public static String Device; // 设备号
    public static boolean forceUpdate; // 是否强制更新
    public static String umengChannel = ""; // 友盟渠道

    // SharedPreference相关常量
    public static final String SHARED_PREF_RUNTIME_AUTH_TOKEN = "niudao_auth_token";

    public static final String WEIXINPACKAGENAME = "com.tencent.mm";
    public static String API_H5;

    /**
     * The value stored here is one comma-separated string; keywordFiltering splits it on commas
     * each time it is called.
     */
    public static final String SHARED_PREF_RUNTIME_KEYWORDS = "niudao_keywords"; // 敏感词汇
    public static final String SHARED_PREF_RUNTIME_KEYWORD_UPDATETIME = "niudao_keyword_time"; // 敏感词汇更新时间
    public static final String SHARED_PREF_RUNTIME_INIT_DATA = "niudao_init_data";// 初始化配置数据
    public static final String SHARED_PREF_RUNTIME_PROVINCE_DATA = "niudao_province_data"; // 各省份数据

    /** 渔区省级爱好数据 **/
    public static final String SHARED_PREF_RUNTIME_FISH_AREA_PROVINCE = "niudao_auth_fish_area_province"; // 渔区省级爱好数据
    public static final String SHARED_PREF_RUNTIME_FISH_AREA_PROVINCE_ID = "niudao_auth_fish_area_province_id"; // 渔区省份ID

    public static final String SHARED_PREF_RUNTIME_SHARED_ADDR = "niudao_auth_addr"; // 登录地址
    public static final String SHARED_PREF_RUNTIME_SHARED_LAT = "niudao_auth_lat"; // 登录纬度
    public static final String SHARED_PREF_RUNTIME_SHARED_LON = "niudao_auth_lon"; // 登录经度

    /** 用户登录信息 **/
    public static final String SHARED_PREF_RUNTIME_USERID = "niudao_auth_userid"; // 用户ID
    public static final String SHARED_PREF_RUNTIME_USERTYPE = "niudao_auth_userType"; // 用户类型
    public static final String SHARED_PREF_RUNTIME_USERNAME = "niudao_auth_userName"; // 昵称
    public static final String SHARED_PREF_RUNTIME_USERICON = "niudao_auth_userIcon"; // 头像图片地址
    public static final String SHARED_PREF_RUNTIME_USERMOBILE = "niudao_auth_userMobile"; // 手机号码
    public static final String SHARED_PREF_RUNTIME_USERSEX = "niudao_auth_userSex"; // 性别
    public static final String SHARED_PREF_RUNTIME_PROVINCE = "niudao_auth_province"; // 省份
    public static final String SHARED_PREF_RUNTIME_CITY = "niudao_auth_city"; // 城市
    public static final String SHARED_PREF_RUNTIME_USERNO = "niudao_auth_userno"; // 用户盟号
    public static final String SHARED_PREF_RUNTIME_USERIDCARD = "niudao_auth_userIdCard"; // 身份证
    public static final String SHARED_PREF_RUNTIME_USERIDCARDIMG = "niudao_auth_userIdCardImg"; // 身份证照片
    public static final String SHARED_PREF_RUNTIME_USERINTRO = "niudao_auth_userIntro"; // 个人简介
    public static final String SHARED_PREF_RUNTIME_HONOR = "niudao_auth_honor"; // 荣誉 认证状态
    public static final String SHARED_PREF_RUNTIME_REALNAME = "niudao_auth_realname"; // 真实姓名
    public static final String SHARED_PREF_RUNTIME_STATUS = "niudao_auth_status"; // 状态
    public static final String SHARED_PREF_RUNTIME_TOPIC = "niudao_auth_topic";

    public static final String SHARED_PREF_RUNTIME_TOPICCOUNT = "niudao_auth_topiccount";
    public static final String SHARED_PREF_RUNTIME_VIP_FOLLOWCOUNT = "niudao_auth_followcount";
    public static final String SHARED_PREF_RUNTIME_VIP_FANSCOUNT = "niudao_auth_fanscount";
    public static final String SHARED_PREF_RUNTIME_OPEN_USER_INFO = "niudao_auth_open_userinfo";
    public static final String SHARED_PREF_RUNTIME_OPEN_VIP = "niudao_auth_open_vip";
    public static final String SHARED_PREF_RUNTIME_MY_LEAGUE = "niudao_auth_my_league";
    public static final String SHARED_PREF_RUNTIME_MY_SCORE = "niudao_auth_my_score";
    public static final String SHARED_PREF_RUNTIME_MY_SCORE_ROLE = "niudao_auth_my_score_role";
    public static final String SHARED_PREF_RUNTIME_VIP_EXPIRE_DAY = "niudao_auth_vipexpireday";
    public static final String SHARED_PREF_RUNTIME_BIND_QQ = "niudao_auth_bind_qq";
    public static final String SHARED_PREF_RUNTIME_BIND_WEIXIN = "niudao_auth_bind_weixin";


    /**
     * 是否认证过
     */
    public static final String SHARED_PREF_RUNTIME_ISREPEAT = "niudao_auth_isrepeat";
    /**
     * 经过多少次认证
     */
    public static final String SHARED_PREF_TIMES = "niudao_auth_times";
    /**
     * The stored value is a JSON integer array such as [3,5], written by saveRedPoint and
     * removeRedPoint; clearUser resets it to an empty string, which getRedPointList reads back as
     * an empty list.
     */
    public static final String SHARED_PREF_RUNTIME_RED_POINT = "niudao_red_point";// 红色提醒消息列表
    public static final String SHARED_PREF_RUNTIME_VIDEO = "niudao_auth_video";
    public static final String SHARED_PREF_RUNTIME_OSS_PREFIX = "niudao_auth_oss_prefix";
    /** 用户登录信息 **/
    public static String auth_token = SpUtils.getString(SHARED_PREF_RUNTIME_AUTH_TOKEN, "");
    /**
     * Each user field from here down is read from storage once, when the class is first loaded,
     * falling back to "" or 0 when the key is absent; later storage writes reach these fields only
     * when initUser or clearUser reassigns them.
     */
    public static String userid = SpUtils.getString(SHARED_PREF_RUNTIME_USERID, ""); // 用户ID
    public static String userType = SpUtils.getString(SHARED_PREF_RUNTIME_USERTYPE, ""); // 用户类型
    public static String userName = SpUtils.getString(SHARED_PREF_RUNTIME_USERNAME, ""); // 昵称
    public static String userIcon = SpUtils.getString(SHARED_PREF_RUNTIME_USERICON, ""); // 头像图片地址
    public static String userMobile = SpUtils.getString(SHARED_PREF_RUNTIME_USERMOBILE, "");// 手机号码
    public static String userIdCard = SpUtils.getString(SHARED_PREF_RUNTIME_USERIDCARD, "");// 身份证
    public static String userIdCardImg = SpUtils.getString(SHARED_PREF_RUNTIME_USERIDCARDIMG, "");// 身份证照片
    public static String userIntro = SpUtils.getString(SHARED_PREF_RUNTIME_USERINTRO, "");// 个人介绍
    public static String realName = SpUtils.getString(SHARED_PREF_RUNTIME_REALNAME, "");// 真实姓名
    public static int isbindqq = SpUtils.getInt(SHARED_PREF_RUNTIME_BIND_QQ, 0); // 是否绑定QQ
    public static int isbindweixin = SpUtils.getInt(SHARED_PREF_RUNTIME_BIND_WEIXIN, 0); // 是否绑定微信
    /**
     * Tri-state: null when the key has never been stored, otherwise the stored boolean, so callers
     * can tell "not known" apart from false; clearUser removes the key so the next class load
     * yields null again.
     */
    public static Boolean isrepeat = SpUtils.contains(MainApplication.getContext(), SHARED_PREF_RUNTIME_ISREPEAT) ? SpUtils.getBoolean(SHARED_PREF_RUNTIME_ISREPEAT, false) : null; // 是否认证过
    public static int times = SpUtils.getInt(SHARED_PREF_TIMES, 0); // 经过多少次认证
    public static String honour = SpUtils.getString(SHARED_PREF_RUNTIME_HONOR, "");
    public static int userSex = SpUtils.getInt(SHARED_PREF_RUNTIME_USERSEX, 0); // 性别
    public static String province = SpUtils.getString(SHARED_PREF_RUNTIME_PROVINCE, ""); // 省份
    public static String userno = SpUtils.getString(SHARED_PREF_RUNTIME_USERNO, ""); // 用户盟号
    public static String city = SpUtils.getString(SHARED_PREF_RUNTIME_CITY, ""); // 城市

    public static int topiccount = SpUtils.getInt(SHARED_PREF_RUNTIME_TOPICCOUNT, 0);// 话题数
    public static int followcount = SpUtils.getInt(SHARED_PREF_RUNTIME_VIP_FOLLOWCOUNT, 0);// 关注数
    public static int fanscount = SpUtils.getInt(SHARED_PREF_RUNTIME_VIP_FANSCOUNT, 0);// 粉丝数

    public static int vipexpireday = SpUtils.getInt(SHARED_PREF_RUNTIME_VIP_EXPIRE_DAY, 0);// vip到期天数

    public static String status = SpUtils.getString(SHARED_PREF_RUNTIME_STATUS, ""); // 状态

    public static InitResult initResult;

    // 判断当前fragment是否显示
    private static Map<String, Boolean> fragmentsShow;

    /**
     * Created on the first call and then shared, so every caller reads and writes the same map;
     * entries are never cleared here.
     */
    public static Map<String, Boolean> getFragmentsShow() {
        if (fragmentsShow == null) {
            fragmentsShow = new HashMap<String, Boolean>();
        }
        return fragmentsShow;
    }

    /**
     * 将登录信息保存至sharedpreferences(本地)
     * 
     * @param result
     */
    public static void saveLogin(LoginResult result) {
        // A null user leaves both the fields and storage untouched; result itself must be non-null
        // or the field access throws NullPointerException.
        if (result.user != null) {
            initUser(result.user);
        }
    }

    /**
     * Login state rests only on userid: null or "" means logged out, so clearUser logs out by
     * setting userid to a fresh User's id value.
     */
    public static boolean isLogin() {
        if (TextUtils.isEmpty(userid)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 初始化全局相关参数
     * 
     * @param mContext
     */
    public static void init(Context mContext) {

        // Fills the device and app fields in one pass; callers must run it before reading any of
        // these fields, which otherwise stay null or 0.
        PhoneBrand = SystemInfoUtil.getBrand();// 手机品牌
        PhoneModel = SystemInfoUtil.getModel();// 手机型号
        PhoneManufacturer = SystemInfoUtil.getManufacturer();// 手机厂商
        PhoneResolution = Dimensions.getResolution(mContext);// 手机分辨率
        screenWidth = Dimensions.getWidth(mContext);// 屏幕宽
        screenHeight = Dimensions.getHeight(mContext);// 屏幕高
        PhoneScale = mContext.getResources().getDisplayMetrics().density;// 获取像素密度(1.0是一个baseline，0.75是缩小到75%，1.5是放大到高清等)
        SystemVersion = SystemInfoUtil.getVersion();// 系统版本
        NETWORK = SystemInfoUtil.getNetWork();// 网络类型
        // ClientVersionCode and BuildVersion, further down, both come from the same version code,
        // turned into a string.
        ClientVersionCode = String.valueOf(AppUtils.getVersionCode(mContext));// 客户端版本号
        ClientVersionName = AppUtils.getVersionName(mContext);// 客户端版本名称
        // The platform version is fixed here rather than read from the device.
        Sversion = "1.0";
        Device = android.os.Build.DEVICE; // 设备号
        MacAddress = SystemInfoUtil.getWifiMac(mContext);// MAC地址
        BuildVersion = String.valueOf(AppUtils.getVersionCode(mContext));// 构建版本号
        // Builds the UUID through DeviceUuidFactory and keeps only its string form.
        UUID = new DeviceUuidFactory(mContext).getDeviceUuid().toString();// UUID
        SerialNumber = android.os.Build.SERIAL;// SerialNumber
        ApplicationID = "com.android.niudiao.client";// ApplicationID
        umengChannel = AppUtils.getUmengChannel(mContext);
    }

    /**
     * Copies a User into the static fields first and then writes the same values to storage, so
     * fields and stored keys agree afterwards; a null user changes nothing.
     */
    public static void initUser(User user) {

        if (user != null) {
            GlobalConstants.userid = user.id;
            GlobalConstants.userName = user.username;
            GlobalConstants.userMobile = user.mobile;
            GlobalConstants.userIcon = user.icon;
            GlobalConstants.userSex = user.sex;
            GlobalConstants.province = user.province;
            GlobalConstants.city = user.city;

            GlobalConstants.userIdCard = user.idcard;
            GlobalConstants.userIdCardImg = user.idcardimg;
            GlobalConstants.userIntro = user.intro;
            GlobalConstants.vipexpireday = user.vipexpireday;
            GlobalConstants.realName = user.realname;

            GlobalConstants.fanscount = user.fanscount;
            GlobalConstants.topiccount = user.topiccount;
            GlobalConstants.followcount = user.followcount;
            GlobalConstants.honour = user.honour;
            GlobalConstants.userno = user.userno;
            GlobalConstants.isbindqq = user.isbindqq;
            GlobalConstants.isbindweixin = user.isbindweixin;
            GlobalConstants.isrepeat = user.isrepeat;
            GlobalConstants.times = user.times;
            SpUtils.putString(GlobalConstants.SHARED_PREF_RUNTIME_USERID, GlobalConstants.userid);
            // userType is not taken from the user; whatever value the field already holds is
            // written back.
            SpUtils.putString(SHARED_PREF_RUNTIME_USERTYPE, GlobalConstants.userType);
            SpUtils.putString(SHARED_PREF_RUNTIME_USERNAME, GlobalConstants.userName);

            SpUtils.putString(SHARED_PREF_RUNTIME_USERICON, GlobalConstants.userIcon);
            SpUtils.putString(SHARED_PREF_RUNTIME_USERMOBILE, GlobalConstants.userMobile);
            SpUtils.putInt(SHARED_PREF_RUNTIME_USERSEX, GlobalConstants.userSex);
            SpUtils.putString(SHARED_PREF_RUNTIME_PROVINCE, GlobalConstants.province);
            SpUtils.putString(SHARED_PREF_RUNTIME_CITY, GlobalConstants.city);
            SpUtils.putString(SHARED_PREF_RUNTIME_USERNO, GlobalConstants.userno);
            SpUtils.putString(SHARED_PREF_RUNTIME_USERIDCARD, GlobalConstants.userIdCard);
            SpUtils.putString(SHARED_PREF_RUNTIME_USERIDCARDIMG, GlobalConstants.userIdCardImg);
            SpUtils.putString(SHARED_PREF_RUNTIME_USERINTRO, GlobalConstants.userIntro);

            SpUtils.putString(SHARED_PREF_RUNTIME_REALNAME, GlobalConstants.realName);
            SpUtils.putString(SHARED_PREF_RUNTIME_HONOR, GlobalConstants.honour);
            SpUtils.putInt(SHARED_PREF_RUNTIME_VIP_EXPIRE_DAY, GlobalConstants.vipexpireday);

            SpUtils.putInt(SHARED_PREF_RUNTIME_TOPICCOUNT, GlobalConstants.topiccount);
            SpUtils.putInt(SHARED_PREF_RUNTIME_VIP_FANSCOUNT, GlobalConstants.fanscount);
            SpUtils.putInt(SHARED_PREF_RUNTIME_VIP_FOLLOWCOUNT, GlobalConstants.followcount);
            SpUtils.putInt(SHARED_PREF_RUNTIME_BIND_QQ, GlobalConstants.isbindqq);
            SpUtils.putInt(SHARED_PREF_RUNTIME_BIND_WEIXIN, GlobalConstants.isbindweixin);
            SpUtils.putBoolean(SHARED_PREF_RUNTIME_ISREPEAT, GlobalConstants.isrepeat);
            SpUtils.putInt(SHARED_PREF_TIMES, GlobalConstants.times);
        }
    }

    /**
     * Builds a fresh User from the current static fields, so reassigning fields on the returned
     * object does not change the globals; userType is not copied onto it.
     */
    public static User getUser() {
        User user = new User();
        user.id = GlobalConstants.userid;
        user.username = GlobalConstants.userName;
        user.mobile = GlobalConstants.userMobile;
        user.icon = GlobalConstants.userIcon;
        user.sex = GlobalConstants.userSex;
        user.province = GlobalConstants.province;
        user.city = GlobalConstants.city;
        user.vipexpireday = GlobalConstants.vipexpireday;
        user.idcard = GlobalConstants.userIdCard;
        user.idcardimg = GlobalConstants.userIdCardImg;
        user.intro = GlobalConstants.userIntro;
        user.realname = GlobalConstants.realName;

        user.fanscount = GlobalConstants.fanscount;
        user.topiccount = GlobalConstants.topiccount;
        user.followcount = GlobalConstants.followcount;
        user.honour = GlobalConstants.honour;
        user.userno = GlobalConstants.userno;
        user.isbindqq = GlobalConstants.isbindqq;
        user.isbindweixin = GlobalConstants.isbindweixin;
        user.isrepeat = GlobalConstants.isrepeat;
        user.times = GlobalConstants.times;

        return user;
    }

    /**
     * Resets every user field to the defaults of a newly constructed User and writes them to
     * storage, which makes isLogin report false whenever that default id is null or empty.
     */
    public static void clearUser() {
        User user = new User(); // 清空User，头像和名字也被清空
        GlobalConstants.userid = user.id;
        GlobalConstants.userName = user.username;
        GlobalConstants.userMobile = user.mobile;
        GlobalConstants.userIcon = user.icon;
        GlobalConstants.userSex = user.sex;
        GlobalConstants.province = user.province;
        GlobalConstants.city = user.city;
        GlobalConstants.userIdCard = user.idcard;
        GlobalConstants.userIdCardImg = user.idcardimg;
        GlobalConstants.userIntro = user.intro;
        GlobalConstants.vipexpireday = user.vipexpireday;
        GlobalConstants.realName = user.realname;

        GlobalConstants.fanscount = user.fanscount;
        GlobalConstants.topiccount = user.topiccount;
        GlobalConstants.followcount = user.followcount;
        GlobalConstants.honour = user.honour;
        GlobalConstants.userno = user.userno;
        GlobalConstants.isbindqq = user.isbindqq;
        GlobalConstants.isbindweixin = user.isbindweixin;
        GlobalConstants.isrepeat = user.isrepeat;
        GlobalConstants.times = user.times;

        SpUtils.putString(GlobalConstants.SHARED_PREF_RUNTIME_USERID, GlobalConstants.userid);
        SpUtils.putString(SHARED_PREF_RUNTIME_USERTYPE, GlobalConstants.userType);
        SpUtils.putString(SHARED_PREF_RUNTIME_USERNAME, GlobalConstants.userName);

        SpUtils.putString(SHARED_PREF_RUNTIME_USERICON, GlobalConstants.userIcon);
        SpUtils.putString(SHARED_PREF_RUNTIME_USERMOBILE, GlobalConstants.userMobile);
        SpUtils.putInt(SHARED_PREF_RUNTIME_USERSEX, GlobalConstants.userSex);
        SpUtils.putString(SHARED_PREF_RUNTIME_PROVINCE, GlobalConstants.province);
        SpUtils.putInt(SHARED_PREF_RUNTIME_VIP_EXPIRE_DAY, GlobalConstants.vipexpireday);
        SpUtils.putString(SHARED_PREF_RUNTIME_CITY, GlobalConstants.city);
        SpUtils.putString(SHARED_PREF_RUNTIME_USERNO, GlobalConstants.userno);
        SpUtils.putString(SHARED_PREF_RUNTIME_USERIDCARD, GlobalConstants.userIdCard);
        SpUtils.putString(SHARED_PREF_RUNTIME_USERIDCARDIMG, GlobalConstants.userIdCardImg);
        SpUtils.putString(SHARED_PREF_RUNTIME_USERINTRO, GlobalConstants.userIntro);

        SpUtils.putString(SHARED_PREF_RUNTIME_REALNAME, GlobalConstants.realName);
        SpUtils.putString(SHARED_PREF_RUNTIME_HONOR, GlobalConstants.honour);
        // Logging out also drops all red-point ids, since getRedPointList treats an empty string
        // as an empty list.
        SpUtils.putString(SHARED_PREF_RUNTIME_RED_POINT, "");

        SpUtils.putInt(SHARED_PREF_RUNTIME_TOPICCOUNT, GlobalConstants.topiccount);
        SpUtils.putInt(SHARED_PREF_RUNTIME_VIP_FANSCOUNT, GlobalConstants.fanscount);
        SpUtils.putInt(SHARED_PREF_RUNTIME_VIP_FOLLOWCOUNT, GlobalConstants.followcount);
        SpUtils.putInt(SHARED_PREF_RUNTIME_BIND_QQ, GlobalConstants.isbindqq);
        SpUtils.putInt(SHARED_PREF_RUNTIME_BIND_WEIXIN, GlobalConstants.isbindweixin);
        // The key is removed rather than written, so the static initializer of isrepeat sees it as
        // absent and loads null on the next start.
        SpUtils.remove(SHARED_PREF_RUNTIME_ISREPEAT);
        SpUtils.putInt(SHARED_PREF_TIMES, GlobalConstants.times);
    }

    /**
     * Read-modify-write on the stored list: an id already present causes no write, so ids stay
     * unique; e.g. stored [3,5] with optType 7 becomes [3,5,7], while optType 5 leaves it as is.
     */
    public static void saveRedPoint(int optType) {
        List<Integer> idList = getRedPointList();
        if (!idList.contains(optType)) {
            idList.add(optType);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(idList);
            SpUtils.putString(GlobalConstants.SHARED_PREF_RUNTIME_RED_POINT, jsonStr);
        }
    }

    /**
     * Returns a new, modifiable list on each call, either parsed from the stored JSON or empty
     * when nothing is stored, so callers may add or remove items without touching storage.
     */
    public static List<Integer> getRedPointList() {
        Gson gson = new Gson();
        List<Integer> idList;
        String jsonStr = SpUtils.getString(GlobalConstants.SHARED_PREF_RUNTIME_RED_POINT, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            // The TypeToken gives Gson the full List<Integer> type, so elements are parsed as
            // Integer values that contains and remove can match against boxed ids.
            Type type = new TypeToken<List<Integer>>() {}.getType();
            idList = (List<Integer>) gson.fromJson(jsonStr, type);
        } else {
            idList = new ArrayList<Integer>();
        }

        return idList;
    }

    /**
     * Unlike saveRedPoint, this always rewrites storage, even when the id is absent; from an empty
     * store it writes "[]".
     */
    public static void removeRedPoint(int optType) {
        List<Integer> idList = getRedPointList();
        if (idList.contains(optType)) {
            // The cast makes this call remove(Object) instead of remove(int index); e.g. with
            // [3,5] and optType 3, the index form would look for position 3 and throw
            // IndexOutOfBoundsException.
            idList.remove((Integer)optType);
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(idList);
        SpUtils.putString(GlobalConstants.SHARED_PREF_RUNTIME_RED_POINT, jsonStr);
    }

    /**
     * Meant to run once the needed permission is available; sets PhoneImei either right away or
     * later on a background thread.
     */
    public static void initGlobalConstantsWithPermission(final Context mContext) {
        // 获取IMEI, 魅族手机在后台线程中获取
        if (Build.BRAND.equals("Meizu")) {
            // For the brand string checked above (an exact, case-sensitive match), the IMEI read
            // runs on JobExecutor, so PhoneImei may still be unset when this method returns.
            JobExecutor.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    PhoneImei = SystemInfoUtil.getPhoneImei(mContext);// IMEI
                }
            });
        } else {
            // On every other brand the read happens on the calling thread, so PhoneImei is set
            // before the method returns.
            PhoneImei = SystemInfoUtil.getPhoneImei(mContext);// IMEI
        }
    }

    /**
     * Rebuilds the word set and a new SensitiveWordUtil on every call, so changes to the stored
     * list take effect on the next check without any cache to reset.
     */
    public static boolean keywordFiltering(String content) {
        String words = SpUtils.getString(SHARED_PREF_RUNTIME_KEYWORDS, "");
        // Splitting on commas keeps empty pieces between commas, e.g. "a,,b" gives "a", "", "b";
        // trailing empty pieces are dropped by String.split.
        String[] keywords = words.split(",");
        Set<String> hashSet = new HashSet<String>();
        // Loading the words into a HashSet merges duplicates, so "a,b,a" becomes the set {a, b}.
        hashSet.addAll(Arrays.asList(keywords));
        SensitiveWordUtil util = new SensitiveWordUtil();
        util.init(hashSet);
        
        // The result comes directly from SensitiveWordUtil.contains on the given content, using
        // the set passed to init just above.
        return util.contains(content);
    }
}
