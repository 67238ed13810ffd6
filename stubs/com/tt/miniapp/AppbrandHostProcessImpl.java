/** Stand-in for the mini-app host (not the real SDK): the host-process implementation, answering a plain
 * Binder. */
package com.tt.miniapp;

import android.os.Binder;
import android.os.IBinder;

import com.tt.miniapphost.process.base.IHostProcessService;

public class AppbrandHostProcessImpl implements IHostProcessService {
    private final Binder binder = new Binder();

    public AppbrandHostProcessImpl() {
    }

    @Override
    public IBinder getHostProcessCrossProcessCallBinder() {
        return binder;
    }
}
