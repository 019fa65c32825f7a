package com.sysazo.components.map3.render.manager.roadregulation;

/**
 * An icon that replaces a regulation icon's own image for the regulations it selects.
 */
public interface NTRoadRegulationDetailIcon {
    boolean isTarget(NTRoadRegulationData data);

    int getImageResource();
}
