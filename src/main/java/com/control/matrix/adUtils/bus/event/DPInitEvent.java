/*
 * Carries whether an initialisation step succeeded, as an event that can travel through the
 * BusEvent bus.
 */
package com.control.matrix.adUtils.bus.event;

import com.control.matrix.adUtils.bus.BusEvent;

public class DPInitEvent extends BusEvent {

    public boolean isSuccess;

    public DPInitEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
