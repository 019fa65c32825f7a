package app.permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calltag.CallTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * This view model propagates [PermissionType] requests to their observers and
 * reports results back to the originator of the request, identified by its [CallTag].
 */
class PermissionViewModel : ViewModel() {

    /**
     * No replay or buffer: requests emitted while nothing collects are lost, and emit suspends
     * until every collector has received one.
     */
    private val permissionRequests = MutableSharedFlow<PermissionType>()

    private val results = MutableSharedFlow<PermissionResult>()

    private val pendingCallTags = mutableMapOf<PermissionType, ArrayDeque<CallTag>>()

    /**
     * Emits a result, tagged with the pending [CallTag] of the [permissionType] if there is one.
     */
    fun emitRequestResult(permissionType: PermissionType, result: PermissionResult) {
        // Takes the oldest pending tag and removes it; null if none is pending for this type.
        val callTag = pendingCallTags[permissionType]?.removeFirstOrNull()
        val resultToEmit = if (callTag != null) result.withCallTag(callTag) else result
        viewModelScope.launch {
            results.emit(resultToEmit)
        }
    }

    /**
     * Returns the stream of results whose `callTag` matches the given [callTag].
     */
    fun getRequestResultStream(callTag: CallTag): Flow<PermissionResult> {
        // Untagged results and those with other tags never pass this filter.
        return results.asSharedFlow()
            .filter { it.callTag == callTag }
    }

    /**
     * Returns the stream of requests for the given [permissionType].
     */
    fun observeRequestPermissionFlow(permissionType: PermissionType): Flow<PermissionType> {
        return permissionRequests.asSharedFlow()
            .filter { it == permissionType }
    }

    /**
     * Emits a request for [permissionType] and remembers the [callTag] of the caller.
     */
    fun requestPermission(permissionType: PermissionType, callTag: CallTag) {
        viewModelScope.launch {
            permissionRequests.emit(permissionType)

            // Reached only after emit returns, so a result reported before this point goes out
            // untagged.
            if (pendingCallTags.containsKey(permissionType)) {
                pendingCallTags[permissionType]?.add(callTag)
            } else {
                pendingCallTags[permissionType] = ArrayDeque(listOf(callTag))
            }
        }
    }

}
