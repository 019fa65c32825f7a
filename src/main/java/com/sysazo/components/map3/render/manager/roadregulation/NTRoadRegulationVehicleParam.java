package com.sysazo.components.map3.render.manager.roadregulation;

import app.traffic.TrafficUtils;

/**
 * The vehicle whose road regulations are shown. It is part of the regulation request key, so equal
 * vehicle types give equal keys.
 */
public class NTRoadRegulationVehicleParam {
    private final TrafficUtils.VehicleType mVehicleType;

    public NTRoadRegulationVehicleParam(TrafficUtils.VehicleType vehicleType) {
        mVehicleType = vehicleType;
    }

    public NTRoadRegulationVehicleParam(NTRoadRegulationVehicleParam param) {
        this(param.mVehicleType);
    }

    public TrafficUtils.VehicleType getVehicleType() {
        return mVehicleType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTRoadRegulationVehicleParam && ((NTRoadRegulationVehicleParam) o).mVehicleType == mVehicleType;
    }

    @Override
    public int hashCode() {
        return mVehicleType == null ? 0 : mVehicleType.hashCode();
    }
}
