package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * The line colours (24-bit RGB) of one road kind in one display mode, by congestion level.
 */
public class NTTrafficCongestionLineColorParam {
    public final int superCongestionColor;
    public final int congestionColor;
    public final int jamColor;
    public final int fineColor;
    public final int backgroundColor;

    public NTTrafficCongestionLineColorParam(int superCongestionColor, int congestionColor, int jamColor,
            int fineColor, int backgroundColor) {
        this.superCongestionColor = superCongestionColor;
        this.congestionColor = congestionColor;
        this.jamColor = jamColor;
        this.fineColor = fineColor;
        this.backgroundColor = backgroundColor;
    }
}
