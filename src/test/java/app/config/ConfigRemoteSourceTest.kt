/*
 * Checks ConfigRemoteSource over FirebaseRemoteConfig as set up by RemoteConfigInitializer. Before
 * anything is published it reads the in-app defaults. A published template emits
 * ConfigEvent.Changed and updates the values read afterwards.
 */
package app.config

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.datasource.ConfigKey
import app.initializer.RemoteConfigInitializer
import app.remoteconfig.RemoteRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner

@RunWith(AppTestRunner::class)
class ConfigRemoteSourceTest {

    @Test
    fun readsInAppDefaultsThenPublishedValues() {
        // Dispatchers.Unconfined runs the scope's coroutines in the calling thread until they
        // first suspend, so the initializer and the update collector start before the next line.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        RemoteConfigInitializer(RemoteRepository(), scope).initialize(ApplicationProvider.getApplicationContext<Application>())
        val source = ConfigRemoteSource(scope)
        assertEquals("1", source.getString(ConfigKey.TERMS_VERSION))
        assertEquals("{\"target_version_ranges\":[]}", source.getString(ConfigKey.REQUIRE_FORCE_UPDATE))

        // The collector starts before publishTemplate, so the change that follows is the first
        // update it sees.
        val update = scope.async { source.observeUpdates().first() }
        FirebaseRemoteConfig.getInstance().publishTemplate(mapOf("terms_version" to "2"))
        shadowOf(Looper.getMainLooper()).idle() // the Task listeners run on the main looper
        assertEquals(ConfigEvent.Changed, runBlocking { update.await() })
        assertEquals(2, source.getInt(ConfigKey.TERMS_VERSION))
    }
}
