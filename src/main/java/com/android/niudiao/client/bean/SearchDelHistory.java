package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

/**
 * Reply to search/del.
 */
public class SearchDelHistory extends Result {
}
