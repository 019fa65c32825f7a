package com.sysazo.components.map3.render.manager.trafficinfo.tool;

/**
 * The line sizes in pixels for one zoom level, worked out from the zoom spec table and the display
 * density: line widths, offsets and their change to the next level, and the dash pattern.
 */
class NTTrafficCongestionLineSizeParam {
    float ordinaryInWidth;
    float ordinaryOutWidth;
    float expressInWidth;
    float expressOutWidth;
    float ordinaryOffset;
    float ordinaryVariation;
    float expressOffset;
    float expressVariation;
    float[] dashIntervals;
}
