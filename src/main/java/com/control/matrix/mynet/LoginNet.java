/*
 * Holds one eagerly built instance for the sign_util base URL; api() returns the Api from its
 * inherited getApi.
 */
package com.control.matrix.mynet;

import com.control.matrix.mynet.utils.BaseNet;

import okhttp3.OkHttpClient;

public class LoginNet extends BaseNet<Api> {

    private static LoginNet INSTANCE = new LoginNet();

    private LoginNet() {

    }

    public static LoginNet get() {
        return INSTANCE;
    }

    @Override
    public void addHttpConfig(OkHttpClient.Builder builder) {
        super.addHttpConfig(builder);
    }

    @Override
    public String getDefaultBaseUrl() {
        // Identical to Net's URL, so both target one host.
        return "https://203.0.113.20:3001/api/sign_util/";
    }

    public static Api api() {
        return get().getApi();
    }
}
