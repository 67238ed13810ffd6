/** Stand-in for the content SDK (not the real SDK): a page's state. */
package com.bytedance.sdk.dp;

public enum DPPageState {
    FOREGROUND,
    BACKGROUND
}
