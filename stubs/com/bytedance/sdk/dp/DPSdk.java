/** Stand-in for the content SDK (not the real SDK): init reports success (posted on the main looper) and
 * the draw widget is a plain empty page. */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class DPSdk {
    private static volatile boolean initSuccess;

    /** The live service: registering a listener reports a successful init. */
    public static class LiveService {
        public void registerLiveListener(ILiveListener listener) {
            post(() -> listener.onLiveInitResult(true));
        }
    }

    private static final LiveService LIVE_SERVICE = new LiveService();

    private static final IDPWidgetFactory FACTORY = params -> {
        Fragment fragment = new DPDrawFragment();
        return new IDPWidget() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }

            @Override
            public boolean canBackPress() {
                return true;
            }

            @Override
            public void destroy() {
            }
        };
    };

    public static void init(Context context, String settingsFile, DPSdkConfig config) {
        post(() -> {
            initSuccess = true;
            if (config.initListener != null) {
                config.initListener.onInitComplete(true);
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static LiveService liveService() {
        return LIVE_SERVICE;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
