package app.domain2

import app.result.Result

/** The partner requests the user received: approve or reject one by its partnership id. */
interface PartnerDataSource {
    suspend fun approve(partnerId: String): Result<Unit>

    fun setLoading(flag: Boolean)

    suspend fun reject(partnerId: String): Result<Unit>
}
