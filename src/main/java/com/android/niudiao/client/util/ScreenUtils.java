package com.android.niudiao.client.util;

import android.content.Context;

import com.android.niudiao.client.bean.ClassBean;

import java.util.List;

/**
 * Screen size and the fitting of category tags into one row.
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Lays the tags out in one row of the given width, each tag being its name at textSize per
     * character plus padding on both sides and an edge gap before it, and returns the index of
     * the last tag that still fits; 0 when all of them fit.
     */
    public static int getClassBeanIndex(List<ClassBean> list, float edge, float padding, float textSize, float width) {
        float used = edge;
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).name;
            used += (name == null ? 0 : name.length()) * textSize + padding * 2 + edge;
            if (used > width) {
                return i - 1;
            }
        }
        return 0;
    }
}
