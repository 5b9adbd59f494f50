/*
 * Reply of public/init holding startup settings: a domain list, video classes, report types,
 * provinces, keywords, a token, upgrade data, a numeric size and several further string settings
 * read by name.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.ClassBean;
import com.android.niudiao.client.bean.ProvinceCity;
import com.android.niudiao.client.bean.ReportBean;
import com.android.niudiao.client.bean.Upgrade;

import java.io.Serializable;
import java.util.List;

public class InitResult extends Result implements Serializable {
    public List<String> domain;
    public List<ClassBean> classvideo;
    public List<ReportBean> types;
    public List<ProvinceCity> province;
    public String myleague;
    public String keywords;
    public String token;
    public Upgrade upgrade;
    public int size;
    public String roleurl;
    public String ossprefix;
    public String servicephone;
    public String myscore;
    public String topic;
    public String openvip;
    public String video;
    public String userinfo;
}
