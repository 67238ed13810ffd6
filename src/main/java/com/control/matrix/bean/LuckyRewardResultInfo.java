/*
 * Reward result kept as raw strings and converted to numbers only when read.
 */
package com.control.matrix.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LuckyRewardResultInfo implements Serializable {

    private String rewardNumerical;
    private String type;

    public double getRewardNumerical() {
        // Null or empty gives 0. Any other text must parse as a double, so "1.5" gives 1.5 and
        // non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(rewardNumerical)?0:Double.parseDouble(rewardNumerical);
    }

    public void setRewardNumerical(String rewardNumerical) {
        this.rewardNumerical = rewardNumerical;
    }

    public int getType() {
        // Null or empty defaults to type 2, not 0. Non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(type)?2:Integer.parseInt(type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
