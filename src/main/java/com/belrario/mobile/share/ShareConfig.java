/*
 * Immutable settings for sharing, made through Builder. Each setter stores one id, key or address
 * and returns the builder for chaining, and build copies the values into a new ShareConfig. Values
 * that are never set stay null.
 */
package com.belrario.mobile.share;

import android.content.Context;

/**
 * 分享配置：QQ、微博、微信的应用id和经纪人+（乐聊）的包名
 */
public class ShareConfig {
    private String appId;
    private String weiboAppKey;
    private String weiboRedirectURL;
    private String weixinAppId;
    private String jjsOaAppId;

    /**
     * Copies the builder's values, so later builder calls do not alter a config already built;
     * each build gives an independent snapshot.
     */
    private ShareConfig(Builder builder) {
        appId = builder.appId;
        weiboAppKey = builder.weiboAppKey;
        weiboRedirectURL = builder.weiboRedirectURL;
        weixinAppId = builder.weixinAppId;
        jjsOaAppId = builder.jjsOaAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public String getWeiboRedirectURL() {
        return weiboRedirectURL;
    }

    public String getWeixinAppId() {
        return weixinAppId;
    }

    public String getJjsOaAppId() {
        return jjsOaAppId;
    }

    public static class Builder {
        /**
         * Held by the builder only; build does not copy it into the config.
         */
        private Context context;
        private String appId;
        private String weiboAppKey;
        private String weiboRedirectURL;
        private String weixinAppId;
        private String jjsOaAppId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setWeiboAppKey(String weiboAppKey) {
            this.weiboAppKey = weiboAppKey;
            return this;
        }

        public Builder setWeiboRedirectURL(String weiboRedirectURL) {
            this.weiboRedirectURL = weiboRedirectURL;
            return this;
        }

        public Builder setWeixinAppId(String weixinAppId) {
            this.weixinAppId = weixinAppId;
            return this;
        }

        public Builder setJjsOaAppId(String jjsOaAppId) {
            this.jjsOaAppId = jjsOaAppId;
            return this;
        }

        /**
         * Does no checking, so a config with any field left null is accepted.
         */
        public ShareConfig build() {
            return new ShareConfig(this);
        }
    }
}
