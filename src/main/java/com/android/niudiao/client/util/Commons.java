/*
 * Static helpers shared across the client: text checks built on regular expressions, URL encoding,
 * the header map sent with API requests, an image check that decodes only bounds, relative time
 * labels, checks on the current user id and installed packages, navigation from a comment to its
 * source screen, caching a location fix into SpUtils, the VIP badge and analytics events. None
 * keeps state of its own; the header and self checks read GlobalConstants at call time, and
 * getHeaders relies on isHasChinese and encodeString to encode the phone model.
 */
package com.android.niudiao.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.CommentBean;
import com.android.niudiao.client.bean.User;
import com.android.niudiao.client.ui.activity.TopicDetailActivity;
import com.android.niudiao.client.ui.activity.VideoDetailActivity;
import com.android.niudiao.client.ui.activity.WebActivity;
import com.android.niudiao.client.view.BadgeCircleImageView;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Commons {

    /**
     * 判断是否含有汉字
     *
     * @param str
     * @return true 包含汉字，false 没有汉字
     */
    public static boolean isHasChinese(String str) {
        // Returns true as soon as find meets one character in the CJK range U+4E00 to U+9FA5, e.g.
        // "abc中" is true and "abc" false; null or empty gives false.
        boolean flag = false;
        if (!TextUtils.isEmpty(str)) {
            String regEx = "[\u4e00-\u9fa5]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            if (m.find()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 字符串URL编码
     *
     * @param str
     * @return
     */
    public static String encodeString(String str) {
        String encodeString = "";
        // Null or empty input, and an encoding failure, both yield the empty string; otherwise the
        // UTF-8 bytes are percent-encoded and spaces become '+', e.g. "a b" gives "a+b".
        if (TextUtils.isEmpty(str)) {
            return encodeString;
        }
        try {
            encodeString = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeString;
    }

    public static HashMap<String, String> getHeaders() {
        // A new map is built on each call, so every value reflects GlobalConstants as it is at
        // that moment.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("userid", GlobalConstants.userid);
        // The token header is empty until initResult has been set.
        headers.put("token", GlobalConstants.initResult == null ? "" : GlobalConstants.initResult.token);
        headers.put("buildversion", GlobalConstants.BuildVersion);
        headers.put("cversion", GlobalConstants.ClientVersionName);
        headers.put("deviceid", Build.ID);
        headers.put("device", GlobalConstants.Device);
        headers.put("uuid", GlobalConstants.UUID);
        headers.put("idfa", GlobalConstants.UUID);
        // imei and timestamp both come from the current clock, so they differ between calls; idfa
        // repeats the UUID value.
        headers.put("imei", "p" + System.currentTimeMillis());
        // A model name containing Chinese characters is URL-encoded so the header value stays
        // ASCII; the system version is appended after a space in both branches.
        if (isHasChinese(GlobalConstants.PhoneModel)) {
            headers.put("model", Commons.encodeString(GlobalConstants.PhoneModel) + " " + GlobalConstants.SystemVersion);
        } else {
            headers.put("model", GlobalConstants.PhoneModel + " " + GlobalConstants.SystemVersion);
        }
        headers.put("network", GlobalConstants.NETWORK + "");
        headers.put("opertaion", GlobalConstants.SystemVersion);
        headers.put("platform", "1");
        headers.put("timestamp", System.currentTimeMillis() + "");
        headers.put("sversion", GlobalConstants.Sversion);
        headers.put("useragent", "nd-android");
        return headers;
    }

    /**
     * 判断字符串是不是中文、数字、"空格"、字母、"_"
     *
     * @param content String
     * @return boolean
     */
    public static boolean isWord(String content) {
        if (content == null) {
            return false;
        }
        // Whole-string match of whitespace, ASCII letters, digits, underscore and CJK characters;
        // the star allows zero of them, so "" is true, "ab_1 中" is true and "a-b" is false.
        Pattern patern = Pattern.compile("^(\\s|[a-zA-Z_0-9\\u4E00-\\u9FA5])*$");
        Matcher m = patern.matcher(content);
        return m.matches();
    }

    /**
     * 判断图片是否损坏
     *
     * @param path
     * @return
     */
    public static boolean isDamage(String path) {
        boolean damaged = true;
        if (null == null) {
            BitmapFactory.Options factoryOptions = null;
            if (factoryOptions == null) {
                factoryOptions = new BitmapFactory.Options();
            }
            // Decoding with inJustDecodeBounds reads only the image header and allocates no
            // pixels; an undecodable or missing file leaves outWidth and outHeight at -1, so the
            // result is true.
            factoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, factoryOptions);
            if (factoryOptions.mCancel || factoryOptions.outWidth == -1
                    || factoryOptions.outHeight == -1) {
                damaged = true;
            } else {
                damaged = false;
            }
        }
        return damaged;
    }

    /**
     * 格式化时间戳
     * <p>
     * 刚刚
     * 10分钟前
     * 2小时前
     * 日期: 13-09-07
     *
     * @param timestamp 时间戳字符串
     * @return String
     */
    public static String getShowDate(String timestamp) {
        String result = "";
        if (TextUtils.isEmpty(timestamp)) {
            return result;
        }

        // A non-numeric string throws NumberFormatException; the value is read as milliseconds
        // since the epoch.
        long stamp = Long.parseLong(timestamp);
        String pattern = "MM/dd/yyyy";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = new Date(stamp);
        Date now = new Date();
        long diff = now.getTime() - date.getTime();// 得到相差的毫秒
        // The difference is split into whole days, remaining hours and remaining minutes, e.g. 2 h
        // 30 min ago gives day 0, hour 2, minute 30.
        long day_diff = (long) (diff / (1000 * 60 * 60 * 24));
        long hour_diff = (long) (diff / (1000 * 60 * 60) - day_diff * 24);
        long min_diff = (long) (diff / (1000 * 60) - day_diff * 24 * 60 - hour_diff * 60);
        long seconds_diff = (long) (diff / (1000) - day_diff * 24 * 60 * 60 - hour_diff * 60 * 60 - min_diff * 60);

        // Under a day, under an hour shows minutes or 刚刚 below one minute (45 s gives 刚刚, 10 min
        // gives 10分钟前), otherwise hours (2 h 30 min gives 2小时前); a future timestamp gives negative
        // parts and also shows 刚刚; a day or more shows the date as yy-MM-dd.
        if (day_diff < 1) {
            if (hour_diff < 1) {
                result = (min_diff < 1) ? "刚刚" : (min_diff + "分钟前");

            } else {
                result = hour_diff + "小时前";
            }

        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");
            result = dateFormat.format(date);

        }
        return result;
    }

    /**
     * 判断是否为自己
     *
     * @return true 是自己
     */
    public static boolean isSelf(String otherid, boolean show) {
        // Either id being null or empty counts as not self; equal ids return true and, when show
        // is set, also toast a notice.
        boolean is = false;
        if (GlobalConstants.userid == null || "".equals(GlobalConstants.userid)
                || otherid == null || "".equals(otherid)) {
            is = false;
        } else {
            if (otherid.equals(GlobalConstants.userid)) {
                if (show) {
                    ShowUtils.toast("用户不能查看自己");
                }
                is = true;
            }
        }
        return is;
    }

    public static boolean checkInstall(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static void goToDetail(Context context, CommentBean bean) {
        // Source types 1, 4, 5 and 6 open the web page with the title passed for two parameters; 2
        // and 3 open the video or topic screen and cast context to Activity, so those need an
        // Activity; any other type does nothing.
        int beFrom = bean.befrom.type;
        switch (beFrom) {
            case 1:
            case 4:
            case 5:
            case 6:
                WebActivity.start(context, bean.befrom.url, bean.befrom.title, bean.befrom.title, beFrom);
                break;
            case 2:
                VideoDetailActivity.start((Activity) context, bean.befrom.id, false);
                break;
            case 3:
                TopicDetailActivity.start((Activity) context, bean.befrom.id, false);
                break;
        }
    }

    /**
     * 缓存定位位置
     *
     * @param location
     */
    public static void saveLocation(BDLocation location) {
        String lat = String.valueOf(location.getLatitude());
        String lng = String.valueOf(location.getLongitude());
        String addr = location.getAddrStr();
        // The pattern accepts only an unsigned digits-and-dots form, so a negative coordinate such
        // as "-33.8" or one printed in exponent form such as "1.0E-5" is marked "aa", then
        // emptied, and nothing is stored.
        Pattern p1 = Pattern.compile("\\d[\\d\\.]*");
        if (!p1.matcher(lat).matches()) {
            lat = "aa";
        }
        if (!p1.matcher(lng).matches()) {
            lng = "aa";
        }
        if (lat != null && !"".equals(lat)) {
            if ("aa".equals(lng)) {
                lng = "";
            }
            if ("aa".equals(lat)) {
                lat = "";
            }
            // All three values are written only when latitude, longitude and address are all
            // non-empty, e.g. "39.9", "116.4" and a street address.
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && !TextUtils.isEmpty(addr)) {
                SpUtils.putString("niudao_auth_lat", lat);
                SpUtils.putString("niudao_auth_lon", lng);
                SpUtils.putString("niudao_auth_addr", addr);
            }
        }
    }

    /**
     * VIP图标
     *
     * @param user
     * @param imageView
     */
    public static void showBadgeIcon(User user, BadgeCircleImageView imageView) {
        // A null user leaves the badge untouched.
        if (user != null)
            showBadgeIcon(user.vipexpireday, imageView);
    }

    public static void showBadgeIcon(int vipexpireday, BadgeCircleImageView imageView) {
        // Any positive number of VIP days shows the VIP icon; zero or negative passes 0 instead.
        if (vipexpireday > 0) {
            imageView.showBadge(R.drawable.icon_vip);
        } else {
            imageView.showBadge(0);
        }
    }

    public static void onEvent(String id) {
        // Events are reported against the application instance, so a caller needs no context of
        // its own.
        MobclickAgent.onEvent(MainApplication.getInstance(), id);
    }

    public static void onEvent(int pos) {
        // Maps tab positions 0 to 5 to fixed event ids; any other position reports nothing.
        switch (pos) {
            case 0:
                MobclickAgent.onEvent(MainApplication.getInstance(), "app_news");
                break;
            case 1:
                MobclickAgent.onEvent(MainApplication.getInstance(), "app_program");
                break;
            case 2:
                MobclickAgent.onEvent(MainApplication.getInstance(), "app_underworld");
                break;
            case 3:
                MobclickAgent.onEvent(MainApplication.getInstance(), "app_game");
                break;
            case 4:
                MobclickAgent.onEvent(MainApplication.getInstance(), "app_fishare");
                break;
            case 5:
                MobclickAgent.onEvent(MainApplication.getInstance(), "app_equip");
                break;
        }
    }
}
