package maplabel;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;

import map2.ManagerContext;

/**
 * The label of one traffic regulation point in a mesh: its regulation, the icon and scale it is
 * shown with, the floor it stands on, and who hears of a tap on it.
 */
public class RegulationLabelData {

    public interface OnLabelClickListener {
        void onClickRegulationLabel(RegulationLabelData label);
    }

    private final ManagerContext managerContext;
    private final String mesh;
    private final NTTrafficRegulationData data;
    private NTFloorData floorData = new NTFloorData();
    private int iconId;
    private PointF scale = new PointF(1f, 1f);
    private OnLabelClickListener clickListener;

    public RegulationLabelData(ManagerContext managerContext, String mesh, NTTrafficRegulationData data) {
        this.managerContext = managerContext;
        this.mesh = mesh;
        this.data = data;
    }

    public String getMesh() {
        return mesh;
    }

    public NTTrafficRegulationData getData() {
        return data;
    }

    public NTGeoLocation getLocation() {
        return data.getLocation();
    }

    public NTFloorData getFloorData() {
        return floorData;
    }

    public void setFloorData(NTFloorData floorData) {
        this.floorData = floorData;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public PointF getScale() {
        return scale;
    }

    /** A new scale is drawn from the next frame on. */
    public void setScale(PointF scale) {
        this.scale = scale;
        managerContext.requestRender();
    }

    public void setClickListener(OnLabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Tells the listener that the label was tapped; false when no one listens. */
    public boolean performClick() {
        if (clickListener == null) {
            return false;
        }
        clickListener.onClickRegulationLabel(this);
        return true;
    }
}
