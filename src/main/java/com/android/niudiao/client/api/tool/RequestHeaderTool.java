/*
 * Supplies headers for the HeaderInterceptor base class by copying the shared set from Commons.
 */
package com.android.niudiao.client.api.tool;

import com.android.niudiao.client.util.Commons;
import com.meishubao.common.net.interceptor.HeaderInterceptor;

import okhttp3.Request;

public class RequestHeaderTool extends HeaderInterceptor {

    @Override
    protected void prepareHeaders(Request original) {
        // Every entry from Commons.getHeaders() is added to the inherited headers map; the
        // original request is not read.
        headers.putAll(Commons.getHeaders());
    }
}
