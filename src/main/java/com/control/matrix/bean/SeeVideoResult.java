/*
 * Serializable result holding an amount as text. getMoney returns 0 for null or empty and
 * otherwise parses a double.
 */
package com.control.matrix.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SeeVideoResult implements Serializable{
    private String money;

    public double getMoney() {
        return TextUtils.isEmpty(money)?0:Double.parseDouble(money);
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
