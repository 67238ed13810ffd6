/*
 * Collects one activity launch through a chain of setters, each storing one field and returning
 * the same Router. launch() then builds the Intent and reports the outcome to a RouterCallback.
 * The setters may come in any order, except that data(bundle) replaces any bundle that earlier
 * putString calls filled.
 */
package com.control.matrix.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds and starts an Intent from one activity to another:
 * Router.newIntent(from).to(cls).data(bundle).putString(key, value).requestCode(code).launch().
 */
public class Router {

    private final Activity from;
    private Class<?> to;
    private Bundle data;
    // Negative means no request code: launch() then uses startActivity.
    private int requestCode = -1;
    private RouterCallback callback = new SimpleRouterCallback();

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router data(Bundle data) {
        this.data = data;
        return this;
    }

    public Router putString(String key, String value) {
        // Creates the bundle on first use, so putString works with or without an earlier data()
        // call.
        if (data == null) {
            data = new Bundle();
        }
        data.putString(key, value);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        Intent intent = new Intent(from, to);
        if (data != null) {
            intent.putExtras(data);
        }
        callback.onBefore(from, to);
        try {
            // A request code of 0 still counts, so startActivityForResult runs for any value from
            // 0 up.
            if (requestCode >= 0) {
                from.startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
        } catch (Throwable throwable) {
            callback.onError(from, to, throwable);
            // Returning here keeps onNext from running after a failed start.
            return;
        }
        callback.onNext(from, to);
    }
}
