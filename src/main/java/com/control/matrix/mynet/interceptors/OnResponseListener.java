package com.control.matrix.mynet.interceptors;

/**
 * Result of a ServerApi call, always on the main thread.
 */
public interface OnResponseListener {
    void onSuccess(Object data);

    void onError(String msg, String code, String error);
}
