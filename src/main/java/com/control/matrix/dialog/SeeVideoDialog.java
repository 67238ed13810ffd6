/*
 * Builds a dialog from the dialog_see_video layout and shows it as soon as it is constructed.
 * Confirm dismisses it and plays an ad through ADPlayerUtils, calling clickSure only when that ad
 * reports success. Cancel dismisses it and calls clickCancel.
 */
package com.control.matrix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.control.matrix.R;
import com.control.matrix.adUtils.ADPlayerUtils;
import com.control.matrix.interceptors.ADSDKListener;

/**
 * Asks the user to watch a reward video. Shows itself on construction; confirm plays the video and
 * calls clickSure once it succeeds, cancel calls clickCancel.
 */
public class SeeVideoDialog {

    public interface TipListener {
        void clickSure();

        void clickCancel();
    }

    public SeeVideoDialog(final Context context, final TipListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_see_video);
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the ad starts, so the dialog is gone whether or not the ad
                // succeeds.
                dialog.dismiss();
                new ADPlayerUtils(context).showAD(new ADSDKListener() {
                    @Override
                    public void success() {
                        listener.clickSure();
                    }

                    // An ad error calls neither clickSure nor clickCancel, so the listener hears
                    // nothing.
                    @Override
                    public void error() {
                    }
                });
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.clickCancel();
            }
        });
        dialog.show();
    }
}
