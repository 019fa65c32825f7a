package app.registry;

import gm.d_2;
import in.h0_2;

public final class StoreProvider implements hm.a_2 {
    /**
     * Reads through the shared ServiceRegistry instance and keeps no store of its own.
     */
    public static h0_2 getStore() {
        return d_2.d(ServiceRegistry.instance.getStore());
    }
}
