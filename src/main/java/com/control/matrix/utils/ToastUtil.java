/*
 * Shows toasts through one shared static Toast, which is reused and updated with new text and
 * duration on each call. It can also repeat a toast every 3 seconds for a given time using two
 * Timers.
 */
package com.control.matrix.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义Toast
 *
 */
public class ToastUtil {

    public static Toast mToast;

    /**
     * 按指定时长循环显示Toast
     *
     * @param toast    要显示的toast
     * @param cnt      显示多少时间，单位毫秒
     */
    public static void showTimeToast(final Toast toast, final int cnt) {
        /* 每3秒显示一次Toast*/
        final Timer timer = new Timer();
        // The first show happens at once and then repeats every 3000 ms. With cnt = 7000, it shows
        // at 0, 3000 and 6000 ms before the cancel timer fires at 7000 ms.
        timer.schedule(new TimerTask() {
            public void run() {
                toast.show();
            }
        }, 0, 3000);

        /*设置（参数2）显示多少时间*/
        final Timer timerCancle = new Timer();
        timerCancle.schedule(new TimerTask() {
            public void run() {
                // Cancels the toast and both timers, which ends the repeating task.
                toast.cancel();
                timer.cancel();
                timerCancle.cancel();
            }
        }, cnt);
    }

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        int duration;
        // Messages longer than 10 characters use LENGTH_LONG; shorter ones use LENGTH_SHORT.
        if (msg.length() > 10) {
            duration = Toast.LENGTH_LONG;
        } else {
            duration = Toast.LENGTH_SHORT;
        }

        // Reusing the single mToast replaces the text of a toast already on screen instead of
        // queueing a second toast.
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, duration);
        } else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public static void showToast(Context context, String msg, int time) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }

        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }

        // The time argument is in seconds and is converted to milliseconds for showTimeToast.
        showTimeToast(mToast, time * 1000);
    }

}
