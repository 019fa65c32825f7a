package app.registry;

import config.AppConfig;
import in.b1_2;
import in.h0_2;
import collections.ext.s0_2;

import java.util.Set;

/**
 * Process-wide single instance; the private constructor keeps it the only one.
 */
public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    private ServiceRegistry() {}

    /**
     * Each call asks s0_2 again, so nothing is cached here.
     */
    public final Set<AppConfig> getTypes() {
        return s0_2.b();
    }

    public final h0_2 getStore() {
        return b1_2.b();
    }
}
