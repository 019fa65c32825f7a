/*
 * Ties one restriction type to an image resource: a default resource id, an ordered list of detail
 * icons that can replace it for matching records, and an optional property icon whose display flag
 * can be read and toggled. getTargetImageResource walks the detail list to choose the resource for
 * a given record.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import app.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class NTRoadRegulationIcon {

    // デフォルトアイコンの未定義.
    public static final int RESOURCE_UNDEFINE = -1;

    private NTRoadRegulationPropertyIcon mPropertyIcon;
    private final TrafficUtils.RestrictionType mRoadRegulationType;
    private final int mResId;
    private List<NTRoadRegulationDetailIcon> mDetailIconList;

    public NTRoadRegulationIcon(TrafficUtils.RestrictionType roadRegulationType, int resId) {
        this.mRoadRegulationType = roadRegulationType;
        this.mResId = resId;
        // Starts with an empty detail list and no property icon, so every record gets mResId until
        // detail icons are added.
        this.mDetailIconList = new ArrayList<NTRoadRegulationDetailIcon>();
        this.mPropertyIcon = null;
    }

    /**
     * 詳細アイコンを追加.
     * <p>
     * 先に追加したアイコンの方が優先順位が高くなる.
     * </p>
     *
     * @param detailIcon 詳細アイコン
     */
    public void addDetailIcon(final NTRoadRegulationDetailIcon detailIcon) {
        mDetailIconList.add(detailIcon);
    }

    /**
     * デフォルトのアイコンを取得.
     *
     * @return デフォルトのアイコン
     */
    public int getImageResource() {
        return mResId;
    }

    /**
     * プロパティレギュレーションアイコンを取得.
     *
     * @return プロパティレギュレーションアイコン
     */
    /* package */NTRoadRegulationPropertyIcon getPropertyIcon() {
        return mPropertyIcon;
    }

    /**
     * 道路規制種別を取得.
     *
     * @return 道路規制種別
     */
    public TrafficUtils.RestrictionType getRoadRegulationType() {
        return mRoadRegulationType;
    }

    /**
     * 表示するアイコンを検索.
     * <p>
     * アイコンが見つからない場合はデフォルトのアイコンとなる.
     * </p>
     *
     * @param data 道路情報
     * @return 対象のアイコン設定
     */
    /* package */int getTargetImageResource(NTRoadRegulationData data) {
        // With no detail icons the default resource is returned at once; the loop below would give
        // the same answer.
        if (mDetailIconList.isEmpty()) {
            return mResId;
        }

        // The first detail icon in insertion order whose isTarget accepts the record wins. For
        // example, with icons A then B where only B matches, B's resource is returned; if neither
        // matches, mResId is returned.
        for (NTRoadRegulationDetailIcon detailIcon : mDetailIconList) {
            if (!detailIcon.isTarget(data)) {
                continue;
            }

            return detailIcon.getImageResource();
        }
        return mResId;
    }

    /**
     * プロパティーレギュレーションが設定されているか.
     *
     * @return プロパティーレギュレーションが設定されている場合はTRUE
     */
    public boolean isDrawRegulationProperty() {
        // Without a property icon this flag reads false, and setIsDrawRegulationProperty below
        // does nothing.
        if (mPropertyIcon == null) {
            return false;
        }
        return mPropertyIcon.isDrawRegulationProperty();
    }

    /**
     * プロパティレギュレーションアイコンを表示する.
     *
     * @param isShow プロパティレギュレーションアイコンを表示する場合はTRUE、非表示にする場合はFALSE
     */
    public void setIsDrawRegulationProperty(boolean isShow) {
        if (mPropertyIcon == null) {
            return;
        }
        mPropertyIcon.setDrawRegulationProperty(isShow);
    }


    /**
     * プロパティレギュレーションアイコンを設定.
     *
     * @param propertyIcon プロパティレギュレーションアイコン
     */
    public void setPropertyIcon(final NTRoadRegulationPropertyIcon propertyIcon) {
        this.mPropertyIcon = propertyIcon;
    }
}
