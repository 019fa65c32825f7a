/*
 * Singleton that supplies an empty set of AppConfig and the IO coroutine dispatcher. The two
 * provider classes read both through instance.
 */
package app.registry;

import app.startup.AppConfig;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.collections.SetsKt;

import java.util.Set;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    private ServiceRegistry() {}

    /**
     * Each call asks SetsKt again, so nothing is cached here.
     */
    public final Set<AppConfig> getTypes() {
        return SetsKt.emptySet();
    }

    public final CoroutineDispatcher getStore() {
        // Dispatchers.IO is the shared dispatcher for blocking work.
        return Dispatchers.getIO();
    }
}
