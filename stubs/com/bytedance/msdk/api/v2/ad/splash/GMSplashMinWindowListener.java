/** Stand-in for the GroMore mediation SDK (not the real SDK): splash small-window events (the stand-in never starts one). */
package com.bytedance.msdk.api.v2.ad.splash;

public interface GMSplashMinWindowListener {
    void onMinWindowStart();

    void onMinWindowPlayFinish();
}
