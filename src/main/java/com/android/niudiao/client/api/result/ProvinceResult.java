/*
 * Reply of public/province holding province and city lists, both made of ProvinceCity entries.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.ProvinceCity;

import java.io.Serializable;
import java.util.List;

public class ProvinceResult extends Result implements Serializable {
    public List<ProvinceCity> province;
    public List<ProvinceCity> city;
}
