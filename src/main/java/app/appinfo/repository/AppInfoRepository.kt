package app.appinfo.repository

import app.bff.MapMode
import kotlinx.coroutines.flow.Flow

/**
 * The app's own state: the operation mode the server reports, and the installed version name.
 */
interface AppInfoRepository {
    suspend fun saveMapMode(mapMode: MapMode)

    fun getMapMode(): MapMode

    fun observeMapMode(): Flow<MapMode>

    fun getAppVersionName(): String
}
