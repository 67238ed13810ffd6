/** Stand-in for the mini-app host (not the real SDK): the service registry; it holds only the plugin
 * service. */
package com.bytedance.bdp.bdpbase.manager;

import com.bytedance.bdp.bg;

public class BdpManager {
    private static final BdpManager INSTANCE = new BdpManager();

    private final bg pluginService = (pluginName, className) -> {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    };

    public static BdpManager getInst() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        return clazz == bg.class ? (T) pluginService : null;
    }
}
