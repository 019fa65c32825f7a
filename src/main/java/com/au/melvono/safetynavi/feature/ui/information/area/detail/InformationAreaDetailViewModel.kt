/*
 * Keeps an area setting as Compose state and drives the map through MapControl. onMapClick hides
 * the map and loads the center POI, a circular area and a reduced set of map controls.
 * onMapVisible shows the map again and clears its overlays. onSettingChanged replaces the state
 * and redraws the center and area. Padding from updateMapPadding is combined with the bottom
 * contents height whenever onChangeContentsHeight moves the camera.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.MapControl
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.au.melvono.safetynavi.domainmodel.area.MapArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

/**
 * The assisted setting seeds both areaSetting and the first state; MapControl is injected.
 */
class InformationAreaDetailViewModel @AssistedInject constructor(
    @Assisted inputInformationAreaSetting: BffAreaSetting,
    private val useCase: MapControl,
) : ViewModel() {

    @AssistedFactory
    fun interface Factory : ViewModelFactory<InformationAreaDetailViewModel, BffAreaSetting>

    companion object : ViewModelFactoryProvider<Factory, BffAreaSetting>

    private val areaSetting = inputInformationAreaSetting

    /**
     * Replaced as a whole only in onSettingChanged, because the setter is private to this class.
     */
    var state by mutableStateOf(InformationContentsUiModel(inputInformationAreaSetting))
        private set

    /**
     * Last height given to onChangeContentsHeight; while it is 0, the computed padding equals
     * mapPadding.
     */
    private var contentsHeight: Int = 0

    private var mapPadding: MapPadding = MapPadding.empty()

    /**
     * For example, a height of 300 adds 300f in the second position of MapPadding.of to the stored
     * padding.
     */
    private fun computeMapPadding(): MapPadding =
        mapPadding.plus(MapPadding.of(0f, contentsHeight.toFloat(), 0f, 0f))

    /**
     * Only stores the value; the camera uses it at the next onChangeContentsHeight.
     */
    fun updateMapPadding(mapPadding: MapPadding) {
        this.mapPadding = mapPadding
    }

    /**
     * コンテンツのheightが変わったらカメラを移動する
     * @param height 下部エリアの高さ
     */
    fun onChangeContentsHeight(height: Int) {
        viewModelScope.launch {
            useCase.zoomTo(height, animation = false)
            // Must be set before computeMapPadding below, or the camera would use the previous
            // height.
            contentsHeight = height
            with(state.setting.searchArea) {
                useCase.moveCamera(
                    centerPoi.coord, radiusMeter, computeMapPadding(), animation = false
                )
            }
        }
    }

    fun onMapClick() {
        val edit = state.setting
        val poi = edit.searchArea.centerPoi
        with(useCase) {
            // The map stays hidden until onMapVisible sets it visible again.
            setVisible(false)
            setCenterPoi(poi)
            setArea(
                MapArea(
                    tag = edit.searchArea.centerPoi.name,
                    coord = edit.searchArea.centerPoi.coord,
                    radiusMeter = edit.searchArea.radiusMeter.toFloat()
                )
            )
            setUiSettings(
                MapUiSettings.DefaultMapUiSettings(
                    shouldShowScaleInfo = false,
                    shouldShowCompass = false,
                    shouldShowZoomController = false,
                )
            )
        }
    }

    fun onMapVisible() {
        useCase.setVisible(true)
        useCase.clearOverlays()
        useCase.refresh()
    }

    fun onSettingChanged(setting: BffAreaSetting) {
        state = InformationContentsUiModel(setting)
        with(useCase) {
            // Overlays are cleared before the center and area are added again, so the previous
            // area is not left drawn.
            clearOverlays()
            refresh()
            setCenterPoi(state.setting.searchArea.centerPoi)
            setArea(
                MapArea(
                    tag = state.setting.searchArea.centerPoi.name,
                    coord = state.setting.searchArea.centerPoi.coord,
                    radiusMeter = state.setting.searchArea.radiusMeter.toFloat()
                )
            )
        }
    }
}
