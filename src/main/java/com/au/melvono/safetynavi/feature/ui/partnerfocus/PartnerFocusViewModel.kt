/*
 * Drives a map screen focused on one partner: it seeds the UI state from navigation arguments,
 * polls location data on a timer, and pushes locations, selection and camera moves to MapGateway.
 * The whole screen state is one PartnerFocusUiModel in a Compose MutableState, replaced through
 * updateState with copy. trackingState decides whether newly fetched locations move the camera and
 * selection to the newest point or leave the user's choice alone. For platforms passing
 * BffPlatform.isSupported it polls fetchSmartphone; otherwise it polls the watch-search status,
 * and reload toggles a watch search, with find search offered through dialogs whose buttons launch
 * coroutines. onViewCreated must run first, because reload and watch polling return early without
 * a lifecycle owner.
 */
package com.au.melvono.safetynavi.feature.ui.partnerfocus

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.net.error.ServiceException
import app.result.Result
import uicommon.backgroundlessbottomsheet.BottomSheetState
import app.clock.Clock
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.map.MapPosition
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import util.doNothing
import app.util.tickerFlow
import app.map3.MapGateway
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds
import mapparts.MapPartsUseCase
import app.map.MapDirection
import app.map.ZoomLevel
import app.res.StringIds
import app.mapping2.toAddressResult
import app.bff.BffCommandId
import app.bff.CommandStatus
import app.bff.BffTrackingLocations
import app.bff.ConflictKind
import app.bff.FunctionType

/**
 * MapGateway is held as partnerFocusUseCase and serves fetches, watch and find commands and map
 * drawing; savedStateHandle is only read once for the navigation arguments.
 */
class PartnerFocusViewModel @javax.inject.Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val partnerFocusUseCase: MapGateway,
    private val mapPartsUseCase: MapPartsUseCase,
    private val dateProvider: Clock,
) : ViewModel() {
    /**
     * One-shot UI signal; ScrollRequest is emitted on every scroll or coordinate notification from
     * the map.
     */
    sealed interface ViewEvent {
        object ScrollRequest : ViewEvent
    }

    /**
     * Sent through emitEvent: StopTracking after a watch search starts successfully, StartTracking
     * after a find search starts successfully.
     */
    sealed interface TrackingEvent {
        object StartTracking : TrackingEvent
        object StopTracking : TrackingEvent
    }

    /**
     * Default MutableSharedFlow settings mean no replay, so events emitted while nothing collects
     * are dropped.
     */
    private val viewEvents = MutableSharedFlow<ViewEvent>()
    val viewEventsFlow: Flow<ViewEvent> = viewEvents.asSharedFlow()
    private val events = MutableSharedFlow<TrackingEvent>()
    val eventsFlow: Flow<TrackingEvent> = events.asSharedFlow()
    /**
     * TRACKING makes updateLocations follow and select the newest point; SCROLLING, set by a map
     * scroll or by picking an older point, keeps the current selection.
     */
    private val trackingState = MutableStateFlow(PartnerFocusTab.TRACKING)

    /**
     * partnershipId is fixed for the ViewModel's lifetime and is passed to every fetch and
     * command.
     */
    private val args = PartnerFocusFragmentArgs.fromSavedStateHandle(savedStateHandle)
    private val partnershipId = args.partnerLocation.partnership.partnershipId
    private val uiStateHolder: MutableState<PartnerFocusUiModel>
    val uiState: PartnerFocusUiModel get() = uiStateHolder.value
    /**
     * Id of the ongoing watch command, set by fetchLocationsSearch and by polling; stopWatchSearch
     * does nothing while it is null.
     */
    private var searchCommand: BffCommandId? = null
    /**
     * Status seen on the previous watch poll, kept to detect the step from ONGOING to FAILURE.
     */
    private var watchStatus: CommandStatus? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Job returned by the watch poller's observe call; checked so at most one poller is active,
     * and cancelled when the search ends or is stopped.
     */
    private var collectJob: Job? = null

    init {
        val bffPartner = args.partnerLocation.partnership.partner
        val location = args.partnerLocation.location
        val locations = if (location == null) {
            emptyList()
        } else {
            listOf(location)
        }
        // The bottom sheet opens fully expanded with the passed location preselected.
        uiStateHolder = mutableStateOf(
            PartnerFocusUiModel(
                partner = bffPartner,
                locations = locations,
                bottomSheetState = BottomSheetState.FULL_EXPANDED,
                selectedPartnerLocation = args.partnerLocation.location
            )
        )
        val initialLocation = args.partnerLocation.location
        // The zoom is set before updateLocations moves the camera; the address lookup runs in the
        // background.
        if (initialLocation != null) {
            partnerFocusUseCase.setZoom(DEFAULT_ZOOM)
            updateLocationAddress(initialLocation)
        }
        if (initialLocation != null) {
            // isDismiss = true turns the camera north; trackingState is still TRACKING here, so
            // the point is also selected and its address requested.
            updateLocations(listOf(initialLocation), true)
        }
        // For AFP, MAMORINO and V1_SMARTPHONE partners, checks once whether a watch search is
        // already running so its locations and state show immediately.
        if (isWatchSearchPlatform(args.partnerLocation.partnership.partner.platform)) {
            viewModelScope.launch {
                fetchLocationsSearch()
            }
        }
    }

    fun onViewCreated(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        if (BffPlatform.isSupported(args.partnerLocation.partnership.partner.platform)) {
            // On each tick the smartphone data is refetched quietly: with all flags false there is
            // no full-screen loader, no staleness dialog, no forced TRACKING, and failures show no
            // dialog.
            tickerFlow(lifecycleOwner, TIMEOUT).observe(lifecycleOwner) {
                lifecycleOwner.lifecycleScope.launch {
                    fetchSmartphonePartner(
                        isLoading = false,
                        updateWatching = false,
                        updateTracking = false,
                        updateLoading = false
                    )
                }
            }
        } else {
            // Partners not passing isSupported get the watch-status poller instead.
            lifecycleOwner.lifecycleScope.launch {
                fetchWatchingPartnerRepeatedly()
            }
        }
        // A user scroll leaves tracking mode so the next fetched locations do not recenter the
        // camera.
        partnerFocusUseCase.observeScroll().observe(lifecycleOwner) {
            trackingState.value = PartnerFocusTab.SCROLLING
        }
        partnerFocusUseCase.observeCoordinate().observe(lifecycleOwner) {
            // emit suspends, so it is launched; both coordinate and scroll notifications produce
            // ScrollRequest.
            viewModelScope.launch { viewEvents.emit(ViewEvent.ScrollRequest) }
        }
        partnerFocusUseCase.observeScroll().observe(lifecycleOwner) {
            viewModelScope.launch { viewEvents.emit(ViewEvent.ScrollRequest) }
        }
    }

    /**
     * Restarts the watch poller if the previous one finished or was cancelled; before
     * onViewCreated it returns at once because no lifecycle owner is stored.
     */
    fun onResume() {
        viewModelScope.launch {
            fetchWatchingPartnerRepeatedly()
        }
    }

    /**
     * Retries the lookup only when the selected point has no address yet or the last lookup
     * failed.
     */
    fun onRefreshAddress() {
        val location = uiState.selectedPartnerLocation ?: return
        val addressName = location.addressName
        if (addressName == null || !addressName.isSuccess) {
            updateLocationAddress(location)
        }
    }

    /**
     * Reselecting the current point is a no-op; picking the newest point returns to TRACKING, any
     * older one switches to SCROLLING so polling does not jump away from it.
     */
    fun onSelectLocation(partnerLocation: BffLocation) {
        if (uiState.selectedPartnerLocation == partnerLocation) return
        trackingState.value = if (uiState.locations.last() == partnerLocation) {
            PartnerFocusTab.TRACKING
        } else {
            PartnerFocusTab.SCROLLING
        }
        partnerFocusUseCase.setSelected(partnerLocation)
        partnerFocusUseCase.setPosition(partnerLocation.coord, false)
        updateState(uiState.copy(selectedPartnerLocation = partnerLocation))
    }

    fun onChangeZoom(span: Int) {
        mapPartsUseCase.updateZoomLevel(span)
    }

    /**
     * Pixels are rounded to the nearest integer, e.g. 412.6f becomes 413.
     */
    fun onChangeBottomSheetHeightPx(height: Float) {
        viewModelScope.launch {
            partnerFocusUseCase.setBottomSheetHeight(height.roundToInt())
        }
    }

    /**
     * Nothing is fitted while there are no locations.
     */
    fun onClickFitLocations() {
        if (uiState.locations.isNotEmpty()) {
            partnerFocusUseCase.fitLocations(uiState.partner, uiState.locations)
        }
    }

    /**
     * Redraws the current locations before switching the map to NoMapUiSettings.
     */
    fun onClickMapDetail() {
        applyLocations(uiState.locations)
        mapPartsUseCase.setMapUiSettings(MapUiSettings.NoMapUiSettings)
    }

    fun onClickStopTracking() {
        partnerFocusUseCase.clear()
    }

    /**
     * Ignored while a reload is already in progress or before onViewCreated; watch platforms
     * toggle the watch search, others refetch with every flag on so tracking resumes, stale data
     * can prompt a find search and failures show an error dialog.
     */
    fun onClickReloadButton() {
        if (uiState.isLoadingReloadButton) {
            return
        }
        val owner = this.lifecycleOwner ?: return
        owner.lifecycleScope.launch {
            if (isWatchSearchPlatform(uiState.partner.platform)) {
                updateWatchState()
            } else {
                fetchSmartphonePartner(
                    isLoading = false,
                    updateWatching = true,
                    updateTracking = true,
                    updateLoading = true
                )
            }
        }
    }

    /**
     * isLoading picks the spinner (full-screen or reload button), updateTracking forces TRACKING,
     * updateWatching enables the staleness check and updateLoading decides whether a failure shows
     * an error dialog.
     */
    private suspend fun fetchSmartphonePartner(
        isLoading: Boolean,
        updateWatching: Boolean,
        updateTracking: Boolean,
        updateLoading: Boolean
    ) {
        val state = if (isLoading) {
            uiState.copy(isLoading = true)
        } else {
            uiState.copy(isLoadingReloadButton = true)
        }
        updateState(state)
        when (val result = partnerFocusUseCase.fetchSmartphone(partnershipId)) {
            is Result.Success -> {
                if (isLoading) {
                    updateState(uiState.copy(isLoading = false))
                }
                // On success the reload spinner is cleared by updateLocations, which resets
                // isLoadingReloadButton even for an empty list.
                val locations = result.data
                if (updateTracking) {
                    trackingState.value = PartnerFocusTab.TRACKING
                }
                // keepSelectedLocations swaps in already-known entries so their fetched addresses
                // are not lost on each poll.
                updateLocations(keepSelectedLocations(locations).locations)
                // The offer is built from a model with both spinners off, so the dialog never
                // appears above a spinner.
                if (updateWatching && isLocationStale(locations)) {
                    confirmFindSearchIfAvailable(uiState.copy(isLoading = false, isLoadingReloadButton = false))
                }
            }

            is Result.Failure -> {
                if (updateLoading) {
                    updateState(
                        uiState.copy(
                            dialogUiModel = createDefaultErrorDialog(),
                            isLoading = false,
                            isLoadingReloadButton = false
                        )
                    )
                } else {
                    updateState(uiState.copy(isLoading = false, isLoadingReloadButton = false))
                }
            }
        }
    }

    private suspend fun fetchWatchingPartnerRepeatedly() {
        val owner = this.lifecycleOwner ?: return
        val job = collectJob
        // A new poller starts only when none exists or the previous one is no longer active, so
        // calls from onResume and startWatchSearch do not stack pollers.
        if (job == null || !job.isActive) {
            // Keeps checking the watch search until it is done or has failed
            collectJob = tickerFlow(owner, TIMEOUT).observe(owner) {
                viewModelScope.launch {
                    when (val response = partnerFocusUseCase.search(partnershipId, FunctionType.WATCH)) {
                        is Result.Success -> {
                            // Only the first history entry counts; the status is null when the
                            // list is empty or its summary or command is missing.
                            val status = response.data.firstOrNull()?.summary?.command?.status
                            when (status) {
                                // DONE and FAILURE end the search: watch flags are cleared and the
                                // poller cancels itself.
                                CommandStatus.DONE, CommandStatus.FAILURE -> {
                                    updateState(
                                        uiState.copy(
                                            isLoadingReloadButton = false,
                                            isDuringWatch = false,
                                            hasWatchLocations = false
                                        )
                                    )
                                    collectJob?.cancel()
                                }

                                // While ONGOING, the command id is kept for stopWatchSearch and
                                // the search's locations are shown.
                                CommandStatus.ONGOING -> {
                                    val history = response.data.first()
                                    searchCommand = BffCommandId(history.summary.command?.id)
                                    updateState(
                                        uiState.copy(
                                            isLoadingReloadButton = false,
                                            isDuringWatch = true,
                                            hasWatchLocations = history.locations.isNotEmpty()
                                        )
                                    )
                                    updateLocations(history.locations)
                                }

                                // null and UNKNOWN leave the UI alone but are still recorded into
                                // watchStatus below.
                                null, CommandStatus.UNKNOWN -> doNothing()
                            }
                            // Only a step from ONGOING to FAILURE offers a find search: polls
                            // ONGOING, ONGOING, FAILURE prompt once, while a first poll returning
                            // FAILURE (watchStatus still null) does not.
                            if (watchStatus == CommandStatus.ONGOING && status == CommandStatus.FAILURE) {
                                confirmFindSearchIfAvailable(
                                    uiState.copy(isLoadingReloadButton = false, isDuringWatch = false)
                                )
                            }
                            watchStatus = status
                        }

                        is Result.Failure -> doNothing()
                    }
                }
            }
        }
    }

    /**
     * One-shot check at start; only a first entry whose command is ONGOING counts, and without one
     * updateLocations(null) just clears the reload spinner.
     */
    private suspend fun fetchLocationsSearch() {
        updateState(uiState.copy(isLoadingReloadButton = true))
        val state = when (val response = partnerFocusUseCase.search(partnershipId, FunctionType.WATCH)) {
            is Result.Success -> {
                val bffLocation =
                    response.data.firstOrNull()?.takeIf { it.summary?.command?.status == CommandStatus.ONGOING }
                updateLocations(bffLocation?.locations)
                searchCommand = BffCommandId(bffLocation?.summary?.command?.id)
                uiState.copy(isLoadingReloadButton = false, isDuringWatch = bffLocation != null)
            }

            is Result.Failure -> {
                uiState.copy(isLoadingReloadButton = false)
            }
        }
        updateState(state)
    }

    /**
     * A CONFLICT command error gets a watch-specific dialog; on success the spinner stays on until
     * a poll returns DONE, FAILURE or ONGOING.
     */
    private suspend fun startWatchSearch() {
        updateState(uiState.copy(isLoadingReloadButton = true))
        when (val result = partnerFocusUseCase.startWatch(partnershipId)) {
            is Result.Failure -> {
                val exception = result.exception
                updateState(
                    if (exception is ServiceException.CommandException && exception.error.code == ConflictKind.CONFLICT) {
                        uiState.copy(
                            dialogUiModel = createErrorDialog(StringIds.watch_conflict_title, StringIds.watch_conflict_message),
                            isLoadingReloadButton = false
                        )
                    } else {
                        uiState.copy(dialogUiModel = createDefaultErrorDialog(), isLoadingReloadButton = false)
                    }
                )
            }

            is Result.Success -> {
                emitEvent(TrackingEvent.StopTracking)
                fetchWatchingPartnerRepeatedly()
            }
        }
    }

    /**
     * Returns silently without a known command id; on success the poller is cancelled so the
     * finished search is not polled further.
     */
    private suspend fun stopWatchSearch() {
        val id = searchCommand ?: return
        updateState(uiState.copy(isLoadingReloadButton = true))
        when (partnerFocusUseCase.stopWatch(id)) {
            is Result.Success -> {
                updateState(uiState.copy(isLoadingReloadButton = false, isDuringWatch = false))
                collectJob?.cancel()
            }

            is Result.Failure -> {
                updateState(uiState.copy(dialogUiModel = createDefaultErrorDialog(), isLoadingReloadButton = false))
            }
        }
    }

    /**
     * Refuses to start while a watch search runs; a conflict dialog is chosen by the function type
     * of the conflicting command, and success shows an informational dialog and sets isDuringFind.
     */
    private suspend fun startFindSearch() {
        updateState(uiState.copy(isLoading = true))
        if (uiState.isDuringWatch) {
            updateState(uiState.copy(isLoading = false))
            return
        }
        when (val result = partnerFocusUseCase.startFind(partnershipId)) {
            is Result.Failure -> {
                val exception = result.exception
                updateState(
                    if (exception is ServiceException.CommandException && exception.error.code == ConflictKind.CONFLICT) {
                        when (exception.functionType) {
                            FunctionType.QUICK -> {
                                uiState.copy(
                                    dialogUiModel = createErrorDialog(StringIds.find_conflict_quick_title, StringIds.find_conflict_quick_message),
                                    isLoading = false
                                )
                            }

                            FunctionType.WATCH -> {
                                uiState.copy(
                                    dialogUiModel = createErrorDialog(StringIds.find_conflict_watch_title, StringIds.find_conflict_watch_message),
                                    isLoading = false
                                )
                            }

                            FunctionType.FIND -> {
                                uiState.copy(
                                    dialogUiModel = createErrorDialog(StringIds.find_conflict_find_title, StringIds.find_conflict_find_message),
                                    isLoading = false
                                )
                            }

                            else -> {
                                uiState.copy(dialogUiModel = createDefaultErrorDialog(), isLoading = false)
                            }
                        }
                    } else {
                        uiState.copy(
                            dialogUiModel = createDefaultErrorDialog(),
                            isLoading = false
                        )
                    }
                )
            }

            is Result.Success -> {
                emitEvent(TrackingEvent.StartTracking)
                updateState(uiState.copy(
                    dialogUiModel = createErrorDialog(StringIds.find_search_started_title, StringIds.find_search_started_message, StringIds.find_search_started_note),
                    isLoading = false,
                    isDuringFind = true
                ))
            }
        }
    }

    /**
     * Reload on watch platforms: stops a running watch search, asks for confirmation when a find
     * search is active, otherwise starts watching directly.
     */
    private suspend fun updateWatchState() {
        if (uiState.isDuringWatch) {
            stopWatchSearch()
            return
        }
        if (uiState.isDuringFind) {
            updateState(uiState.copy(dialogUiModel = ComposeDialogUiModel(
                message = StringSource.fromResource(StringIds.watch_during_find_message),
                positiveButtonText = StringIds.dialog_button_execute,
                onClickPositiveButton = {
                    hideDialog()
                    viewModelScope.launch {
                        startWatchSearch()
                    }
                },
                negativeButtonText = StringIds.dialog_button_cancel,
                onNegativeButtonClick = { hideDialog() },
                title = StringSource.fromResource(StringIds.watch_during_find_title),
                onDismissRequest = { hideDialog() }
            ), isLoadingReloadButton = false))
        } else {
            startWatchSearch()
        }
    }

    /**
     * Only write path for the screen state; assigning the Compose MutableState recomposes
     * everything reading uiState.
     */
    private fun updateState(state: PartnerFocusUiModel) {
        uiStateHolder.value = state
    }

    private fun createDefaultErrorDialog(): ComposeDialogUiModel {
        return createErrorDialog(StringIds.error_title, StringIds.error_message)
    }

    /**
     * The optional third resource fills subMessageText; title is optional; the single close button
     * and a dismiss both hide the dialog.
     */
    private fun createErrorDialog(title: Int?, message: Int, button: Int? = null): ComposeDialogUiModel {
        return ComposeDialogUiModel(
            message = StringSource.fromResource(message),
            subMessageText = if (button != null) StringSource.fromResource(button) else null,
            positiveButtonText = StringIds.dialog_button_close,
            onClickPositiveButton = { hideDialog() },
            title = if (title != null) StringSource.fromResource(title) else null,
            onDismissRequest = { hideDialog() }
        )
    }

    /**
     * Launched so non-suspending callers can fire events without waiting for collectors.
     */
    private fun emitEvent(trackingEvent: TrackingEvent) {
        viewModelScope.launch {
            events.emit(trackingEvent)
        }
    }

    private fun hideDialog() {
        updateState(uiState.copy(dialogUiModel = null))
    }

    /**
     * The caller's model carries the spinner flags; isSelected on the gateway decides between
     * offering a find search and an informational dialog with only a close button.
     */
    private suspend fun confirmFindSearchIfAvailable(model: PartnerFocusUiModel) {
        val result = if (partnerFocusUseCase.isSelected()) {
            model.copy(dialogUiModel = ComposeDialogUiModel(
                message = StringSource.fromResource(StringIds.find_search_confirm_message),
                subMessageText = StringSource.fromResource(StringIds.find_search_confirm_note),
                positiveButtonText = StringIds.dialog_button_execute,
                onClickPositiveButton = {
                    viewModelScope.launch {
                        hideDialog()
                        startFindSearch()
                    }
                },
                negativeButtonText = StringIds.dialog_button_close,
                onNegativeButtonClick = { hideDialog() },
                title = StringSource.fromResource(StringIds.find_search_title),
                onDismissRequest = { hideDialog() }
            ))
        } else {
            model.copy(dialogUiModel = ComposeDialogUiModel(
                message = StringSource.fromResource(StringIds.find_search_title),
                positiveButtonText = StringIds.dialog_button_close,
                onClickPositiveButton = { hideDialog() },
                title = StringSource.fromResource(StringIds.find_search_unavailable_title),
                onDismissRequest = { hideDialog() }
            ))
        }
        updateState(result)
    }

    /**
     * An empty list counts as stale; otherwise the newest point is stale when taken over 5 minutes
     * ago, e.g. at 12:00 a point from 11:54 is stale, one from 11:56 is not.
     */
    private fun isLocationStale(watchAddressLocation: BffTrackingLocations): Boolean {
        if (watchAddressLocation.locations.isEmpty()) {
            return true
        } else {
            return watchAddressLocation.locations.last().acquisitionDatetime.isBefore(dateProvider.now2().minusMinutes(5))
        }
    }

    /**
     * Empty or null input only clears the reload spinner; otherwise the map is redrawn and the
     * tracking mode decides whether the camera, address lookup and selection follow the newest
     * point.
     */
    fun updateLocations(nextLocations: List<BffLocation>?, isDismiss: Boolean = false) {
        if (nextLocations.isNullOrEmpty()) {
            updateState(uiState.copy(isLoadingReloadButton = false))
            return
        }
        applyLocations(nextLocations)
        val state = if (trackingState.value == PartnerFocusTab.TRACKING) {
            val coordinate = nextLocations.last().coord
            updateLocationAddress(nextLocations.last())
            // isDismiss turns the camera north; otherwise the direction is left null.
            partnerFocusUseCase.moveCamera(MapPosition(
                centerLocation = coordinate,
                direction = if (isDismiss) MapDirection.North else null
            ))
            uiState.copy(
                isLoadingReloadButton = false,
                locations = nextLocations,
                selectedPartnerLocation = nextLocations.last()
            )
        } else {
            // After the redraw in applyLocations the existing selection is set on the map again.
            uiState.selectedPartnerLocation?.let {
                partnerFocusUseCase.setSelected(it)
            }
            uiState.copy(isLoadingReloadButton = false, locations = nextLocations)
        }
        updateState(state)
    }

    /**
     * Points that already have a successful address are skipped; the result patches uiState read
     * after the fetch, so only entries still equal to targetLocation are updated.
     */
    private fun updateLocationAddress(targetLocation: BffLocation) {
        if (targetLocation.addressName?.isSuccess == true) {
            return
        }
        viewModelScope.launch {
            val addressResult = partnerFocusUseCase.fetchAddress(targetLocation.coord).toAddressResult()
            val model = uiState
            updateState(model.copy(
                locations = uiState.locations.map { location ->
                    if (location == targetLocation) {
                        location.copy(addressName = addressResult)
                    } else {
                        location
                    }
                },
                selectedPartnerLocation = uiState.selectedPartnerLocation?.let {
                    if (it == targetLocation) it.copy(addressName = addressResult) else it
                }
            ))
        }
    }

    /**
     * Clears the map before drawing so points from the previous list do not remain.
     */
    private fun applyLocations(nextLocations: List<BffLocation>) {
        partnerFocusUseCase.clear()
        partnerFocusUseCase.setLocations(uiState.partner, nextLocations)
    }

    // Reuses already known locations so that fetched addresses are kept
    private fun keepSelectedLocations(watchAddressLocation: BffTrackingLocations): BffTrackingLocations {
        // A fetched point is replaced by a known one with equal coord and acquisitionDatetime;
        // order and count follow the fetched list.
        val newLocations = ArrayList<BffLocation>()
        for (location in watchAddressLocation.locations) {
            val selected = uiState.locations.firstOrNull { it.coord == location.coord && it.acquisitionDatetime == location.acquisitionDatetime } ?: location
            newLocations.add(selected)
        }
        return watchAddressLocation.copy(
            locations = newLocations
        )
    }

    companion object {
        /**
         * TIMEOUT is the interval given to both tickerFlow pollers; DEFAULT_ZOOM is applied once
         * in init.
         */
        private val TIMEOUT = 20.seconds
        private val DEFAULT_ZOOM = ZoomLevel(17.0f)

        /**
         * The when has no else, so adding a BffPlatform member fails to compile until it is
         * classified here.
         */
        private fun isWatchSearchPlatform(platform: BffPlatform): Boolean {
            return when (platform) {
                BffPlatform.AFP, BffPlatform.MAMORINO, BffPlatform.V1_SMARTPHONE -> true
                BffPlatform.V2_ANDROID,
                BffPlatform.V2_IOS,
                BffPlatform.V2_SMARTPHONE,
                BffPlatform.WEB,
                BffPlatform.UNKNOWN -> false
            }
        }
    }
}
