package app.registry;

import config.AppConfig;
import dagger.internal.Preconditions;
import java.util.Set;

public final class TypeSetProvider implements javax.inject.Provider {
    /**
     * Reads through the shared ServiceRegistry instance and keeps no set of its own.
     */
    public static Set<AppConfig> getTypes() {
        return Preconditions.checkNotNullFromProvides(ServiceRegistry.instance.getTypes());
    }
}
