/*
 * Static access to the registry's IO dispatcher. Dagger's checkNotNullFromProvides throws if it is
 * null.
 */
package app.registry;

import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class StoreProvider {
    public static CoroutineDispatcher getStore() {
        return Preconditions.checkNotNullFromProvides(ServiceRegistry.instance.getStore());
    }
}
