// Stands for com.zhy.http.okhttp.OkHttpUtils (okhttputils): get().url().tag().build().connTimeOut().execute(FileCallBack)
// downloads a file with OkHttp 3; progress, result and error reach the callback on the main thread;
// getInstance().cancelTag(tag) cancels the calls made with that tag.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {
    /**
     * One fixed client. okhttputils lets the app install its own client through initClient, which
     * this stub lacks.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public void cancelTag(Object tag) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class GetBuilder {
        private String url;
        private Object tag;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).tag(tag).build());
        }
    }

    public static class RequestCall {
        private final Request request;
        private long connTimeOut;

        RequestCall(Request request) {
            this.request = request;
        }

        public RequestCall connTimeOut(long connTimeOut) {
            this.connTimeOut = connTimeOut;
            return this;
        }

        /**
         * Unlike okhttputils, no onBefore or onAfter step runs around the request in this stub.
         */
        public void execute(final FileCallBack callback) {
            OkHttpClient client = connTimeOut > 0
                    ? CLIENT.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build() : CLIENT;
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // The id argument is always 0 in this stub, while okhttputils passes the id
                    // given to the request builder.
                    MAIN.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final File file = save(response.body(), callback);
                        MAIN.post(() -> callback.onResponse(file, 0));
                    } catch (final Exception e) {
                        MAIN.post(() -> callback.onError(call, e, 0));
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static File save(ResponseBody body, final FileCallBack callback) throws IOException {
            File dir = new File(callback.destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, callback.destFileName);
            final long total = body.contentLength();
            long sum = 0;
            byte[] buf = new byte[2048];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int len; (len = in.read(buf)) != -1; ) {
                    out.write(buf, 0, len);
                    sum += len;
                    final long done = sum;
                    MAIN.post(() -> callback.inProgress(done * 1.0f / total, total, 0));
                }
            }
            return file;
        }
    }
}
