package com.android.niudiao.client.util;

import android.widget.ImageView;

import com.android.niudiao.client.R;

/**
 * Picks the icon for a Chinese weather description such as "晴", "多云" or "小雨转中雨".
 */
public class WeatherUtils {

    public static void updateWeatherImage(ImageView imageView, String type) {
        String t = type == null ? "" : type;
        int res;
        if (t.contains("雷")) {
            res = R.drawable.weather_thunder;
        } else if (t.contains("雪")) {
            res = R.drawable.weather_snow;
        } else if (t.contains("雨")) {
            res = R.drawable.weather_rain;
        } else if (t.contains("雾") || t.contains("霾") || t.contains("沙") || t.contains("尘")) {
            res = R.drawable.weather_fog;
        } else if (t.contains("阴")) {
            res = R.drawable.weather_overcast;
        } else if (t.contains("云")) {
            res = R.drawable.weather_cloudy;
        } else if (t.contains("晴")) {
            res = R.drawable.weather_sunny;
        } else {
            res = R.drawable.weather_icon;
        }
        imageView.setImageResource(res);
    }
}
