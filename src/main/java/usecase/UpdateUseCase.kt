package usecase

import app.remoteconfig.RemoteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * Force update: emits each time the Remote Config version ranges hold the given version code.
 */
class UpdateUseCase @Inject constructor(
    private val repository: RemoteRepository,
) {
    fun updateEvents(versionCode: Int): Flow<Unit> = repository.forceUpdateChanges()
        .filter { update -> update.targetVersionRanges.any { versionCode in it.from..it.to } }
        .map { }
}
