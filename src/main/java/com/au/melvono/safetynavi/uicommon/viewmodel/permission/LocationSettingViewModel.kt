package com.au.melvono.safetynavi.uicommon.viewmodel.permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.permission.PermissionDecision
import app.permission.PermissionRequestMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Shared by the activity and its screens: a screen asks for the location permission (and
 * settings), the activity's LocationSettingDelegation runs the dialogs and submits the decision.
 */
class LocationSettingViewModel : ViewModel() {

    private val requestModes = MutableSharedFlow<PermissionRequestMode>()

    private val decisions = MutableSharedFlow<PermissionDecision>()

    /** The requests, for the delegation. */
    val requestModeFlow: Flow<PermissionRequestMode> = requestModes.asSharedFlow()

    /** The decisions, for the requesting screens. */
    val resultFlow: Flow<PermissionDecision> = decisions.asSharedFlow()

    fun requestPermission(mode: PermissionRequestMode) {
        viewModelScope.launch { requestModes.emit(mode) }
    }

    fun submitDecision(decision: PermissionDecision) {
        viewModelScope.launch { decisions.emit(decision) }
    }
}
