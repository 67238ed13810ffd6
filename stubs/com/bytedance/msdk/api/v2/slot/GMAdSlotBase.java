/** Stand-in for the GroMore mediation SDK (not the real SDK): base of the ad slots; the stand-in keeps no slot settings. */
package com.bytedance.msdk.api.v2.slot;

public abstract class GMAdSlotBase {
}
