/*
 * Keeps the spot detail screen's state and forwards map commands to InformationSpotMapUseCase. The
 * UI model starts from the injected BffSpotSetting, and its search area supplies the center point,
 * area circle and camera target. Map padding is the value given to setMapPadding plus the latest
 * content height, so setMapPadding must run before onChangeContentsHeight for the camera move to
 * use it. startSearch turns the use case's visible flag on and clears the map, and resetSearchArea
 * turns it off and restores the saved area.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.domainmodel.area.MapArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import app.repository.InformationSpotMapUseCase
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class InformationSpotDetailViewModel @AssistedInject constructor(
    @Assisted private val inputInformationSpotSetting: BffSpotSetting,
    private val useCase: InformationSpotMapUseCase
) : ViewModel() {
    /**
     * Compose state read by the screen; the private setter means only updateSetting can replace
     * it.
     */
    var spotSettingState by mutableStateOf(InformationSpotDetailUiModel(inputInformationSpotSetting))
        private set
    /**
     * Holds the last value passed to onChangeContentsHeight and stays zero until the first call.
     */
    private var contentsHeight = 0
    private var mapPadding = MapPadding.empty()

    /**
     * Assisted factory for [InformationSpotDetailViewModel].
     */
    @AssistedFactory
    interface InformationSpotDetailViewModelFactory :
        ViewModelFactory<InformationSpotDetailViewModel, BffSpotSetting>

    companion object : ViewModelFactoryProvider<InformationSpotDetailViewModelFactory, BffSpotSetting>

    fun setMapPadding(mapPadding: MapPadding) {
        this.mapPadding = mapPadding
    }

    /**
     * Passes the content height as the second argument of MapPadding.of with the others zero, so a
     * height of 300 gives of(0, 300, 0, 0), which MapPadding's plus adds to the stored padding.
     */
    private fun calculateMapPadding(): MapPadding {
        val contentsPadding = MapPadding.of(0f, contentsHeight.toFloat(), 0f, 0f)
        return mapPadding + contentsPadding
    }

    fun onChangeContentsHeight(contentsHeight: Int) {
        viewModelScope.launch {
            useCase.updateContentsHeight(contentsHeight = contentsHeight, isTracking = false)
            // Stored before calculateMapPadding runs below, so the camera move already accounts
            // for the new height.
            this@InformationSpotDetailViewModel.contentsHeight = contentsHeight
            val searchArea = spotSettingState.spotSetting.searchArea
            useCase.moveCamera(
                poi = searchArea.centerPoi.coord,
                radiusMeter = searchArea.radiusMeter,
                mapPadding = calculateMapPadding(),
                isAnimate = false
            )
            useCase.onContentsHeightChanged(contentsHeight)
        }
    }

    fun startSearch() {
        useCase.setVisible(isVisible = true)
        useCase.clearCenterPoi()
        useCase.clearMapArea()
    }

    /**
     * Clears the old center and area first, then sets new ones from the replaced UI model.
     */
    fun updateSetting(setting: BffSpotSetting) {
        spotSettingState = InformationSpotDetailUiModel(setting)
        useCase.clearCenterPoi()
        useCase.clearMapArea()
        val centerPoi = spotSettingState.spotSetting.searchArea.centerPoi
        useCase.setCenterPoi(centerPoi)
        useCase.setMapArea(
            MapArea(
                tag = centerPoi.name,
                coord = centerPoi.coord,
                radiusMeter = spotSettingState.spotSetting.searchArea.radiusMeter.toFloat()
            )
        )
    }

    /**
     * Hides, restores the center and area from the current setting, and turns off the scale,
     * compass and zoom controls.
     */
    fun resetSearchArea() {
        val centerPoi = spotSettingState.spotSetting.searchArea.centerPoi
        useCase.setVisible(false)
        useCase.setCenterPoi(centerPoi)
        useCase.setMapArea(
            MapArea(
                tag = centerPoi.name,
                coord = centerPoi.coord,
                radiusMeter = spotSettingState.spotSetting.searchArea.radiusMeter.toFloat()
            )
        )
        useCase.setMapUiSettings(
            MapUiSettings.DefaultMapUiSettings(
                shouldShowScaleInfo = false,
                shouldShowCompass = false,
                shouldShowZoomController = false
            )
        )
    }
}
