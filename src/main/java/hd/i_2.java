/*
 * Dagger factory for WorkScheduler. On each get it reads the Context, EventStore, SchedulerConfig
 * and Clock providers and passes their values to SchedulingModule.workScheduler. The static a
 * builds the factory, and the static c builds a scheduler from ready values.
 */
package hd;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

public final class i_2 implements Factory<WorkScheduler> {
    private final Provider<Context> a;
    private final Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> b;
    private final Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> c;
    private final Provider<com.google.android.datatransport.runtime.time.Clock> d;

    /**
     * Provider order matches the parameters of c: context, event store, config, clock.
     */
    public i_2(Provider<Context> contextProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> sinkProvider, Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> configProvider, Provider<com.google.android.datatransport.runtime.time.Clock> clockProvider) {
        a = contextProvider;
        b = sinkProvider;
        c = configProvider;
        d = clockProvider;
    }

    public static i_2 a(Provider<Context> contextProvider, Provider<com.google.android.datatransport.runtime.scheduling.persistence.EventStore> sinkProvider, Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> configProvider, Provider<com.google.android.datatransport.runtime.time.Clock> clockProvider) {
        return new i_2(contextProvider, sinkProvider, configProvider, clockProvider);
    }

    public static WorkScheduler c(Context context, com.google.android.datatransport.runtime.scheduling.persistence.EventStore sink, com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig config, com.google.android.datatransport.runtime.time.Clock clock) {
        // A null from the module is refused here with a NullPointerException and this message, so
        // get never returns null.
        return com.google.android.datatransport.runtime.dagger.internal.Preconditions.checkNotNull(com.google.android.datatransport.runtime.scheduling.SchedulingModule.workScheduler(context, sink, config, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        // Each call pulls fresh values from all four providers in the order c expects. The types
        // differ, so a swap would not compile.
        return c(a.get(), b.get(), c.get(), d.get());
    }
}
