package com.android.niudiao.client.bean;

import com.android.niudiao.client.api.result.Result;

/**
 * Reply to topic_new/hidden; msg is shown to the user.
 */
public class HiddenBean extends Result {
}
