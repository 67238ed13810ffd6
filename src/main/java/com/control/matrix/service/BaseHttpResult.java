package com.control.matrix.service;

/**
 * The server's answer: code 200 with data, or another code with msg.
 */
public class BaseHttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
