/** Stand-in for the OAID library (not the real library): completes with the device's ANDROID_ID,
 * or reports an error when there is none; posted on the main looper. */
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceID {
    public static void getOAID(Context context, IGetter callback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(id)) {
                callback.onOAIDGetError(new Exception("no ANDROID_ID on this device"));
            } else {
                callback.onOAIDGetComplete(id);
            }
        });
    }
}
