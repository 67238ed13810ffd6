/*
 * Builds a one-off network client over the config base url and asks the server for the app
 * parameters. On an answer with code 200 and data, it writes each non-null field to shared
 * preferences under its own key. The request and its handling run on an RxJava io thread and
 * nothing here waits for it, so readers see the old values until it lands.
 */
package com.control.matrix;

import android.content.Context;
import android.util.Log;

import com.control.matrix.bean.ResponsesBean;
import com.control.matrix.mynet.ConfigNet;
import com.control.matrix.mynet.utils.BaseNet;
import com.control.matrix.service.YKQService;
import com.control.matrix.utils.SharePreferenceUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the app parameters (system/basicinfo) and keeps each one under its own name; until
 * then, or when the request fails, the stored values or the R.string fallbacks stand.
 */
public class App {

    public void init(Context context) {
        BaseNet<YKQService> net = new BaseNet<YKQService>() {
            @Override
            public String getDefaultBaseUrl() {
                return ConfigNet.get().getDefaultBaseUrl();
            }
        };
        // There is no observeOn, so both the result and the error lambda run on the io scheduler
        // thread, not the main thread.
        net.getApi().getParameters("1", context.getPackageName(), "xiaomi")
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    ResponsesBean bean = result.getData();
                    // This is logged and dropped, and nothing is stored. The error lambda below
                    // handles only failures that end the stream.
                    if (result.getCode() != 200 || bean == null) {
                        Log.e("App", "basicinfo: " + result.getCode() + " " + result.getMsg());
                        return;
                    }
                    save(context, "appId", bean.getAppId());
                    save(context, "appSwitch", bean.getAppSwitch());
                    save(context, "screenId", bean.getScreenId());
                    save(context, "insertId", bean.getInsertId());
                    save(context, "encourageId", bean.getEncourageId());
                    save(context, "videoSwitch", bean.getVideoSwitch());
                    save(context, "bookSwitch", bean.getBookSwitch());
                }, error -> Log.e("App", "basicinfo failed", error));
    }

    /**
     * A null field leaves that key untouched rather than clearing it, so a partial answer updates
     * only the fields it carries.
     */
    private static void save(Context context, String key, String value) {
        if (value != null) {
            SharePreferenceUtils.put(context, key, value);
        }
    }
}
