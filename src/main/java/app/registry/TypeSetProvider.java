/*
 * Static access to the registry's AppConfig set, checked non-null by Dagger's Preconditions before
 * it is returned.
 */
package app.registry;

import app.startup.AppConfig;
import dagger.internal.Preconditions;

import java.util.Set;

public final class TypeSetProvider {
    public static Set<AppConfig> getTypes() {
        return Preconditions.checkNotNullFromProvides(ServiceRegistry.instance.getTypes());
    }
}
