/*
 * Holds an action string and a Param object whose fields are all optional.
 */
package com.android.niudiao.client.bean;

import com.google.gson.JsonObject;

public class JsInvokeNativeResult {

    /**
     * Flat set of every parameter field, covering user, location, picture, goods, article and
     * video values. Fields that are not filled stay null, 0 or false.
     */
    public static class Param {

        public String type;

        public String userid;
        public String username;
        public String tname;
        public String lat;
        public String lng;
        public String idcard;
        public String userno;
        public int pich;// 图片高度
        public int picw;// 图片宽度
        public String mobile;
        public String pic;// 图片地址
        /**
         * persons is kept as a raw Gson JsonObject, not mapped to a typed class.
         */
        public JsonObject persons;

        public String title;
        public String name;
        public String number;
        public String goodstype;
        public String payway;
        public String club;
        public String classname;
        public String classid;
        public String id;
        public String desc;
        public String platform;
        public String goodsid;
        public String articleid;

        public String vurl;// 视频地址
        /**
         * canShare is false unless it is set.
         */
        public boolean canShare;

    }

    public String action;
    public Param data;
}
