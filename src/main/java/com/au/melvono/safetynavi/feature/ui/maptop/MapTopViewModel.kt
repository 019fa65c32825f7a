/*
 * Runs the map top screen: it loads partner locations, exposes them as Compose state, and polls
 * again on a 20-second ticker while the view's lifecycle lasts. onViewCreated starts the first
 * fetch on the view's lifecycle scope and turns selection and dismiss events into sheet-collapse
 * effects. Each successful fetchPartner updates uiState, hands the list to the use cases and
 * starts the ticker once per view owner. Map padding changes go through a state flow that forwards
 * each new value to the map parts. onDestroyView clears the ticker owner, so the next view starts
 * its own poll.
 */
package com.au.melvono.safetynavi.feature.ui.maptop

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.bff.RegisterStatus
import app.maplocation.TrackingController
import app.res.StringIds
import app.util.tickerFlow
import app.result.Result
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import mapparts.MapPartsUseCase
import partner.PartnerUseCase
import uicommon.backgroundlessbottomsheet.BottomSheetState
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

internal class MapTopViewModel @javax.inject.Inject constructor(
    private val partnerUseCase: PartnerUseCase,
    private val mapTopUseCase: TrackingController,
    private val mapPartsUseCase: MapPartsUseCase
) : ViewModel() {

    /**
     * Set in onViewCreated after the first fetch is launched, and read by fetchPartner on each
     * success when it updates the sheet peek height.
     */
    private var peekHeight: Int = 0
    /**
     * Holds the owner whose ticker is already running. Identity checks against it keep one poll
     * per view, and clearing it in onDestroyView lets the next view start a new ticker.
     */
    private var tickerOwner: LifecycleOwner? = null
    /**
     * Has no replay or buffer, so an effect emitted while nothing collects is dropped and not
     * delivered later.
     */
    private val _sheetEffects = MutableSharedFlow<SheetEffect>()
    val sheetEffects: Flow<SheetEffect> = _sheetEffects.asSharedFlow()
    private val _navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEvents: Flow<NavigationEvent> = _navigationEvents.asSharedFlow()
    /**
     * Starts at false and collects upstream only while subscribed. fetchPartner reads its current
     * value, which stays false until something collects it.
     */
    val isMapReady = mapTopUseCase.mapReady()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    var uiState: MapTopUiModel by mutableStateOf(MapTopUiModel.Idle)
        private set

    private val mapPadding: MutableStateFlow<MapPadding.Pixel> =
        MutableStateFlow(MapPadding.zeroPixel)

    /**
     * A state flow skips equal values, so setting the same top twice calls setPadding once. The
     * initial zero padding is forwarded right away.
     */
    init {
        mapPadding.onEach {
            mapPartsUseCase.setPadding(it)
        }.launchIn(viewModelScope)
    }

    fun setPaddingTop(top: Int) {
        mapPadding.update { it.copy(topPx = top.toFloat()) }
    }

    fun setPaddingBottom(bottom: Int) {
        mapPadding.update { it.copy(bottomPx = bottom.toFloat()) }
    }

    fun stopTracking() {
        mapTopUseCase.reset()
    }

    /**
     * After this the state is Idle, so the next poll builds a new Success and fits the camera and
     * half-expands the sheet again.
     */
    fun clearSelection() {
        if (uiState is MapTopUiModel.Success) {
            // A delegated property cannot be smart-cast, so the cast is repeated here.
            partnerUseCase.submit(requireNotNull(uiState as? MapTopUiModel.Success).partnerList)
        }
        mapPartsUseCase.setMapUiSettings(
            MapUiSettings.DefaultMapUiSettings(
                shouldShowLevelGuide = true,
                shouldShowCurrentButton = true
            )
        )
        uiState = MapTopUiModel.Idle

    }

    fun onDestroyView() {
        tickerOwner = null
        mapTopUseCase.reset()
    }

    fun onViewCreated(lifecycleOwner: LifecycleOwner, mapPadding: MapPadding, peekHeight: Int) {
        // The fetch runs in the view's scope, so it is cancelled with the view.
        lifecycleOwner.lifecycleScope.launch { fetchPartner(owner = lifecycleOwner, padding = mapPadding) }
        mapTopUseCase.selectedCoordinates().observe(owner = lifecycleOwner) {
            // emit suspends, so it runs in its own coroutine and not in the observer callback.
            viewModelScope.launch { _sheetEffects.emit(SheetEffect.AnimateBottomSheetTo(BottomSheetState.COLLAPSED)) }
        }
        mapTopUseCase.dismissEvents().observe(lifecycleOwner) {
            viewModelScope.launch { _sheetEffects.emit(SheetEffect.AnimateBottomSheetTo(BottomSheetState.COLLAPSED)) }
        }
        this.peekHeight = peekHeight
    }

    private suspend fun fetchPartner(owner: LifecycleOwner, padding: MapPadding) {
        // A failure while a list is already shown keeps the old Success state with no dialog.
        // Results that are neither Success nor Failure are ignored.
        when (val result = partnerUseCase.loadPartners()) {
            is Result.Failure -> when (uiState) {
                is MapTopUiModel.Success -> Unit
                else -> uiState = MapTopUiModel.Error(
                    dialogUiModel = ComposeDialogUiModel(
                        title = StringSource.fromResource(StringIds.partnerFetchErrorTitle),
                        message = StringSource.fromResource(StringIds.partnerFetchErrorMessage),
                        positiveButtonText = StringIds.partnerFetchErrorRetry,
                        onClickPositiveButton = {
                            viewModelScope.launch {
                                // Going back to Idle first means a successful retry takes the full
                                // first-load path.
                                uiState = MapTopUiModel.Idle
                                fetchPartner(owner, padding)
                            }
                        },
                        onDismissRequest = { },
                    )
                )
            }

            is Result.Success -> {
                val partnerList = result.data
                // With 4 partners the register row shows; with 5 it does not. Manual notification
                // is enabled only when a partner is registered on a supported platform and the map
                // is not yet ready.
                when (val state = uiState) {
                    is MapTopUiModel.Success -> uiState = state.copy(
                        shouldShowPartnerRegisterRow = partnerList.size < 5,
                        partnerList = result.data,
                        isEnableManualNotification = partnerList.hasRegisteredPartner() && isMapReady.value.not()
                    )

                    else -> {
                        // Camera fit and the half-expanded sheet run only when the state was not
                        // already Success; later polls just refresh the list in place. The polling
                        // ticker starts once per view.
                        uiState = MapTopUiModel.Success(
                            shouldShowPartnerRegisterRow = partnerList.size < 5,
                            partnerList = result.data,
                            isMember =  mapTopUseCase.isMember,
                            isEnableManualNotification = partnerList.hasRegisteredPartner() && isMapReady.value.not()
                        )
                        fitCameraToPartners(partnerList, padding)
                        _sheetEffects.emit(SheetEffect.AnimateBottomSheetTo(BottomSheetState.HALF_EXPANDED))
                    }
                }
                // Tracking is reset before the new list is submitted on every successful poll.
                submitPartners(partnerList)
                // Called on each success but returns at once after the first call for the same
                // owner.
                fetchPartnerRepeatedly(owner, padding)
                mapTopUseCase.updatePeekHeight(
                    height = peekHeight,
                    expandWhenLoading = true
                )
            }

            else -> Unit
        }

    }

    private fun submitPartners(list: List<BffPartnerLocation>) {
        mapTopUseCase.reset()
        partnerUseCase.submit(list)
    }

    private fun fetchPartnerRepeatedly(owner: LifecycleOwner, padding: MapPadding) {
        if (tickerOwner === owner) return
        tickerOwner = owner
        tickerFlow(
            owner,
            period = FETCH_INTERVAL,
            initialDelay = FETCH_INTERVAL
        ).observe(owner) {
            // Each tick launches a fresh fetch in the owner's scope, so ticks stop with the view.
            owner.lifecycleScope.launch { fetchPartner(owner, padding) }
        }

    }

    // Falls back to following the user when no partner has a known location; otherwise the map
    // leaves follow mode (it starts in it) so the fit to the partners stays.
    private fun fitCameraToPartners(partnerList: List<BffPartnerLocation>, padding: MapPadding) {
        if (partnerList.none { it.location != null }) {
            mapTopUseCase.setMode(MapFollowMode.FOLLOW, true)
            return
        }
        mapTopUseCase.setMode(MapFollowMode.SCROLLING, false)
        val coordinateList =
            partnerList.mapNotNull { it.location?.coord }
        mapTopUseCase.fitCamera(coordinateList, padding)
    }

    /**
     * True if at least one partner is registered and on a platform that BffPlatform supports.
     */
    private fun List<BffPartnerLocation>.hasRegisteredPartner(): Boolean =
        any {
            it.partnership.registerStatus == RegisterStatus.REGISTERED &&
                    BffPlatform.isSupported(it.partnership.partner.platform)
        }


    companion object {
        /**
         * Used as both period and initial delay, so the first repeat fetch comes 20 seconds after
         * the first success.
         */
        private val FETCH_INTERVAL = 20.seconds
    }

    sealed interface SheetEffect {
        data class AnimateBottomSheetTo(val state: BottomSheetState) : SheetEffect
    }

    sealed interface NavigationEvent {
        data class NavigateToPartnerFocus(val partnerLocation: BffPartnerLocation) : NavigationEvent
    }

}
