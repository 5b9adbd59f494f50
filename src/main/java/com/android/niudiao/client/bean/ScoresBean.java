package com.android.niudiao.client.bean;

import java.io.Serializable;

/**
 * One points record; month groups the records in the history list.
 */
public class ScoresBean implements Serializable {
    private String month;
    private String showdate;
    private String description;
    private String score;
    public String getMonth() { return month; }
    public String getShowdate() { return showdate; }
    public String getDescription() { return description; }
    public String getScore() { return score; }
}
