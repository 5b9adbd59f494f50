/*
 * Province or city entry whose equality depends only on name, so id, level and pid are ignored.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;

/**
 * 钓场集市 省市
 */
public class ProvinceCity implements Serializable {

    public String id;
    public String name;
    public String level;
    public String pid;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProvinceCity)) return false;

        ProvinceCity provinceCity = (ProvinceCity) o;

        // Two entries with the same name are equal even if their ids differ, and two null names
        // also count as equal.
        return name != null ? name.equals(provinceCity.name) : provinceCity.name == null;

    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which stays consistent with equals.
        return name != null ? name.hashCode() : 0;
    }
}
