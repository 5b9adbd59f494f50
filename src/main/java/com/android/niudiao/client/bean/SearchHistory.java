package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

import java.util.List;

/**
 * Reply to search/history: the user's latest search terms, newest first.
 */
public class SearchHistory extends Result {
    private List<String> list;
    public List<String> getList() { return list; }
}
