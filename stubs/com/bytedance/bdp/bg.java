/** Stand-in for the mini-app host (not the real SDK): the plugin service, looking classes up by name. */
package com.bytedance.bdp;

public interface bg {
    /** The class named className (of the plugin pluginName), or null when there is none. */
    Class<?> d(String pluginName, String className);
}
