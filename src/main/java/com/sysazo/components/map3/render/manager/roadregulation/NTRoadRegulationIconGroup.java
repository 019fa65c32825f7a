/*
 * Keeps at most one regulation icon per restriction type in a hash map and forwards each lookup to
 * the icon for the record's type. For a type with no icon, the image lookup returns -1, the
 * property icon lookup returns null, the property flag reads false, and setting the flag changes
 * nothing.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import app.traffic.TrafficUtils;

import java.util.HashMap;
import java.util.Map;

public class NTRoadRegulationIconGroup {

    private final Map<TrafficUtils.RestrictionType, NTRoadRegulationIcon> mIconMap = new HashMap<TrafficUtils.RestrictionType, NTRoadRegulationIcon>();

    /**
     * 指定のアイコンを追加.
     *
     * @param icon 指定のアイコン
     */
    public void addIcon(final NTRoadRegulationIcon icon) {
        // The key comes from the icon itself, so adding a second icon of the same type replaces
        // the first one.
        mIconMap.put(icon.getRoadRegulationType(), icon);
    }

    /**
     * アイコンを全て除去.
     */
    public void clearIcon() {
        mIconMap.clear();
    }

    /**
     * アイコンを取得.
     *
     * @return 規制のアイコン
     */
    public int getImageResource(NTRoadRegulationData data) {
        // data must be non-null. Its regulation type picks the icon, which then chooses a detail
        // resource or its default resource for the record.
        NTRoadRegulationIcon icon = mIconMap.get(data.getRegulationType());
        if (icon == null) {
            return NTRoadRegulationIcon.RESOURCE_UNDEFINE;
        }
        return icon.getTargetImageResource(data);
    }

    /**
     * プロパティーレギュレーションアイコンを取得.
     *
     * @return プロパティーレギュレーションアイコン
     */
    public NTRoadRegulationPropertyIcon getPropertyIcon(NTRoadRegulationData data) {
        NTRoadRegulationIcon icon = mIconMap.get(data.getRegulationType());
        if (icon == null) {
            return null;
        }
        return icon.getPropertyIcon();
    }

    /**
     * 指定された道路規制種別がアイコンの種類として所有しているか.
     *
     * @return 指定された道路規制種別がアイコンの種類の場合はTRUE
     */
    /* package */boolean hasIconType(TrafficUtils.RestrictionType type) {
        if (mIconMap.containsKey(type)) {
            return true;
        }
        return false;
    }

    /**
     * プロパティーレギュレーションが設定されているか.
     *
     * @return プロパティーレギュレーションが設定されている場合はTRUE
     */
    /* package */boolean isDrawRegulationProperty(TrafficUtils.RestrictionType type) {
        NTRoadRegulationIcon icon = mIconMap.get(type);
        if (icon == null) {
            return false;
        }
        return icon.isDrawRegulationProperty();
    }

    /**
     * プロパティレギュレーションアイコンを表示する.
     *
     * @param isShow プロパティレギュレーションアイコンを表示する場合はTRUE、非表示はFALSE
     */
    /* package */void setIsDrawRegulationProperty(boolean isShow, TrafficUtils.RestrictionType type) {
        NTRoadRegulationIcon icon = mIconMap.get(type);
        if (icon == null) {
            return;
        }
        icon.setIsDrawRegulationProperty(isShow);
    }
}
