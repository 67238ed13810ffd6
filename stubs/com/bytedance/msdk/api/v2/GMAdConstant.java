/** Stand-in for the GroMore mediation SDK (not the real SDK): constants. */
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    public static final int TYPE_EXPRESS_AD = 1;

    public enum ADULT_STATE {
        AGE_ADULT
    }
}
