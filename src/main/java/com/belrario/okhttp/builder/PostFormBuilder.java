/*
 * Collects url, tag, headers and form fields in its inherited fields and turns them into a POST
 * with a url-encoded form body, wrapped in a RequestCall. Every setter returns this for chaining,
 * and build() uses whatever was set last.
 */
package com.belrario.okhttp.builder;

import com.belrario.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

/**
 * A form-urlencoded POST.
 */
public class PostFormBuilder extends OkHttpRequestBuilder {

    @Override
    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public PostFormBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val) {
        // The map is created lazily and keeps insertion order; a later headers(map) call replaces
        // it and drops the headers added here.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // The caller's map is kept, not copied, so any later addParams call writes into it, and it
        // must then be mutable.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field, so no null ever reaches
                // FormBody.Builder.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        // url must be set before build(), because Request.Builder rejects a null url.
        Request.Builder builder = new Request.Builder().url(url).post(form.build()).tag(tag);
        if (headers != null) {
            // Header values get no null guard of the kind params get above.
            builder.headers(Headers.of(headers));
        }
        return new RequestCall(builder.build());
    }
}
