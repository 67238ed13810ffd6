/** Stand-in for the content SDK (not the real SDK): the live service's init result. */
package com.bytedance.sdk.dp;

public interface ILiveListener {
    void onLiveInitResult(boolean isSuccess);
}
