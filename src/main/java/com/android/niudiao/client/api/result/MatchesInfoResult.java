package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.MatchesinformationBean;

/**
 * The stored match form message, read back for the match id in data.
 */
public class MatchesInfoResult extends MatchesinformationBean {
}
