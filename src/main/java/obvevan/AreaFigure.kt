/*
 * Turns area data into a map layer holding a single circle. The circle is built when the object is
 * constructed, using the data's center coordinate and its radius in meters, and gets a translucent
 * fill and a 3-pixel outline.
 */
package obvevan

import android.content.Context
import android.graphics.Color
import app.mapping.toNTGeoLocation
import com.sysazo.components.map3.render.layer.figure.CircleFigure

class AreaFigure(
    private val context: Context,
    private val areaFigureData: MapAreaAction.AreaData
) : FigureLayer() {

    init {
        // This runs after the base class has set up its figure list, so the add in initFigure is
        // valid.
        initFigure()
    }

    private fun initFigure() {
        val figure = CircleFigure(context).apply {
            setCenter(areaFigureData.figure.coord.toNTGeoLocation())
            setRadius(areaFigureData.figure.radiusMeter)
            setColor(FILL_COLOR)
            setLineColor(LINE_COLOR)
            setLineWidth(3f)
        }
        figures.add(figure)
    }

    companion object {

        /**
         * An alpha of 30 out of 255 keeps the fill mostly see-through, so the map under the area
         * stays visible.
         */
        private val FILL_COLOR = Color.argb(30, 0, 255, 100)
        private val LINE_COLOR = Color.rgb(0, 30, 100)
    }
}
