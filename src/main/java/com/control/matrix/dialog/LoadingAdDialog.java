/*
 * Shows a full-width, non-cancelable loading dialog as soon as it is constructed, and closes it on
 * its own after ten seconds. The constructor builds the CountDownTimer before calling Init because
 * Init starts that timer. A dismiss from any source cancels and drops the timer.
 */
package com.control.matrix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.control.matrix.R;

public class LoadingAdDialog {
    public Context mContext;
    public View mView;
    public Dialog mDia;
    public CountDownTimer countDownTimer;

    /**
     * Construction alone displays the dialog, so callers do not need to call show first.
     */
    public LoadingAdDialog(Context context) {
        this.mContext = context;
        // Dismisses the dialog automatically after ten seconds
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (mDia != null) mDia.dismiss();

            }
        };
        Init();

    }

    private void Init() {
        mDia = new Dialog(mContext, R.style.dialog);
        mView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_load_ad, null);

        Window window = mDia.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        mDia.show();
        mDia.setContentView(mView);
        // Back presses and outside taps cannot close it, so only the timer or an explicit dismiss
        // ends it.
        mDia.setCancelable(false);
        mDia.setCanceledOnTouchOutside(false);
        mDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Once the timer is nulled here, calling show again after a dismiss brings the
                // dialog back with no automatic ten-second close.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
        countDownTimer.start();
    }

    public void dismiss() {
        mDia.dismiss();
    }


    public void show() {
        mDia.show();
    }

    public void setSureButtonText(String text) {


    }

}
