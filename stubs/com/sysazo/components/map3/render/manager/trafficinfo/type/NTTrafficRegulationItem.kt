// Stand-in for the map SDK's traffic regulation item (not in the tree): one mesh's regulation icon
// labels and regulation lines.
package com.sysazo.components.map3.render.manager.trafficinfo.type

import maplabel.RegulationLabelData
import regulationline.RegulationLineSet

class NTTrafficRegulationItem(labelList: List<RegulationLabelData>, private val lineSet: RegulationLineSet) {
    val regulationLabelList: MutableList<RegulationLabelData> = ArrayList(labelList)

    @Synchronized
    fun destroy() {
        regulationLabelList.clear()
        lineSet.clear()
    }
}
