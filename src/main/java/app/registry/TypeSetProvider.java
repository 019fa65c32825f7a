package app.registry;

import config.AppConfig;
import gm.d_2;

import java.util.Set;

public final class TypeSetProvider implements hm.a_2 {
    /**
     * Reads through the shared ServiceRegistry instance and keeps no set of its own.
     */
    public static Set<AppConfig> getTypes() {
        return d_2.d(ServiceRegistry.instance.getTypes());
    }
}
