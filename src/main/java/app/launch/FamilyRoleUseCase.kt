package app.launch

import model.relation.Relation

/**
 * The family role of this device (parent, child or none) and whether the login is complete.
 */
interface FamilyRoleUseCase {
    /** Whether the account's users are stored, so the session has a role. */
    fun hasRole(): Boolean

    /** Whether the parent is already linked to a partner. */
    suspend fun isPartnerLinked(): Boolean

    /** The stored role. */
    suspend fun loadRole(): Relation

    suspend fun setRole(relation: Relation)

    /** Stores whether the role mode (automatic login in that role) is on. */
    suspend fun saveRoleMode(enabled: Boolean)
}
