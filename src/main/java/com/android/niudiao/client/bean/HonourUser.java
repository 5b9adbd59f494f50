package com.android.niudiao.client.bean;

/**
 * The user's honour: the title, the score and the bounds of the current level, and the share of
 * users passed.
 */
public class HonourUser {
    private String honour;
    private String score;
    private String min;
    private String max;
    private String percent;
    public String getHonour() { return honour; }
    public String getScore() { return score; }
    public String getMin() { return min; }
    public String getMax() { return max; }
    public String getPercent() { return percent; }
}
