/** Stand-in for the mini-app host (not the real SDK): the host-process service. */
package com.tt.miniapphost.process.base;

import android.os.IBinder;

public interface IHostProcessService {
    IBinder getHostProcessCrossProcessCallBinder();
}
