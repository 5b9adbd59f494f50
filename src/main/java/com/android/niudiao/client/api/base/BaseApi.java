/*
 * Builds Retrofit service proxies for a base URL over one OkHttp client shared by every subclass.
 * The constructor fills apiService, and newService makes further interfaces on the same client.
 */
package com.android.niudiao.client.api.base;

import com.android.niudiao.client.api.tool.RequestHeaderTool;
import com.meishubao.common.net.RetrofitFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class BaseApi<T> {
    /**
     * Built once when the class loads, so all instances share its interceptor and timeouts.
     */
    private static final OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new RequestHeaderTool());
        // Connect, read and write each give up after 15 seconds.
        builder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS);
        client = builder.build();
    }

    protected T apiService;

    protected BaseApi(String baseUrl, Class<T> tClass) {
        Retrofit retrofit = RetrofitFactory.getRetrofit(baseUrl, client);
        apiService = retrofit.create(tClass);
    }

    protected static <U> U newService(String baseUrl, Class<U> uClass) {
        Retrofit retrofit = RetrofitFactory.getRetrofit(baseUrl, client);
        return retrofit.create(uClass);
    }

}
