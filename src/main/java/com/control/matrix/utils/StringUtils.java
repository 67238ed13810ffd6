/*
 * Static string helpers: formatting money, counts and file sizes, creating and caching a random id
 * in preferences, reading a text asset, and stripping whitespace. The methods are independent and
 * share no state.
 */
package com.control.matrix.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 获取展示的金额
     *
     * @param amount
     * @return
     */
    public static String getAmountText(double amount) {
        // A non-zero remainder of the product from DataUtils.mul means amount has cents. For
        // example, 12.5 gives 1250 % 100 = 50 and returns "12.50", while 3.0 gives 300 % 100 = 0
        // and returns "3".
        if (DataUtils.mul(amount, 100.00).doubleValue() % 100 != 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(amount * 100 / 100.00);
        } else {
            return (int) amount + "";
        }
    }

    public static int getFlavorType() {
        return 2;
    }

    /**
     * Counts of 10000 and above are shown in units of 10000 with one decimal place and a "w"
     * suffix. For example, 12345 gives 1.2345 and returns "1.2w", while 9999 returns "9999".
     */
    public static String getCountByInteger(int count) {
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return count >= 10000 ? df.format(count / 10000.0) + "w" : count + "";
    }

    /**
     * 根据文件的总大小，返回按照合适单位计算后的大小
     *
     * @param size
     * @return
     */
    public static String getFormatSize(long size) {
        // Each unit is tried in turn with integer division. For example, 500 gives kb = 0 and
        // "500B", 1536 gives kb = 1 and mb = 0 and "1kB". Only sizes of 1 GiB and above use
        // DataUtils.div for a fractional value.
        long kb = size / 1024;
        if (kb == 0) return size + "B";
        long mb = size / 1024 / 1024;
        if (mb == 0) return kb + "kB";
        long gb = size / 1024 / 1024 / 1024;
        if (gb == 0) return mb + "MB";
        return DataUtils.div(size, 1024.0 * 1024 * 1024) + "GB";
    }

    /**
     * A stored id is returned as is. Otherwise a new 16-character id is drawn from the 62 letters
     * and digits, saved, and reused on later calls.
     */
    public static String getRandomId(Context mContext){
        if (!TextUtils.isEmpty(SharePreferenceUtils.getRandomId(mContext))){
            return SharePreferenceUtils.getRandomId(mContext);
        }
        String keyString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<16;i++){
            // nextInt(62) returns 0 to 61, matching the indexes of the 62-character alphabet.
            int number=random.nextInt(62);
            sb.append(keyString.charAt(number));
        }
        SharePreferenceUtils.saveRandomId(mContext,sb.toString());
        return sb.toString();
    }

    /**
     * The ".txt" extension is appended to fileName. On an IOException, an error message string is
     * returned instead of the file content.
     */
    public static String readAssetsTxt(Context context, String fileName){
        try {
            InputStream is = context.getAssets().open(fileName + ".txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern matches runs of whitespace, including tabs and line breaks, so
            // replaceAll removes all of it. A null input returns the empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
