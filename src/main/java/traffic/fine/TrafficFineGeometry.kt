/*
 * Pairs a traffic fine data record with a line geometry built from point lists, and exposes the
 * detail road type that the geometry cache keys entries by.
 */
package traffic.fine

import android.content.Context
import app.render.gl.LineGeometry
import app.traffic.TrafficUtils
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficFineData

class TrafficFineGeometry constructor(context: Context, private val fineData: NTTrafficFineData, points: List<List<Double>>) {
    private var line: LineGeometry = LineGeometry(points)

    fun detailRoadType(): TrafficUtils.RoadClass = fineData.detailRoadType

    fun getLine(): LineGeometry {
        return line
    }
}
