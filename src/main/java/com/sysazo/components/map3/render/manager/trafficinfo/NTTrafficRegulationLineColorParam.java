package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * The line colour (24-bit RGB) of a regulation line and of its outline background.
 */
public class NTTrafficRegulationLineColorParam {
    public final int baseColor;
    public final int backgroundColor;

    public NTTrafficRegulationLineColorParam(int baseColor, int backgroundColor) {
        this.baseColor = baseColor;
        this.backgroundColor = backgroundColor;
    }
}
