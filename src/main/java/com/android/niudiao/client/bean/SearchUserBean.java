package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

/**
 * user/myfollows parsed for the search filter.
 */
public class SearchUserBean extends Result {
}
