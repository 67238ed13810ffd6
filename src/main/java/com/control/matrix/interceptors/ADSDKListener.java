package com.control.matrix.interceptors;

/**
 * Result of an ad SDK call: success() when it went through, error() when it did not.
 */
public interface ADSDKListener {
    void success();

    void error();
}
