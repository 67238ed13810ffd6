package com.control.matrix.utils;

import com.control.matrix.MyApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public class DataUtils {

    /** Marks key (an activity's class name) in MyApplication.innerADMap. */
    public static void flushInnerMap(String key, boolean value) {
        if (MyApplication.innerADMap == null) {
            MyApplication.innerADMap = new HashMap<>();
        }
        MyApplication.innerADMap.put(key, value);
    }

    public static void deleteInnerKey(String key) {
        if (MyApplication.innerADMap != null) {
            MyApplication.innerADMap.remove(key);
        }
    }

    /** Exact product of the two values as written in decimal. */
    public static BigDecimal mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2)));
    }

    /** Quotient rounded to two places, half up. */
    public static double div(double v1, double v2) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), 2, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
