package com.control.matrix.mynet.utils;

import android.text.TextUtils;

import com.control.matrix.MyApplication;
import com.control.matrix.utils.SharePreferenceUtils;

import java.lang.reflect.ParameterizedType;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client of the service interface T, built on first use on the base URL.
 */
public abstract class BaseNet<T> {

    /**
     * Setting (a system property) that replaces the scheme, host and port of every base URL, so
     * that the app talks to a server on this machine, e.g. http://127.0.0.1:8090.
     */
    public static final String SERVER_SETTING = "matrix.server";

    private T api;

    public abstract String getDefaultBaseUrl();

    /**
     * Sends the stored login token as Authorization.
     */
    public void addHttpConfig(OkHttpClient.Builder builder) {
        builder.addInterceptor(chain -> {
            String token = SharePreferenceUtils.getToken(MyApplication.getmInstance());
            Request.Builder request = chain.request().newBuilder();
            if (!TextUtils.isEmpty(token)) {
                request.header("Authorization", token);
            }
            return chain.proceed(request.build());
        });
    }

    public String getBaseUrl() {
        String url = getDefaultBaseUrl();
        String server = System.getProperty(SERVER_SETTING);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        return server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    @SuppressWarnings("unchecked")
    public synchronized T getApi() {
        if (api == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            addHttpConfig(builder);
            Class<T> service = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            api = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(service);
        }
        return api;
    }

    public synchronized void clear() {
        api = null;
    }
}
