/*
 * Shared reply of the five user message lists; list stays empty rather than null when the key is
 * absent.
 */
package com.android.niudiao.client.api.result;

import com.android.niudiao.client.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageBeanResult extends Result {
    public List<MessageBean> list = new ArrayList<>();
}
