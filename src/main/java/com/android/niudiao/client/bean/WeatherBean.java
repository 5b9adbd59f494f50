/*
 * Serializable forecast for today, tomorrow and the day after, each held as a nested Weather.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

public class WeatherBean implements Serializable {

    public Weather today;
    public Weather tomorrow;
    public Weather after_tomorrow;

    /**
     * Static nested class, so instances need no enclosing WeatherBean. All of its readings are
     * strings.
     */
    public static class Weather implements Serializable {
        public String wendu;// 温度
        public String high;
        public String low;
        public String type;
        public String fengxiang;// 风向
        public String fengli;// 风力
        public String aqi; //质量指数
    }

}
