package com.android.niudiao.client.event;

import com.android.niudiao.client.bean.ProvinceCity;

/**
 * Posted when a province was picked for the fishing spot list.
 */
public class CityEvent {
    public ProvinceCity city;

    public CityEvent(ProvinceCity city) {
        this.city = city;
    }
}
