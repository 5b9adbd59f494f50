/*
 * Groups ScoresBean entries under one month string.
 */
package com.android.niudiao.client.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScoresGroup implements Serializable{
    public String month;
    public List<ScoresBean> data;

    public ScoresGroup(){
        // data starts as an empty list, so entries can be added without a null check.
        data = new ArrayList<>();
    }
}
