/*
 * Dagger factory for c_2 that holds one provider per constructor argument. Each get builds a new
 * c_2 from a fresh value of every provider, with no caching here. The static a wraps five
 * providers in a factory, and the static c builds a c_2 directly from ready values.
 */
package hd;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.concurrent.Executor;

public final class d_2 implements Factory<c_2> {
    private final Provider<Executor> a;
    private final Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> b;
    private final Provider<WorkScheduler> c;
    private final Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> d;
    private final Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> e;

    /**
     * Providers are stored in constructor order (executor, registry, WorkScheduler, EventStore,
     * guard), and get relies on that order.
     */
    public d_2(Provider<Executor> executorProvider, Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> registryProvider, Provider<WorkScheduler> storeProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> sinkProvider, Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> timerProvider) {
        a = executorProvider;
        b = registryProvider;
        c = storeProvider;
        d = sinkProvider;
        e = timerProvider;
    }

    public static d_2 a(Provider<Executor> executorProvider, Provider<com.google.android.datatransport.runtime.backends.BackendRegistry> registryProvider, Provider<WorkScheduler> storeProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> sinkProvider, Provider<com.google.android.datatransport.runtime.synchronization.SynchronizationGuard> timerProvider) {
        return new d_2(executorProvider, registryProvider, storeProvider, sinkProvider, timerProvider);
    }

    /**
     * Lets callers that already hold the five values skip the providers.
     */
    public static c_2 c(Executor executor, com.google.android.datatransport.runtime.backends.BackendRegistry registry, WorkScheduler store, com.google.android.datatransport.runtime.scheduling.persistence.EventStore sink, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard timer) {
        return new c_2(executor, registry, store, sink, timer);
    }

    @Override
    public c_2 get() {
        // Arguments are passed in c_2's constructor order. Each type differs, so a swapped pair
        // fails to compile rather than wiring the wrong object.
        return c(a.get(), b.get(), c.get(), d.get(), e.get());
    }
}
