/*
 * Keeps map layout and UI settings in a MapStateStore. Padding edges are converted to rounded
 * pixels through the application context's resources and then stored, and the getters expose the
 * store's StateFlows. The same instance is returned as overlay state and as layout controller.
 */
package app.location2

import android.content.Context
import app.map.settings.MapStateStore
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.roundToInt

internal class MapSettingsImpl @javax.inject.Inject constructor(
    private val repository: MapStateStore,
    @dagger.hilt.android.qualifiers.ApplicationContext private val context: Context,
) : MapOverlayComponents, MapOverlayState, MapLayoutController {

    override fun getOverlays(): MapOverlayState = this

    override fun getLayout(): MapLayoutController = this

    // Stores the padding's bottom and top edges in whole pixels.
    override fun applyLayoutPadding(padding: MapPadding) {
        // The bottom edge goes to setTab and the top edge to setLimit. roundToInt rounds halves
        // up, so 48.5 px becomes 49.
        repository.setTab(padding.getBottomPx(context.resources).roundToInt())
        repository.setLimit(padding.getTopPx(context.resources).roundToInt())
    }

    /**
     * Emits the stored top padding written through setLimit.
     */
    override fun observeBearing(): StateFlow<Int?> = repository.observeLimit()

    /**
     * Emits the stored bottom padding written through setTab.
     */
    override fun observeZoomLevel(): StateFlow<Int?> = repository.observeTab()

    override fun setGestureListener(type: MapUiSettings) {
        repository.setLocation(type)
    }

    override fun observeCameraState(): StateFlow<MapUiSettings?> = repository.observeLocation()

}
