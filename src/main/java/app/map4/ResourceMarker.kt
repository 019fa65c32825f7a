/*
 * Shows a partner log history entry as a map marker, with two icons loaded from drawable resources
 * at construction: a default icon and a dimmed one used while selected. refresh resets the marker
 * to its unselected look, so attaching it through setMarker always starts unselected. setSelected
 * then switches icon, z-order and anchor together.
 */
package app.map4

import android.content.Context
import app.map.points.MarkerData
import app.map.points.HistoryPointMapper
import app.map.points.PointType
import app.marker2.PartnerMarkerIcons
import com.google.android.gms.maps.model.BitmapDescriptorFactory

class ResourceMarker(
    private val context: Context,
    private val data: MarkerData.PartnerLogHistoryData
) : PartnerMarker(data) {

    private val defaultIcon = BitmapDescriptorFactory.fromResource(PartnerMarkerIcons.iconResId(data))
    private val selectedIcon = BitmapDescriptorFactory.fromResource(PartnerMarkerIcons.dimmedIconResId(data))

    override fun refresh() = setSelected(false)

    fun getData() = data

    fun setSelected(selected: Boolean) {
        val partener = this.getMarker()
        if (partener != null) {
            if (selected) {
                partener.zIndex = PointType.SELECT.weight.toFloat()
                partener.setIcon(selectedIcon)
                partener.setAnchor(0.5f, 0.9f)
            } else {
                // The unselected z-order depends on the history type through HistoryPointMapper,
                // while the selected state uses the single SELECT weight.
                partener.zIndex =
                    HistoryPointMapper.mapHistoryPoint(data.partnerLogHistoryType).weight.toFloat()
                partener.setIcon(defaultIcon)
                // The default icon is centred on the point, whereas the selected icon is anchored
                // at 90% of its height.
                partener.setAnchor(0.5f, 0.5f)
            }
        }
    }

    companion object
}
