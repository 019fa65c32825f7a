package com.sysazo.components.map3.render.manager.roadregulation

import app.traffic.TrafficUtils.RestrictionType

/**
 * 道路規制描画時のフィルタを値クラス
 * @property regulationTypes 有効とする道路規制一覧
 */
data class NTRoadRegulationDrawFilter(
    val regulationTypes: Set<RestrictionType> = RestrictionType.values().toSet()
)
