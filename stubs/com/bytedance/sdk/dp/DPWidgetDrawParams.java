/** Stand-in for the content SDK (not the real SDK): the draw widget's settings; the stand-in keeps none of them. */
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    public int mSearchLayoutTopMargin;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams liveAdCodeId(String id) {
        return this;
    }

    public DPWidgetDrawParams liveNativeAdCodeId(String id) {
        return this;
    }

    public DPWidgetDrawParams adOffset(int offset) {
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int type) {
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        return this;
    }

    /**
     * The listener is dropped, so it never gets a draw event, unlike with the SDK.
     */
    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        return this;
    }

    public DPWidgetDrawParams hideFollow(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        return this;
    }
}
