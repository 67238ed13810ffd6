package com.control.matrix.adUtils;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Builds the content SDK's widgets; the SDK must have been initialised (see MediaInitHelper).
 */
public class DPHolder {

    private static final DPHolder INSTANCE = new DPHolder();

    private DPHolder() {
    }

    public static DPHolder getInstance() {
        return INSTANCE;
    }

    public IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }
}
