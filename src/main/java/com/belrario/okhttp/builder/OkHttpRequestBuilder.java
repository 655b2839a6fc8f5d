package com.belrario.okhttp.builder;

import com.belrario.okhttp.request.RequestCall;

import java.util.Map;

/**
 * Abstract fluent builder: each setter returns the builder so calls chain, and build turns the
 * collected url, tag, headers and params into a RequestCall.
 */
public abstract class OkHttpRequestBuilder {
    protected String url;
    protected Object tag;
    /**
     * These fields are protected so subclasses can fill and read them.
     */
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public abstract OkHttpRequestBuilder url(String url);

    public abstract OkHttpRequestBuilder tag(Object tag);

    public abstract OkHttpRequestBuilder headers(Map<String, String> headers);

    public abstract OkHttpRequestBuilder addHeader(String key, String val);

    public abstract OkHttpRequestBuilder params(Map<String, String> params);

    public abstract OkHttpRequestBuilder addParams(String key, String val);

    public abstract RequestCall build();
}
