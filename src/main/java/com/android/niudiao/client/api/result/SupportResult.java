/*
 * Reply of topic_new/supportlist, holding the entries in supports.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.SupportBean;

import java.util.List;

public class SupportResult extends Result {
    public List<SupportBean> supports;
}
