/*
 * Holds the current map mode in memory and reads the installed app's version name. saveMapMode
 * stores each mode but emits on the shared flow only when it replaces a different mode that was
 * already set, so the first save never emits. getMapMode reports NORMAL until a mode is saved, and
 * observeMapMode exposes only the later changes.
 */
package app.appinfo.repository

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.bff.MapMode
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppInfoRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : AppInfoRepository {

    private var mapMode: MapMode? = null
    private val mapModeChannel = MutableSharedFlow<MapMode>()

    override suspend fun saveMapMode(mapMode: MapMode) {
        if (
            this.mapMode != null &&
            this.mapMode != mapMode
        ) {
            // The flow has no replay, so collectors that subscribe later miss earlier changes.
            mapModeChannel.emit(mapMode)
        }
        this.mapMode = mapMode
    }

    override fun getMapMode(): MapMode = mapMode ?: MapMode.NORMAL

    override fun observeMapMode(): Flow<MapMode> = mapModeChannel.asSharedFlow()

    override fun getAppVersionName(): String {
        // The PackageInfoFlags overload exists only from Android 13, so older devices use the
        // int-flag overload.
        val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0L),
            )
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        return pInfo.versionName!!
    }
}
