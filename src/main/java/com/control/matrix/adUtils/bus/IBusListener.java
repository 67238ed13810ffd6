/*
 * Callback for events; Bus calls it on the main thread.
 */
package com.control.matrix.adUtils.bus;

public interface IBusListener {
    void onBusEvent(BusEvent event);
}
