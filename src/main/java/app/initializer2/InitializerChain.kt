package app.initializer2

import android.app.Application
import app.startup.AppConfig
import javax.inject.Inject

/**
 * Runs all registered [AppConfig] tasks with the given Application.
 */
class InitializerChain @Inject constructor(
    private val initializers: Set<@JvmSuppressWildcards AppConfig>,
) {
    /**
     * Order follows the set's iteration; a throwing initializer stops all later ones.
     */
    fun initializeAll(application: Application) {
        initializers.forEach { it.initialize(application) }
    }
}
