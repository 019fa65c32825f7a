package app.domain2

import android.net.Uri
import app.bff.MapMode
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import format.FormatItem
import kotlinx.coroutines.flow.Flow
import model.relation.Relation

/**
 * My page's top: the user and membership, the partners and their sync, the role, the privacy mode,
 * the map mode, the version name, the web pages and clearing the app's contents.
 */
interface AppRepository {
    fun isMember(): Boolean

    fun FormatItem.toUri(): Uri

    fun partnerships(): List<BffPartnership>

    suspend fun fetchRelation(): Relation

    suspend fun clearCache()

    fun observePrivacyMode(): Flow<Boolean>

    fun mapMode(): MapMode

    fun isSmartpassMember(): Boolean

    suspend fun updatePrivacyMode(isPrivate: Boolean)

    fun isDuplicateMember(): Boolean

    fun user(): BffUser

    fun versionName(): String

    suspend fun synchronizePartnership(): Result<Unit>

    fun shouldSynchronize(): Boolean

    suspend fun refreshUser(flag: Boolean)

    suspend fun isPrivacyModeEnabled(): Boolean
}
