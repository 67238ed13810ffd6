package com.control.matrix.adUtils.bus;

/**
 * Base of the events that Bus hands to its listeners.
 */
public class BusEvent {
}
