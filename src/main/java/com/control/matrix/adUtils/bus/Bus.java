/*
 * Keeps a process-wide list of listeners. For each sendEvent it posts one task to the main looper,
 * and that task calls every listener registered at the time the task runs.
 */
package com.control.matrix.adUtils.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process event bus: sendEvent hands the event to each listener on the main thread.
 */
public class Bus {

    private static final Bus INSTANCE = new Bus();

    /**
     * Guarded by the Bus monitor. addListener skips duplicates, so each listener is called once
     * per event.
     */
    private final List<IBusListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Bus getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(IBusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(IBusListener listener) {
        listeners.remove(listener);
    }

    public void sendEvent(final BusEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<IBusListener> copy;
                // Copied under the lock, so listeners can add or remove themselves during delivery
                // without a ConcurrentModificationException.
                synchronized (Bus.this) {
                    copy = new ArrayList<>(listeners);
                }
                for (IBusListener listener : copy) {
                    listener.onBusEvent(event);
                }
            }
        });
    }
}
