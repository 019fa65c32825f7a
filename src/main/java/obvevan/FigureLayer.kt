/*
 * Base class for map layers that own a list of figures, with a factory that picks the concrete
 * layer from the action's subtype.
 */
package obvevan

import android.content.Context
import com.sysazo.components.map3.render.layer.figure.Figure

abstract class FigureLayer {
    protected val figures = mutableListOf<Figure>()

    fun copyFigures(): List<Figure> {
        // Returns a snapshot, so callers cannot change the layer's own list.
        return figures.toList()
    }

    companion object {
        fun create(context: Context, obveVanData: MapAreaAction): FigureLayer {
            return when (obveVanData) {
                is MapAreaAction.AreaData -> {
                    AreaFigure(context, obveVanData)
                }
            }
        }
    }
}
