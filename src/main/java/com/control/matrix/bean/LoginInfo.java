/*
 * Serializable holder for a login's user id, phone number and authorization string. The fields are
 * public, and each getter and setter reads or writes its field directly, with no checks or
 * conversion.
 */
package com.control.matrix.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    public String userId,phoneNum,authorization;

    public String getAuthorization() {
        return authorization;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
