// Stand-in for the map SDK's map spot label style (not in the tree): where the label image comes from (an
// icon resource or a view drawn to a bitmap), how it is anchored, offset and scaled, whether the spot's
// origin point shows and in which colour, and the extra renderers placed around the label.
package com.sysazo.components.map3.render.manager.mapspot;

import java.util.List;

import app.render.math.ScreenPoint;
import app.traffic.TrafficUtils;

public class NTMapSpotLetteringLabelStyle {

    public enum LabelSource {
        ICON_RESOURCE,
        VIEW
    }

    private final LabelSource labelSource;
    private final int iconResource;
    private final TrafficUtils.AnchorPosition gravity;
    private final ScreenPoint offset;
    private final float labelScale;
    private final boolean originPointEnable;
    private final int originPointColor;
    private final List<NTMapSpotLetteringAdditionStyle> additionStyleList;

    public NTMapSpotLetteringLabelStyle(LabelSource labelSource, int iconResource, TrafficUtils.AnchorPosition gravity,
            ScreenPoint offset, float labelScale, boolean originPointEnable, int originPointColor,
            List<NTMapSpotLetteringAdditionStyle> additionStyleList) {
        this.labelSource = labelSource;
        this.iconResource = iconResource;
        this.gravity = gravity;
        this.offset = offset;
        this.labelScale = labelScale;
        this.originPointEnable = originPointEnable;
        this.originPointColor = originPointColor;
        this.additionStyleList = additionStyleList;
    }

    public LabelSource getLabelSource() {
        return labelSource;
    }

    public int getIconResource() {
        return iconResource;
    }

    public TrafficUtils.AnchorPosition getGravity() {
        return gravity;
    }

    public ScreenPoint getOffset() {
        return offset;
    }

    public float getLabelScale() {
        return labelScale;
    }

    public boolean getOriginPointEnable() {
        return originPointEnable;
    }

    public int getOriginPointColor() {
        return originPointColor;
    }

    public List<NTMapSpotLetteringAdditionStyle> getAdditionStyleList() {
        return additionStyleList;
    }
}
