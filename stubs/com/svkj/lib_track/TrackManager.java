/** Stand-in for the tracking library (not the real library): the ad-report switch comes from the
 * system property track.switch on this machine; unset, it is the empty string. */
package com.svkj.lib_track;

import android.os.Handler;
import android.os.Looper;

public class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();

    public interface OnTrackSwitchCallback {
        void onFinish(String value, String value1);
    }

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public void setTrackSwitchCallback(OnTrackSwitchCallback callback) {
        String value = getSwitchValue();
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(value, value));
    }

    public String getSwitchValue() {
        return System.getProperty("track.switch", "");
    }
}
