/*
 * Reply of user/myfans and user/myfollows, holding the people in list.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.FollowBean;

import java.util.List;

public class FollowsResult extends Result {
    public List<FollowBean> list;
}
