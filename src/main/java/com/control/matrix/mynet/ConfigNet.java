/*
 * Holds one eagerly built instance bound to the platform API base URL; api() returns the Api from
 * its inherited getApi.
 */
package com.control.matrix.mynet;

import com.control.matrix.mynet.utils.BaseNet;

import okhttp3.OkHttpClient;

public class ConfigNet extends BaseNet<Api> {

    private static ConfigNet INSTANCE = new ConfigNet();

    private ConfigNet() {

    }

    public static ConfigNet get() {
        return INSTANCE;
    }

    @Override
    public void addHttpConfig(OkHttpClient.Builder builder) {
        super.addHttpConfig(builder);
    }

    @Override
    public String getDefaultBaseUrl() {
        // The trailing slash lets relative paths append after /platform/.
        return "https://203.0.113.10:8090/api/platform/";
    }

    public static Api api() {
        return get().getApi();
    }
}
