package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

/**
 * topic_new/list parsed for the search filter.
 */
public class SearchNewsBean extends Result {
}
