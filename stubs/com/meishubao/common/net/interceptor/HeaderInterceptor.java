// Stands for the shared com.meishubao.common.net.interceptor.HeaderInterceptor: a subclass fills `headers`
// in prepareHeaders for each request; they are added to it, leaving out null values (OkHttp rejects them).
package com.meishubao.common.net.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HeaderInterceptor implements Interceptor {
    protected final Map<String, String> headers = new HashMap<>();

    protected abstract void prepareHeaders(Request original);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        synchronized (headers) {
            headers.clear();
            prepareHeaders(original);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
