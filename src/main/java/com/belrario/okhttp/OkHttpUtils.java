/*
 * Holds the one OkHttpClient that RequestCall runs every request on, created lazily behind a
 * synchronized getter with a 15 s connect and 30 s read timeout. An interceptor on that client
 * reads server.url for each request and, when it parses, sends the request to that server while
 * keeping its path and query. post() only hands out a fresh PostFormBuilder; the client itself is
 * fetched later, when the call executes.
 */
package com.belrario.okhttp;

import com.belrario.okhttp.builder.PostFormBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one place every okhttp request goes through. When the system property server.url is set
 * (e.g. http://127.0.0.1:8090), each request's scheme, host and port are replaced by it.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The property is read on every request, so setting or clearing it takes
                        // effect without rebuilding the client.
                        String server = System.getProperty("server.url");
                        // An empty or unparseable value gives null and the request goes out
                        // unchanged. Example: a request to host A on path /api with query x=1,
                        // with the property naming an http server B on port 8090, leaves as http
                        // to B port 8090 with the same /api and x=1.
                        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
                        if (target != null) {
                            // A property with no explicit port yields the scheme's default port
                            // (80 for http), so the request's own port is always replaced too.
                            HttpUrl url = request.url().newBuilder().scheme(target.scheme())
                                    .host(target.host()).port(target.port()).build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
