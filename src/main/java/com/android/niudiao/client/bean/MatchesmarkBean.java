package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

/**
 * Reply to matches/mark.
 */
public class MatchesmarkBean extends Result {
}
