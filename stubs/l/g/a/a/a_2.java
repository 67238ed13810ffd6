/** Stand-in for the OAID library (not the real library): completes with the device's ANDROID_ID,
 * or reports an error when there is none; posted on the main looper. */
package l.g.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

public class a_2 {
    public static void f(Context context, c_2 callback) {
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
