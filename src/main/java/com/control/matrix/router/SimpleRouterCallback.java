/*
 * Implements all three RouterCallback hooks with empty bodies, so calling any of them here does
 * nothing. A subclass overrides only the hooks it needs.
 */
package com.control.matrix.router;

import android.app.Activity;

public class SimpleRouterCallback implements RouterCallback {

    @Override
    public void onBefore(Activity current, Class<?> destination) {
        // do nothing
        // TODO 重写方法，添加自己的跳转逻辑
    }

    @Override
    public void onNext(Activity current, Class<?> destination) {
        // TODO 重写方法，添加自己的跳转逻辑
    }

    @Override
    public void onError(Activity current, Class<?> destination, Throwable throwable) {
        // TODO 重写方法，添加自己的跳转逻辑
    }

}
